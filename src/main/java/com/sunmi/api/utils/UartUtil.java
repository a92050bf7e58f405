/*
 * Checks outer UART channel numbers and translates them into internal channel enum values.
 * isChannelValid accepts exactly the numbers 0 to 8 that outerChannelToInner maps, so a channel
 * that passes the check always converts to a real enum value.
 */
package com.sunmi.api.utils;

import com.sunmi.api.bean.EnumChannelValue;

public final class UartUtil {

    public static boolean isChannelValid(int channel) {
        return channel >= 0 && channel <= 8;
    }

    /**
     * Numbers 0 to 8 each map to one enum value. Anything else, such as 9 or -1, leaves value at
     * -1, which callers can test for as an unmapped channel.
     */
    public static int outerChannelToInner(int channel) {
        int value = -1;
        switch (channel) {
            case 0:
                value = EnumChannelValue.CHANNEL_AP_COM0.getValue();
                break;
            case 1:
                value = EnumChannelValue.CHANNEL_AP_COM1.getValue();
                break;
            case 2:
                value = EnumChannelValue.CHANNEL_AP_COM2.getValue();
                break;
            case 3:
                value = EnumChannelValue.CHANNEL_AP_HOST.getValue();
                break;
            case 4:
                value = EnumChannelValue.CHANNEL_AP_DEV.getValue();
                break;
            case 5:
                value = EnumChannelValue.CHANNEL_SP_COM0.getValue();
                break;
            case 6:
                value = EnumChannelValue.CHANNEL_SP_COM1.getValue();
                break;
            case 7:
                value = EnumChannelValue.CHANNEL_SP_COM2.getValue();
                break;
            case 8:
                value = EnumChannelValue.CHANNEL_AP_DAEMON.getValue();
                break;
        }
        return value;
    }
}
