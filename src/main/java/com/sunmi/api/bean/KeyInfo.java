/*
 * Describes one key to be loaded: its type, algorithm, dependencies, KCV settings and the related
 * data arrays. It can be filled through Builder or through the public setters on an instance made
 * by the no-arg constructor. Builder copies the IV, TLV, IKSN and reserved bytes into fixed arrays
 * of 16, 16, 10 and 8 bytes. It copies key data and KCV into new arrays cut to 32 bytes. No length
 * field is derived from any array, so keyLen and kcvLen must be set to match the data.
 */
package com.sunmi.api.bean;

import java.util.Arrays;

/**
 * 密钥基础信息
 */
public final class KeyInfo {
    private short mKeyType;//密钥类型
    private short mDependIndex;//依赖密钥索引
    private byte mKeyAlgtype;//密钥算法类型
    private byte mDataMode;// 密钥数据模式

    private byte mKeyLen;//密钥明文的长度
    private byte mKcvLen;//KCV的长度

    private byte mKcvMode;
    private byte[] mIv = new byte[16];// 密钥的IV向量

    private byte[] mTlv = new byte[16];//TLV对应的索引结构
    /**
     * Null on an instance from the no-arg constructor, and null from Builder unless keydata() was
     * called; the same holds for mKcv.
     */
    private byte[] mKeyData;//密钥明文数据
    private byte[] mKcv;//KCV校验值
    private byte[] mIksn = new byte[10];//IKSN
    private byte mExpkeyLen;//扩展（ESN0）密钥位数
    private byte[] mRFU = new byte[8];//保留字节

    /**
     * Leaves key data and KCV null and the other arrays zero-filled; the setters fill in the rest.
     */
    public KeyInfo() {
    }
    public short getKeyType() {
        return mKeyType;

    }

    public short getDependIndex() {
        return mDependIndex;
    }

    public byte getKeyAlgtype() {
        return mKeyAlgtype;
    }

    public byte getDataMode() {
        return mDataMode;
    }

    public byte getKeyLen() {
        return mKeyLen;
    }

    public byte getKcvLen() {
        return mKcvLen;
    }

    public byte getKcvMode() {
        return mKcvMode;
    }

    public byte[] getIv() {
        return mIv;
    }

    public byte[] getTlv() {
        return mTlv;
    }

    public byte[] getKeyData() {
        return mKeyData;
    }

    public byte[] getKcv() {
        return mKcv;
    }

    public byte[] getIksn() {
        return mIksn;
    }

    public byte getExpkeyLen() {
        return mExpkeyLen;
    }

    public byte[] getRFU() {
        return mRFU;
    }

    /**
     * The fixed arrays are taken from the builder by reference, so later iv(), tlv(), iksn() or
     * RFU() calls on the same builder change this instance. keydata() and kcv() assign fresh
     * arrays, so calling them again does not affect an instance that is already built.
     */
    private KeyInfo(Builder builder) {
        mKeyType = builder.key_type;
        mDependIndex = builder.depend_index;
        mKeyAlgtype = builder.key_algtype;
        mDataMode = builder.data_mode;
        mKeyLen = builder.keyLen;
        mKcvLen = builder.kcvLen;
        mKcvMode = builder.kcvmode;
        mIv = builder.iv;
        mTlv = builder.tlv;
        mKeyData = builder.keydata;
        mKcv = builder.kcv;
        mIksn = builder.iksn;
        mExpkeyLen = builder.expkeylen;
        mRFU = builder.RFU;
    }

    public void setKeyType(short mKeyType) {
        this.mKeyType = mKeyType;
    }

    public void setDependIndex(short mDependIndex) {
        this.mDependIndex = mDependIndex;
    }

    public void setKeyAlgtype(byte mKeyAlgtype) {
        this.mKeyAlgtype = mKeyAlgtype;
    }

    public void setDataMode(byte mDataMode) {
        this.mDataMode = mDataMode;
    }

    public void setKeyLen(byte mKeyLen) {
        this.mKeyLen = mKeyLen;
    }

    public void setKcvLen(byte mKcvLen) {
        this.mKcvLen = mKcvLen;
    }

    public void setKcvMode(byte mKcvMode) {
        this.mKcvMode = mKcvMode;
    }

    /**
     * Stores the reference as given with no length check, unlike Builder.iv, which keeps exactly
     * 16 bytes.
     */
    public void setIv(byte[] mIv) {
        this.mIv = mIv;
    }

    public void setTlv(byte[] tlv) {
        this.mTlv = tlv;
    }

    /**
     * No 32-byte cap is applied here, unlike Builder.keydata, and mKeyLen is not updated.
     */
    public void setKeyData(byte[] mKeyData) {
        this.mKeyData = mKeyData;
    }

    public void setKcv(byte[] mKcv) {
        this.mKcv = mKcv;
    }

    public void setIksn(byte[] mIksn) {
        this.mIksn = mIksn;
    }

    public void setExpkeyLen(byte mExpkeyLen) {
        this.mExpkeyLen = mExpkeyLen;
    }

    public void setRFU(byte[] mRFU) {
        this.mRFU = mRFU;
    }

    public static class Builder {
        private short key_type;//密钥类型
        private short depend_index;//依赖密钥索引
        private byte key_algtype;//密钥算法类型
        private byte data_mode;// 密钥数据模式
        private byte keyLen;//密钥明文的长度
        private byte kcvLen;//KCV的长度
        private byte kcvmode;
        private byte[] iv = new byte[16];// 密钥的IV向量
        private byte[] tlv = new byte[16];//TLV对应的索引结构
        /**
         * Neither maximum has a setter, so key data and KCV are always capped at 32 bytes.
         */
        private int keyMaxLen = 32;//密钥明文的字节最大长度
        private int kcvMaxLen = 32;//KCV的字节最大长度
        private byte[] keydata;
        private byte[] kcv;
        private byte[] iksn = new byte[10];
        private byte expkeylen;
        private byte[] RFU = new byte[8];

        public Builder() {
        }

        public Builder key_type(short key_type) {
            this.key_type = key_type;
            return this;
        }

        public Builder depend_index(short depend_index) {
            this.depend_index = depend_index;
            return this;
        }

        public Builder key_algtype(byte key_algtype) {
            this.key_algtype = key_algtype;
            return this;
        }

        public Builder data_mode(byte data_mode) {
            this.data_mode = data_mode;
            return this;
        }

        public Builder keyLen(byte keyLen) {
            this.keyLen = keyLen;
            return this;
        }

        public Builder kcvLen(byte kcvLen) {
            this.kcvLen = kcvLen;
            return this;
        }

        public Builder kcvmode(byte kcvmode) {
            this.kcvmode = kcvmode;
            return this;
        }

        /**
         * Copies up to 16 bytes into the existing array and drops any extra bytes. Shorter input
         * leaves the remaining bytes unchanged, which are zeros on a fresh builder. Null is
         * ignored.
         */
        public Builder iv(byte[] iv) {
            if (iv != null) {
                int minLength = Math.min(iv.length, this.iv.length);
                System.arraycopy(iv, 0, this.iv,
                        0, minLength);
            }

            return this;
        }

        /**
         * Uses the same copy rule as iv(), on the 16-byte TLV array.
         */
        public Builder tlv(byte[] tlv) {
            if (tlv != null) {
                int minLength = Math.min(tlv.length, this.tlv.length);
                System.arraycopy(tlv, 0, this.tlv,
                        0, minLength);
            }

            return this;
        }

        /**
         * Stores a new array of min(length, 32) bytes: 40 bytes in keeps the first 32, and 8 bytes
         * in keeps all 8. keyLen must still be set separately, and null leaves the previous value.
         */
        public Builder keydata(byte[] keydata) {
            if (keydata != null) {
                int minLength = Math.min(keydata.length, keyMaxLen);
                this.keydata = Arrays.copyOf(keydata, minLength);

            }

            return this;
        }

        /**
         * Works like keydata with the 32-byte KCV cap; kcvLen is not set from it.
         */
        public Builder kcv(byte[] kcv) {
            if (kcv != null) {
                int minLength = Math.min(kcv.length, kcvMaxLen);
                this.kcv = Arrays.copyOf(kcv, minLength);

            }

            return this;
        }

        /**
         * Copies up to 10 bytes into the fixed IKSN array and drops any extra bytes; null is
         * ignored.
         */
        public Builder iksn(byte[] iksn) {
            if (iksn != null) {
                int minLength = Math.min(iksn.length, this.iksn.length);
                System.arraycopy(iksn, 0, this.iksn,
                        0, minLength);
            }

            return this;
        }

        public Builder expkeylen(byte expkeylen) {
            this.expkeylen = expkeylen;
            return this;
        }

        /**
         * Copies up to 8 bytes into the reserved array; null is ignored.
         */
        public Builder RFU(byte[] RFU) {
            if (RFU != null) {
                int minLength = Math.min(RFU.length, this.RFU.length);
                System.arraycopy(RFU, 0, this.RFU,
                        0, minLength);
            }

            return this;
        }

        public KeyInfo build() {
            return new KeyInfo(this);
        }
    }
}
