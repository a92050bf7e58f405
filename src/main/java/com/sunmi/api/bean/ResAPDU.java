/*
 * Holds an APDU response: output bytes, their length and two status bytes.
 */
package com.sunmi.api.bean;

public final class ResAPDU {
    private short mOutlen;
    /**
     * Starts as a zeroed 1920-byte buffer; setOutdata swaps in the caller's array, and mOutlen is
     * set separately, never derived from it.
     */
    private byte[] mOutdata = new byte[1920];
    private byte mSwa;
    private byte mSwb;

    public ResAPDU() {}

    public short getOutlen() {
        return this.mOutlen;
    }

    public byte[] getOutdata() {
        return this.mOutdata;
    }

    public byte getSwa() {
        return this.mSwa;
    }

    public byte getSwb() {
        return this.mSwb;
    }

    public void setOutdata(byte[] outdata) {
        this.mOutdata = outdata;
    }

    public void setOutlen(short outlen) {
        this.mOutlen = outlen;
    }

    public void setSwa(byte swa) {
        this.mSwa = swa;
    }

    public void setSwb(byte swb) {
        this.mSwb = swb;
    }
}
