package com.sunmi.api.bean;

/** One tag-length-value entry; tag and value are hex text. */
public class TLV {
    private final String tag;
    private final int length;
    private final String value;

    public TLV(String tag, int length, String value) {
        this.tag = tag;
        this.length = length;
        this.value = value;
    }

    public String getTag() {
        return tag;
    }

    public int getLength() {
        return length;
    }

    public String getValue() {
        return value;
    }
}
