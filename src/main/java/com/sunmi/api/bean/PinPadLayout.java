/*
 * Plain mutable holder of a PIN pad screen layout: the keypad origin, button and line sizes, the
 * cancel key position and size, row and column counts and a key map. It has a setter and a getter
 * for each field and no logic or serialization.
 */
package com.sunmi.api.bean;

public final class PinPadLayout {
    private short mOriginX;//pin pad origin x position
    private short mOriginY;//pin pad origin y position
    private short mButtonH;//button height
    private short mButtonW;//button width
    private short mLineW;//line width
    private short mCancelX;//cancel key x position
    private short mCancelY;//cancel key y position
    private short mCancelH;//cancel key height
    private short mCancelW;//cancel key width
    private byte mRows;//layout rows
    private byte mCols;//layout column
    /**
     * Starts as 64 zero bytes; setKeyMap swaps in the passed array by reference, with no length
     * check.
     */
    private byte[] mKeyMap = new byte[64];//how Input parameters are displayed

    public void setOriginX(short mOriginX) {
        this.mOriginX = mOriginX;
    }

    public void setOriginY(short mOriginY) {
        this.mOriginY = mOriginY;
    }

    public void setButtonH(short mButtonH) {
        this.mButtonH = mButtonH;
    }

    public void setButtonW(short mButtonW) {
        this.mButtonW = mButtonW;
    }

    public void setLineW(short mLineW) {
        this.mLineW = mLineW;
    }

    public void setCancelX(short mCancelX) {
        this.mCancelX = mCancelX;
    }

    public void setCancelY(short mCancelY) {
        this.mCancelY = mCancelY;
    }

    public void setCancelH(short mCancelH) {
        this.mCancelH = mCancelH;
    }

    public void setCancelW(short mCancelW) {
        this.mCancelW = mCancelW;
    }

    public void setRows(byte mRows) {
        this.mRows = mRows;
    }

    public void setCols(byte mCols) {
        this.mCols = mCols;
    }

    public void setKeyMap(byte[] mKeyMap) {
        this.mKeyMap = mKeyMap;
    }

    public short getOriginX() {
        return mOriginX;
    }

    public short getOriginY() {
        return mOriginY;
    }

    public short getButtonH() {
        return mButtonH;
    }

    public short getButtonW() {
        return mButtonW;
    }

    public short getLineW() {
        return mLineW;
    }

    public short getCancelX() {
        return mCancelX;
    }

    public short getCancelY() {
        return mCancelY;
    }

    public short getCancelH() {
        return mCancelH;
    }

    public short getCancelW() {
        return mCancelW;
    }

    public byte getRows() {
        return mRows;
    }

    /**
     * Returns mCols. The column and key map getters keep the m prefix, while the setters and the
     * other getters drop it.
     */
    public byte getmCols() {
        return mCols;
    }

    /**
     * Returns the stored array itself, so writes by the caller change this layout.
     */
    public byte[] getmKeyMap() {
        return mKeyMap;
    }
}
