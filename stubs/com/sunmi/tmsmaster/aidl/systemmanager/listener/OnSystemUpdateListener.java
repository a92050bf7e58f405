// Stand-in for the Sunmi TMS listener type (not served by any registry); no member is called.
package com.sunmi.tmsmaster.aidl.systemmanager.listener;

public interface OnSystemUpdateListener {
}
