// Stand-in for the Sunmi TMS callback interface (not served by any registry): one answer as JSON text.
package com.sunmi.tmsmaster.aidl.networkmanager;

import android.os.IInterface;
import android.os.RemoteException;

public interface IUnifiedCallback extends IInterface {
    void onCall(String result) throws RemoteException;

    /** Base of an implementation in this process. */
    abstract class Stub extends android.os.Binder implements IUnifiedCallback {
        public Stub() {
            attachInterface(this, IUnifiedCallback.class.getName());
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }
    }
}
