/*
 * Logs each PIN pad event under the PayLib tag, then passes it on unchanged to the wrapped
 * listener, so the caller still receives every callback in the same order.
 */
package sunmi.paylib.proxy;

import android.os.RemoteException;

import com.sunmi.pay.hardware.aidlv2.pinpad.PinPadListenerV2;

import sunmi.paylib.LogUtil;

/**
 * 密码键盘输入回调服务代理类，提供日志功能
 */
public class PinPadListenerV2Proxy extends PinPadListenerV2.Stub {

    /** 日志标签 */
    private static final String TAG = "PayLib";

    /** 原始密码键盘监听器 */
    private final PinPadListenerV2 listenerV2;

    public PinPadListenerV2Proxy(PinPadListenerV2 listenerV2) {
        this.listenerV2 = listenerV2;
    }

    @Override
    public void onPinLength(int len) throws RemoteException {
        LogUtil.d(TAG, "onPinLength: length=" + len);
        listenerV2.onPinLength(len);
    }

    @Override
    public void onConfirm(int keyType, byte[] encPin) throws RemoteException {
        // Only the key type is written to the log; the encrypted PIN bytes are left out.
        LogUtil.d(TAG, "onConfirm: type=" + keyType);
        listenerV2.onConfirm(keyType, encPin);
    }

    @Override
    public void onCancel() throws RemoteException {
        LogUtil.d(TAG, "onCancel");
        listenerV2.onCancel();
    }

    @Override
    public void onError(int error) throws RemoteException {
        // Logging happens before forwarding, so the log line appears even if the wrapped listener
        // throws.
        LogUtil.d(TAG, "onError: errorCode=" + error);
        listenerV2.onError(error);
    }

}
