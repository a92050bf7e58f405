/*
 * Holds a system RSA modulus and private exponent, stored by reference and null until set.
 */
package com.sunmi.api.bean;

/**
 * System RSA key information
 *
 */

public final class RSAKey2 {
    private byte[] mMod;

    private byte[] mPriExp;

    public RSAKey2() {}

    public byte[] getMod() {
        return mMod;
    }

    public byte[] getPriExp() {
        return mPriExp;
    }

    public void setMod(byte[] m) {
        this.mMod = m;
    }

    public void setPriExp(byte[] p) {
        this.mPriExp = p;
    }
}
