/*
 * Frames one payload for a tax data exchange. The Builder collects an address, a timeout, a length
 * and the data, and toBytes serializes them. Each header field takes 4 bytes, so the header is 12
 * bytes, followed by lens data bytes.
 */
package com.sunmi.api.bean;

public class CommDataTax {
  private int addr;// device address
  private int timeout;// timeout in milliseconds
  private int lens;// data length
  private byte[] data = new byte[1920];// source data

  public CommDataTax() {

  }

  private CommDataTax(Builder builder) {
    addr = builder.addr;
    timeout = builder.timeout;
    lens = builder.lens;
    // The built object shares the Builder's data buffer.
    data = builder.data;
  }

  public int getAddr() {
    return addr;
  }

  public int getTimeout() {
    return timeout;
  }

  public int getLens() {
    return lens;
  }

  public byte[] getData() {
    return data;
  }

  // Little-endian header of addr, timeout and lens, followed by the data
  public byte[] toBytes() {
    // Example: addr 2, timeout 1000 and lens 3 produce 02 00 00 00 E8 03 00 00 03 00 00 00
    // followed by the 3 data bytes, 15 bytes in total. If lens is larger than the data array, the
    // tail stays zero. A negative lens throws NegativeArraySizeException.
    byte[] bytes = new byte[12 + this.lens];
    bytes[0] = (byte) this.addr;
    bytes[1] = (byte) ((this.addr) >> 8);
    bytes[2] = (byte) ((this.addr) >> 16);
    bytes[3] = (byte) ((this.addr) >> 24);
    bytes[4] = (byte) this.timeout;
    bytes[5] = (byte) ((this.timeout) >> 8);
    bytes[6] = (byte) ((this.timeout) >> 16);
    bytes[7] = (byte) ((this.timeout) >> 24);
    bytes[8] = (byte) this.lens;
    bytes[9] = (byte) ((this.lens) >> 8);
    bytes[10] = (byte) ((this.lens) >> 16);
    bytes[11] = (byte) ((this.lens) >> 24);
    int length = Math.min(this.lens, this.data.length);
    System.arraycopy(this.data, 0, bytes, 12, length);

    return bytes;
  }


  public static class Builder {

    private int addr;
    private int timeout;
    private int lens;
    private byte[] data = new byte[1920];

    public Builder() {

    }

    public Builder addr(int addr) {
      this.addr = addr;
      return this;
    }

    public Builder timeout(int timeout) {
      this.timeout = timeout;
      return this;
    }

    public Builder lens(int lens) {
      this.lens = lens;
      return this;
    }

    public Builder data(byte[] data) {
      // The data is copied into the fixed 1920-byte buffer and cut off beyond that size. A null
      // array throws NullPointerException. This method does not set lens, so the caller has to set
      // it separately.
      int length = Math.min(data.length, this.data.length);
      System.arraycopy(data, 0, this.data, 0, length);
      return this;
    }

    public CommDataTax build() {
      return new CommDataTax(this);
    }

  }
}
