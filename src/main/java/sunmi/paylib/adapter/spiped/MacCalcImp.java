/*
 * Computes MACs through the payment kernel's security service, with one path that sends a DUKPT
 * request described by a Bundle and two paths that use a stored key index. Each path sizes an
 * output buffer from the chosen MAC type and calls the service. A nonzero return code becomes an
 * SPPedException, and a RemoteException becomes one carrying AidlErrorCode.ERROR_REMOTE. Instances
 * are obtained through Singleton.getObjectInstance.
 */
package sunmi.paylib.adapter.spiped;

import android.os.Bundle;
import android.os.RemoteException;

import com.sunmi.pay.hardware.aidl.AidlErrorCode;

import java.util.Arrays;

import sunmi.paylib.LogUtil;
import sunmi.paylib.SunmiPayKernel;
import sunmi.paylib.adapter.bean.EPedMacModeSP;
import sunmi.paylib.adapter.bean.SPDUKPTResult;
import sunmi.paylib.adapter.exception.SPPedException;
import sunmi.paylib.adapter.utils.GUtil;

public class MacCalcImp {

    private static final String TAG = "MacCalc";

    private MacCalcImp() {
    }

    public static MacCalcImp getInstance() {
        return Singleton.getObjectInstance(MacCalcImp.class);
    }

    /**
     * Reads "macType" only to size the buffer; the whole bundle goes to calcMacDukptExtended,
     * which fills outData, and the filled buffer is wrapped in an SPDUKPTResult.
     */
    SPDUKPTResult dukptCalcMac(Bundle bundle) throws SPPedException {
        // Stays at 8 bytes for any macType other than 3007, including a missing key, which
        // Bundle.getInt reads as 0.
        byte[] outData = new byte[8];
        // MAC type 3007 produces a 32-byte result
        if (bundle.getInt("macType") == 3007) {
            outData = new byte[32];
        }
        try {
            LogUtil.e(TAG, GUtil.printBundle(bundle));
            int ret = SunmiPayKernel.getInstance().mSecurityOptV2.calcMacDukptExtended(bundle, outData);
            LogUtil.e(TAG, "计算MAC结果:" + ret);
            // Any nonzero code is carried as the exception's code, so a result is returned only
            // when the service reports 0.
            if (ret != 0) {
                throw new SPPedException(ret);
            }
            SPDUKPTResult spdukptResult = new SPDUKPTResult();
            spdukptResult.setResultSP(outData);
            return spdukptResult;
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new SPPedException(AidlErrorCode.ERROR_REMOTE);
        }
    }

    /**
     * dataIn is passed through PedUtil.paddingMultipleBy8 before the call, and the mode picks the
     * algorithm type, key type and buffer size. For example, MODE_02 sends algorithm 3001 with key
     * type 8 and an 8-byte buffer, and MODE_05 sends 3007 with a 32-byte buffer.
     */
    byte[] calcMac(byte keyIndex, byte[] dataIn, EPedMacModeSP mode) throws SPPedException {
        dataIn = PedUtil.paddingMultipleBy8(dataIn);
        byte[] outData = new byte[8];
        // default for modes without their own case
        int algorithmType = 30000;
        int keyType = 0;
        switch (mode) {
            case MODE_00:
                algorithmType = 30001;
                break;
            case MODE_02:
                algorithmType = 3001;
                keyType = 8;
                break;
            case MODE_03:
                algorithmType = 3008;
                break;
            case MODE_05:
                algorithmType = 3007;
                outData = new byte[32];
                break;
            default:
                break;
        }
        try {
            int ret = SunmiPayKernel.getInstance().mSecurityOptV2.calcMacEx(keyIndex, keyType,
                    algorithmType, null, dataIn, outData);
            LogUtil.e(TAG, "calcMacEx result:" + ret);
            if (ret != 0) {
                throw new SPPedException(ret);
            }
            return outData;
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new SPPedException(AidlErrorCode.ERROR_REMOTE);
        }
    }

    /**
     * 0 or any unlisted value gives MAC type 3000 and 8 bytes, 1 gives 3007 and 32 bytes, and 2
     * gives 3006 and 32 bytes trimmed to 20 afterwards. Key type is 0 in every case.
     */
    byte[] calcMac(byte keyIndex, byte[] dataIn, int algorithmType) throws SPPedException {
        dataIn = PedUtil.paddingMultipleBy8(dataIn);
        byte[] outData = new byte[8];
        int keyType = 0;
        int macType = 3000;
        switch (algorithmType) {
            case 1:
                macType = 3007;
                outData = new byte[32];
                break;
            case 2:
                macType = 3006;
                outData = new byte[32];
                break;
            case 0:
            default:
                break;
        }
        try {
            // Unlike the mode-based overload, this one does not log the return code.
            int ret = SunmiPayKernel.getInstance().mSecurityOptV2.calcMacEx(keyIndex, keyType, macType, null, dataIn, outData);
            if (ret != 0) {
                throw new SPPedException(ret);
            }
            // only the first 20 bytes of the result are returned for type 2
            if (algorithmType == 2) {
                return Arrays.copyOf(outData, 20);
            }
            return outData;
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new SPPedException(AidlErrorCode.ERROR_REMOTE);
        }
    }

}
