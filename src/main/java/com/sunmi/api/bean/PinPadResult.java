package com.sunmi.api.bean;

/** The result of a PIN pad: 0 with the PIN block, or the pad's code and no block. */
public class PinPadResult {
    private int mResult;
    private byte[] mPinBlock;

    public int getResult() {
        return mResult;
    }

    public void setResult(int result) {
        this.mResult = result;
    }

    public byte[] getPinBlock() {
        return mPinBlock;
    }

    public void setPinBlock(byte[] pinBlock) {
        this.mPinBlock = pinBlock;
    }
}
