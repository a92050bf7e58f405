/*
 * Numbers the serial channels 0 to 8, each code distinct. AP channels take 0 to 4 and 8, and SP
 * channels take 5 to 7, so the AP codes are not one contiguous range.
 */
package com.sunmi.api.constants;

public final class UartConstants {
    /**
     * 直连串口,常规串口
     */
    public static final int CHANNEL_AP_COM0 = 0;
    public static final int CHANNEL_AP_COM1 = 1;
    /**
     * 直连串口,虚拟串口
     */
    public static final int CHANNEL_AP_COM2 = 2;
    public static final int CHANNEL_AP_HOST = 3;
    public static final int CHANNEL_AP_DEV = 4;
    public static final int CHANNEL_AP_DAEMON = 8;
    public static final int CHANNEL_SP_COM0 = 5;
    public static final int CHANNEL_SP_COM1 = 6;
    public static final int CHANNEL_SP_COM2 = 7;
}
