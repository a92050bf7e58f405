package com.sunmi.api;

import android.os.ServiceManager;
import com.sunmi.aidl.ISunmiSpManager;

/** How the library reaches the terminal's SP service, which the PIN pad's screen settings go to. */
public final class MiscSettings {

    /** The name under which the SP service is registered with the system's service manager. */
    public static final String SP_SERVICE = "sunmi_sp";

    private MiscSettings() {
    }

    /** The SP service, or null where it is not running. */
    public static ISunmiSpManager getSpManager() {
        return ISunmiSpManager.Stub.asInterface(ServiceManager.getService(SP_SERVICE));
    }
}
