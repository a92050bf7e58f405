package sunmi.paylib;

import android.app.sunmi.SunmiCustomerManager;
import com.sunmi.pay.hardware.aidlv2.pinpad.PinPadOptV2;
import com.sunmi.pay.hardware.aidlv2.security.SecurityOptV2;

/**
 * Holds the handles of the pay service that the adapters use: its PIN pad, its security module
 * and the customer API. Whoever connects to the service sets them.
 */
public final class SunmiPayKernel {
    private static final SunmiPayKernel INSTANCE = new SunmiPayKernel();

    public PinPadOptV2 mPinPadOptV2;
    public SecurityOptV2 mSecurityOptV2;
    public SunmiCustomerManager mSunmiCustomApi;

    private SunmiPayKernel() {
    }

    public static SunmiPayKernel getInstance() {
        return INSTANCE;
    }
}
