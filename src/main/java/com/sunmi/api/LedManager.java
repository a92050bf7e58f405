package com.sunmi.api;

import com.sunmi.api.exception.LedException;

/**
 * LED ：led ligths
 */
public class LedManager extends BaseManager {

    private static final String TAG = "LedManager";
    /**
     * 红灯
     */
    public static final int SP_LED_SUBCMD_RED_LIGHT = 0x01;
    /**
     * 绿灯
     */
    public static final int SP_LED_SUBCMD_GREEN_LIGHT = 0x02;
    /**
     * 黄灯
     */
    public static final int SP_LED_SUBCMD_YELLOW_LIGHT = 0x03;
    /**
     * 蓝灯
     */
    public static final int SP_LED_SUBCMD_BLUE_LIGHT = 0x04;

    /**
     * The sense is inverted: 0 turns a light on and 1 turns it off.
     */
    public static final int LED_OPEN = 0x00;
    public static final int LED_CLOSE = 0x01;

    public static LedManager getInstance() {
        return getInstance(LedManager.class);
    }

    /**
     * 单灯控制
     *
     * @param ledValue 灯指示  1：表示红灯 2：表示绿灯 3：表示黄灯 4：表示蓝灯
     * @param flag     0: 亮灯 1: 灭灯
     */
    public void oneLedControl(int ledValue, int flag) throws LedException {
        // ledValue must be one of the four SP_LED_SUBCMD values (1 to 4), and flag must be one of
        // the two constants. Anything else fails with -20003 before the native call.
        if (ledValue < 1 || ledValue > 4 || (flag != LED_OPEN && flag != LED_CLOSE)) {
            throw new LedException(LedException.INVALID_PARAMS);
        }
        int ret;
        try {
            ret = nativeOneLedControl(ledValue, flag);
        } catch (UnsatisfiedLinkError error) {
            throw new LedException(LedException.NO_SUPPORT_ERROR);
        }
        if (ret < 0) {
            throw new LedException(ret);
        }
    }

    /**
     * 四灯控制
     *
     * @param red     0: 亮灯 1: 灭灯
     * @param green   0: 亮灯 1: 灭灯
     * @param yellow  0: 亮灯 1: 灭灯
     * @param blue    0: 亮灯 1: 灭灯
     */
    public void allLedControl(int red, int green, int yellow, int blue) throws LedException {

        // Each argument is cast to a byte without a range check, in the order red, green, yellow,
        // blue. A negative native result is thrown, as in oneLedControl.
        byte[] buffers = {(byte) red, (byte) green, (byte) yellow, (byte) blue};
        int ret;
        try {
            ret = nativeAllLedControl(buffers, buffers.length);
        } catch (UnsatisfiedLinkError error) {
            throw new LedException(LedException.NO_SUPPORT_ERROR);
        }
        if (ret < 0) {
            throw new LedException(ret);
        }
    }

    private static native int nativeOneLedControl(int value, int flag);

    private static native int nativeAllLedControl(byte[] buffers, int length);

}
