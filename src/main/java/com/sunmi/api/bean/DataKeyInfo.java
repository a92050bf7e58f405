/*
 * Carries key-data settings: an expected key length, a spare byte, a mode, a DUKPT key selector, a
 * 32-byte IV and a 7-byte RFU. The object is built through a Builder or changed with setters. The
 * Builder copies iv and RFU input into its fixed buffers, so built objects always get full-length
 * 32-byte and 7-byte arrays. Arrays passed to the setters are stored as given.
 */
package com.sunmi.api.bean;

public final class DataKeyInfo
    {

        private byte mExpKeyLen;
        private byte mRes;
        private byte mDataMode;
        private byte mDukptKeySelect;
        /**
         * These defaults are used only by the no-arg constructor, because the Builder constructor
         * replaces them.
         */
        private byte[] mIv = new byte[32];
        private byte[] mRFU = new byte[7];




        public DataKeyInfo() {
            
        }
        
        private DataKeyInfo(Builder builder)
        {
            this.mExpKeyLen = builder.expKeyLen;
            this.mRes = builder.res;
            this.mDataMode = builder.dataMode;
            this.mDukptKeySelect = builder.dukptKeySelect;
            // The Builder's arrays are shared rather than copied. Two objects built from one
            // Builder share the same IV and RFU, and a later Builder.iv call writes into both.
            this.mIv = builder.iv;
            this.mRFU = builder.RFU;
        }  
        
        public byte getExpKeyLen()
        {
            return mExpKeyLen;
        }
        
        public byte getRes()
        {
            return mRes;
        }
        
        public byte getDataMode()
        {
            return mDataMode;
        }
        
        public byte getDukptKeySelect()
        {
            return mDukptKeySelect;
        }
        
        public byte[] getIv()
        {
            return mIv;
        }
                
        public byte[] getRFU()
        {
            return mRFU;
        }
    
        public void setExpKeyLen(byte mExpKeyLen)
        {
            this.mExpKeyLen = mExpKeyLen;
        }
    
        public void setRes(byte mRes)
        {
            this.mRes = mRes;
        }
    
        public void setDataMode(byte mDataMode)
        {
            this.mDataMode = mDataMode;
        }
    
        public void setDukptKeySelect(byte mDukptKeySelect)
        {
            this.mDukptKeySelect = mDukptKeySelect;
        }
    
        /**
         * Any length or null is accepted here, unlike in Builder.iv.
         */
        public void setIv(byte[] mIv)
        {
            this.mIv = mIv;
        }
    
        public void setRFU(byte[] mRFU)
        {
            this.mRFU = mRFU;
        }
    
        
        public static class Builder {

            private byte expKeyLen;
            private byte res;
            private byte dataMode;
            private byte dukptKeySelect;
            private byte[] iv = new byte[32];
            private byte[] RFU = new byte[7];
    
    
            public Builder() {
    
            }
    
            public Builder expKeyLen(byte expKeyLen) {
                this.expKeyLen = expKeyLen;
                return this;
            }
    
            public Builder res(byte res) {
                this.res = res;
                return this;
            }
    
            public Builder dataMode(byte dataMode) {
                this.dataMode = dataMode;
                return this;
            }
    
            public Builder dukptKeySelect(byte dukptKeySelect) {
                this.dukptKeySelect = dukptKeySelect;
                return this;
            }

            public Builder iv(byte[] iv)
            {
                if (iv != null)
                {
                    // The input is copied into the existing 32-byte buffer. A 16-byte IV fills
                    // bytes 0 to 15 and leaves bytes 16 to 31 as they were, either zero or from an
                    // earlier call. Longer input is cut at 32 bytes, and null is ignored.
                    int length = Math.min(iv.length, this.iv.length);
                    System.arraycopy(iv, 0, this.iv, 0, length);
                }
    
                return this;
            }
    
            public Builder RFU(byte[] RFU)
            {
                if (RFU != null)
                {
                    // Works like iv, with the 7-byte buffer.
                    int length = Math.min(RFU.length, this.RFU.length);
                    System.arraycopy(RFU, 0, this.RFU, 0, length);
                }
    
                return this;
            }

            public DataKeyInfo build() {
                return new DataKeyInfo(this);
            }
    
        }    


    }
