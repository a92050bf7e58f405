package com.sunmi.api;

import com.sunmi.api.bean.EnumTlvTag;
import com.sunmi.api.bean.KeyTLV;
import com.sunmi.api.exception.PedException;
import com.sunmi.api.utils.CollectionUtil;
import com.sunmi.api.utils.SecurityUtils;

import java.util.Arrays;

/**
 * Manager of Device Cert.
 */

public class DevCertManager extends BaseManager {

    private static final String TAG = "DevCertManager";

    public static DevCertManager getInstance() {
        return getInstance(DevCertManager.class);
    }

    /**
     * 灌装设备证书及私钥
     *
     * @param cmdCrtIdx   设备证书索引
     * @param cmdKeyDblen 模式
     * @param cmdKekIdx   加密使用的密钥索引
     * @param cipherEF    证书数据
     * @param cipherIPK   私钥数据
     * @throws PedException
     */
    public void storeDeviceCertPrivateKey(final short cmdCrtIdx, final int cmdKeyDblen,
                                          final short cmdKekIdx, final byte[] cipherEF, final byte[] cipherIPK) throws PedException {

        int errorCode = 0;

        // The index checks come first and fail with -3004. Empty certificate or key data then
        // fails with -20003.
        if (!SecurityUtils.isCertKeyIndexValid(cmdCrtIdx) || !SecurityUtils.isKeyIndexValid(cmdKekIdx)) {

            throw new PedException(PedException.SEC_ERR_KEYINDEX);
        }

        if (CollectionUtil.isEmpty(cipherEF) || CollectionUtil.isEmpty(cipherIPK)) {

            throw new PedException(PedException.INVALID_PARAMS);
        }

        try {

            // Only the certificate and private-key TLVs are filled in; the other native fields are
            // sent as zeros and empty arrays. Lengths are sent as short, so each part must stay
            // under 32768 bytes to keep a positive length.
            errorCode = nativeDevCertPrivateKeyWrite(cmdCrtIdx, cmdKeyDblen, 0, (short) 0,
                    cmdKekIdx, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0,
                    new byte[0], new byte[0], new byte[0], new byte[0], (byte) 0, new byte[0],
                    (short) EnumTlvTag.TAG_CERT.getValue(), (short) cipherEF.length, cipherEF,
                    (short) EnumTlvTag.TAG_RSA_PVK.getValue(), (short) cipherIPK.length, cipherIPK);

        } catch (UnsatisfiedLinkError unsatisfiedLinkError) {

            throw new PedException(PedException.NO_SUPPORT_ERROR);
        }

        if (errorCode != 0) {

            throw new PedException(errorCode);
        }
    }

    /**
     * 获取设备证书
     *
     * @param cmdIdx 证书索引
     * @return .
     * @throws PedException
     */
    public KeyTLV getDevCert(final short cmdIdx) throws PedException {

        int errorCode = 0;
        short[] keyTag = new short[1];
        short[] keyLen = new short[1];
        // 1920 bytes is the largest certificate this call can read.
        byte[] certDta = new byte[1920];

        if (!SecurityUtils.isCertKeyIndexValid(cmdIdx)) {

            throw new PedException(PedException.SEC_ERR_KEYINDEX);
        }

        try {

            errorCode = nativeDevCertRead(cmdIdx, keyTag, keyLen, certDta);

        } catch (UnsatisfiedLinkError unsatisfiedLinkError) {

            throw new PedException(PedException.NO_SUPPORT_ERROR);
        }

        if (errorCode != 0) {

            throw new PedException(errorCode);
        }

        // The value is the whole 1920-byte buffer. len holds the real certificate length, so
        // callers must cut the value down to it.
        return new KeyTLV.Builder().tag(keyTag[0]).len(keyLen[0]).value(certDta).build();
    }

    /**
     * RSA第二运算.
     * C=M^d mod n    --私钥加密
     *
     * @param cmdCrtIdx 证书编号
     * @param mode      填充模式
     * @param store     数据
     * @return .
     * @throws PedException
     */
    public byte[] devPrivateKeyEncrypt(final short cmdCrtIdx, final int mode, final byte[] store) throws PedException {

        // x = 1 selects private-key encryption in devPrivateKeyRecover.
        return devPrivateKeyRecover(cmdCrtIdx, 1, mode, store);
    }

    /**
     * RSA第二运算.
     * R=C^d mod n    --私钥解密
     *
     * @param cmdCrtIdx 证书编号
     * @param mode      填充模式
     * @param store     数据
     * @return .
     * @throws PedException
     */
    public byte[] devPrivateKeyDecrypt(final short cmdCrtIdx, final int mode, final byte[] store) throws PedException {

        // x = 0 selects private-key decryption in devPrivateKeyRecover.
        return devPrivateKeyRecover(cmdCrtIdx, 0, mode, store);
    }

    /**
     * 获取设备密钥状态.
     *
     * @param cmdCrtIdx 证书编号
     * @return 0；其它状态以异常抛出
     * @throws PedException
     */
    public int getDevKeyState(final short cmdCrtIdx) throws PedException {

        int nRet = 0;

        if (!SecurityUtils.isCertKeyIndexValid(cmdCrtIdx)) {

            throw new PedException(PedException.SEC_ERR_KEYINDEX);
        }

        try {

            nRet = nativeGetDevKeyState(cmdCrtIdx);

        } catch (UnsatisfiedLinkError unsatisfiedLinkError) {

            throw new PedException(PedException.NO_SUPPORT_ERROR);
        }

        // Any nonzero state is thrown, so a normal return always yields 0.
        if (nRet != 0) {

            throw new PedException(nRet);
        }

        return nRet;
    }

    /**
     * generate device key
     *
     * @param cmdCrtIdx cert index
     * @param exponent  mode
     * @return .
     * @throws PedException
     */
    public byte[] genDevKey(final short cmdCrtIdx, final int exponent) throws PedException {

        int errorCode = 0;
        short[] keyTag = new short[1];
        short[] keyLen = new short[1];
        byte[] certDta = new byte[1920];

        if (!SecurityUtils.isCertKeyIndexValid(cmdCrtIdx)) {

            throw new PedException(PedException.SEC_ERR_KEYINDEX);
        }

        try {

            errorCode = nativeGenDevKey(cmdCrtIdx, exponent, keyTag, keyLen, certDta);

        } catch (UnsatisfiedLinkError unsatisfiedLinkError) {

            throw new PedException(PedException.NO_SUPPORT_ERROR);
        }

        if (errorCode != 0) {

            throw new PedException(errorCode);
        }

        // Trimmed to the length the native call reports, capped at the 1920-byte buffer. For
        // example, keyLen 270 returns 270 bytes.
        int len = Math.min(certDta.length, keyLen[0]);

        return Arrays.copyOf(certDta, len);
    }

    /**
     * 保存设备公钥证书.
     *
     * @param cmdCrtIdx 证书编号
     * @param cert      设备公钥证书
     * @throws PedException
     */
    public void saveDevCert(final short cmdCrtIdx, final byte[] cert) throws PedException {

        int errorCode = 0;

        if (!SecurityUtils.isCertKeyIndexValid(cmdCrtIdx)) {

            throw new PedException(PedException.SEC_ERR_KEYINDEX);
        }

        if (CollectionUtil.isEmpty(cert)) {

            throw new PedException(PedException.INVALID_PARAMS);
        }

        try {

            // Stored under the certificate tag. The length is sent as short, so the certificate
            // must stay under 32768 bytes.
            errorCode = nativeSaveDevCert(cmdCrtIdx, (short) EnumTlvTag.TAG_CERT.getValue(), (short) cert.length, cert);

        } catch (UnsatisfiedLinkError unsatisfiedLinkError) {

            throw new PedException(PedException.NO_SUPPORT_ERROR);
        }

        if (errorCode != 0) {

            throw new PedException(errorCode);
        }
    }

    /**
     * 删除密钥
     *
     * @param cmdCrtIdx 证书编号
     * @throws PedException
     */
    public void deleteKey(final short cmdCrtIdx) throws PedException {

        int errorCode = 0;

        if (!SecurityUtils.isCertKeyIndexValid(cmdCrtIdx)) {

            throw new PedException(PedException.SEC_ERR_KEYINDEX);
        }

        try {

            errorCode = nativeDeleteKey(cmdCrtIdx);

        } catch (UnsatisfiedLinkError unsatisfiedLinkError) {

            throw new PedException(PedException.NO_SUPPORT_ERROR);
        }

        if (errorCode != 0) {

            throw new PedException(errorCode);
        }
    }

    /**
     * RSA第二运算.
     * C=M^d mod n    --私钥加密
     * R=C^d mod n    --私钥解密
     *
     * @param cmdCrtIdx 证书编号
     * @param x         0:解密 1:加密
     * @param mode      填充模式
     * @param store     数据
     * @return .
     */
    private byte[] devPrivateKeyRecover(final int cmdCrtIdx, final int x, final int mode, final byte[] store) throws PedException {

        int errorCode = 0;
        int[] outputlen = new int[1];
        // 1024 / 32 * 8 = 256 bytes of output room, which is one block for an RSA key of up to
        // 2048 bits.
        byte[] devPvkData = new byte[1024 / 32 * 8];

        // The encrypt and decrypt wrappers do not check the index themselves, so this check covers
        // both of them.
        if (!SecurityUtils.isCertKeyIndexValid(cmdCrtIdx)) {

            throw new PedException(PedException.SEC_ERR_KEYINDEX);
        }

        try {

            errorCode = nativeDevPrivateKeyRecover(cmdCrtIdx, x, mode, store.length, store, outputlen, devPvkData);

        } catch (UnsatisfiedLinkError unsatisfiedLinkError) {

            throw new PedException(PedException.NO_SUPPORT_ERROR);
        }

        if (errorCode != 0) {

            throw new PedException(errorCode);
        }

        // Only the first outputlen bytes of the 256-byte buffer are returned.
        return Arrays.copyOf(devPvkData, outputlen[0]);
    }

    /*---------- JNI  NATIVE API ----------*/

    /*
     * 灌装设备证书及私钥
     * @param cmdCrtIdx 设备证书索引
     * @param cmdKeyDblen 模式
     * @param cipherEFTag 证书tag
     * @param cipherEFLen 证书长度
     * @param cipherEF 证书数据
     * @param cipherIPKTag 私钥tag
     * @param cipherIPKLen 私钥长度
     * @param cipherIPK 私钥数据
     */
    private static native int nativeDevCertPrivateKeyWrite(final int cmdCrtIdx,
                                                           final int cmdKeyDblen, final int cmdKekIdx, final short cmdCipherIndex,
                                                           final short cmdInitV, final byte InitV, final byte chk_len, final byte chkdata,
                                                           final byte depKcv, final byte Kcv, final byte[] IV, final byte[] KV,
                                                           final byte[] CheckKcv, final byte[] KcvData, final byte Tag, final byte[] KVD,
                                                           final short cipherEFTag, final short cipherEFLen, final byte[] cipherEF,
                                                           final short cipherIPKTag, final short cipherIPKLen, final byte[] cipherIPK);

    /**
     * 获取设备证书
     *
     * @param cmdIdx  证书索引
     * @param keyTag  tag
     * @param keyLen  key length
     * @param certDta 证书
     */
    private static native int nativeDevCertRead(final int cmdIdx, short[] keyTag, short[] keyLen, byte[] certDta);

    /**
     * 生成设备密钥
     *
     * @param cmdIdx   证书索引
     * @param exponent 模式
     */
    private native int nativeGenDevKey(final short cmdIdx, final int exponent, short[] tag, short[] len, byte[] data);

    /**
     * 获取设备密钥状态
     *
     * @param cmdIdx 证书索引
     */
    private native int nativeGetDevKeyState(final short cmdIdx);

    /**
     * 保存设备公钥证书
     *
     * @param cmdIdx  证书索引
     * @param tag     证书tag
     * @param len     证书长度
     * @param certDta 证书
     */
    private native int nativeSaveDevCert(final short cmdIdx, final short tag, final short len, final byte[] certDta);

    /**
     * 删除密钥
     *
     * @param cmdIdx 证书索引
     */
    private native int nativeDeleteKey(final short cmdIdx);

    /**
     * RSA第二运算.
     * C=M^d mod n    --私钥加密
     * R=C^d mod n    --私钥解密
     *
     * @param cmdIdx        证书索引
     * @param x             过程控制 0x00,解密; 0x01,加密
     * @param pad           填充模式
     * @param encryptedDLen 数据长度
     * @param encryptedData 数据
     * @param outputlen     保存的长度
     * @param OutData       保存的数据
     */
    private static native int nativeDevPrivateKeyRecover(final int cmdIdx, final int x, final int pad,
                                                         final int encryptedDLen,
                                                         final byte[] encryptedData,
                                                         final int[] outputlen,
                                                         final byte[] OutData);
}
