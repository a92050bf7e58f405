/*
 * Holds a security status, application and firmware debug states, a security level and 5 reserved
 * bytes. It is filled through a Builder, or left at zero by the no-arg constructor.
 */
package com.sunmi.api.bean;

public class AuthInfo {

  private int SecStatus;// security status
  private byte APPDebugStatus;// ap debug status
  private byte FWDebugStatus;// fw debug status
  private byte Seclevel;// security level
  /**
   * The default is 5 zero bytes, which the Builder constructor replaces.
   */
  private byte[] reserved = new byte[5];// reserved

  public AuthInfo() {

  }

  public AuthInfo(Builder builder) {
    SecStatus = builder.SecStatus;
    APPDebugStatus = builder.APPDebugStatus;
    FWDebugStatus = builder.FWDebugStatus;
    Seclevel = builder.Seclevel;
    // The Builder's array is taken by reference. Builder.reserved checks nothing, so the array may
    // be null or any length.
    reserved = builder.reserved;
  }

  public int getSecStatus() {
    return SecStatus;
  }

  public byte getAPPDebugStatus() {
    return APPDebugStatus;
  }

  public byte getFWDebugStatus() {
    return FWDebugStatus;
  }

  public byte getSeclevel() {
    return Seclevel;
  }

  /**
   * This returns the internal array, so changes made by the caller are visible in this object.
   */
  public byte[] getReserved() {
    return reserved;
  }

  public static final class Builder {

    private int SecStatus;// security status
    private byte APPDebugStatus;// ap debug status
    private byte FWDebugStatus;// fw debug status
    private byte Seclevel;// security level
    private byte[] reserved = new byte[5];// reserved

    public Builder SecStatus(int SecStatus) {
      this.SecStatus = SecStatus;
      return this;
    }

    public Builder APPDebugStatus(byte APPDebugStatus) {
      this.APPDebugStatus = APPDebugStatus;
      return this;
    }

    public Builder FWDebugStatus(byte FWDebugStatus) {
      this.FWDebugStatus = FWDebugStatus;
      return this;
    }

    public Builder Seclevel(byte Seclevel) {
      this.Seclevel = Seclevel;
      return this;
    }

    public Builder reserved(byte[] reserved) {
      this.reserved = reserved;
      return this;
    }

    public AuthInfo build() {
      return new AuthInfo(this);
    }

  }

}
