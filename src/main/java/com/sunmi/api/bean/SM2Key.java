/*
 * Holds SM2 key data, a check value and a reserved area. The Builder's setters replace each array
 * with a new, possibly shorter, copy of the input, and build() hands those arrays to the key. The
 * no-arg constructor instead gives zeroed arrays of 64, 5 and 10 bytes.
 */
package com.sunmi.api.bean;

import java.util.Arrays;

public final class SM2Key {
    private byte[] mData;
    private byte[] mKcv;
    private byte[] mRFU;

    /**
     * Shares the builder's current arrays; because each setter swaps in a new array, later builder
     * calls do not alter this key.
     */
    private SM2Key(Builder builder) {
        mData = builder.data;
        mKcv = builder.kcv;
        mRFU = builder.RFU;
    }

    public SM2Key() {
        this.mData = new byte[64];
        this.mKcv = new byte[5];
        this.mRFU = new byte[10];
    }

    public byte[] getData() {
        return mData;
    }

    public byte[] getKcv() {
        return mKcv;
    }

    public byte[] getRFU() {
        return mRFU;
    }

    public static class Builder{
        private byte[] data;
        private byte[] kcv;
        private byte[] RFU;

        public Builder() {
            data = new byte[64];
            kcv = new byte[5];
            RFU = new byte[10];
        }

        /**
         * The result has length min(input, current capacity), so it is not padded: 32 input bytes
         * give a 32-byte array. That shorter length then caps any later call, so a following
         * 64-byte input keeps only 32 bytes.
         */
        public Builder data(byte[] data) {
            if (data != null) {
                int length = Math.min(data.length,this.data.length);
                this.data = Arrays.copyOf(data,length);
            }
            return this;
        }

        /**
         * Same rule with a cap of 5: a 3-byte input yields a 3-byte array, an 8-byte input keeps
         * its first 5.
         */
        public Builder kcv(byte[] kcv) {
            if (kcv != null) {
                int length = Math.min(kcv.length,this.kcv.length);
                this.kcv = Arrays.copyOf(kcv,length);
            }
            return this;
        }

        public Builder RFU(byte[] RFU) {
            if (RFU != null) {
                int length = Math.min(RFU.length,this.RFU.length);
                this.RFU = Arrays.copyOf(RFU,length);
            }
            return this;
        }

        public SM2Key build() {
            return new SM2Key(this);
        }
    }
}
