package com.sunmi.api.bean;

public enum EnumChannelValue{

  CHANNEL_AP_COM0(0x00), // AP COM0
  CHANNEL_AP_COM1(0x01), // AP COM1
  CHANNEL_AP_COM2(0x02), // AP COM2

  CHANNEL_AP_HOST(0x0A),
  CHANNEL_AP_DEV(0x0B),

  CHANNEL_SP_COM0(0x14), // SP COM0
  CHANNEL_SP_COM1(0x15), // SP COM1
  CHANNEL_SP_COM2(0x16), // SP COM2

  CHANNEL_AP_DAEMON(0x32),// 守护实例

  ;


  /**
   * This is the raw channel number, not ordinal(). For example, CHANNEL_SP_COM0 is 0x14 but has
   * ordinal 5.
   */
  private final int value;

  EnumChannelValue(int value) {
    this.value = value;
  }

  public int getValue() {
    return this.value;
  }


}
