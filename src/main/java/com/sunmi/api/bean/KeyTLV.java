/*
 * Holds one tag-length-value item, and toBytes writes it as a 2-byte little-endian tag, a 2-byte
 * little-endian length and then len value bytes. Builder must get len() before value(), because
 * value() cuts the input to the current len. Calling value() first, while len is still 0, stores
 * an empty array.
 */
package com.sunmi.api.bean;

import java.util.Arrays;

public final class KeyTLV {
    private short tag;//tag 的类型
    private short len;//tag 的长度 ,value 的最大值为 1920 字节
    private byte[] value = new byte[1920];//实际的值

    public KeyTLV() {

    }

    public KeyTLV(Builder builder) {
        this.tag = builder.tag;
        this.len = builder.len;
        this.value = builder.value;
    }

    public short getTag() {
        return tag;
    }

    public short getLen() {
        return len;
    }

    public byte[] getValue() {
        return value;
    }

    public byte[] toBytes() {
        // With tag 0xdf80 and len 3 the result is 7 bytes: 0x80, 0xdf, 0x03, 0x00 and then three
        // value bytes. A value shorter than len leaves the tail as zeros.
        byte[] singleByte = new byte[len + 4];
        singleByte[0] = (byte) tag;
        singleByte[1] = (byte) (tag >> 8);
        singleByte[2] = (byte) len;
        singleByte[3] = (byte) (len >> 8);
        int minLength = Math.min(len, value.length);
        System.arraycopy(value, 0,
                singleByte, 4, minLength);
        return singleByte;
    }

    public static final class Builder {
        private short tag;   //tag 的类型
        private short len;//tag 的长度 ,value 的最大值为 1920 字节
        private byte[] value = new byte[1920];//实际的值

        public Builder tag(short tag) {
            this.tag = tag;
            return this;
        }

        public Builder len(short len) {
            this.len = len;
            return this;
        }

        public Builder value(byte[] value) {
            if (value != null) {
                int minLength = Math.min(value.length, len);
                this.value = Arrays.copyOf(value, minLength);
            }
            return this;
        }

        public KeyTLV build() {
            return new KeyTLV(this);
        }
    }
}
