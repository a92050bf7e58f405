package com.sunmi.api.bean;

/** The result of a PIN pad: 0 with the PIN block, or the pad's code and no block. */
public class PinPadResult {
    private int result;
    private byte[] pinBlock;

    public int getResult() { return result; }
    public void setResult(int result) { this.result = result; }
    public byte[] getPinBlock() { return pinBlock; }
    public void setPinBlock(byte[] pinBlock) { this.pinBlock = pinBlock; }
}
