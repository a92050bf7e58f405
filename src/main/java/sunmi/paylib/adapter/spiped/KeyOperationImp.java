/*
 * Wraps the kernel's security service for DUKPT and plain key encryption and decryption. Each
 * method sizes the output buffer to the input length, calls the remote service, and turns a
 * nonzero return into an SPPedException carrying that code. A RemoteException is printed and then
 * becomes an ERROR_REMOTE exception after the try block. The DUKPT results also carry the current
 * KSN from PedUtil, and the shared instance comes from Singleton because the constructor is
 * private.
 */
package sunmi.paylib.adapter.spiped;

import android.os.RemoteException;

import com.sunmi.pay.hardware.aidl.AidlErrorCode;

import sunmi.paylib.LogUtil;
import sunmi.paylib.SunmiPayKernel;
import sunmi.paylib.adapter.bean.SPDUKPTResult;
import sunmi.paylib.adapter.exception.SPPedException;

/**
 * Security function
 */
class KeyOperationImp {

    private static final String TAG = "KeyOperationImp";

    private KeyOperationImp() {

    }

    public static KeyOperationImp getInstance() {
        return Singleton.getObjectInstance(KeyOperationImp.class);
    }


    /**
     * The kernel call takes keySelect before keyIndex, the reverse of this method's parameter
     * order.
     */
    SPDUKPTResult decryptDUKPT(int keyIndex, int keySelect, int encryptionMode, byte[] iv, byte[] dataIn) throws SPPedException {
        try {
            // The output has exactly the input length, so 16 input bytes give a 16-byte result
            // buffer.
            byte[] dataOut = new byte[dataIn.length];
            int ret = SunmiPayKernel.getInstance().mSecurityOptV2.dataDecryptDukptEx(keySelect, keyIndex,
                    dataIn, encryptionMode, iv, dataOut);
            LogUtil.e(TAG, "dataDecryptDukptEx result:" + ret);
            // Zero means success and any other value becomes the exception code; this throw is not
            // caught by the RemoteException handler below, so the code reaches the caller.
            if (ret != 0) throw new SPPedException(ret);
            SPDUKPTResult spdukptResult = new SPDUKPTResult();
            spdukptResult.setResultSP(dataOut);
            // The KSN is read in a separate call after the operation finishes.
            spdukptResult.setKsnSP(PedUtil.getKsn());
            return spdukptResult;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // Reached only after a RemoteException, since success returns and nonzero codes have
        // already thrown.
        throw new SPPedException(AidlErrorCode.ERROR_REMOTE);
    }

    SPDUKPTResult encryptDUKPT(int keyIndex, int keySelect, int encryptionMode, byte[] iv, byte[] dataIn) throws SPPedException {
        try {
            byte[] dataOut = new byte[dataIn.length];
            int ret = SunmiPayKernel.getInstance().mSecurityOptV2.dataEncryptDukptEx(keySelect, keyIndex,
                    dataIn, encryptionMode, iv, dataOut);
            LogUtil.e(TAG, "dataEncryptDukptEx result:" + ret);
            if (ret != 0) throw new SPPedException(ret);
            SPDUKPTResult spdukptResult = new SPDUKPTResult();
            spdukptResult.setResultSP(dataOut);
            // The KSN is fetched after encryption, so it is the one current after this operation.
            spdukptResult.setKsnSP(PedUtil.getKsn());
            return spdukptResult;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        throw new SPPedException(AidlErrorCode.ERROR_REMOTE);
    }

    byte[] dataDecrypt(int keyIndex, byte[] dataIn, int encryptionMode, byte[] iv) throws SPPedException {
        byte[] outData = new byte[dataIn.length];
        try {
            // Plain key decryption takes no key selector, only the key index.
            int ret = SunmiPayKernel.getInstance().mSecurityOptV2.dataDecrypt(keyIndex, dataIn,
                    encryptionMode, iv, outData);
            LogUtil.e(TAG, "dataDecrypt result:" + ret);
            if (ret != 0) throw new SPPedException(ret);
            return outData;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        throw new SPPedException(AidlErrorCode.ERROR_REMOTE);
    }

    byte[] dataEncrypt(int keyIndex, byte[] dataIn, int encryptionMode, byte[] iv) throws SPPedException {
        byte[] outData = new byte[dataIn.length];
        try {
            int ret = SunmiPayKernel.getInstance().mSecurityOptV2.dataEncrypt(keyIndex, dataIn,
                    encryptionMode, iv, outData);
            LogUtil.e(TAG, "dataEncrypt result:" + ret);
            if (ret != 0) throw new SPPedException(ret);
            return outData;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        throw new SPPedException(AidlErrorCode.ERROR_REMOTE);
    }


}
