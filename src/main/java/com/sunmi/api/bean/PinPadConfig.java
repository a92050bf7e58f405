/*
 * Holds PIN pad input settings and converts them to and from a fixed little-endian byte layout.
 * serialToBuffer packs the fields into a 64-byte buffer and returns the 56 bytes written.
 * serialFromBuffer reads them back in the same order. The PAN lives in a fixed 19-byte array whose
 * used part is tracked by panLen, which only setPan or deserialization changes. diversify has
 * accessors but is left out of both directions.
 */
package com.sunmi.api.bean;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

public class PinPadConfig {
    byte pinPadType = 0;
    byte pinType = 0;
    byte isOrderNumKey = 1;
    byte panLen = 0;
    byte[] pan = new byte[19];
    int pinKeyIndex;//密钥索引

    int minInput = 0;//最小输入PIN长度
    int maxInput = 6;//最大输入PIN长度
    int inputStep = 1;
    int timeout = 60000;
    byte isSupportbypass = 1;
    int pinblockFormat = 0;
    int algorithmType = 0;
    int keySystem = 0;
    byte[] diversify = new byte[4];

    /**
     * Returns a fresh copy of the first panLen bytes, or null when panLen is 0 or negative. A
     * panLen above 19 read by serialFromBuffer pads the copy with zeros.
     */
    public byte[] getPan() {
        if (panLen > 0) {
            return Arrays.copyOf(this.pan, panLen);
        }
        return null;
    }

    /**
     * Null or empty input is ignored, so the PAN cannot be cleared here, and input beyond 19 bytes
     * is dropped. A shorter PAN set after a longer one leaves the old tail in the array. getPan
     * hides that tail, but serialToBuffer still writes it.
     */
    public void setPan(byte[] pan) {
        if (pan != null && pan.length > 0) {
            int minLength = Math.min(pan.length, this.pan.length);
            panLen = (byte) minLength;
            System.arraycopy(pan, 0, this.pan, 0,
                    minLength);
        }

    }

    public int getPinKeyIndex() {
        return pinKeyIndex;
    }

    public void setPinKeyIndex(int pinKeyIndex) {
        this.pinKeyIndex = pinKeyIndex;
    }

    public int getMinInput() {
        return minInput;
    }

    public void setMinInput(int minInput) {
        this.minInput = minInput;
    }

    public int getMaxInput() {
        return maxInput;
    }

    public void setMaxInput(int maxInput) {
        this.maxInput = maxInput;
    }

    public int getInputStep() {
        return inputStep;
    }

    public void setInputStep(int inputStep) {
        this.inputStep = inputStep;
    }

    public byte getIsSupportbypass() {
        return isSupportbypass;
    }

    public void setIsSupportbypass(byte isSupportbypass) {
        this.isSupportbypass = isSupportbypass;
    }

    public int getPinblockFormat() {
        return pinblockFormat;
    }

    public void setPinblockFormat(int pinblockFormat) {
        this.pinblockFormat = pinblockFormat;
    }

    public int getAlgorithmType() {
        return algorithmType;
    }

    public void setAlgorithmType(int algorithmType) {
        this.algorithmType = algorithmType;
    }

    public int getKeySystem() {
        return keySystem;
    }

    public void setKeySystem(int keySystem) {
        this.keySystem = keySystem;
    }

    public byte[] getDiversify() {
        return diversify;
    }

    public void setDiversify(byte[] diversify) {
        this.diversify = diversify;
    }

    public byte getPinPadType() {
        return pinPadType;
    }

    public void setPinPadType(byte pinPadType) {
        this.pinPadType = pinPadType;
    }

    public byte getPinType() {
        return pinType;
    }

    public void setPinType(byte pinType) {
        this.pinType = pinType;
    }

    public byte getIsOrderNumKey() {
        return isOrderNumKey;
    }

    public void setIsOrderNumKey(byte isOrderNumKey) {
        this.isOrderNumKey = isOrderNumKey;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    /**
     * The layout is 4 single bytes, 19 PAN bytes, five ints (20 bytes), one byte and three ints
     * (12 bytes), 56 bytes in all. flip sets the limit to 56, so the result is 56 bytes, not 64.
     * Any field added here must also be read at the same position in serialFromBuffer.
     */
    public byte[] serialToBuffer() {
        ByteBuffer ss = ByteBuffer.allocate(64);
        ss.clear();
        ss.order(ByteOrder.LITTLE_ENDIAN);
        ss.put(pinPadType);
        ss.put(pinType);
        ss.put(isOrderNumKey);
        ss.put(panLen);
        ss.put(pan);
        ss.putInt(pinKeyIndex);
        ss.putInt(minInput);
        ss.putInt(maxInput);
        ss.putInt(inputStep);
        ss.putInt(timeout);
        ss.put(isSupportbypass);
        ss.putInt(pinblockFormat);
        ss.putInt(algorithmType);
        ss.putInt(keySystem);
        ss.flip();
        byte[] ret = new byte[ss.limit()];
        ss.get(ret);
        return ret;
    }

    /**
     * Needs at least 56 bytes. With fewer, ByteBuffer throws BufferUnderflowException partway
     * through, after earlier fields have already been overwritten. Extra bytes are ignored, and
     * panLen is taken as read without being checked against 19.
     */
    public void serialFromBuffer(byte[] bb) {
        ByteBuffer ss = ByteBuffer.wrap(bb);
        ss.order(ByteOrder.LITTLE_ENDIAN);
        pinPadType = ss.get();
        pinType = ss.get();
        isOrderNumKey = ss.get();
        panLen = ss.get();
        ss.get(pan);
        pinKeyIndex = ss.getInt();
        minInput = ss.getInt();
        maxInput = ss.getInt();
        inputStep = ss.getInt();
        timeout = ss.getInt();
        isSupportbypass = ss.get();
        pinblockFormat = ss.getInt();
        algorithmType = ss.getInt();
        keySystem = ss.getInt();
    }
}
