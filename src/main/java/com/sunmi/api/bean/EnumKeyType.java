/*
 * Maps each key usage constant to an int code through getValue. Every code is at most 0x6461,
 * below 0x7FFF, so casting one to the short that KeyInfo.Builder.key_type takes keeps it
 * unchanged.
 */
package com.sunmi.api.bean;

public enum EnumKeyType {
    SEC_KU_BDK(0x4230 ),
    SEC_KU_DUKPT_INIT_KEY(0x4231),
    SEC_KU_DATA_KEY(0x4430),
    SEC_KU_MASTER_KEY(0x4b30),
    SEC_KU_KBPK(0x4b31),
    SEC_KU_MAC_KEY(0x4d5a),
    SEC_KU_PIN_KEY(0x5030),
    SEC_KU_DATA_ACCOUNT_KEY(0x6461),
    SEC_KU_RSA_KPK(0x4b33),
    SEC_KU_RSA_KEK(0x4431),

    ;

    private final int value;

    EnumKeyType(int v) {
        this.value = v;
    }

    public int getValue() {
        return value;
    }
}
