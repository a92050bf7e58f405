package sunmi.paylib.adapter.bean;

/** MAC calculation modes. */
public enum EPedMacModeSP {
    MODE_00, MODE_02, MODE_03, MODE_05
}
