package com.sunmi.api.bean;

/** A date and time of the terminal's clock. */
public class SystemTime {
    private short mYear;
    private short mMon;
    private short mDay;
    private short mHour;
    private short mMin;
    private short mSec;

    public short getYear() {
        return mYear;
    }

    public void setYear(short year) {
        this.mYear = year;
    }

    public short getMon() {
        return mMon;
    }

    public void setMon(short mon) {
        this.mMon = mon;
    }

    public short getDay() {
        return mDay;
    }

    public void setDay(short day) {
        this.mDay = day;
    }

    public short getHour() {
        return mHour;
    }

    public void setHour(short hour) {
        this.mHour = hour;
    }

    public short getMin() {
        return mMin;
    }

    public void setMin(short min) {
        this.mMin = min;
    }

    public short getSec() {
        return mSec;
    }

    public void setSec(short sec) {
        this.mSec = sec;
    }
}
