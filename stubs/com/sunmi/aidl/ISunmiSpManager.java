// Stand-in for the Sunmi SP service's interface (a system service of the terminal, not served by
// any registry): the two calls the PIN pad manager makes. Stub.asInterface gives the service in
// this process; the stand-in service is StandInSpService.
package com.sunmi.aidl;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ISunmiSpManager extends IInterface {
    String DESCRIPTOR = "com.sunmi.aidl.ISunmiSpManager";

    void setRemainTime(int time) throws RemoteException;

    void setTextConfig(Bundle config) throws RemoteException;

    abstract class Stub extends android.os.Binder implements ISunmiSpManager {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ISunmiSpManager asInterface(IBinder binder) {
            if (binder == null) return null;
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof ISunmiSpManager ? (ISunmiSpManager) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
