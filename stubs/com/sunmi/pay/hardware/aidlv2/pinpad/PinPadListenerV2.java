// Stand-in for the Sunmi pay service's PIN pad listener interface: the callbacks its proxy forwards.
package com.sunmi.pay.hardware.aidlv2.pinpad;

import android.os.IInterface;
import android.os.RemoteException;

public interface PinPadListenerV2 extends IInterface {
    void onPinLength(int len) throws RemoteException;

    void onConfirm(int keyType, byte[] encPin) throws RemoteException;

    void onCancel() throws RemoteException;

    void onError(int error) throws RemoteException;

    /** Base of an implementation in this process. */
    abstract class Stub extends android.os.Binder implements PinPadListenerV2 {
        public Stub() {
            attachInterface(this, PinPadListenerV2.class.getName());
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }
    }
}
