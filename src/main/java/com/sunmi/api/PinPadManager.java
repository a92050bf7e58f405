/*
 * Wraps a set of static native PIN pad functions: each public method checks its arguments, calls
 * one native function, and turns the integer result into a return value or a PedException carrying
 * that code. A caller can configure a pad with initPinPad or draw a custom keyboard with
 * startPinInput, read progress with getPinStatus, and fetch the PIN block with getPinBlock. The
 * anti-exhaustive and RNIB settings all go through the single nativeKeyIoctl entry, told apart by
 * a command number, with integers packed little-endian. Text and countdown settings go instead to
 * the remote service from MiscSettings, and the pad mode is written as a system parameter through
 * BaseSystemManager. Every native call maps an UnsatisfiedLinkError to NO_SUPPORT_ERROR.
 */
package com.sunmi.api;

import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.sunmi.aidl.ISunmiSpManager;
import com.sunmi.api.bean.PinKey;
import com.sunmi.api.bean.PinPadConfig;
import com.sunmi.api.bean.PinPadLayout;
import com.sunmi.api.bean.PinPadResult;
import com.sunmi.api.bean.PinPadTextConfig;
import com.sunmi.api.bean.PinStatus;
import com.sunmi.api.exception.BaseException;
import com.sunmi.api.exception.PedException;
import com.sunmi.api.utils.ByteUtil;
import com.sunmi.api.utils.SecurityUtils;

import java.util.Arrays;

/**
 * 负责处理安全键盘模块相关交互
 *
 */
public class PinPadManager extends BaseManager {

    private static final String TAG = "PinPadManager";

    /**
     * Delegates to the inherited generic getInstance, passing this class so the result is typed as
     * PinPadManager.
     */
    public static PinPadManager getInstance() {
        return getInstance(PinPadManager.class);
    }


    /**
     * Instance constants compared with config.getPinPadType(); only PIN_PAD_TYPE_RNIB changes
     * behaviour in initPinPad, where it sets the mode bit and turns off ordered number keys.
     */
    public final int PIN_PAD_TYPE_DEFAULT = 0;
    public final int PIN_PAD_TYPE_CUSTOM = 1;
    public final int PIN_PAD_TYPE_RNIB = 2;
    
    /**
     * 初始化PinPad
     * 
     * @param config PinPad配置信息
     * @return 返回PinPad操作结果
     * 
     * @throws PedException {@link PedException}
     * @hide
     */
    public PinPadResult initPinPad(PinPadConfig config) throws PedException {
        // The checks below run before any parameter is written, so a bad config never changes the
        // stored PinPadMode.
        if (config == null) {
            Log.e(TAG, "PinPadConfig错误，参数config为null");
            throw new PedException(PedException.INVALID_PARAMS);
        }
        // PAN and key index are checked only for pin type 0. Key system 1 uses the DUKPT index
        // rule, key system 0 the plain index rule, and any other key system skips both checks.
        if (config.getPinType() == 0) {
            if (config.getPan() == null) {
                Log.e(TAG, "PinPadConfig错误，config.getPan()为null");
                throw new PedException(PedException.INVALID_PARAMS);
            }
            
            if (config.getKeySystem() == 1 && !SecurityUtils.isDukptKeyIndexValid((short) config.getPinKeyIndex())) {
                Log.e(TAG, "PinPadConfig错误，PinKeyIndex错误");
                throw new PedException(PedException.INVALID_PARAMS);
            }
            if (config.getKeySystem() == 0 && !SecurityUtils.isKeyIndexValid((short) config.getPinKeyIndex())) {
                Log.e(TAG, "PinPadConfig错误，PinKeyIndex错误");
                throw new PedException(PedException.INVALID_PARAMS);
            }
        }
        if (config.getTimeout() < 0) {
            Log.e(TAG, "PinPadConfig错误，Timeout错误");
            throw new PedException(PedException.INVALID_PARAMS);
        }
        // MinInput may be 0 to 12, but MaxInput must be 4 to 12, and min may not exceed max. For
        // example, min 6 and max 4 passes both range checks but fails the next one.
        if (config.getMinInput() < 0 || config.getMinInput() > 12) {
            Log.e(TAG, "PinPadConfig错误，MinInput错误");
            throw new PedException(PedException.INVALID_PARAMS);
        }
        if (config.getMaxInput() < 4 || config.getMaxInput() > 12) {
            Log.e(TAG, "PinPadConfig错误，MaxInput错误");
            throw new PedException(PedException.INVALID_PARAMS);
        }
        if (config.getMinInput() > config.getMaxInput()) {
            Log.e(TAG, "PinPadConfig错误，MinInput、MaxInput不匹配");
            throw new PedException(PedException.INVALID_PARAMS);
        }
        if (config.getAlgorithmType() < 0 || config.getAlgorithmType() > 2) {
            Log.e(TAG, "PinPadConfig错误,AlgType错误");
            throw new PedException(PedException.INVALID_PARAMS);
        }
        if (!SecurityUtils.isPinBlockFormatValid(config.getPinblockFormat())) {
            Log.e(TAG, "PinBlock Format错误");
            throw new PedException(PedException.INVALID_PARAMS);
        }
        BaseSystemManager baseSystemManager = new BaseSystemManager();
        String pinPadMode = null;
        try {
            pinPadMode = baseSystemManager.getParam("PinPadMode");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only an 8-character mode string is edited. Character 6 is read as a decimal digit, and
        // only its bit 0 is changed: it is set for RNIB and cleared otherwise, while bits 1 to 3
        // are kept. For example, "00000020" becomes "00000030" for RNIB, and "00000030" becomes
        // "00000020" otherwise.
        if (!TextUtils.isEmpty(pinPadMode) && pinPadMode.length() == 8) {
            char mode = pinPadMode.charAt(6);
            int modeInt = Integer.valueOf(String.valueOf(mode));
            Log.i(TAG, " char = " + pinPadMode.charAt(6) + " modeInt=" + modeInt);
            StringBuilder sb = new StringBuilder();
            if (config.getPinPadType() == PIN_PAD_TYPE_RNIB) {
                modeInt |= 0x01;
            } else {
                modeInt &= 0x0E;
            }
            // The string is rebuilt from the first six characters, the new digit and the last
            // character. The digit stays in 0 to 9 because OR with 1 or AND with 0x0E never leaves
            // that range, so the result is still 8 long.
            sb.append(pinPadMode.substring(0, 6)).append(modeInt).append(pinPadMode.charAt(7));
            Log.w(TAG, "PinPadMode = " + sb.toString());
            pinPadMode = sb.toString();
        }

        // This is the fallback when the parameter could not be read or had the wrong length. The
        // RNIB default carries a 1 at index 6, the same bit the edit above sets.
        if (TextUtils.isEmpty(pinPadMode) || pinPadMode.length() != 8) {
            if (config.getPinPadType() == PIN_PAD_TYPE_RNIB) {
                pinPadMode = "00000010";
            } else {
                pinPadMode = "00000000";
            }
        }
        // Failing to store the mode aborts initialisation with INVALID_PARAMS, before the native
        // pad is touched.
        try {
            baseSystemManager.setParam("PinPadMode", pinPadMode);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "getPinPadMode错误");
            throw new PedException(PedException.INVALID_PARAMS);
        }
        
        if (config.getPinPadType() == PIN_PAD_TYPE_RNIB) {
            config.setIsOrderNumKey((byte) 0);
        }
        // Sized for the longest block the native call can return. The return value tells how many
        // bytes are valid.
        byte[] pinBlock = new byte[16];
        
        int ret;
        try {
            ret = initPinPad(config.serialToBuffer(), pinBlock); //初始化pinPad
        } catch (UnsatisfiedLinkError e) {
            throw new PedException(PedException.NO_SUPPORT_ERROR);
        }

        PinPadResult result = new PinPadResult(); //保存结果

        // The native return value is either a block length or a status. Only 8 or 16 counts as
        // success, and then the block is trimmed to that length. Any other value, including 0, is
        // passed on as the result code with no PIN block.
        if (ret == 8 || ret == 16) {
            result.setResult(0);//PinBlock返回
            result.setPinBlock(Arrays.copyOf(pinBlock, ret));
        } else {
            result.setResult(ret);
        }
        return result;
    }

    /**
     * 启动键盘输入Pin
     * 
     * @param displayColor 键盘界面布局
     * @param pinLenSets PIN长度设置
     * @param timeout 超时时间，单位毫秒
     * @return 返回操作结果
     * 
     * @throws PedException {@link PedException}
     */
    public int startPinInput(PinPadLayout displayColor, String pinLenSets, int timeout) throws PedException {

        // The layout and its key map must both be present, and the length set must be non-empty.
        // Nothing else in the layout is checked here.
        if (displayColor == null || TextUtils.isEmpty(pinLenSets) || displayColor.getmKeyMap() == null) {

            throw new PedException(PedException.INVALID_PARAMS);
        }
        // The PIN length settings travel to native code as the bytes produced by
        // ByteUtil.string2SPBytes, not as the Java string.
        byte[] pinLen = ByteUtil.string2SPBytes(pinLenSets);
        int ret;
        try {
            ret = nativeStartPinInput(
                    displayColor.getOriginX(),
                    displayColor.getOriginY(),
                    displayColor.getButtonH(),
                    displayColor.getButtonW(),
                    displayColor.getLineW(),
                    displayColor.getCancelX(),
                    displayColor.getCancelY(),
                    displayColor.getCancelH(),
                    displayColor.getCancelW(),
                    displayColor.getRows(),
                    displayColor.getmCols(),
                    displayColor.getmKeyMap(),
                    pinLen,
                    timeout
            );
        } catch (UnsatisfiedLinkError e) {
            throw new PedException(PedException.NO_SUPPORT_ERROR);
        }

        // Any non-zero native result becomes an exception, so a normal return is always 0.
        if (ret != 0) {
            throw new PedException(ret);
        }
        return ret;

    }


    /**
     * 获取PinPad状态
     * 
     * @return 返回PinPad状态{@link PinStatus}
     * 
     * @throws PedException {@link PedException}
     */
    public PinStatus getPinStatus() throws PedException {

        // A one-element array serves as an out-parameter through which native code reports the
        // number of digits entered so far.
        int[] pinLength = new int[1];
        int ret;
        try {
            ret = nativeGetPinStatus(pinLength);
        } catch (UnsatisfiedLinkError e) {
            throw new PedException(PedException.NO_SUPPORT_ERROR);
        }
        // Negative values are errors. Zero and positive values are a status code returned together
        // with the length.
        if (ret < 0) {
            throw new PedException(ret);
        }
        PinStatus pinStatus = new PinStatus();
        pinStatus.setResult(ret);
        pinStatus.setmLength(pinLength[0]);

        return pinStatus;

    }


    /**
     * 获得pin结果
     * 
     * @param KeyIndex 密钥index
     * @param pinKey pin密钥信息
     * @param AlgType 算法类型
     * @return 返回pin结果
     * 
     * @throws PedException {@link PedException}
     */
    public byte[] getPinBlock(short KeyIndex, PinKey pinKey, int AlgType) throws PedException {

        if (pinKey == null) {

            throw new PedException(PedException.INVALID_PARAMS);
        }

        // The index is accepted if it is valid under either the DUKPT rule or the plain rule,
        // because the key type is not yet known here.
        if (!SecurityUtils.isDukptKeyIndexValid(KeyIndex) && !SecurityUtils.isKeyIndexValid(KeyIndex)) {
            throw new PedException(PedException.INVALID_PARAMS);
        }

        if (AlgType < 0 || AlgType > 2) {
            Log.e(TAG, "AlgType错误");
            throw new PedException(PedException.INVALID_PARAMS);
        }

        if (!SecurityUtils.isPinBlockFormatValid(pinKey.getPinBlockFmt())) {
            Log.e(TAG, "PinBlock Format错误");
            throw new PedException(PedException.INVALID_PARAMS);
        }

        // 0 means the outer key type has no inner equivalent.
        int keyType = SecurityUtils.outerKeyTypeToInner(pinKey.getKeyType());
        if (keyType == 0) {

            throw new PedException(PedException.INVALID_PARAMS);

        }


        // The native call writes up to 16 bytes. AlgType is used here only to decide how many of
        // those bytes the caller gets back.
        byte[] pinBlock = new byte[16];

        int ret;
        try {
            ret = nativeGetPinBlock(KeyIndex,
                    0, (short) keyType,
                    pinKey.getPinBlockFmt(),
                    pinKey.getDukptKeySelect(),
                    pinKey.getDatain(),
                    pinKey.getRFU(), pinBlock);
        } catch (UnsatisfiedLinkError e) {
            throw new PedException(PedException.NO_SUPPORT_ERROR);
        }
        if (ret != 0) {
            throw new PedException(ret);
        }
        // AlgType 1 or 2 returns all 16 bytes, and AlgType 0 returns only the first 8 bytes. The
        // range check above rules out other values.
        if (AlgType == 1 || AlgType == 2)
            return pinBlock;//返回PinBlock值
        else
            return Arrays.copyOf(pinBlock, 8);//返回PinBlock值

    }

    /**
     * 取消pin输入
     * 
     * @throws PedException {@link PedException}
     */
    public void cancelPinInput() throws PedException {

        // Cancellation does not call the PIN pad natively: it injects key code 0x1b through
        // BaseSystemManager.sysPutKey. A failure keeps the BaseException error code, rewrapped as
        // a PedException.
        BaseSystemManager baseSystemManager = new BaseSystemManager();
        try {
            baseSystemManager.sysPutKey((byte) 0x1b);
        } catch (BaseException e) {
            throw new PedException(e.getErrorCode());
        }
    }


    /**
     * 输入密码倒计时设置
     * 
     * @param time 密码输入界面剩余超时显示
     * @throws PedException {@link PedException}
     */
    public void setRemainTime(int time) throws PedException {
        // A null service means the remote manager is not available, which is reported as
        // NO_SUPPORT_ERROR. A RemoteException is reported with the same code.
        ISunmiSpManager sp = MiscSettings.getSpManager();
        if (sp == null) {
            throw new PedException(PedException.NO_SUPPORT_ERROR);
        }
        try {
            sp.setRemainTime(time);
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new PedException(PedException.NO_SUPPORT_ERROR);
        }
    }

    /**
     * 密码键盘文字配置
     * 
     * @param config 密码键盘文字设置
     * @throws PedException {@link PedException}
     */
    public void setPinPadText(PinPadTextConfig config) throws PedException {
        if (config == null) {
            throw new PedException(PedException.INVALID_PARAMS);
        }
        ISunmiSpManager sp = MiscSettings.getSpManager();
        if (sp == null) {
            throw new PedException(PedException.NO_SUPPORT_ERROR);
        }
        try {
            // Only non-empty strings are put into the bundle, so a null or empty field leaves that
            // key out instead of sending a blank value.
            Bundle bundle = new Bundle();
            if (!TextUtils.isEmpty(config.getConfirm())) {
                bundle.putString("confirm", config.getConfirm());
            }
            if (!TextUtils.isEmpty(config.getInputPin())) {
                bundle.putString("inputPin", config.getInputPin());
            }
            if (!TextUtils.isEmpty(config.getInputOfflinePin())) {
                bundle.putString("inputOfflinePin", config.getInputOfflinePin());
            }
            if (!TextUtils.isEmpty(config.getReinputOfflinePinFormat())) {
                bundle.putString("reinputOfflinePinFormat", config.getReinputOfflinePinFormat());
            }
            sp.setTextConfig(bundle);
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new PedException(PedException.NO_SUPPORT_ERROR);
        }
    }

    /**
     * 获取刷卡状态
     * @return 状态值右移7位后的结果，负值表示获取状态失败
     * @throws PedException {@link PedException}
     */
    public int getCardExistStatus() throws PedException {
        try {
            // An interruption during the 50 ms pause is only printed, and the status is read
            // anyway.
            Thread.sleep(50); // sleep 50ms
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        int[] pinLength = new int[1];
        int ret;
        try {
            // Reads the same native status as getPinStatus and discards the length. Unlike
            // getPinStatus, a negative result is returned, not thrown.
            ret = nativeGetPinStatus(pinLength);
        } catch (UnsatisfiedLinkError e) {
            throw new PedException(PedException.NO_SUPPORT_ERROR);
        }
        if (ret < 0) {
            return ret;
        }
        // The shift keeps the bits from bit 7 upward. For example, a status of 0x85 (133) gives 1,
        // and 0x05 gives 0.
        int cardExistStatus = ret >> 7;
        return cardExistStatus;
    }

    /**
     *
     * @param PinLockTime 设置密码输入防爆破时间，范围1~60且能整除60
     * @return 设备返回的结果值
     * @throws PedException
     */
    public int setAntiExhaustiveProtectionMode(int PinLockTime) throws PedException {
        // Only divisors of 60 are accepted: 1, 2, 3, 4, 5, 6, 10, 12, 15, 20, 30 and 60. For
        // example, 7 fails because 60 % 7 is 4.
        if (PinLockTime > 60 || PinLockTime < 1 || 60 % PinLockTime != 0) {
            throw new PedException(PedException.INVALID_PARAMS);
        }
        // Packed as 4 little-endian bytes, so 15 is sent as 0x0F 0x00 0x00 0x00.
        byte[] input = ByteUtil.int2BytesLE(PinLockTime);
        byte[] output = new byte[4];
        int[] outputlen = new int[1];
        int ret;
        try {
            ret = nativeKeyIoctl((short) 0x00, 0x51, input.length, input, outputlen, output); // 密码输入防爆破设置IO_CTL CMD
        } catch (UnsatisfiedLinkError e) {
            throw new PedException(PedException.NO_SUPPORT_ERROR);
        }
        if (ret != 0) {
            throw new PedException(ret);
        }
        // The reply is read as a little-endian unsigned value from the first 4 bytes of the output
        // buffer.
        return ByteUtil.unsignedInt2IntLE(output, 0);
    }
    /**
     *
     * @return 返回密码输入防爆破时间
     * @throws PedException
     */
    public int getAntiExhaustiveProtectionMode() throws PedException {
        // This query sends no input bytes, and the output length is preset to 4 to match the reply
        // buffer.
        byte[] input = new byte[0];
        byte[] output = new byte[4];
        int[] outputlen = new int[]{4};
        int ret;
        try {
            ret = nativeKeyIoctl((short) 0x00, 0x50, input.length, input, outputlen, output); // 密码输入防爆破获取当前模式 IO_CTL CMD
        } catch (UnsatisfiedLinkError e) {
            throw new PedException(PedException.NO_SUPPORT_ERROR);
        }
        if (ret != 0) {
            throw new PedException(ret);
        }
        return ByteUtil.unsignedInt2IntLE(output, 0);
    }
    public void setRnibGap(byte timeOutGap1, byte timeOutGap2) throws PedException {
        // Both gaps must be 1 to 100. Since the parameters are signed bytes, any value above 127
        // arrives negative and is rejected by the lower bound.
        if (timeOutGap1 <= 0 || timeOutGap1 > 100 || timeOutGap2 <= 0 || timeOutGap2 > 100) {
            throw new PedException(PedException.INVALID_PARAMS);
        }
        // The two gaps are sent as raw bytes, first gap first. The one-byte reply is not
        // inspected.
        byte[] input = new byte[]{timeOutGap1, timeOutGap2};
        byte[] out = new byte[1];
        int[] outlen = new int[1];
        int ret;
        try {
            ret = nativeKeyIoctl((short) 0x00, 0x61, input.length, input, outlen, out);
        } catch (UnsatisfiedLinkError e) {
            throw new PedException(PedException.NO_SUPPORT_ERROR);
        }
        if (ret != 0) {
            throw new PedException(ret);
        }
    }

    public byte[] getRnibGap() throws PedException {
        byte[] out = new byte[2];
        int[] outlen = new int[2];
        byte[] input = new byte[2];
        int ret;
        try {
            // Two zero bytes are sent as input. The two-byte reply buffer is returned exactly as
            // filled by native code.
            ret = nativeKeyIoctl((short) 0x00, 0x62, input.length, input, outlen, out);
        } catch (UnsatisfiedLinkError e) {
            throw new PedException(PedException.NO_SUPPORT_ERROR);
        }
        if (ret != 0) {
            throw new PedException(ret);
        }
        return out;
    }


    /**
     * The keyboard value is passed to native code unchecked. Only a negative native result is
     * treated as an error.
     */
    public void setDoubleTapKeyBoardLanguage(int keyboard) throws PedException {
        int ret;
        try {
            ret = nativeSetDoubleTapKeyBoardLanguage(keyboard);
        } catch (UnsatisfiedLinkError e) {
            throw new PedException(PedException.NO_SUPPORT_ERROR);
        }
        if (ret < 0) {
            throw new PedException(ret);
        }
    }

    public int getDoubleTapKeyBoardLanguage() throws PedException {
        int ret;
        try {
            // The native result is returned without a sign check, so a negative error code reaches
            // the caller as an ordinary value.
            ret = nativeGetDoubleTapKeyBoardLanguage();
        } catch (UnsatisfiedLinkError e) {
            throw new PedException(PedException.NO_SUPPORT_ERROR);
        }
        return ret;
    }


    public void setRnibSelectMode(byte rnibMode) throws PedException {
        // Only 0 and 1 are accepted, sent as a single byte.
        if (rnibMode < 0 || rnibMode > 1) {
            throw new PedException(PedException.INVALID_PARAMS);
        }
        byte[] input = new byte[]{rnibMode};
        byte[] out = new byte[1];
        int[] outlen = new int[1];
        int ret;
        try {
            ret = nativeKeyIoctl((short) 0x00, 0x63, input.length, input, outlen, out);
        } catch (UnsatisfiedLinkError e) {
            throw new PedException(PedException.NO_SUPPORT_ERROR);
        }
        if (ret != 0) {
            throw new PedException(ret);
        }
    }

    public byte getRnibSelectMode() throws PedException {
        byte[] out = new byte[4];
        int[] outlen = new int[2];
        byte[] input = new byte[2];
        int ret;
        try {
            ret = nativeKeyIoctl((short) 0x00, 0x64, input.length, input, outlen, out);
        } catch (UnsatisfiedLinkError e) {
            throw new PedException(PedException.NO_SUPPORT_ERROR);
        }
        if (ret != 0) {
            throw new PedException(ret);
        }
        // Only the first byte of the 4-byte reply is returned.
        return out[0];
    }

    public void setRnibHoldTime(int timespoan) throws PedException {
        // Any non-negative value is accepted and sent as 4 little-endian bytes. Native code sets
        // no upper bound here.
        if (timespoan < 0) {
            throw new PedException(PedException.INVALID_PARAMS);
        }
        byte[] input = ByteUtil.int2BytesLE(timespoan);
        byte[] out = new byte[1];
        int[] outlen = new int[1];
        int ret;
        try {
            ret = nativeKeyIoctl((short) 0x00, 0x65, input.length, input, outlen, out);
        } catch (UnsatisfiedLinkError e) {
            throw new PedException(PedException.NO_SUPPORT_ERROR);
        }
        if (ret != 0) {
            throw new PedException(ret);
        }
    }

    public int getRnibHoldTime() throws PedException {
        byte[] out = new byte[4];
        int[] outlen = new int[2];
        byte[] input = new byte[2];
        int ret;
        try {
            ret = nativeKeyIoctl((short) 0x00, 0x66, input.length, input, outlen, out);
        } catch (UnsatisfiedLinkError e) {
            throw new PedException(PedException.NO_SUPPORT_ERROR);
        }
        if (ret != 0) {
            throw new PedException(ret);
        }
        // Decoded the same way as the anti-exhaustive time: a little-endian value from the first 4
        // reply bytes.
        return ByteUtil.unsignedInt2IntLE(out, 0);
    }

    /**
     * The caller passes the serialised PinPadConfig and a 16-byte buffer. The return value is
     * either the block length written into result or a status code.
     */
    private static native int initPinPad(byte[] PinConfig,  //输入的配置参数
                                         byte[] result); //初始化pinpad

    private static native int nativeStartPinInput(short OriginX,
                                                  short OriginY,
                                                  short buttonH,
                                                  short buttonW,
                                                  short lineW,
                                                  short CancelX,
                                                  short CancelY,
                                                  short CancelH,
                                                  short CancelW,
                                                  byte Rows,
                                                  byte Columns,
                                                  byte[] KeyMap,
                                                  byte[] PinLen,
                                                  int timeout); //启动Pin输入

    private static native int nativeGetPinStatus(int[] PinLength);//获取pinpad状态

    /**
     * A shared command channel: aCmd selects the operation, apCmdIn and aCmdInLen carry the
     * request, and aCmdOutLen and apCmdOut receive the reply. Every caller in this class passes 0
     * for aReserved.
     */
    private native static int nativeKeyIoctl(short aReserved, int aCmd, int aCmdInLen, byte[] apCmdIn, int[] aCmdOutLen, byte[] apCmdOut);

    private static native int nativeSetDoubleTapKeyBoardLanguage(int keyboard);
    private static native int nativeGetDoubleTapKeyBoardLanguage();

    /**
     * getPinBlock gives this function a 16-byte pinBlockOut buffer and treats any non-zero return
     * as an error code.
     */
    private static native int nativeGetPinBlock(short KeyIndex, //密码密钥索引
                                                int AlgType, //加密算法
                                                short KeyType, //密码密钥类型
                                                byte pinBlockFmt, //PinBlock格式
                                                byte dukptKeySelect, //DUKPT算法
                                                byte[] Datain,
                                                byte[] RFU, //保留
                                                byte[] pinBlockOut); //获取Pin结果
}
