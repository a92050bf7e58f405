package com.sunmi.api.bean;

/** One tag-length-value entry; tag and value are hex text. */
public class TLV {
    private final String mTag;
    private final int mLength;
    private final String mValue;

    public TLV(String tag, int length, String value) {
        this.mTag = tag;
        this.mLength = length;
        this.mValue = value;
    }

    public String getTag() {
        return mTag;
    }

    public int getLength() {
        return mLength;
    }

    public String getValue() {
        return mValue;
    }
}
