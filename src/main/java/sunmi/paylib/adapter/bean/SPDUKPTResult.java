package sunmi.paylib.adapter.bean;

/** The result of a DUKPT operation and the KSN it used. */
public class SPDUKPTResult {
    private byte[] mResultSP;
    private byte[] mKsnSP;

    public byte[] getResultSP() {
        return mResultSP;
    }

    public void setResultSP(byte[] resultSP) {
        this.mResultSP = resultSP;
    }

    public byte[] getKsnSP() {
        return mKsnSP;
    }

    public void setKsnSP(byte[] ksnSP) {
        this.mKsnSP = ksnSP;
    }
}
