/*
 * Plain mutable holder of PIN block settings with no logic beyond getters and setters. The key
 * type starts at 3, and the two arrays start as 20 and 4 zero bytes.
 */
package com.sunmi.api.bean;

public final class PinKey {
    private int mVersion;//结构体的版本号，默认为 0

    private short mKeyType = 3;//指定密钥物理类型,根据用户发送输入

    private byte mPinBlockFmt;//pin 的处理算法类型

    private byte mDukptKeySelect;//DUKPT 密钥的选择器

    private byte[] mDatain = new byte[20];//特殊的数据或者参数

    private byte[] mRFU = new byte[4];//保留长度

    public void setVersion(int mVersion) {
        this.mVersion = mVersion;
    }

    public int getVersion() {
        return mVersion;
    }

    public void setKeyType(short mKeyType) {
        this.mKeyType = mKeyType;
    }

    public short getKeyType() {
        return mKeyType;
    }

    public void setPinBlockFmt(byte mPinBlockFmt) {
        this.mPinBlockFmt = mPinBlockFmt;
    }

    public byte getPinBlockFmt() {
        return mPinBlockFmt;
    }

    public void setDukptKeySelect(byte mDukptKeySelect) {
        this.mDukptKeySelect = mDukptKeySelect;
    }

    public byte getDukptKeySelect() {
        return mDukptKeySelect;
    }

    /**
     * Stores the reference as passed, so the caller's later writes show through. Any length is
     * accepted and replaces the 20-byte default.
     */
    public void setDatain(byte[] mDatain) {
        this.mDatain = mDatain;
    }

    public byte[] getDatain() {
        return mDatain;
    }

    public void setRFU(byte[] mRFU) {
        this.mRFU = mRFU;
    }

    public byte[] getRFU() {
        return mRFU;
    }
}
