/*
 * Sits between the payment service and a caller's EMVListenerV2. Because it is a Stub, it is
 * itself a binder callback. Each callback first writes a debug line under the "PayLib" tag through
 * LogUtil and then passes the same arguments to the wrapped listener. Card numbers are masked in
 * the log but delivered in full.
 */
package sunmi.paylib.proxy;

import android.os.RemoteException;

import com.sunmi.pay.hardware.aidlv2.bean.EMVCandidateV2;
import com.sunmi.pay.hardware.aidlv2.emv.EMVListenerV2;

import java.util.List;

import sunmi.paylib.LogUtil;

public class EMVListenerV2Proxy extends EMVListenerV2.Stub {
    private static final String TAG = "PayLib";
    /**
     * Receives every callback after it is logged; the constructor stores it without a null check.
     */
    private final EMVListenerV2 listenerV2;

    public EMVListenerV2Proxy(EMVListenerV2 listenerV2) {
        this.listenerV2 = listenerV2;
    }

    @Override
    public void onWaitAppSelect(List<EMVCandidateV2> appNameList, boolean isFirstSelect) throws RemoteException {
        LogUtil.d(TAG, "onWaitAppSelect: isFirstSelect=" + isFirstSelect + ", candList=" + appNameList);
        listenerV2.onWaitAppSelect(appNameList, isFirstSelect);
    }

    @Override
    public void onAppFinalSelect(String tag9F06value) throws RemoteException {
        LogUtil.d(TAG, "onAppFinalSelect: tag9F06Value=" + tag9F06value);
        listenerV2.onAppFinalSelect(tag9F06value);
    }

    @Override
    public void onConfirmCardNo(String cardNo) throws RemoteException {
        // Only the log line is masked; the listener still receives the full number.
        LogUtil.d(TAG, "onConfirmCardNo: cardNo=" + maskCardNo(cardNo));
        listenerV2.onConfirmCardNo(cardNo);
    }

    @Override
    public void onRequestShowPinPad(int pinType, int remainTime) throws RemoteException {
        LogUtil.d(TAG, "onRequestShowPinPad: pinType=" + pinType + ", remainTimes=" + remainTime);
        listenerV2.onRequestShowPinPad(pinType, remainTime);
    }

    @Override
    public void onRequestSignature() throws RemoteException {
        LogUtil.d(TAG, "onRequestSignature");
        listenerV2.onRequestSignature();
    }

    @Override
    public void onCertVerify(int certType, String certInfo) throws RemoteException {
        LogUtil.d(TAG, "onCertVerify: certType=" + certType + ", certInfo=" + certInfo);
        listenerV2.onCertVerify(certType, certInfo);
    }

    @Override
    public void onOnlineProc() throws RemoteException {
        LogUtil.d(TAG, "onOnlineProc");
        listenerV2.onOnlineProc();
    }

    @Override
    public void onCardDataExchangeComplete() throws RemoteException {
        LogUtil.d(TAG, "onCardDataExchangeComplete");
        listenerV2.onCardDataExchangeComplete();
    }

    @Override
    public void onTransResult(int code, String desc) throws RemoteException {
        LogUtil.d(TAG, "onTransResult: code=" + code + ", desc=" + desc);
        listenerV2.onTransResult(code, desc);
    }

    @Override
    public void onConfirmationCodeVerified() throws RemoteException {
        LogUtil.d(TAG, "onConfirmationCodeVerified");
        listenerV2.onConfirmationCodeVerified();
    }

    @Override
    public void onRequestDataExchange(String cardNo) throws RemoteException {
        LogUtil.d(TAG, "onRequestDataExchange: cardNo=" + maskCardNo(cardNo));
        listenerV2.onRequestDataExchange(cardNo);
    }

    @Override
    public void onTermRiskManagement() throws RemoteException {
        LogUtil.d(TAG, "onTermRiskManagement");
        listenerV2.onTermRiskManagement();
    }

    /**
     * Keeps the first six and last four characters and replaces each character between them with
     * '*', so "1234567890123456" (16 characters) becomes "123456******3456". Values of ten
     * characters or fewer become the fixed "****", so no part of them is shown. Null stays null,
     * which string concatenation logs as "null".
     */
    private static String maskCardNo(String cardNo) {
        if (cardNo == null) {
            return null;
        }
        int len = cardNo.length();
        if (len <= 10) {
            return "****";
        }
        StringBuilder sb = new StringBuilder(cardNo.substring(0, 6));
        // The loop runs len - 10 times, so the masked value keeps the input's length; an
        // 11-character number gets one star.
        for (int i = 6; i < len - 4; i++) {
            sb.append('*');
        }
        return sb.append(cardNo.substring(len - 4)).toString();
    }

}
