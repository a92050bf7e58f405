package sunmi.paylib.adapter.spiped;

import android.os.RemoteException;
import com.sunmi.pay.hardware.aidl.AidlErrorCode;
import com.sunmi.pay.hardware.aidlv2.security.SecurityOptV2;
import java.util.Arrays;
import sunmi.paylib.SunmiPayKernel;
import sunmi.paylib.adapter.exception.SPPedException;

/** DUKPT KSNs from the security module, and the data shaping the PED calls need. */
final class PedUtil {

    private PedUtil() {
    }

    private static SecurityOptV2 security() {
        return SunmiPayKernel.getInstance().mSecurityOptV2;
    }

    private static byte[] ksn(int length, int ret, byte[] ksn) throws SPPedException {
        if (ret < 0) {
            throw new SPPedException(ret);
        }
        return Arrays.copyOf(ksn, length);
    }

    /** The KSN of the last DUKPT operation (10 bytes). */
    static byte[] getKsn() throws SPPedException, RemoteException {
        byte[] ksn = new byte[10];
        return ksn(10, security().dukptLastKSN(ksn), ksn);
    }

    static byte[] getCurrentDesKsn(byte keyIndex) throws SPPedException, RemoteException {
        byte[] ksn = new byte[10];
        return ksn(10, security().dukptCurrentKSN(0, keyIndex, ksn), ksn);
    }

    static byte[] getCurrentAesKsn(byte keyIndex) throws SPPedException, RemoteException {
        byte[] ksn = new byte[12];
        return ksn(12, security().dukptCurrentKSN(1, keyIndex, ksn), ksn);
    }

    static int dukptIncreaseKSN(int keyIndex) throws SPPedException {
        try {
            return security().dukptIncreaseKSN(keyIndex);
        } catch (RemoteException e) {
            throw new SPPedException(AidlErrorCode.ERROR_REMOTE);
        }
    }

    /** The pin pad's block as the caller gets it; a bypassed PIN (no block) gives an empty one. */
    static byte[] processPinBlock(byte[] pinBlock) {
        return pinBlock == null ? new byte[0] : pinBlock.clone();
    }

    /** Zero bytes added up to a multiple of 8 (ISO 9797-1 padding method 1); empty data gives 8 zeros. */
    static byte[] paddingMultipleBy8(byte[] data) {
        int len = data.length == 0 ? 8 : (data.length + 7) / 8 * 8;
        return len == data.length ? data : Arrays.copyOf(data, len);
    }
}
