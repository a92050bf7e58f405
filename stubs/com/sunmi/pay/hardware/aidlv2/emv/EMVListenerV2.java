// Stand-in for the Sunmi pay service's EMV listener interface: the callbacks its proxy forwards.
package com.sunmi.pay.hardware.aidlv2.emv;

import android.os.IInterface;
import android.os.RemoteException;
import com.sunmi.pay.hardware.aidlv2.bean.EMVCandidateV2;
import java.util.List;

public interface EMVListenerV2 extends IInterface {
    void onWaitAppSelect(List<EMVCandidateV2> appNameList, boolean isFirstSelect) throws RemoteException;

    void onAppFinalSelect(String tag9F06value) throws RemoteException;

    void onConfirmCardNo(String cardNo) throws RemoteException;

    void onRequestShowPinPad(int pinType, int remainTime) throws RemoteException;

    void onRequestSignature() throws RemoteException;

    void onCertVerify(int certType, String certInfo) throws RemoteException;

    void onOnlineProc() throws RemoteException;

    void onCardDataExchangeComplete() throws RemoteException;

    void onTransResult(int code, String desc) throws RemoteException;

    void onConfirmationCodeVerified() throws RemoteException;

    void onRequestDataExchange(String cardNo) throws RemoteException;

    void onTermRiskManagement() throws RemoteException;

    /** Base of an implementation in this process. */
    abstract class Stub extends android.os.Binder implements EMVListenerV2 {
        /**
         * Unlike an AIDL-generated Stub, this one has no onTransact, so Binder calls from another
         * process never reach these methods.
         */
        public Stub() {
            attachInterface(this, EMVListenerV2.class.getName());
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }
    }
}
