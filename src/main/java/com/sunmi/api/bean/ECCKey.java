/*
 * Holds an ECC key as a type, a bit count and a 204-byte key buffer. encode joins short2BytesLE of
 * the type, short2BytesLE of the bit count, and the key bytes. Both the no-arg constructor and the
 * Builder supply a 204-byte buffer.
 */
package com.sunmi.api.bean;

import com.sunmi.api.utils.ByteUtil;

import java.util.ArrayList;
import java.util.List;

public class ECCKey
    {
        private short keyType;
        private short keyBits;  
        private byte[] key = new byte[204];
        
        public ECCKey() {
            
        }
        
        public ECCKey(Builder builder)
        {
        	this.keyType = builder.keyType;
        	this.keyBits = builder.keyBits;
        	// The Builder's buffer is shared, not copied.
        	this.key     = builder.key;
        }  
        
        public short getKeyType()
        {
        	return keyType;
        }
        
        public short getKeyBits()
        {
        	return keyBits;
        }
        
        public byte[] getKey()
        {
        	return key;
        }
                
        /**
         * A Builder-built key is always 204 bytes, so the key part of the output has that fixed
         * size however many bytes were supplied.
         */
        public byte[] encode()
        {
        	List<byte[]> list = new ArrayList<>();
        	list.add(ByteUtil.short2BytesLE(keyType));
        	list.add(ByteUtil.short2BytesLE(keyBits));
        	list.add(key);
        	return ByteUtil.concatByteArrays(list);
        }
    
        public static class Builder {

            private short keyType;
            private short keyBits;
            private byte[] key = new byte[204];

            public Builder() {
    
            }
    
            public Builder keyType(short keyType) {
                this.keyType = keyType;
                return this;
            }
    
            public Builder keyBits(short keyBits) {
                this.keyBits = keyBits;
                return this;
            }

            public Builder key(byte[] key)
            {
                if (key != null)
                {
                    // Input is copied into the 204-byte buffer. A 65-byte key fills bytes 0 to 64
                    // and leaves the rest zero on a new Builder. Longer input is cut at 204 bytes,
                    // and null is ignored.
                    int length = Math.min(key.length, this.key.length);
                    System.arraycopy(key, 0, this.key, 0, length);
                }
    
                return this;
            }

            public ECCKey build() {
                return new ECCKey(this);
            }
    
        }    


    }
