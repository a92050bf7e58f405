package sunmi.paylib.adapter.bean;

/** DUKPT PIN block formats; the _INC modes advance the KSN first. */
public enum EDUKPTPinModeSP {
    ISO9564_0, ISO9564_1, ISO9564_2, HKEPS,
    ISO9564_0_INC, ISO9564_1_INC, ISO9564_2_INC, HKEPS_INC
}
