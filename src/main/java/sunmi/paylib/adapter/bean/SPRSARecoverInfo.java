/*
 * Holds the data and key information from an RSA recover step as raw byte arrays, and prints both
 * as hex for logging.
 */
package sunmi.paylib.adapter.bean;

import sunmi.paylib.adapter.utils.ByteUtil;

public class SPRSARecoverInfo {
    private static final String TAG= "SPRSARecoverInfo";
    /**
     * ras解密后的数据
     */
    private byte[] dataSP;
    private byte[] keyInfoSP;

    public byte[] getDataSP() {
        return dataSP;
    }

    public void setDataSP(byte[] dataSP) {
        this.dataSP = dataSP;
    }

    public byte[] getKeyInfoS() {
        return keyInfoSP;
    }

    public void setKeyInfoS(byte[] keyInfoS) {
        this.keyInfoSP = keyInfoS;
    }

    @Override
    public String toString() {
        // Both arrays are turned into hex text, so the output shows byte contents rather than
        // array references.
        String data2hexStr = ByteUtil.bytes2HexStr(dataSP);
        String hexStr = ByteUtil.bytes2HexStr(keyInfoSP);
        return "SPRSARecoverInfo{" +
                "dataSP=" + data2hexStr +
                ", keyInfoS=" + hexStr +
                '}';
    }
}
