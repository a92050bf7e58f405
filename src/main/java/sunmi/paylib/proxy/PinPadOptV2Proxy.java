/*
 * Wraps a PinPadOptV2 service, delegating the real work and logging each call's input and result
 * under the PayLib tag. Each method that takes a PinPadListenerV2 replaces it with a
 * PinPadListenerV2Proxy, so PIN entry callbacks coming back from the service are logged as well
 * before they reach the caller's listener. Methods that fill an output Bundle log it both before
 * and after the call, which shows what the service wrote into it.
 */
package sunmi.paylib.proxy;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.sunmi.pay.hardware.aidlv2.bean.PinPadConfigV2;
import com.sunmi.pay.hardware.aidlv2.bean.PinPadDataV2;
import com.sunmi.pay.hardware.aidlv2.bean.PinPadTextConfigV2;
import com.sunmi.pay.hardware.aidlv2.pinpad.PinPadListenerV2;
import com.sunmi.pay.hardware.aidlv2.pinpad.PinPadOptV2;

import sunmi.paylib.LogUtil;

public class PinPadOptV2Proxy implements PinPadOptV2 {

    private static final String TAG = "PayLib";

    /**
     * The wrapped service. It is fixed at construction and shared by all calls.
     */
    private final PinPadOptV2 optV2;

    public PinPadOptV2Proxy(PinPadOptV2 optV2) {
        this.optV2 = optV2;
    }

    @Override
    public IBinder asBinder() {
        return optV2.asBinder();
    }

    @Override
    public String initPinPad(PinPadConfigV2 config, PinPadListenerV2 listener) throws RemoteException {
        LogUtil.d(TAG, "initPinPad: " + config);
        // A fresh listener wrapper is made on each call, so one caller listener passed twice gets
        // two separate wrappers. The returned string is logged and handed back unchanged.
        String keyCv = optV2.initPinPad(config, new PinPadListenerV2Proxy(listener));
        LogUtil.d(TAG, "initPinPad result: " + keyCv);
        return keyCv;
    }

    @Override
    public void importPinPadData(PinPadDataV2 data) throws RemoteException {
        LogUtil.d(TAG, "importPinPadData: " + data);
        optV2.importPinPadData(data);
    }

    @Override
    public void cancelInputPin() throws RemoteException {
        LogUtil.d(TAG, "cancelInputPin");
        optV2.cancelInputPin();
    }

    @Override
    public void setPinPadText(PinPadTextConfigV2 config) throws RemoteException {
        LogUtil.d(TAG, "setPinPadText: " + config);
        optV2.setPinPadText(config);
    }

    @Override
    public int setPinPadMode(Bundle bundle) throws RemoteException {
        LogUtil.d(TAG, "setPinPadMode: " + bundle);
        int result = optV2.setPinPadMode(bundle);
        LogUtil.d(TAG, "setPinPadMode result: " + result);
        return result;
    }

    @Override
    public int getPinPadMode(Bundle output) throws RemoteException {
        // The same Bundle is logged before and after the call because the service writes its
        // results into it; comparing the two lines shows what was added.
        LogUtil.d(TAG, "getPinPadMode input: " + output);
        int result = optV2.getPinPadMode(output);
        LogUtil.d(TAG, "getPinPadMode result: " + result + ", output: " + output);
        return result;
    }

    @Override
    public String initPinPadEx(Bundle param, PinPadListenerV2 listener) throws RemoteException {
        LogUtil.d(TAG, "initPinPadEx: " + param);
        String result = optV2.initPinPadEx(param, new PinPadListenerV2Proxy(listener));
        LogUtil.d(TAG, "initPinPadEx result: " + result);
        return result;
    }

    @Override
    public int setAntiExhaustiveProtectionMode(int mode) throws RemoteException {
        LogUtil.d(TAG, "setAntiExhaustiveProtectionMode: " + mode);
        int result = optV2.setAntiExhaustiveProtectionMode(mode);
        LogUtil.d(TAG, "setAntiExhaustiveProtectionMode result: " + result);
        return result;
    }

    @Override
    public int getAntiExhaustiveProtectionMode() throws RemoteException {
        // Nothing is passed in, so only the returned mode is logged.
        int mode = optV2.getAntiExhaustiveProtectionMode();
        LogUtil.d(TAG, "getAntiExhaustiveProtectionMode result: " + mode);
        return mode;
    }

    @Override
    public int setVisualImpairmentModeParam(Bundle param) throws RemoteException {
        LogUtil.d(TAG, "setVisualImpairmentModeParam: " + param);
        int result = optV2.setVisualImpairmentModeParam(param);
        LogUtil.d(TAG, "setVisualImpairmentModeParam result: " + result);
        return result;
    }

    @Override
    public int getVisualImpairmentModeParam(Bundle output) throws RemoteException {
        LogUtil.d(TAG, "getVisualImpairmentModeParam input: " + output);
        int result = optV2.getVisualImpairmentModeParam(output);
        LogUtil.d(TAG, "getVisualImpairmentModeParam result: " + result + ", output: " + output);
        return result;
    }

    @Override
    public int startInputPin(Bundle param, PinPadListenerV2 listener) throws RemoteException {
        LogUtil.d(TAG, "startInputPin: " + param);
        // As with initPinPad, the listener is wrapped, so the length, confirm, cancel and error
        // callbacks of this entry session are logged too.
        int result = optV2.startInputPin(param, new PinPadListenerV2Proxy(listener));
        LogUtil.d(TAG, "startInputPin result: " + result);
        return result;
    }

    @Override
    public int getPinBlock(Bundle param, byte[] encPin) throws RemoteException {
        LogUtil.d(TAG, "getPinBlock: " + param);
        // Only the parameter Bundle and the result code go to the log; the encPin bytes are never
        // written out.
        int result = optV2.getPinBlock(param, encPin);
        LogUtil.d(TAG, "getPinBlock result: " + result);
        return result;
    }

    @Override
    public int offlinePinVerify(Bundle input, Bundle output) throws RemoteException {
        // Input and output are logged on separate lines. The output is logged after the call, once
        // the service has had the chance to fill it.
        LogUtil.d(TAG, "offlinePinVerify input: " + input);
        int result = optV2.offlinePinVerify(input, output);
        LogUtil.d(TAG, "offlinePinVerify result: " + result + ", output: " + output);
        return result;
    }

}
