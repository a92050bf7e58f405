/*
 * Carries magnetic stripe results: up to three track strings, a per-track error code, fixed track
 * lengths and a swipe direction. Every field is set and read through its own accessor, with no
 * checks between them. Error codes default to 0 until set, and the negative constants name the
 * failure values a reader sets.
 */
package com.sunmi.api.bean;

/**
 * Track information
 */
public final class TrackInfo {

    /**
     * Cannot detect magnetic stripe signal error code
     */
    public static final int ERR_TRACK_NO_DATA = -1;
    /**
     * byte parity error code
     */
    public static final int ERR_TRACK_PARITY_CHECK = -2;
    /**
     * LRC verification error code
     */
    public static final int ERR_TRACK_LRC_CHECK = -3;
    /**
     * Null until the matching setter runs.
     */
    private String mTrack1;
    private String mTrack2;
    private String mTrack3;
    /**
     * Track 1 error code
     */
    private int mTrack1ErrorCode;
    /**
     * Track 2 error code
     */
    private int mTrack2ErrorCode;
    /**
     * Track 3 error code
     */
    private int mTrack3ErrorCode;
    /**
     * Fixed at 79, 40 and 107, with no setters, so getLenT1 to getLenT3 always return these
     * values.
     */
    private int mLenT1 = 79;
    private int mLenT2 = 40;
    private int mLenT3 = 107;
    /**
     * Stored and returned unchanged; this class gives no meaning to its values.
     */
    private int swipeDirection;

    public int getLenT1() {
        return mLenT1;
    }

    public int getLenT2() {
        return mLenT2;
    }

    public int getLenT3() {
        return mLenT3;
    }

    public String getTrack1() {
        return mTrack1;
    }

    public String getTrack2() {
        return mTrack2;
    }

    public String getTrack3() {
        return mTrack3;
    }

    public void setTrack1(String t1) {
        this.mTrack1 = t1;
    }

    public void setTrack2(String t2) {
        this.mTrack2 = t2;
    }

    public void setTrack3(String t3) {
        this.mTrack3 = t3;
    }

    public int getTrack1ErrorCode() {
        return mTrack1ErrorCode;
    }

    public int getTrack2ErrorCode() {
        return mTrack2ErrorCode;
    }

    public int getTrack3ErrorCode() {
        return mTrack3ErrorCode;
    }

    public void setTrack1ErrorCode(int code) {
        this.mTrack1ErrorCode = code;
    }

    public void setTrack2ErrorCode(int code) {
        this.mTrack2ErrorCode = code;
    }

    public void setTrack3ErrorCode(int code) {
        this.mTrack3ErrorCode = code;
    }

    public void setSwipeDirection(int direction) {
        swipeDirection = direction;
    }

    public int getSwipeDirection() {
        return swipeDirection;
    }
}
