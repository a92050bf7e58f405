/*
 * Gives Java access to native trusted-file certificate operations: install a certificate, read its
 * state, fetch certificates or certificate chains chosen by a hex mask, and verify a signature.
 * Each public method makes one static native call. An UnsatisfiedLinkError, which the runtime
 * throws when a native method has no implementation, becomes a TMCException with NO_SUPPORT_ERROR.
 * The two fetch methods hand the native side a fixed-size buffer to fill with TLV records, throw
 * on a negative return, and then decode each record's hex value into a string.
 */
package com.sunmi.api;

import com.sunmi.api.bean.TLV;
import com.sunmi.api.exception.TMCException;
import com.sunmi.api.utils.ByteUtil;
import com.sunmi.api.utils.TLVUtil;

import java.util.List;

public class TMCManager extends BaseManager {

  private static final String TAG = "TMCManager";

  public static final int FW_MODE = 0x01;
  public static final int MID_MODE = 0x02;

  public static final int SINGLE_CERT_MODE = 0x03;
  public static final int MULTI_CERT_MODE = 0x04;

  public static TMCManager getInstance() {
    return getInstance(TMCManager.class);
  }

  /**
   * TMC模式下安装可信文件证书
   *
   * @param cert    可信文件证书
   */
  public int installTrustedFileCert(String cert) throws TMCException {
    try {
      // The certificate string is encoded with string2SPBytes. The native result is returned as it
      // is, so a negative value reaches the caller and is not thrown.
      return nativeTrustedFileCertInstall(ByteUtil.string2SPBytes(cert));
    } catch (UnsatisfiedLinkError e) {
      throw new TMCException(TMCException.NO_SUPPORT_ERROR);
    }
  }

  /**
   * 获取可信文件证书状态
   */
  public int getTrustedFileCertState() throws TMCException {
    try {
      return nativeTrustedFileCertState();

    } catch (UnsatisfiedLinkError e) {
      throw new TMCException(TMCException.NO_SUPPORT_ERROR);
    }
  }

  /**
   * 获取可信文件证书
   *
   * @param mask  证书选择掩码，hex字符串
   */
  public String[] getTrustedFileCert(String mask) throws TMCException {
    // The 8 KiB buffer caps how much certificate data the native call can write.
    byte[] certList = new byte[8 * 1024];
    int retVal = 0;

    try {
      if (mask == null) {
        // A null mask is passed on as null instead of being hex-decoded.
        retVal = nativeTrustedFileCertGet(null, certList);
      } else {
        retVal = nativeTrustedFileCertGet(ByteUtil.hexString2Bytes(mask), certList);

      }
    } catch (UnsatisfiedLinkError e) {
      throw new TMCException(TMCException.NO_SUPPORT_ERROR);
    }

    if (retVal < 0) {
      throw new TMCException(retVal);
    }

    // The whole buffer is parsed, not only the part the native call reports.
    List<TLV> tlvList = TLVUtil.buildTLVList(certList, 4);
    int size = tlvList.size();
    String[] certs = new String[size];
    for (int i = 0; i < size; i++) {
      TLV tlv = tlvList.get(i);
      // Each TLV value is a hex string. It is decoded to bytes and then turned into a String using
      // the platform default charset.
      String derCert = new String(ByteUtil.hexString2Bytes(tlv.getValue()));
      certs[i] = derCert;
    }
    return certs;
  }

  /**
   * 获取可信文件证书链
   *
   * @param mask  证书选择掩码，hex字符串
   */
  public String[] getTrustedFileCertChain(String mask) throws TMCException {
    // The chain buffer is 48 KiB, six times the single-certificate buffer.
    byte[] certList = new byte[48 * 1024];
    int retVal = 0;

    try {
      if (mask == null) {
        retVal = nativeTrustedFileCertChainGet(null, certList);
      } else {
        retVal = nativeTrustedFileCertChainGet(ByteUtil.hexString2Bytes(mask), certList);
      }
    } catch (UnsatisfiedLinkError e) {
      throw new TMCException(TMCException.NO_SUPPORT_ERROR);
    }
    if (retVal < 0) {
      throw new TMCException(retVal);
    }

    List<TLV> tlvList = TLVUtil.buildTLVList(certList, 4);
    int size = tlvList.size();
    String[] certs = new String[size];
    for (int i = 0; i < size; i++) {
      TLV tlv = tlvList.get(i);
      String derCert = new String(ByteUtil.hexString2Bytes(tlv.getValue()));
      certs[i] = derCert;
    }
    return certs;
  }

  /**
   * 可信文件数据验签，输入待签名数据的原文和数字签名，执行验签返回结果
   *
   * @param source     待签名数据原文,hex字符串
   * @param signature  数字签名,hex字符串
   * @param mask  证书选择掩码
   */
  public int verifyTrustedFileCertData(String source, String signature,
      String mask) throws TMCException {
    try {
      // The source and signature are always hex-decoded, while a null mask goes through as null.
      // The native verification code is returned without a sign check.
      if (mask == null) {
        return nativeTrustedFileCertDataVerify(ByteUtil.hexString2Bytes(source),
            ByteUtil.hexString2Bytes(signature), null);
      }
      return nativeTrustedFileCertDataVerify(ByteUtil.hexString2Bytes(source),
          ByteUtil.hexString2Bytes(signature), ByteUtil.hexString2Bytes(mask));
    } catch (UnsatisfiedLinkError e) {
      throw new TMCException(TMCException.NO_SUPPORT_ERROR);
    }
  }


  private static native int nativeTrustedFileCertInstall(byte[] code);

  private static native int nativeTrustedFileCertState();

  private static native int nativeTrustedFileCertGet(byte[] path, byte[] code);

  private static native int nativeTrustedFileCertChainGet(byte[] path, byte[] code);

  private static native int nativeTrustedFileCertDataVerify(byte[] source, byte[] signature, byte[] path);

}
