// Stand-in for the Sunmi pay service's PIN pad interface (a remote service of the terminal, not served by any registry): the calls its proxy in sunmi.paylib.proxy forwards.
package com.sunmi.pay.hardware.aidlv2.pinpad;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import com.sunmi.pay.hardware.aidlv2.bean.PinPadConfigV2;
import com.sunmi.pay.hardware.aidlv2.bean.PinPadDataV2;
import com.sunmi.pay.hardware.aidlv2.bean.PinPadTextConfigV2;
import com.sunmi.pay.hardware.aidlv2.pinpad.PinPadListenerV2;

/**
 * Unlike an AIDL-generated interface, this one has no nested Stub with asInterface, so a service
 * IBinder cannot be turned into it here.
 */
public interface PinPadOptV2 extends IInterface {
    String initPinPad(PinPadConfigV2 config, PinPadListenerV2 listener) throws RemoteException;

    void importPinPadData(PinPadDataV2 data) throws RemoteException;

    void cancelInputPin() throws RemoteException;

    void setPinPadText(PinPadTextConfigV2 config) throws RemoteException;

    int setPinPadMode(Bundle bundle) throws RemoteException;

    int getPinPadMode(Bundle output) throws RemoteException;

    String initPinPadEx(Bundle param, PinPadListenerV2 listener) throws RemoteException;

    int setAntiExhaustiveProtectionMode(int mode) throws RemoteException;

    int getAntiExhaustiveProtectionMode() throws RemoteException;

    int setVisualImpairmentModeParam(Bundle param) throws RemoteException;

    int getVisualImpairmentModeParam(Bundle output) throws RemoteException;

    int startInputPin(Bundle param, PinPadListenerV2 listener) throws RemoteException;

    int getPinBlock(Bundle param, byte[] encPin) throws RemoteException;

    int offlinePinVerify(Bundle input, Bundle output) throws RemoteException;
}
