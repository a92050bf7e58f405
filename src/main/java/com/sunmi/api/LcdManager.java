/*
 * Drives a character LCD through five static native calls: open, close, print text at a position,
 * set brightness, and print a bitmap. Each public method calls its native counterpart and turns a
 * negative return into an LcdException carrying that code. A missing native binding
 * (UnsatisfiedLinkError) and a native result of -20 both become NO_SUPPORT_ERROR, so callers see
 * one error for an unsupported device. Text is unescaped and URL-decoded before native code sees
 * it.
 */
package com.sunmi.api;

import android.util.Log;

import com.sunmi.api.exception.LcdException;

import java.net.URLDecoder;

/**
 * LCD ：Display driver Manager
 */
public class LcdManager extends BaseManager {

    private static final String TAG = "LcdManager";

    /**
     * Obtains the instance through the getInstance inherited from BaseManager, keyed by this
     * class.
     */
    public static LcdManager getInstance() {
        return getInstance(LcdManager.class);
    }

    /**
     * 打开液晶屏
     */
    public void lcdOpen() throws LcdException {
        int ret;
        try {
            ret = nativeLcdOpen();
        } catch (UnsatisfiedLinkError error) {
            throw new LcdException(LcdException.NO_SUPPORT_ERROR);
        }
        // Zero and positive results count as success; only negative codes are thrown.
        if (ret < 0) {
            if (ret == -20) {
                ret = LcdException.NO_SUPPORT_ERROR;
            }
            throw new LcdException(ret);
        }
    }


    /**
     * 关闭液晶屏
     */
    public void lcdClose() throws LcdException {
        int ret;
        try {
            ret = nativeLcdClose();
        } catch (UnsatisfiedLinkError error) {
            throw new LcdException(LcdException.NO_SUPPORT_ERROR);
        }
        if (ret < 0) {
            if (ret == -20) {
                ret = LcdException.NO_SUPPORT_ERROR;
            }
            throw new LcdException(ret);
        }
    }

    /**
     * 　液晶屏打印内容和打印位置
     *
     * @param position 打印位置
     * @param txt    待打印内容
     */
    public void lcdPrint(int position, String txt) throws LcdException {
        if (txt == null) {
            throw new LcdException(-2);
        }
        // Each literal backslash-x becomes a percent sign, so URLDecoder reads the next two
        // characters as a hex byte; for example "A\x41" becomes "A%41" and decodes to "AA".
        // URLDecoder also turns "+" into a space, so a plus in the text prints as a space.
        String temp = txt.replaceAll("\\\\x", "%");
        String txtLcd = null;
        try {
            txtLcd = URLDecoder.decode(temp, "utf-8");
        } catch (Exception e) {
            // Text that does not decode, such as "50%", is refused like a null text.
            Log.e(TAG, "decode error");
            throw new LcdException(-2);
        }
        int ret;
        try {
            ret = nativeLcdPrint(position, txtLcd);
        } catch (UnsatisfiedLinkError error) {
            throw new LcdException(LcdException.NO_SUPPORT_ERROR);
        }
        if (ret < 0) {
            if (ret == -20) {
                ret = LcdException.NO_SUPPORT_ERROR;
            }
            throw new LcdException(ret);
        }
    }


    /**
     * 设置液晶屏亮度
     *
     * @param level  亮度值
     */
    public void lcdBrightness(int level) throws LcdException {
        // Only negative levels are refused here, with -2; any upper bound is left to the native
        // call.
        if (level < 0) {
            throw new LcdException(-2);
        }
        int ret;
        try {
            ret = nativeLcdBrightness(level);
        } catch (UnsatisfiedLinkError error) {
            throw new LcdException(LcdException.NO_SUPPORT_ERROR);
        }
        if (ret < 0) {
            if (ret == -20) {
                ret = LcdException.NO_SUPPORT_ERROR;
            }
            throw new LcdException(ret);
        }
    }

    /**
     * 打印图片
     * @param img  图片
     *
     */
    public void lcdPrintBmp(byte[] img) throws LcdException {
        int ret;
        try {
            ret = nativeLcdPrintBmp(img);
        } catch (UnsatisfiedLinkError error) {
            throw new LcdException(LcdException.NO_SUPPORT_ERROR);
        }
        if (ret < 0) {
            if (ret == -20) {
                ret = LcdException.NO_SUPPORT_ERROR;
            }
            throw new LcdException(ret);
        }
    }

    private static native int nativeLcdOpen();

    private static native int nativeLcdClose();

    private static native int nativeLcdPrint(int position, String content);

    private static native int nativeLcdBrightness(int level);

    private static native int nativeLcdPrintBmp(byte[] img);
}
