package com.sunmi.api.bean;

/**
 * Pinpad status
 */
public final class PinStatus {
    /**
     * Both values stay 0 until set.
     */
    private int mResult;
    private int mLength;
    /**
     * Get the pin input results
     *
     * @return the error code
     */
    public int getResult() {
        return mResult;
    }

    /**
     * Get the length of pin input
     *
     * @return length of pin
     */
    public int getLength() {
        return mLength;
    }

    public void setResult(int result) {
        this.mResult = result;
    }

    /**
     * The setter name keeps the field prefix and does not match getLength; renaming it changes the
     * public API for callers.
     */
    public void setmLength(int len) {
        this.mLength = len;
    }
}
