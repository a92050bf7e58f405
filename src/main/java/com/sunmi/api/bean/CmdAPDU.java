/*
 * Mutable holder for one APDU command: the CLA INS P1 P2 header, the data length, the data and the
 * expected response length. No check ties the fields to each other.
 */
package com.sunmi.api.bean;

public final class CmdAPDU
    {
        /// <summary> 
        /// Command: CLA INS P1 P2 4 byte    
        /// </summary>   
        private byte[] mCommand;
        /// <summary>
        /// Length of data field
        /// </summary>
        private short mDataLen;
        /// <summary>
        /// Command data
        /// </summary>
        private byte[] mData;
        /// <summary>
        /// Expected length
        /// </summary>
        private short mExpLen;

        
        /**
         * The constructor preallocates a 4-byte header and a 1920-byte data buffer. Both lengths
         * start at 0.
         */
        public CmdAPDU() {
            this.mCommand = new byte[4];            
            this.mData = new byte[1920];
        }

        public void setCommand(byte[] command)
        {
            // The setters store references as given, so nothing makes dataLen match the data array
            // or keeps the command at 4 bytes.
            this.mCommand = command;
        }

        public void setDataLen(short dataLen)
        {
            this.mDataLen = dataLen;
        }

        public void setData(byte[] data)
        {
            this.mData = data;
        }

        public void setExpLen(short expLen)
        {
            this.mExpLen = expLen;
        }

        public byte[] getCommand()
        {
            return this.mCommand;
        }

        public short getDataLen()
        {
            return this.mDataLen;
        }

        public byte[] getData()
        {
            return this.mData;
        }

        public short getExpLen()
        {
            return this.mExpLen;
        }
    }
