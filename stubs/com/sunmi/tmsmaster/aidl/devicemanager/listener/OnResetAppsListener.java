// Stand-in for the Sunmi TMS listener type (not served by any registry); no member is called.
package com.sunmi.tmsmaster.aidl.devicemanager.listener;

public interface OnResetAppsListener {
}
