/*
 * Opens, closes and exchanges data over a channel named by a path string, all through native
 * calls. dataExchange wraps the payload in a CommDataTax frame, sends it, and returns the reply
 * trimmed to the length the native call reports. A negative native result becomes a CommException
 * carrying that code. A missing native method becomes NO_SUPPORT_ERROR.
 */
package com.sunmi.api;

import android.text.TextUtils;

import com.sunmi.api.bean.CommDataTax;
import com.sunmi.api.exception.CommException;
import com.sunmi.api.utils.ByteUtil;
import com.sunmi.api.utils.CollectionUtil;

import java.util.Arrays;

public class TaxManager extends BaseManager {

  private static final String TAG = "TaxManager";

  public static TaxManager getInstance() {
    return getInstance(TaxManager.class);
  }

  /**
   * 打开指定的串口通道。
   * @throws CommException
   */
  public int open(String path, Object attr, int btxMode) throws CommException {
    // A null or empty path is rejected before any native call is made.
    if (TextUtils.isEmpty(path)) {
      throw new CommException(CommException.INVALID_PARAMS);
    }
    int retVal = 0;
    try {
      retVal = nativeOpen(ByteUtil.string2SPBytes(path), attr, btxMode);
    } catch (UnsatisfiedLinkError e) {
      throw new CommException(CommException.NO_SUPPORT_ERROR);
    }
    if (retVal < 0) {
      throw new CommException(retVal);
    }
    return retVal;
  }

  /**
   * 关闭指定的串口通道。
   * @throws CommException
   */
  public void close(String path, int iChannel, int btxMode) throws CommException {
    if (TextUtils.isEmpty(path)) {
      throw new CommException(CommException.INVALID_PARAMS);
    }
    try {
      // Only a missing native method is reported here, because the native return value is not
      // checked.
      nativeClose(ByteUtil.string2SPBytes(path), iChannel, btxMode);
    } catch (UnsatisfiedLinkError e) {
      throw new CommException(CommException.NO_SUPPORT_ERROR);
    }
  }

  /**
   * 与PosApi交互数据
   * @throws CommException
   */
  public byte[] dataExchange(String path, int iChannel, byte[] data)
      throws CommException {
    if (CollectionUtil.isEmpty(data)) {
      throw new CommException(CommException.INVALID_PARAMS);
    }
    int retVal = 0;
    // The reply buffer holds 2048 bytes.
    byte[] outDataTax = new byte[2048];
    int[] outDataLenTax = new int[1];
    try {
      // The frame uses address 2, a timeout of 1000 ms and lens equal to data.length. Builder.data
      // copies at most 1920 bytes, so the serialized frame is 12 header bytes plus data.length
      // bytes.
      CommDataTax commDataTax = new CommDataTax.Builder()
        .addr(2)
        .timeout(1000)
        .lens(data.length)
        .data(data)
        .build();

      // The btxMode argument is fixed at 1 for exchanges.
      retVal = nativeTaxDataExchange(ByteUtil.string2SPBytes(path), iChannel, 1,
      commDataTax.toBytes(), commDataTax.toBytes().length, outDataTax, outDataLenTax);
    } catch (UnsatisfiedLinkError e) {
      throw new CommException(CommException.NO_SUPPORT_ERROR);
    }

    if (retVal < 0) {
      throw new CommException(retVal);
    }

    // The reply is trimmed to retVal bytes: for retVal 5, the first 5 bytes of the buffer are
    // returned. A count above 2048 would be padded with zeros by Arrays.copyOf.
    return Arrays.copyOf(outDataTax, retVal);
  }

  private static native int nativeOpen(byte[] path, Object attr, int btxMode);

  private static native int nativeClose(byte[] path, int iChannel, int btxMode);

  private static native int nativeTaxDataExchange(byte[] path, int iChannel, int btxMode,
      byte[] inDataTax, int inDataLenTax, byte[] outDataTax, int[] outDataLenTax);

}
