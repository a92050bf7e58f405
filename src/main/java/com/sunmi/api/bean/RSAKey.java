/*
 * Bundles an RSA public key's modulus, exponent, their lengths, type, usage and a reserved byte
 * area. The fields are filled either by the Builder or as zeroed buffers from the no-arg
 * constructor. Builder setters copy caller bytes into fixed-size buffers the builder owns, and
 * build() passes those same buffers to the new key. Getters return the internal arrays directly,
 * so callers can modify the key's bytes.
 */
package com.sunmi.api.bean;

public final class RSAKey {
    private byte[] mModulus;
    private int mModulusLen;
    private byte[] mExponent;
    private int mExponentLen;
    private int key_type;
    private short key_usage;
    private byte[] mRFU;

    /**
     * Takes the builder's arrays by reference, so later modulus(), exponent() or RFU() calls on
     * the same builder overwrite the bytes of a key already built.
     */
    public RSAKey(Builder builder) {
        mModulus = builder.modulus;
        mModulusLen = builder.modulusLen;
        mExponent = builder.exponent;
        mExponentLen = builder.exponentLen;
        key_type = builder.key_type;
        key_usage = builder.key_usage;
        mRFU = builder.RFU;
    }

    /**
     * Gives zeroed buffers of 512, 512 and 122 bytes; the lengths, type and usage stay 0.
     */
    public RSAKey() {
        this.mModulus = new byte[512];
        this.mExponent = new byte[512];
        this.mRFU = new byte[122];
    }

    public int getModulusLen() {
        return mModulusLen;
    }

    public byte[] getModulus() {
        return mModulus;
    }

    public int getExponentLen() {
        return mExponentLen;
    }

    public byte[] getExponent() {
        return mExponent;
    }

    public int getKey_type() {
        return key_type;
    }

    public short getKey_usage() {
        return key_usage;
    }

    public byte[] getRFU() {
        return mRFU;
    }

    public static class Builder {
        private int modulusLen;
        private byte[] modulus = new byte[512];
        private int exponentLen;
        private byte[] exponent = new byte[512];
        private int key_type;
        private short key_usage;
        private byte[] RFU = new byte[128];

        /**
         * Stored as given and never compared with the modulus bytes, so the caller must keep the
         * two consistent.
         */
        public Builder modulusLen(int modulusLen) {
            this.modulusLen = modulusLen;
            return this;
        }

        /**
         * Copies at most 512 bytes into the existing buffer: a 256-byte input fills indices 0 to
         * 255 and leaves 256 to 511 zero, while a 600-byte input keeps only its first 512 bytes.
         * Null leaves the buffer unchanged.
         */
        public Builder modulus(byte[] modulus) {
            if (modulus != null) {
                int length = Math.min(modulus.length, this.modulus.length);
                System.arraycopy(modulus, 0, this.modulus, 0, length);
            }
            return this;
        }

        public Builder exponentLen(int exponentLen) {
            this.exponentLen = exponentLen;
            return this;
        }

        public Builder exponent(byte[] exponent) {
            if (exponent != null) {
                int length = Math.min(exponent.length, this.exponent.length);
                System.arraycopy(exponent, 0, this.exponent, 0, length);
            }
            return this;
        }

        public Builder key_type(int key_type) {
            this.key_type = key_type;
            return this;
        }

        public Builder key_usage(short key_usage) {
            this.key_usage = key_usage;
            return this;
        }

        /**
         * Same copy-and-truncate rule as modulus(), but against a 128-byte buffer.
         */
        public Builder RFU(byte[] RFU) {
            if (RFU != null) {
                int length = Math.min(RFU.length, this.RFU.length);
                System.arraycopy(RFU, 0, this.RFU, 0, length);
            }
            return this;
        }

        public RSAKey build() {
            return new RSAKey(this);
        }
    }
}
