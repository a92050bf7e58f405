package sunmi.paylib.adapter.bean;

/** The result of a DUKPT operation and the KSN it used. */
public class SPDUKPTResult {
    private byte[] resultSP;
    private byte[] ksnSP;

    public byte[] getResultSP() { return resultSP; }
    public void setResultSP(byte[] resultSP) { this.resultSP = resultSP; }
    public byte[] getKsnSP() { return ksnSP; }
    public void setKsnSP(byte[] ksnSP) { this.ksnSP = ksnSP; }
}
