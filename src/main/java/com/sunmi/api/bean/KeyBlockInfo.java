/*
 * Holds a key block record that can only be created through Builder, and encode turns it into one
 * byte array. The array holds the version, depend index and length, written by ByteUtil's
 * little-endian helpers, followed by the key block and the reserved bytes. Builder keeps a fixed
 * 1024-byte array and a fixed 8-byte array that keyblock() and RFU() copy into. build() hands
 * those same arrays to the new instance.
 */
package com.sunmi.api.bean;

import com.sunmi.api.utils.ByteUtil;

import java.util.ArrayList;
import java.util.List;

public class KeyBlockInfo {
    private int mVersion;//密钥版本
    private short mDependIndex;//依赖密钥索引
    private short mLength;//密钥长度
    private byte[] mKeyBlock = new byte[1024];//密钥明文数据
    private byte[] mRFU = new byte[8];//保留字节

    private KeyBlockInfo(Builder builder) {
        mVersion = builder.version;
        mDependIndex = builder.depend_index;
        mLength = builder.keyblocklen;
        // The builder's arrays are stored without copying, so calling keyblock() or RFU() on the
        // same builder after build() changes this instance as well.
        mKeyBlock = builder.keyblock;
        mRFU = builder.RFU;
    }

    public int getVersion() {
        return mVersion;
    }

    public short getDependIndex() {
        return mDependIndex;
    }

    public short getLength() {
        return mLength;
    }

    public byte[] getKeyBlock() {
        return mKeyBlock;
    }

    public byte[] getRFU() {
        return mRFU;
    }

    /**
     * Concatenates the fields in declaration order. mLength is written as given and is never
     * checked against mKeyBlock, which is appended whole.
     */
    public byte[] encode() {
        List<byte[]> arrayList = new ArrayList<>();
        arrayList.add(ByteUtil.int2BytesLE(mVersion));
        arrayList.add(ByteUtil.short2BytesLE(mDependIndex));
        arrayList.add(ByteUtil.short2BytesLE(mLength));
        arrayList.add(mKeyBlock);
        arrayList.add(mRFU);
        return ByteUtil.concatByteArrays(arrayList);
    }

    public static class Builder {
        private int version;//密钥版本
        private short depend_index;//依赖密钥索引
        private short keyblocklen;//密钥长度
        private byte[] keyblock = new byte[1024];//密钥明文数据
        private byte[] RFU = new byte[8];//保留字节

        public Builder version(int version) {
            this.version = version;
            return this;
        }

        public Builder depend_index(short depend_index) {
            this.depend_index = depend_index;
            return this;
        }

        /**
         * Nothing derives this from keyblock(), so the caller must set it to match the real key
         * length.
         */
        public Builder keyblocklen(short keyblocklen) {
            this.keyblocklen = keyblocklen;
            return this;
        }

        /**
         * Copies at most 1024 bytes from the start of the input, and null is ignored. For example,
         * 16 bytes given after an earlier 32-byte call leave bytes 16 to 31 of the earlier data in
         * place.
         */
        public Builder keyblock(byte[] keyblock) {
            if (keyblock != null) {
                int minLength = Math.min(keyblock.length, this.keyblock.length);
                System.arraycopy(keyblock, 0, this.keyblock,
                        0, minLength);
            }
            return this;
        }

        public Builder RFU(byte[] RFU) {
            if (RFU != null) {
                int minLength = Math.min(RFU.length, this.RFU.length);
                System.arraycopy(RFU, 0, this.RFU,
                        0, minLength);
            }
            return this;
        }


        public KeyBlockInfo build() {
            return new KeyBlockInfo(this);
        }

    }

}
