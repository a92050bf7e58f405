/*
 * Carries MAC calculation parameters, a 32-byte IV, 14 reserved bytes and a one-byte result. These
 * can be set through Builder or through setters on an instance made by the no-arg constructor.
 * Builder copies the IV and reserved bytes into fixed arrays, and build() passes those arrays on
 * without copying. Further macIv() or RFU() calls on the same builder therefore change an instance
 * that is already built. The setters, in contrast, store whatever array they receive, of any
 * length.
 */
package com.sunmi.api.bean;

/**
 * PED MAC 密钥结构
 */
public final class MacKeyInfo {
    private byte mExpKeyLen;//ESN0扩展密钥数据包含的密钥个数
    private byte mMacAlg;//运算所需的密钥算法功能属性
    private byte mMacPadding;//填充算法
    private byte mDukptKeySelect;//DUKPT密钥选择器
    private byte[] mMacIv = new byte[32];//IV
    private byte[] mRFU = new byte[14];

    private byte mRes;//计算结果

    public MacKeyInfo() {
    }

    private MacKeyInfo(Builder builder) {
        this.mExpKeyLen = builder.expKeyLen;
        this.mMacAlg = builder.macAlg;
        this.mMacPadding = builder.macPadding;
        this.mDukptKeySelect = builder.dukptKeySelect;
        this.mMacIv = builder.macIv;
        this.mRFU = builder.RFU;
        this.mRes = builder.res;
    }

    public byte getExpKeyLen() {
        return mExpKeyLen;
    }

    public void setExpKeyLen(byte mExpKeyLen) {
        this.mExpKeyLen = mExpKeyLen;
    }

    public byte getMacAlg() {
        return mMacAlg;
    }

    public void setMacAlg(byte mMacAlg) {
        this.mMacAlg = mMacAlg;
    }

    public byte getMacPadding() {
        return mMacPadding;
    }

    public void setMacPadding(byte mMacPadding) {
        this.mMacPadding = mMacPadding;
    }

    public byte getDukptKeySelect() {
        return mDukptKeySelect;
    }

    public void setDukptKeySelect(byte mDukptKeySelect) {
        this.mDukptKeySelect = mDukptKeySelect;
    }

    public byte[] getMacIv() {
        return mMacIv;
    }

    /**
     * No length check is made here, unlike Builder.macIv, which keeps exactly 32 bytes.
     */
    public void setMacIv(byte[] mMacIv) {
        this.mMacIv = mMacIv;
    }

    public byte[] getRFU() {
        return mRFU;
    }

    public void setRFU(byte[] mRFU) {
        this.mRFU = mRFU;
    }

    public byte getRes() {
        return mRes;
    }

    public void setRes(byte mRes) {
        this.mRes = mRes;
    }

    public static class Builder {
        private byte expKeyLen;//ESN0扩展密钥数据包含的密钥个数
        private byte macAlg;//运算所需的密钥算法功能属性
        private byte macPadding;//填充算法
        private byte dukptKeySelect;//DUKPT密钥选择器
        private byte[] macIv = new byte[32];//IV
        private byte[] RFU = new byte[14];
        //计算结果
        private byte res;

        public Builder expKeyLen(byte expKeyLen) {
            this.expKeyLen = expKeyLen;
            return this;
        }

        public Builder macAlg(byte macAlg) {
            this.macAlg = macAlg;
            return this;
        }

        public Builder macPadding(byte macPadding) {
            this.macPadding = macPadding;
            return this;
        }

        public Builder dukptKeySelect(byte dukptKeySelect) {
            this.dukptKeySelect = dukptKeySelect;
            return this;
        }

        /**
         * Copies at most 32 bytes from the start of macIv and cuts longer input. Shorter input
         * leaves the later IV bytes as they were, which are zeros on a fresh builder. Null changes
         * nothing.
         */
        public Builder macIv(byte[] macIv) {
            if (macIv != null) {
                int minLength = Math.min(macIv.length, this.macIv.length);
                System.arraycopy(macIv, 0, this.macIv,
                        0, minLength);
            }

            return this;
        }

        /**
         * Uses the same copy rule as macIv(), on the 14-byte reserved array.
         */
        public Builder RFU(byte[] RFU) {
            if (RFU != null) {
                int minLength = Math.min(RFU.length, this.RFU.length);
                System.arraycopy(RFU, 0, this.RFU,
                        0, minLength);
            }
            return this;
        }

        public Builder res(byte res) {
            this.res = res;
            return this;
        }

        public MacKeyInfo build() {
            return new MacKeyInfo(this);
        }
    }
}
