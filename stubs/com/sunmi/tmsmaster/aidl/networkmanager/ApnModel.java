// Stand-in for the Sunmi TMS APN list entry (not served by any registry); no member is called.
package com.sunmi.tmsmaster.aidl.networkmanager;

public class ApnModel {
}
