/*
 * Maps each key algorithm constant to an int code through getValue. Every code is below 0x80, so
 * casting one to the byte that KeyInfo.Builder.key_algtype takes keeps its value.
 */
package com.sunmi.api.bean;

public enum EnumKeyAlgType {
    ALGTYPE_TDES(0x00),
    ALGTYPE_AES(0x01),
    ALGTYPE_SM1(0x20),
    ALGTYPE_SM4(0x21),//国密算法
    SEC_KA_AES(0x41),
    SEC_KA_DEA(0x44),
    SEC_KA_ELLIPTIC_CURVE(0x45),
    SEC_KA_HMAC_SHA_1(0x48),
    SEC_KA_RSA(0x52),
    SEC_KA_DSA(0x53),
    SEC_KA_TDEA(0x54),
    SEC_KA_SM4(0x4d);
    private final int value;

    EnumKeyAlgType(int v) {
        this.value = v;
    }

    public int getValue() {
        return value;
    }
}
