/*
 * Carries symmetric-algorithm parameters: key type, mode, encrypt or decrypt, an IV and reserved
 * bytes. They are set through a Builder and can be changed later with setters. The Builder starts
 * with a zero-filled 16-byte IV and an 8-byte RFU. Its iv and RFU methods replace these with
 * copies cut to those sizes.
 */
package com.sunmi.api.bean;

import java.util.Arrays;

public final class AlgSymmetricMode
    {
        private int mKeyType;        //Key type
        private int mDataMode;   //Algorithm mode
        private int mDecEnc;          //Encryption or decryption
        private byte[] mIv;
        private byte[] mRFU;




    private AlgSymmetricMode(Builder builder)
    {
        this.mKeyType = builder.key_type;
        this.mDataMode = builder.data_mode;
        this.mDecEnc = builder.dec_enc;
        // When iv or RFU was never called, the built object shares the Builder's default arrays,
        // so two objects built from one Builder share them too.
        this.mIv = builder.iv;
        this.mRFU = builder.RFU;
    }

    public void setKeyType(int keyType)
    {
        this.mKeyType = keyType;
    }
    
    public void setDataMode(int keyType)
    {
        this.mDataMode = keyType;
    }
    
    public void setDecEnc(int decEnc)
    {
        this.mDecEnc = decEnc;
    }
    
    /**
     * The array is stored as given, with no copy and no length limit, unlike Builder.iv.
     */
    public void setIv(byte[] iv)
    {
        this.mIv = iv;
    }
    
    public void setRFU(byte[] rfu)
    {
        this.mRFU = rfu;
    }    
    
    public int getKeyType()
    {
        return mKeyType;
    }    
    
    public int getDataMode()
    {
        return mDataMode;
    }
    
    public int getDecEnc()
    {
        return mDecEnc;
    }
    
    public byte[] getIv()
    {
        return mIv;
    }
    
    public byte[] getRFU()
    {
        return mRFU;
    }

    public static class Builder
    {

        private int key_type;
        private int data_mode;
        private int dec_enc;
        private byte[] iv = new byte[16];
        private byte[] RFU = new byte[8];


        public Builder()
        {

        }

        public Builder key_type(int key_type)
        {
            this.key_type = key_type;
            return this;
        }

        public Builder data_mode(int data_mode)
        {
            this.data_mode = data_mode;
            return this;
        }
        
        public Builder dec_enc(int dec_enc)
        {
            this.dec_enc = dec_enc;
            return this;
        }
        
        public Builder iv(byte[] iv)
        {
            if (iv != null)
            {
                // The copy takes the shorter of the two lengths. A 20-byte IV becomes 16 bytes,
                // but an 8-byte IV stays 8 bytes and is not padded. A null argument keeps the
                // current array.
                int length = Math.min(iv.length, this.iv.length);
                this.iv = Arrays.copyOf(iv, length);
            }

            return this;
        }
        
        public Builder RFU(byte[] RFU)
        {
            if (RFU != null)
            {
                int length = Math.min(RFU.length, this.RFU.length);
                // Works like iv, with an 8-byte limit.
                this.RFU = Arrays.copyOf(RFU, length);
            }

            return this;
        }


        public AlgSymmetricMode build()
        {
            return new AlgSymmetricMode(this);
        }

    }

}
