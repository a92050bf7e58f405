package com.sunmi.api.bean;

/**
 * Printer status
 */
public final class PrinterStatus {
    /**
     * Fields are public and default to 0, so a 0 read before any setter looks the same as a
     * reported 0.
     */
    public int mCut;
    public int mPaper;
    public int mTemp;
    public int mCap;
    public int mState;
    public int mVoltage;
    public int mOther;

    /**
     * 获取切刀状态
     * Get tool status
     *
     * @return the knife state
     */
    public int getCut() {
        return this.mCut;
    }

    /**
     * 设置切刀状态
     * Set tool status
     */
    public void setCut(int cut) {
        this.mCut = cut;
    }

    /**
     * 获取纸张状态
     * Get paper status
     *
     * @return the paper state
     */
    public int getPaper() {
        return this.mPaper;
    }

    /**
     * 设置纸张状态
     * Set paper status
     */
    public void setPaper(int paper) {
        this.mPaper = paper;
    }

    /**
     * 获取打印温度
     * Get print temperature
     *
     * @return the temp
     */
    public int getTemp() {
        return this.mTemp;
    }

    /**
     * 设置打印温度
     * Set print temperature
     */
    public void setTemp(int temp) {
        this.mTemp = temp;
    }

    /**
     * Cap, State and Voltage are plain accessors; values are stored and returned unchanged, with
     * no range check.
     */
    public int getCap() {
        return this.mCap;
    }

    public void setCap(int cap) {
        this.mCap = cap;
    }

    public int getState() {
        return this.mState;
    }

    public void setState(int state) {
        this.mState = state;
    }

    public int getVoltage() {
        return this.mVoltage;
    }

    public void setVoltage(int voltage) {
        this.mVoltage = voltage;
    }

    /**
     *  whether the printer is jammed
     */
    public int getOther() {
        // The doc ties this value to the jammed state even though the field is named mOther; keep
        // the two in step if either changes.
        return this.mOther;
    }

    /**
     * set printer jammed status
     * @param other
     */
    public void setOther(int other) {
        this.mOther = other;
    }
}
