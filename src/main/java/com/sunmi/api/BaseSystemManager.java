/*
 * Wraps native system calls: beeping, setting and reading the clock, reading and writing string
 * parameters by key, fetching random bytes, passing a key code, and installing, deleting and
 * updating library and configuration files. Each public method checks its arguments where it can
 * and calls one static native method. It then turns the result into a BaseSysException. An
 * UnsatisfiedLinkError, raised when the native method is not bound, becomes NO_SUPPORT_ERROR, and
 * other failure codes are thrown as they are. The named getters and setters near the end all go
 * through getParam and setParam with a fixed key, so they share those methods' checks and errors.
 */
package com.sunmi.api;

import android.text.TextUtils;
import android.util.Log;

import com.sunmi.api.bean.SystemTime;
import com.sunmi.api.exception.BaseSysException;
import com.sunmi.api.utils.ByteUtil;

import java.util.Arrays;

/**
 * base of the system service
 */

public class BaseSystemManager extends BaseManager {

    /**
     * Log tag, used only by the warning in getTime.
     */
    private static final String TAG = "BaseSystemManager";

    /**
     * Parameter keys for getParam. SN, CSN, TUSN and SDKVersion are only read by this class and
     * never set.
     */
    private static final String SN = "SN"; // ++ 读取SN ++ //
    private static final String CSN = "CSN"; // ++ 读取CSN ++ //
    private static final String TUSN = "TUSN"; // ++ 读取TUSN ++ //
    private static final String SDKVersion = "SDKVersion"; // ++ 读取SDKVersion ++ //

    /**
     * These four keys are both read and written, through getParam and setParam.
     */
    private static final String SecMode = "SecMode";
    private static final String PCD_PARAM_A = "PCD_PARAM_A";
    private static final String PCD_PARAM_B = "PCD_PARAM_B";
    private static final String PCD_PARAM_C = "PCD_PARAM_C";

    /**
     * Delegates to the class-keyed getInstance inherited from BaseManager, passing this class so
     * the result is a BaseSystemManager.
     */
    public static BaseSystemManager getInstance() {
        return getInstance(BaseSystemManager.class);
    }

    /**
     * beep with {freq,times}
     *
     * @param freq frequency
     * @param duration times
     * @throws BaseSysException
     */
    public void beep(int freq, int duration) throws BaseSysException {

        int nRet = 0;

        try {

            // freq and duration reach the native side unchecked. Any nonzero return is thrown as
            // the exception's code, so 0 is the only success value.
            nRet = nativeBeep(freq, duration);

        } catch (UnsatisfiedLinkError unsatisfiedLinkError) {

            // Raised when the native library or method is not linked. It is reported as
            // NO_SUPPORT_ERROR so the Error never escapes to the caller; every native call below
            // follows the same pattern.
            throw new BaseSysException(BaseSysException.NO_SUPPORT_ERROR);
        }

        if (nRet != 0) {

            throw new BaseSysException(nRet);
        }

    }

    /**
     * 设置系统时间
     *
     * @throws BaseSysException .
     */
    public void setTime(final SystemTime systemTime) throws BaseSysException {

        int nRet = 0;

        // Every field is range-checked before the native call, so an out-of-range value never
        // reaches the clock; for example mon = 13 fails here with INVALID_PARAMS.
        if (systemTime == null) {

            throw new BaseSysException(BaseSysException.INVALID_PARAMS);
        }

        // Years outside 1990..2099 are rejected, the same range getTime notes for the values it
        // reads back.
        if (systemTime.getYear() < 1990 || systemTime.getYear() > 2099) {

            throw new BaseSysException(BaseSysException.INVALID_PARAMS);
        }

        if (systemTime.getMon() < 1 || systemTime.getMon() > 12) {

            throw new BaseSysException(BaseSysException.INVALID_PARAMS);
        }

        if (systemTime.getDay() < 1 || systemTime.getDay() > 31) {

            throw new BaseSysException(BaseSysException.INVALID_PARAMS);
        }

        // Hour, minute and second use zero-based ranges, so 23:59:59 is the latest accepted time
        // and 24:00:00 fails.
        if (systemTime.getHour() < 0 || systemTime.getHour() > 23) {

            throw new BaseSysException(BaseSysException.INVALID_PARAMS);
        }

        if (systemTime.getMin() < 0 || systemTime.getMin() > 59) {

            throw new BaseSysException(BaseSysException.INVALID_PARAMS);
        }

        if (systemTime.getSec() < 0 || systemTime.getSec() > 59) {

            throw new BaseSysException(BaseSysException.INVALID_PARAMS);
        }

        try {

            // The checked values go straight into the short parameters of the native call, and a
            // nonzero result is thrown as the error code.
            nRet = nativeSetTime(systemTime.getYear(), systemTime.getMon(), systemTime.getDay(),
                    systemTime.getHour(), systemTime.getMin(), systemTime.getSec());

        } catch (UnsatisfiedLinkError unsatisfiedLinkError) {

            throw new BaseSysException(BaseSysException.NO_SUPPORT_ERROR);
        }

        if (nRet != 0) {

            throw new BaseSysException(nRet);
        }
    }

    /**
     * 获取系统时间
     *
     * @throws BaseSysException .
     */
    public SystemTime getTime() throws BaseSysException {

        // Single-element arrays act as out-parameters: the native call writes each field into
        // index 0, which is read back after the call.
        short[] year = new short[1];
        short[] mon = new short[1];
        short[] day = new short[1];
        short[] hour = new short[1];
        short[] min = new short[1];
        short[] sec = new short[1];
        long time = 0;

        try {

            // The int result is widened into a long, and any negative value means failure.
            time = nativeGetTime(year, mon, day, hour, min, sec);

        } catch (UnsatisfiedLinkError unsatisfiedLinkError) {

            throw new BaseSysException(BaseSysException.NO_SUPPORT_ERROR);
        }

        // Logs the raw native result at warning level on every call, whether it succeeded or not.
        Log.w(TAG, " time = " + time);

        if (time < 0) {

            // A failed read is reported as INVALID_PARAMS, not with the native code, so the caller
            // never sees the original value.
            throw new BaseSysException(BaseSysException.INVALID_PARAMS);
        }

        SystemTime systemTime = new SystemTime();

        systemTime.setYear(year[0]); //[1990-2099]
        systemTime.setMon(mon[0]);   //[1-12]
        systemTime.setDay(day[0]);   //[1-31]
        systemTime.setHour(hour[0]); //[0,24)
        systemTime.setMin(min[0]);   //[0,60)
        systemTime.setSec(sec[0]);   //[0,60)

        return systemTime;
    }

    /**
     * Rejects a null or empty key or value before any conversion. The native result must then be 0
     * for success.
     */
    public void setParam(String key, String value) throws BaseSysException {

        int nRet = 0;

        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {

            throw new BaseSysException(BaseSysException.INVALID_PARAMS);
        }

        try {

            nRet = nativeSetParam(ByteUtil.string2SPBytes(key), ByteUtil.string2SPBytes(value));

        } catch (UnsatisfiedLinkError unsatisfiedLinkError) {

            throw new BaseSysException(BaseSysException.NO_SUPPORT_ERROR);
        }

        if (nRet != 0) {

            throw new BaseSysException(nRet);
        }
    }

    /**
     * Reads a parameter as text. The native side fills a 2048-byte buffer and returns how many
     * bytes it wrote, and that count sets the string length.
     */
    public String getParam(String key) throws BaseSysException {

        int ret = 0;

        if (TextUtils.isEmpty(key)) {

            throw new BaseSysException(BaseSysException.INVALID_PARAMS);
        }

        byte[] value = new byte[1024 * 2];

        try {

            ret = nativeGetParam(ByteUtil.string2SPBytes(key), value, value.length);

        } catch (UnsatisfiedLinkError unsatisfiedLinkError) {

            throw new BaseSysException(BaseSysException.NO_SUPPORT_ERROR);
        }

        // Here a positive return means success, unlike the other calls. 0 or a negative value is
        // thrown as the error code, so an empty value is never returned.
        if (ret <= 0) {

            throw new BaseSysException(ret);
        }

        // Only the first ret bytes are decoded, using the platform default charset. For example,
        // ret = 8 turns bytes 0..7 into the result and ignores the rest of the buffer.
        return new String(Arrays.copyOf(value, ret));

    }

    /**
     * 获取指定长度的随机数
     *
     * @param len 1~256
     * @return .
     * @throws BaseSysException .
     */
    public byte[] getRandom(int len) throws BaseSysException {

        int ret = 0;

        // The length is limited to 1..256, and the buffer is sized exactly len, so the returned
        // array is the one the native call filled. 0 or 257 fail with INVALID_PARAMS.
        if (len < 1 || len > 256) {

            throw new BaseSysException(BaseSysException.INVALID_PARAMS);
        }

        byte[] random = new byte[len];

        try {

            ret = nativeGetRandom(random, len);

        } catch (UnsatisfiedLinkError unsatisfiedLinkError) {

            throw new BaseSysException(BaseSysException.NO_SUPPORT_ERROR);
        }

        if (ret != 0) {

            throw new BaseSysException(ret);
        }

        return random;
    }

    /**
     * 传递按键值
     *
     * @param key 键值
     * @throws BaseSysException .
     */
    public void sysPutKey(byte key) throws BaseSysException {

        int nRet = 0;

        try {

            // The key byte is passed on without any range check, so the native result alone
            // decides success.
            nRet = nativeSysPutKey(key);

        } catch (UnsatisfiedLinkError unsatisfiedLinkError) {

            throw new BaseSysException(BaseSysException.NO_SUPPORT_ERROR);
        }

        if (nRet != 0) {

            throw new BaseSysException(nRet);
        }
    }

    /**
     * 安装依赖库
     *
     * @param path 安装包绝对路径
     * @throws BaseSysException .
     */
    public void installShareLib(String path) throws BaseSysException {

        int nRet = 0;

        try {

            // path is passed on without the emptiness check that setParam applies, and only the
            // native return code reports failure.
            nRet = nativeSysInstallShareLib(ByteUtil.string2SPBytes(path));

        } catch (UnsatisfiedLinkError unsatisfiedLinkError) {

            throw new BaseSysException(BaseSysException.NO_SUPPORT_ERROR);
        }

        if (nRet != 0) {

            throw new BaseSysException(nRet);
        }
    }

    /**
     * 删除依赖库
     *
     * @param libname 库名
     * @throws BaseSysException .
     */
    public void deleteShareLib(String libname) throws BaseSysException {

        int nRet = 0;

        try {

            nRet = nativeSysDeleteShareLib(ByteUtil.string2SPBytes(libname));

        } catch (UnsatisfiedLinkError unsatisfiedLinkError) {

            throw new BaseSysException(BaseSysException.NO_SUPPORT_ERROR);
        }

        if (nRet != 0) {

            throw new BaseSysException(nRet);
        }
    }

    /**
     * 升级AP参数
     *
     * @param path 文件绝对路径
     * @throws BaseSysException .
     */
    public void updateAPCfg(String path) throws BaseSysException {

        int nRet = 0;

        try {

            nRet = nativeSysUpdateAPCfg(ByteUtil.string2SPBytes(path));

        } catch (UnsatisfiedLinkError unsatisfiedLinkError) {

            throw new BaseSysException(BaseSysException.NO_SUPPORT_ERROR);
        }

        if (nRet != 0) {

            throw new BaseSysException(nRet);
        }
    }

    /**
     * Each named getter reads one fixed key through getParam. It therefore fails in the same way
     * when the native call returns 0 or less.
     */
    public String getSN() throws BaseSysException {
        return getParam(SN);
    }

    public String getCSN() throws BaseSysException {
        return getParam(CSN);
    }

    public String getTUSN() throws BaseSysException {
        return getParam(TUSN);
    }

    public String getSDKVersion() throws BaseSysException {
        return getParam(SDKVersion);
    }

    public String getSecMode() throws BaseSysException {
        return getParam(SecMode);
    }

    public String getPCDParamA() throws BaseSysException {
        return getParam(PCD_PARAM_A);
    }

    public String getPCDParamB() throws BaseSysException {
        return getParam(PCD_PARAM_B);
    }

    public String getPCDParamC() throws BaseSysException {
        return getParam(PCD_PARAM_C);
    }

    /**
     * Each named setter writes one fixed key through setParam, which rejects a null or empty value
     * with INVALID_PARAMS.
     */
    public void setSecMode(String value) throws BaseSysException {
        setParam(SecMode, value);
    }

    public void setPCDParamA(String value) throws BaseSysException {
        setParam(PCD_PARAM_A, value);
    }

    public void setPCDParamB(String value) throws BaseSysException {
        setParam(PCD_PARAM_B, value);
    }

    public void setPCDParamC(String value) throws BaseSysException {
        setParam(PCD_PARAM_C, value);
    }

    /*---------- JNI  NATIVE API ----------*/

    /**
     * native beep with {freq,times}
     */
    private static native int nativeBeep(int freq, int times);

    /**
     * 设置系统时间
     *
     * @return .
     */
    private static native int nativeSetTime(short year, short mon,
                                            short day, short hour,
                                            short min, short sec);

    /**
     * 获取系统时间
     *
     * @return .
     */
    private static native int nativeGetTime(short[] year, short[] mon,
                                            short[] day, short[] hour,
                                            short[] min, short[] sec);

    private static native int nativeSetParam(byte[] key, byte[] value);

    /**
     * @return length of the value written to out, or an error code
     */
    private static native int nativeGetParam(byte[] key, byte[] out, int maxLen);

    /**
     * 获取指定长度的随机数
     *
     * @param random 随机数
     * @param len    获取长度范围:1~256
     * @return .
     */
    private static native int nativeGetRandom(byte[] random, int len);

    /**
     * 传递按键值
     *
     * @param key 键值
     * @return 0  成功，other 失败
     */
    private static native int nativeSysPutKey(byte key);

    /**
     * 安装依赖库
     *
     * @param path 安装包绝对路径
     * @return .
     */
    private static native int nativeSysInstallShareLib(byte[] path);

    /**
     * 删除依赖库
     *
     * @param libname 库名
     * @return .
     */
    private static native int nativeSysDeleteShareLib(byte[] libname);

    /**
     * 升级AP参数
     *
     * @param path 文件绝对路径
     * @return .
     */
    private static native int nativeSysUpdateAPCfg(byte[] path);
}
