/*
 * Maps TLV tag constants to int codes and back again. valueOf(int) searches values() in order and
 * returns TAG_OTHER for any code that has no match.
 */
package com.sunmi.api.bean;

public enum EnumTlvTag {
    TAG_PACKAGE(0xdf80),
    TAG_CERT(0xdf90),
    TAG_RSA_PVK(0xdf91),
    TAG_RSA_PUK(0xdf92),
    TAG_RSA_MODULE_LEN(0xdf93),
    TAG_RSA_EXP_LEN(0xdf94),
    TAG_DER_X509_CERT(0xdfa0),
    TAG_APACS(0xdfb0),
    TAG_APACS_MACID(0xdfb1),
    TAG_APACS_PINID(0xdfb2),
    TAG_APACS_BA(0xdfb3),
    TAG_CIPHER_PUB(0xdfc0),
    TAG_SM2_PVK(0xdfd0),
    TAG_SM2_PUK(0xdfd1),
    TAG_ECC_PVK(0xdfe0),
    TAG_ECC_PUK(0xdfe1),
    TAG_ECC_KEYLEN(0xdfe2),
    TAG_KEY_VARIANT_XOR(0xe001),
    TAG_INDEX(0xdff1),
    /**
     * 0x7FFFFFFF does not fit in a short, so it can never equal a KeyTLV tag. It is also what
     * valueOf returns when no tag matches.
     */
    TAG_OTHER(0x7FFFFFFF);

    private final int value;

    EnumTlvTag(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Overloads the generated valueOf(String). KeyTLV stores tags as short, so 0xdf80 read back
     * from getTag is -8320, which matches nothing and gives TAG_OTHER. Masking it with 0xFFFF
     * first gives 0xdf80 and TAG_PACKAGE.
     */
    public static EnumTlvTag valueOf(int value) {
        for (EnumTlvTag e : values()) {
            if (e.value == value) {
                return e;
            }
        }
        return TAG_OTHER;
    }
}
