/*
 * Serial-port control over numbered channels. Every public method first checks the outer channel
 * number with UartUtil.isChannelValid, then maps it to an inner number with outerChannelToInner,
 * narrows that to a byte and makes one native call. Bad arguments raise PORT_ERROR_PARAM, a
 * missing native method raises NO_SUPPORT_ERROR, and a negative native result raises UartException
 * with that code. recvs trims its buffer to the count returned, and the pool checks return the
 * non-negative native value.
 */
package com.sunmi.api;

import android.text.TextUtils;

import com.sunmi.api.exception.UartException;
import com.sunmi.api.utils.ByteUtil;
import com.sunmi.api.utils.CollectionUtil;
import com.sunmi.api.utils.UartUtil;

import java.util.Arrays;

/**
 * UART commu
 */
public class UartManager extends BaseManager {

  public static UartManager getInstance() {
    return getInstance(UartManager.class);
  }

  private static final String TAG = "UartManager";

  private static final int BUFF_MAX = 8 * 1024;

  /**
   * 串口打开
   *
   * @param channel
   * @param attr
   * @throws UartException
   */
  public void open(int channel, String attr) throws UartException {
    // A null or empty attribute string is rejected along with an invalid channel.
    if (!UartUtil.isChannelValid(channel) || TextUtils.isEmpty(attr)) {
      throw new UartException(UartException.PORT_ERROR_PARAM);
    }
    int retVal;
    try {
      // The byte cast keeps only the low 8 bits of the inner channel number.
      byte channel_b = (byte) UartUtil.outerChannelToInner(channel);
      retVal = nativeUartOpen(channel_b, ByteUtil.string2SPBytes(attr));
    } catch (UnsatisfiedLinkError e) {
      throw new UartException(UartException.NO_SUPPORT_ERROR);
    }
    if (retVal < 0) {
      throw new UartException(retVal);
    }
  }

  /**
   * 串口关闭
   *
   * @param channel
   * @throws UartException
   */
  public void close(int channel) throws UartException {
    if (!UartUtil.isChannelValid(channel)) {
      throw new UartException(UartException.PORT_ERROR_PARAM);
    }
    int retVal;
    try {
      byte channel_b = (byte) UartUtil.outerChannelToInner(channel);
      retVal = nativeUartClose(channel_b);
    } catch (UnsatisfiedLinkError e) {
      throw new UartException(UartException.NO_SUPPORT_ERROR);
    }
    if (retVal < 0) {
      throw new UartException(retVal);
    }
  }

  /**
   * reset
   *
   * @param channel 通道
   * @throws UartException
   */
  public void reset(int channel) throws UartException {
    if (!UartUtil.isChannelValid(channel)) {
      throw new UartException(UartException.PORT_ERROR_PARAM);
    }
    int retVal;
    try {
      byte channel_b = (byte) UartUtil.outerChannelToInner(channel);
      retVal = nativeUartReset(channel_b);
    } catch (UnsatisfiedLinkError e) {
      throw new UartException(UartException.NO_SUPPORT_ERROR);
    }
    if (retVal < 0) {
      throw new UartException(retVal);
    }
  }

  /**
   * 串口发送
   *
   * @param channel 串口通道
   * @param sends   要发送的数据
   * @throws UartException
   */
  public void sends(int channel, byte[] sends) throws UartException {
    if (!UartUtil.isChannelValid(channel)
        || CollectionUtil.isEmpty(sends)) {
      throw new UartException(UartException.PORT_ERROR_PARAM);
    }
    int retVal;
    try {
      byte channel_b = (byte) UartUtil.outerChannelToInner(channel);
      // Only the sign of the native result is checked, and no count is returned to the caller.
      retVal = nativeUartSends(channel_b, sends);
    } catch (UnsatisfiedLinkError e) {
      throw new UartException(UartException.NO_SUPPORT_ERROR);
    }
    if (retVal < 0) {
      throw new UartException(retVal);
    }
  }

  /**
   * 串口接收
   *
   * @param channel   串口通道
   * @param recvsLenght  接收数据的长度
   * @param usTimeOut 超时时间
   * @throws UartException
   */
  public byte[] recvs(int channel, short recvsLenght,
      short usTimeOut) throws UartException {
    if (!UartUtil.isChannelValid(channel)) {
      throw new UartException(UartException.PORT_ERROR_PARAM);
    }
    int retVal;
    // recvsLenght is a short, so a negative value makes this allocation throw
    // NegativeArraySizeException before the native call. A value of 0 gives an empty buffer.
    byte[] recvs = new byte[recvsLenght];
    try {
      byte channel_b = (byte) UartUtil.outerChannelToInner(channel);
      retVal = nativeUartRecvs(channel_b, recvs, usTimeOut);
    } catch (UnsatisfiedLinkError e) {
      throw new UartException(UartException.NO_SUPPORT_ERROR);
    }
    if (retVal < 0) {
      throw new UartException(retVal);
    }
    // The result is trimmed to the received count: with a 64-byte buffer and retVal 10, exactly 10
    // bytes come back. A count larger than the buffer would be padded with zeros.
    return Arrays.copyOf(recvs, retVal);
  }

  /**
   * 检查发送池
   *
   * @param channel 串口通道
   * @throws UartException
   */
  public int txPoolCheck(int channel) throws UartException {
    if (!UartUtil.isChannelValid(channel)) {
      throw new UartException(UartException.PORT_ERROR_PARAM);
    }
    int retVal;
    try {
      byte channel_b = (byte) UartUtil.outerChannelToInner(channel);
      retVal = nativeUartTxPoolCheck(channel_b);
    } catch (UnsatisfiedLinkError e) {
      throw new UartException(UartException.NO_SUPPORT_ERROR);
    }
    if (retVal < 0) {
      throw new UartException(retVal);
    }
    // The non-negative native result is handed back unchanged. rxPoolCheck does the same for the
    // receive side.
    return retVal;
  }

  /**
   * 检查接收池
   *
   * @param channel 串口通道
   * @throws UartException
   */
  public int rxPoolCheck(int channel) throws UartException {
    if (!UartUtil.isChannelValid(channel)) {
      throw new UartException(UartException.PORT_ERROR_PARAM);
    }
    int retVal;
    try {
      byte channel_b = (byte) UartUtil.outerChannelToInner(channel);
      retVal = nativeUartRxPoolCheck(channel_b);
    } catch (UnsatisfiedLinkError e) {
      throw new UartException(UartException.NO_SUPPORT_ERROR);
    }
    if (retVal < 0) {
      throw new UartException(retVal);
    }
    return retVal;
  }

  private static native int nativeUartOpen(byte channel, byte[] attr);

  private static native int nativeUartClose(byte channel);

  private static native int nativeUartReset(byte channel);

  private static native int nativeUartSends(byte channel, byte[] sends);

  private static native int nativeUartRecvs(byte channel, byte[] recvs, short usTimeout);

  private static native int nativeUartTxPoolCheck(byte channel);

  private static native int nativeUartRxPoolCheck(byte channel);
}
