/*
 * Wraps native PED key-store and crypto entry points in checked Java methods: each public method
 * checks key indexes against SecurityUtils ranges, rejects empty input with PedException, fills
 * request objects, then calls one native function. Every native call is guarded the same way:
 * UnsatisfiedLinkError becomes NO_SUPPORT_ERROR and any non-zero return code is thrown as a
 * PedException carrying that code, so a normal return means the native side reported 0. Most
 * results come back through preallocated buffers plus one-element length arrays written natively,
 * then trimmed. Several methods overwrite fields of the KeyInfo, DataKeyInfo or MacKeyInfo passed
 * in, and callers see those changes afterward.
 */
package com.sunmi.api;

import android.text.TextUtils;

import com.sunmi.api.bean.DataKeyInfo;
import com.sunmi.api.bean.EnumTlvTag;
import com.sunmi.api.bean.KeyBlockInfo;
import com.sunmi.api.bean.KeyInfo;
import com.sunmi.api.bean.KeyTLV;
import com.sunmi.api.bean.MacKeyInfo;
import com.sunmi.api.bean.RSAKey;
import com.sunmi.api.bean.SM2Key;
import com.sunmi.api.exception.PedException;
import com.sunmi.api.utils.ByteUtil;
import com.sunmi.api.utils.CollectionUtil;
import com.sunmi.api.utils.SecurityUtils;

import java.util.Arrays;

/**
 * {@hide}
 * 用于PED密码器操作
 *
 */
public class PedManager extends BaseManager {

    private static final String TAG = "PedManager";

    /**
     * Delegates to the base class's class-keyed getInstance, passing this class so the base can
     * build or look up a PedManager.
     */
    public static PedManager getInstance() {
        return getInstance(PedManager.class);
    }

    /**
     * 存储基础密钥
     * Store Base Key
     *
     * @param keyIndex 密钥索引（k）
     * @param keyValue 密钥值
     * @throws PedException PedException
     */
    public void saveBaseKey(short keyIndex, byte[] keyValue) throws PedException {
        // The index is checked before the key bytes, so a call with both a bad index and an empty
        // key reports SEC_ERR_KEYINDEX rather than INVALID_PARAMS.
        if (!SecurityUtils.isKeyIndexValid(keyIndex)) {
            throw new PedException(PedException.SEC_ERR_KEYINDEX);
        }
        if (CollectionUtil.isEmpty(keyValue)) {
            throw new PedException(PedException.INVALID_PARAMS);
        }

        int code;
        try {
            // The key bytes go straight to the native side with no length or format check beyond
            // being non-empty.
            code = nativeSaveBaseKey(keyIndex, keyValue);
        } catch (UnsatisfiedLinkError e) {
            throw new PedException(PedException.NO_SUPPORT_ERROR);
        }
        // Zero is the only success value; any other native code is rethrown unchanged so callers
        // can match it against PedException constants.
        if (code != 0) {
            throw new PedException(code);
        }
    }

    /**
     * 私有CA 服务器证书下载
     *
     * @param index          私钥索引 (k)
     * @param mode           如果index 指定的密钥已经存在且mode置true,覆盖写入私钥
     * @param encryptKeyId   写入过程加密密钥
     * @param serverCertData 服务器证书数据
     * @param serverPvkData  服务器私钥数据
     * @throws PedException PedException
     */
    public void storeDeviceCertPrivateKey(short index, int mode, short encryptKeyId
            , byte[] serverCertData, byte[] serverPvkData) throws PedException {
        // The target slot is checked against the certificate index range, while the key that
        // protects the write is checked against the ordinary key range; either failing gives
        // SEC_ERR_KEYINDEX.
        if (!SecurityUtils.isCertKeyIndexValid(index) || !SecurityUtils.isKeyIndexValid(encryptKeyId)) {
            throw new PedException(PedException.SEC_ERR_KEYINDEX);
        }

        // Both certificate and private key must be present, since both are sent in the same native
        // write.
        if (CollectionUtil.isEmpty(serverCertData) || CollectionUtil.isEmpty(serverPvkData)) {
            throw new PedException(PedException.INVALID_PARAMS);
        }
        int code;
        try {
            // Only index, mode and encryptKeyId carry caller values; the other key fields go as
            // zeros and empty arrays. The payload is two tag-length-value triples, the certificate
            // under TAG_CERT and the private key under TAG_RSA_PVK, with each length cast to
            // short, so data over 32767 bytes wraps to a negative length.
            code = nativeDevCertPrivateKeyWrite(index, mode, 0, (short) 0
                    , encryptKeyId, (byte) 0, (byte) 0, (byte) 0
                    , (byte) 0, (byte) 0, new byte[0], new byte[0], new byte[0]
                    , new byte[0], (byte) 0, new byte[0]
                    , (short) EnumTlvTag.TAG_CERT.getValue(), (short) serverCertData.length, serverCertData
                    , (short) EnumTlvTag.TAG_RSA_PVK.getValue(), (short) serverPvkData.length, serverPvkData);
        } catch (UnsatisfiedLinkError e) {
            throw new PedException(PedException.NO_SUPPORT_ERROR);
        }

        if (code != 0) {
            throw new PedException(code);
        }
    }

    /**
     * 私有CA 服务器证书下载读取
     * 注：
     * 1、如果是单纯读取证书，需要单向认证的读取，
     * 那么该函数会比较有用。
     *
     * @param index 私钥索引 (k)
     * @return KeyTLV
     * @throws PedException PedException
     */
    public KeyTLV getDevCert(short index) throws PedException {
        // Reading uses the certificate index range, the same one storeDeviceCertPrivateKey checks
        // for writing.
        if (!SecurityUtils.isCertKeyIndexValid(index)) {
            throw new PedException(PedException.SEC_ERR_KEYINDEX);
        }
        // One-element arrays let the native call write back the tag and length it found.
        short[] tag = new short[1];
        short[] len = new short[1];
        // Fixed 1920-byte receive buffer for the certificate; the native side fills it and reports
        // how much through len.
        byte[] value = new byte[1920];
        int code;
        try {
            code = nativeDevCertRead(index, tag, len, value);
        } catch (UnsatisfiedLinkError e) {
            throw new PedException(PedException.NO_SUPPORT_ERROR);
        }

        if (code != 0) {
            throw new PedException(code);
        }
        // The whole 1920-byte buffer is handed to the builder, not a trimmed copy, so len[0] is
        // what tells how many leading bytes hold the certificate.
        return new KeyTLV.Builder().tag(tag[0]).len(len[0]).value(value).build();
    }

    /**
     * RSA私钥加密
     *
     * @param keyIndex 私钥索引 (k)
     * @param padding  padding 1 nopad 2 pkcs1 3 oaep 4 x931
     * @param input    需要加密的数据
     * @return 加密后的数据
     * @throws PedException PedException
     */
    public byte[] devPrivateKeyEncrypt(short keyIndex, int padding, byte[] input) throws PedException {
        // Encryption and decryption share devPrivateKeyRecover and differ only in the direction
        // flag, 1 here and 0 in devPrivateKeyDecrypt.
        return devPrivateKeyRecover(keyIndex, 1, padding, input);
    }

    /**
     * RSA私钥解密
     *
     * @param keyIndex 私钥索引 (k)
     * @param padding  1 nopad 2 pkcs1 3 oaep
     * @param input    需要解密的数据
     * @return 解密后的数据
     * @throws PedException PedException
     */
    public byte[] devPrivateKeyDecrypt(short keyIndex, int padding, byte[] input) throws PedException {
        // Direction flag 0 selects decryption in the shared helper; padding is passed through
        // unchecked.
        return devPrivateKeyRecover(keyIndex, 0, padding, input);
    }

    /**
     * 随机生成 RSA 密钥对，密钥对存储于 index 下
     *
     * @param pvkKeyIndex 私钥索引(k)
     * @param keyUsage    0：普通安装、卸载、使用
     *                    1：安装算法包使用
     *                    2：算法包使用且可以卸载
     * @param modulusLen  模长
     * @param exponent    公钥指数
     * @return 生成的公钥模
     * @throws PedException PedException
     */
    public byte[] generateRSAKeypair(short pvkKeyIndex, short keyUsage, int modulusLen, String exponent)
            throws PedException {
        // Key pairs use the RSA index range, which rsaKeyPair checks again before the native call.
        if (!SecurityUtils.isRSAKeyIndexValid(pvkKeyIndex)) {
            throw new PedException(PedException.SEC_ERR_KEYINDEX);
        }

        // Only 1024- and 2048-bit moduli pass; any other size fails with SEC_ERR_KEYLEN before the
        // exponent is looked at.
        if (modulusLen != 1024 && modulusLen != 2048) {
            throw new PedException(PedException.SEC_ERR_KEYLEN);
        }

        // An empty or null exponent string is rejected before parsing.
        if (TextUtils.isEmpty(exponent)) {
            throw new PedException(PedException.INVALID_PARAMS);
        }
        // The modulus length in bits is stored in the RSAKey; rsaKeyPair later derives the
        // returned byte count from it.
        RSAKey.Builder builder = new RSAKey.Builder().modulusLen(modulusLen);
        int iExponent = 0;
        try {
            // The exponent string is parsed as hex, so "3" gives 3 and "10001" gives 65537. If
            // parsing fails, the exception is printed and -20003 is thrown.
            iExponent = Integer.parseInt(exponent, 16);
        } catch (Exception e) {
            e.printStackTrace();
            throw new PedException(PedException.INVALID_PARAMS);
        }
        // Only exponents 3 and 65537 are supported, setting exponentLen to codes 0 and 1
        // respectively. Any other value fails with -20003.
        if (iExponent == 3) {
            builder.exponentLen(0);
        } else if (iExponent == 65537) {
            builder.exponentLen(1);
        } else {
            throw new PedException(PedException.INVALID_PARAMS);
        }
        // The outer usage code is converted through outerKeyTypeToInner and stored as a short;
        // rsaKeyPair later copies it into the RFU bytes.
        builder.key_usage((short) SecurityUtils.outerKeyTypeToInner(keyUsage));
        // Flag 1 asks the native side to generate the pair in place, and rsaKeyPair then returns
        // the modulus trimmed to modulusLen / 8 bytes, for example 256 bytes for 2048.
        return rsaKeyPair(pvkKeyIndex, 1, builder.build());
    }

    /**
     * 注入 RSA 公钥，运算时使用
     *
     * @param pukIndex   公钥索引 (k)
     * @param keyUsage   0：普通安装、卸载、使用
     *                   1：安装算法包使用
     *                   2：算法包使用且可以卸载
     * @param modulusLen 模长
     * @param modulus    模(HexString 格式)
     * @param exponent   公钥指数(HexString 格式)
     * @throws PedException PedException
     */
    public void injectRSAPubKey(short pukIndex, short keyUsage, int modulusLen, String modulus
            , String exponent) throws PedException {
        // Public keys share the RSA index range used by private keys and generated pairs.
        if (!SecurityUtils.isRSAKeyIndexValid(pukIndex)) {
            throw new PedException(PedException.SEC_ERR_KEYINDEX);
        }

        // The declared modulus length must be 1024 or 2048 bits, whatever the length of the hex
        // string supplied.
        if (modulusLen != 1024 && modulusLen != 2048) {
            throw new PedException(PedException.SEC_ERR_KEYLEN);
        }

        if (TextUtils.isEmpty(modulus) || TextUtils.isEmpty(exponent)) {
            throw new PedException(PedException.INVALID_PARAMS);
        }

        RSAKey.Builder builder = new RSAKey.Builder();

        // Both hex strings are turned into raw bytes here; their lengths drive the checks and
        // padding below.
        byte[] module = ByteUtil.hexString2Bytes(modulus);
        byte[] bexponent = ByteUtil.hexString2Bytes(exponent);
        if (module.length <= 0 || module.length == bexponent.length) {
            throw new PedException(-3028);
        }
        // The caller's modulusLen is stored as given; it is not cross-checked against the decoded
        // modulus byte count.
        builder.modulusLen(modulusLen);
        builder.modulus(module);
        builder.exponentLen(32);

        // Usage goes through the same outerKeyTypeToInner mapping as for generated pairs.
        builder.key_usage((short) SecurityUtils.outerKeyTypeToInner(keyUsage));
        // An exponent of four or more bytes is used as is. A shorter one is right-aligned in four
        // bytes: a one-byte exponent 03 becomes 00 00 00 03, and the three bytes 01 00 01 become
        // 00 01 00 01.
        if (bexponent.length >= 4) {
            builder.exponent(bexponent);
        } else {
            // 指数不足 4 字节时左侧补零
            byte[] rsaExponent = new byte[4];
            System.arraycopy(bexponent, 0, rsaExponent, rsaExponent.length - bexponent.length, bexponent.length);
            builder.exponent(rsaExponent);
        }

        // Flag 0 stores the supplied key; rsaKeyPair returns null for this flag, so nothing is
        // returned here.
        rsaKeyPair(pukIndex, 0, builder.build());
    }

    /**
     * 注入 RSA 私钥，运算时使用
     *
     * @param pvkIndex   私钥索引 (k)
     * @param keyUsage   0：普通安装、卸载、使用
     *                   1：安装算法包使用
     *                   2：算法包使用且可以卸载
     * @param modulusLen 模长
     * @param modulus    模(HexString 格式)
     * @param exponent   公钥指数(HexString 格式)
     * @throws PedException PedException
     */
    public void injectRSAPvbKey(short pvkIndex, short keyUsage, int modulusLen, String modulus
            , String exponent) throws PedException {
        // Private keys are stored in the RSA index range shared with public keys and generated
        // pairs.
        if (!SecurityUtils.isRSAKeyIndexValid(pvkIndex)) {
            throw new PedException(PedException.SEC_ERR_KEYINDEX);
        }

        if (modulusLen != 1024 && modulusLen != 2048) {
            throw new PedException(PedException.SEC_ERR_KEYLEN);
        }
        // Both modulus and exponent hex strings are needed; the exponent here is the private one
        // that goes with the modulus.
        if (TextUtils.isEmpty(modulus) || TextUtils.isEmpty(exponent)) {
            throw new PedException(PedException.INVALID_PARAMS);
        }

        RSAKey.Builder builder = new RSAKey.Builder();

        byte[] key_modulus = ByteUtil.hexString2Bytes(modulus);
        byte[] key_exponent = ByteUtil.hexString2Bytes(exponent);
        // The decoded modulus must be non-empty and exactly as long as the decoded exponent, for
        // example 256 bytes each for a 2048-bit key; otherwise -3028 is thrown.
        if (key_modulus.length <= 0 || key_modulus.length != key_exponent.length) {
            throw new PedException(-3028);
        }

        builder.modulusLen(modulusLen);
        builder.modulus(key_modulus);

        // Unlike the public-key path, the exponent length recorded is the modulus length in bits,
        // since the private exponent has the same size as the modulus.
        builder.exponentLen(modulusLen);
        builder.exponent(key_exponent);
        builder.key_usage((short) SecurityUtils.outerKeyTypeToInner(keyUsage));

        // Flag 0 means store, so the null returned by rsaKeyPair is discarded.
        rsaKeyPair(pvkIndex, 0, builder.build());
    }

    /**
     * 利用指定私钥对指定数据进行 RSA 解（签名）或者加（验签）运算
     *
     * @param pvkIndex 私钥索引 (k)
     * @param padding  0：RSA_NO_PADDING
     *                 1：RSA_PKCS1_PADDING
     *                 2：RSA_PKCS1_OAEP_PADDING
     *                 3：RSA_PKCS1_X931_PADDING
     * @param input    待处理数据，该数据必须为 OAEP 已经填充
     * @return 处理后的数据
     * @throws PedException PedException
     */
    public byte[] rsaRecover(short pvkIndex, int padding, byte[] input) throws PedException {
        // Only the index is checked; input is used directly and its length goes to the native
        // side.
        if (!SecurityUtils.isRSAKeyIndexValid(pvkIndex)) {
            throw new PedException(PedException.SEC_ERR_KEYINDEX);
        }
        int inputlen = input.length;
        int[] outputlen = new int[1];
        // A 256-byte output buffer holds one 2048-bit block, the largest modulus the key methods
        // here accept.
        byte[] output = new byte[256];
        int code;
        try {
            // The native side reports how many bytes it wrote through outputlen[0].
            code = nativeRSARecover(pvkIndex, padding, inputlen, input, outputlen, output);
        } catch (UnsatisfiedLinkError e) {
            throw new PedException(PedException.NO_SUPPORT_ERROR);
        }

        if (code != 0) {
            throw new PedException(code);
        }
        // The buffer is trimmed to the reported size, for example to 128 bytes for a 1024-bit key.
        return Arrays.copyOf(output, outputlen[0]);
    }

    /**
     * 随机生成SM2 密钥对，密钥对存储于 k 下
     *
     * @param pvkIndex 私钥索引(k)
     *                 表示密钥的使用方式
     *                 0：普通 固定或动态分散的密钥   1：SM2算法包密钥
     * @return SM2KeyData
     * @throws PedException PedException
     */
    public SM2Key generateSM2Keypair(short pvkIndex) throws PedException {
        // SM2 key pairs have their own index range, separate from RSA and symmetric keys.
        if (!SecurityUtils.isSM2KeyIndexValid(pvkIndex)) {
            throw new PedException(PedException.SEC_ERR_KEYINDEX);
        }

        // The native call writes the key length into this one-byte array and up to 64 key bytes, a
        // 5-byte check value and 10 reserved bytes into the buffers after it.
        byte[] len = new byte[1];
        byte[] keyData = new byte[64];
        byte[] kcv = new byte[5];
        byte[] RFU = new byte[10];
        int code;
        try {
            // Type 1 asks the native side to generate a new pair; injectSM2Key uses type 0 on the
            // same native function to store one.
            code = nativeSM2KeyPair(pvkIndex, 1, len, keyData, kcv, RFU);
        } catch (UnsatisfiedLinkError e) {
            throw new PedException(PedException.NO_SUPPORT_ERROR);
        }

        if (code != 0) {
            throw new PedException(code);
        }

        SM2Key.Builder builder = new SM2Key.Builder();
        builder.kcv(kcv);
        builder.RFU(RFU);
        // The key bytes are cut to the length byte the native side reported, for example 64 keeps
        // the whole buffer; kcv and RFU are passed on at their full sizes.
        builder.data(Arrays.copyOf(keyData, len[0]));
        return builder.build();
    }

    /**
     * 注入SM2 密钥对
     *
     * @param index 表示密钥的使用方式
     *              0：普通 固定或动态分散的密钥   1：SM2算法包密钥
     * @param sm2KeyData   SM2公钥或者私钥{@link SM2Key}
     * @throws PedException PedException
     */
    public void injectSM2Key(short index, SM2Key sm2KeyData) throws PedException {
        if (!SecurityUtils.isSM2KeyIndexValid(index)) {
            throw new PedException(PedException.SEC_ERR_KEYINDEX);
        }

        // A null key object and a key with empty data are both rejected as INVALID_PARAMS.
        if (sm2KeyData == null || CollectionUtil.isEmpty(sm2KeyData.getData())) {
            throw new PedException(PedException.INVALID_PARAMS);
        }

        byte[] keyData = sm2KeyData.getData();
        // The length goes as a single byte, so data longer than 255 bytes loses its high bits in
        // the cast.
        byte[] len = new byte[]{(byte) keyData.length};
        int code;
        try {
            // Type 0 stores the caller's key; kcv and RFU come straight from the SM2Key object and
            // are not checked for null here.
            code = nativeSM2KeyPair(index, 0, len, sm2KeyData.getData(), sm2KeyData.getKcv(), sm2KeyData.getRFU());
        } catch (UnsatisfiedLinkError e) {
            throw new PedException(PedException.NO_SUPPORT_ERROR);
        }

        if (code != 0) {
            throw new PedException(code);
        }
    }

    /**
     * sm2加密
     *
     * @param pukIndex 表示密钥的使用方式
     *                 0：普通 固定或动态分散的密钥  1：SM2算法包密钥
     * @param input    待处理数据
     * @return 处理后的数据
     * @throws PedException PedException
     */
    public byte[] sm2Encrypt(short pukIndex, byte[] input) throws PedException {
        // Encryption and decryption share sm2Recover and differ only in the flag, 1 for encrypt
        // and 0 for decrypt.
        return sm2Recover(pukIndex, 1, input);
    }

    /**
     * sm2解密
     *
     * @param pvkIndex 表示密钥的使用方式
     *                 0：普通 固定或动态分散的密钥  1：SM2算法包密钥
     * @param input    待处理数据
     * @return 处理后的数据
     * @throws PedException PedException
     */
    public byte[] sm2Decrypt(short pvkIndex, byte[] input) throws PedException {
        // Flag 0 selects decryption in the shared helper.
        return sm2Recover(pvkIndex, 0, input);
    }

    /**
     * 利用 SM2 产生数字签名
     *
     * @param pukIndex 表示密钥的使用方式
     *                 0：普通 固定或动态分散的密钥  1：SM2算法包密钥
     * @param pvkIndex 表示密钥的使用方式
     *                 0：普通 固定或动态分散的密钥  1：SM2算法包密钥
     * @param ID       系统默认ID 数据
     * @param input    待处理数据，与ID 合计最大支持2048 字节
     * @return 处理后的数据
     * @throws PedException PedException
     */
    public byte[] sm2Sign(short pukIndex, short pvkIndex, byte[] ID, byte[] input)
            throws PedException {
        // Both the public and the private key index must be in the SM2 range; either failing gives
        // SEC_ERR_KEYINDEX.
        if (!SecurityUtils.isSM2KeyIndexValid(pvkIndex) || !SecurityUtils.isSM2KeyIndexValid(pukIndex)) {
            throw new PedException(PedException.SEC_ERR_KEYINDEX);
        }

        // The ID and the data must both be non-empty.
        if (CollectionUtil.isEmpty(ID) || CollectionUtil.isEmpty(input)) {
            throw new PedException(PedException.INVALID_PARAMS);
        }

        int IDLen = ID.length;
        int inputlen = input.length;
        // The ID and the data together may not exceed 2048 bytes: a 16-byte ID leaves 2032 bytes
        // for data, and 2033 would fail with SEC_ERR_DATALEN.
        if (IDLen + inputlen > 2048) {
            throw new PedException(PedException.SEC_ERR_DATALEN);
        }

        // The signature always comes back in a fixed 64-byte buffer.
        byte[] output = new byte[64];
        int code;
        try {
            code = nativeSM2Sign(pukIndex, pvkIndex, IDLen, ID, inputlen, input, output);
        } catch (UnsatisfiedLinkError e) {
            throw new PedException(PedException.NO_SUPPORT_ERROR);
        }

        if (code != 0) {
            throw new PedException(code);
        }

        // The buffer is returned at its full 64 bytes, with no trimming to a reported length.
        return output;
    }

    /**
     * 利用 SM2 对签名进行校验
     *
     * @param pukIndex 表示密钥的使用方式
     *                 0：普通 固定或动态分散的密钥  1：SM2算法包密钥
     * @param ID       系统默认ID 数据
     * @param input    待处理数据，与ID 合计最大支持2048 字节
     * @param signData 签名数据
     * @throws PedException PedException
     */
    public void sm2Verify(short pukIndex, byte[] ID, byte[] input, byte[] signData)
            throws PedException {
        // Verification needs only the public key index.
        if (!SecurityUtils.isSM2KeyIndexValid(pukIndex)) {
            throw new PedException(PedException.SEC_ERR_KEYINDEX);
        }

        // ID, data and signature must all be non-empty; the signature length itself is not checked
        // here.
        if (CollectionUtil.isEmpty(ID) || CollectionUtil.isEmpty(input) || CollectionUtil.isEmpty(signData)) {
            throw new PedException(PedException.INVALID_PARAMS);
        }

        int IDLen = ID.length;
        int inputlen = input.length;
        // Same combined limit as sm2Sign, so data that could be signed can also be verified.
        if (IDLen + inputlen > 2048) {
            throw new PedException(PedException.SEC_ERR_DATALEN);
        }

        int code;
        try {
            // A mismatch comes back as a non-zero native code and is thrown below; the method has
            // no boolean result.
            code = nativeSM2Verify(pukIndex, IDLen, ID, inputlen, input, signData);
        } catch (UnsatisfiedLinkError e) {
            throw new PedException(PedException.NO_SUPPORT_ERROR);
        }
        if (code != 0) {
            throw new PedException(code);
        }
    }

    /**
     * 以无任何保护的方式直接存储密钥数据到平台限定密钥区域
     *
     * @param index   密钥索引 (k)
     * @param keyinfo 密钥信息 {@link KeyInfo}
     * @throws PedException PedException
     */
    public void savePlainKey(short index, KeyInfo keyinfo) throws PedException {
        // Plain keys use the ordinary symmetric key index range.
        if (!SecurityUtils.isKeyIndexValid(index)) {
            throw new PedException(PedException.SEC_ERR_KEYINDEX);
        }
        // Reading getKeyData on a null keyinfo throws NullPointerException before any native call.
        if (CollectionUtil.isEmpty(keyinfo.getKeyData())) {
            throw new PedException(PedException.INVALID_PARAMS);
        }
        // The dependent index is forced to 0 because a plain key is not protected by another key;
        // any value the caller set is overwritten on their object.
        keyinfo.setDependIndex((short) 0);
        // saveKey replaces null arrays with empty ones and packs IV and TLV before the native
        // store.
        saveKey(index, keyinfo);
    }

    /***
     * 保存密文主密钥
     * @param index 密钥索引 (k)
     * @param keyinfo 密钥信息 {@link KeyInfo}
     * @throws PedException PedException
     */
    public void saveCipherKey(short index, KeyInfo keyinfo) throws PedException {
        // A cipher key needs its own slot and the slot of the key that protects it both in the
        // ordinary range.
        if (!SecurityUtils.isKeyIndexValid(index) || !SecurityUtils.isKeyIndexValid(keyinfo.getDependIndex())) {
            throw new PedException(PedException.SEC_ERR_KEYINDEX);
        }
        if (CollectionUtil.isEmpty(keyinfo.getKeyData())) {
            throw new PedException(PedException.INVALID_PARAMS);
        }

        // Unlike savePlainKey, the caller's dependent index is kept so the native side can decrypt
        // with that key.
        saveKey(index, keyinfo);
    }

    //数据主密钥使用

    /***
     * 数据加密
     * @param index 数据密钥索引 (k)
     *              k 必须为PED_KEY_INDEX_DATA_MIN~PED_KEY_INDEX_DATA_MAX 之间
     * @param dataKeyInfo 数据密钥信息 {@link DataKeyInfo}
     * @param input       数据
     * @return 加密的数据
     * @throws PedException PedException
     */
    public byte[] dataEncrypt(short index, DataKeyInfo dataKeyInfo, byte[] input) throws PedException {
        // This path is for ordinary data keys; DUKPT indexes go through dukptDataEncrypt.
        if (!SecurityUtils.isKeyIndexValid(index)) {
            throw new PedException(PedException.SEC_ERR_KEYINDEX);
        }
        if (CollectionUtil.isEmpty(input)) {
            throw new PedException(PedException.INVALID_PARAMS);
        }
        // The DUKPT key select, reserved byte and RFU are cleared on the caller's object, since
        // they do not apply to a non-DUKPT key.
        dataKeyInfo.setDukptKeySelect((byte) 0);
        dataKeyInfo.setRes((byte) 0);
        dataKeyInfo.setRFU(new byte[0]);
        // Direction 1 means encrypt in calcDataBlock; ECB and CBC modes also get a block-length
        // check there.
        return calcDataBlock(index, 1, dataKeyInfo, input);
    }

    /***
     * 数据解密
     * @param index 数据密钥索引 (k)
     *              k 必须为PED_KEY_INDEX_DATA_MIN~PED_KEY_INDEX_DATA_MAX 之间
     * @param dataKeyInfo 数据密钥信息 {@link DataKeyInfo}
     * @param input       数据
     * @return 解密的数据
     * @throws PedException PedException
     */
    public byte[] dataDecrypt(short index, DataKeyInfo dataKeyInfo, byte[] input) throws PedException {
        // Same checks and clearing as dataEncrypt; only the direction passed to calcDataBlock
        // differs.
        if (!SecurityUtils.isKeyIndexValid(index)) {
            throw new PedException(PedException.SEC_ERR_KEYINDEX);
        }
        if (CollectionUtil.isEmpty(input)) {
            throw new PedException(PedException.INVALID_PARAMS);
        }

        dataKeyInfo.setDukptKeySelect((byte) 0);
        dataKeyInfo.setRes((byte) 0);
        dataKeyInfo.setRFU(new byte[0]);
        // Direction 0 means decrypt.
        return calcDataBlock(index, 0, dataKeyInfo, input);
    }

    /***
     * 计算指定数据的 Mac
     * @param index 密钥索引 (k)
     * @param macKeyInfo Mac信息 {@link MacKeyInfo}
     * @param input      数据
     * @return mac数据
     * @throws PedException PedException
     */
    public byte[] calcMac(short index, MacKeyInfo macKeyInfo, byte[] input) throws PedException {
        // MACs with ordinary keys use the ordinary index range.
        if (!SecurityUtils.isKeyIndexValid(index)) {
            throw new PedException(PedException.SEC_ERR_KEYINDEX);
        }
        if (CollectionUtil.isEmpty(input)) {
            throw new PedException(PedException.INVALID_PARAMS);
        }
        // The DUKPT-only fields are cleared on the caller's object before the shared getMac helper
        // reads them.
        macKeyInfo.setDukptKeySelect((byte) 0);
        macKeyInfo.setRFU(new byte[0]);
        macKeyInfo.setRes((byte) 0);
        // Flag 0 computes a MAC; the empty expected-MAC array is there because the native call
        // needs an array even when nothing is compared.
        return getMac(index, 0, macKeyInfo, input, new byte[0]);
    }

    /***
     * 校验指定数据计算出来的Mac 跟期望Mac 是否相同
     * @param index 密钥索引 (k)
     * @param macKeyInfo Mac信息 {@link MacKeyInfo}
     * @param input      数据
     * @param macIn      期望的Mac
     * @return 校验结果，成功时为0
     * @throws PedException PedException
     */
    public int verifyMac(short index, MacKeyInfo macKeyInfo, byte[] input, byte[] macIn)
            throws PedException {
        // Both the data and the expected MAC must be non-empty.
        if (!SecurityUtils.isKeyIndexValid(index)) {
            throw new PedException(PedException.SEC_ERR_KEYINDEX);
        }
        if (CollectionUtil.isEmpty(input) || CollectionUtil.isEmpty(macIn)) {
            throw new PedException(PedException.INVALID_PARAMS);
        }

        // Clears the same fields as calcMac so both paths send identical key settings.
        macKeyInfo.setDukptKeySelect((byte) 0);
        macKeyInfo.setRFU(new byte[0]);
        macKeyInfo.setRes((byte) 0);
        // Flag 1 compares against macIn. getMac throws on any non-zero native code, so this
        // returns 0 whenever it returns at all; a mismatch shows up as a PedException.
        return getMac(index, 1, macKeyInfo, input, macIn)[0];
    }

    /***
     * 获取密钥校验值
     * @param index 密钥索引 (k)
     * @param keyCheckMode 校验值计算模式
     *                     0：不参与运算  &nbsp;&nbsp;1： de(key,0x0)
     *                     3：密钥自加密
     * @return 密钥校验值数据
     * @throws PedException PedException
     */
    public byte[] getKcv(short index, int keyCheckMode) throws PedException {

        if (!SecurityUtils.isKeyIndexValid(index)) {
            throw new PedException(PedException.SEC_ERR_KEYINDEX);
        }
        // The mode is sent as a one-byte parameter, for example mode 3 becomes the array {3}.
        byte[] input = new byte[]{(byte) keyCheckMode};
        // Control code 0 on nativeKeyIoctl returns the check value; the helper trims the 2048-byte
        // buffer to the reported length.
        return getKcv(index, 0, 1, input);
    }


    //KSN

    /***
     * 存储DUKPT 主密钥
     * @param index       密钥索引 (k)
     *                    k 必须为PED_KEY_INDEX_DUKPT_MIN~PED_KEY_INDEX_DUKPT_MAX 之间
     * @param keyinfo     密钥信息  {@link KeyInfo}
     * @param AES_keylen  AES 密钥长度   0：进行128 加密类型运算   1：进行192 加密类型运算  2：进行256 加密类型运算
     * @throws PedException PedException
     */
    public void dukptSavePlainKey(short index, KeyInfo keyinfo, int AES_keylen) throws PedException {
        // The key slot must be in the DUKPT range; only the slot, not the dependent index, is
        // checked here.
        if (!SecurityUtils.isDukptKeyIndexValid(index)) {
            throw new PedException(PedException.SEC_ERR_KEYINDEX);
        }

        // The key bytes go through the same isDesDataValid check that calcDataBlock uses for ECB
        // and CBC data.
        if (!SecurityUtils.isDesDataValid(keyinfo.getKeyData())) {
            throw new PedException(PedException.INVALID_PARAMS);
        }
        // Values are read into locals so that key type 7 can replace the key data and check value
        // before they are written back.
        int keyType = keyinfo.getKeyType();
        int keyAlgType = keyinfo.getKeyAlgtype();
        byte[] keydata = keyinfo.getKeyData();
        byte[] kcv = keyinfo.getKcv();
        byte[] ksn = keyinfo.getIksn();


        if (!SecurityUtils.isDukptKeyIndexValid(index)) {
            throw new PedException(PedException.SEC_ERR_KEYINDEX);
        }

        // 密钥类型 7 时由 BDK 派生 IPEK，并重新计算校验值（1：DES，2：AES）
        if (keyType == 7) {
            if (keyAlgType == 1) {
                // With algorithm 1 the key is derived from the supplied key bytes and the IKSN by
                // getIPEKFromBDK; a null result means derivation failed and is reported as
                // ERROR_INJECT_BDK.
                keydata = SecurityUtils.getIPEKFromBDK(keydata, ksn);
                if (keydata == null) {
                    throw new PedException(PedException.ERROR_INJECT_BDK);
                }
                byte[] data = new byte[8];
                // The check value is the derived key's DES encryption of eight zero bytes,
                // replacing any kcv the caller supplied.
                kcv = SecurityUtils.desEncryptData(keydata, data);
            } else if (keyAlgType == 2) {
                // For algorithm 2 the AES length code is shifted by 3 before derivation, so 0
                // becomes 3, 1 becomes 4 and 2 becomes 5.
                keydata = SecurityUtils.getIPEKFromBDKForAES(AES_keylen + 3, ksn, keydata);
                if (keydata == null) {
                    throw new PedException(PedException.ERROR_INJECT_BDK);
                }
                byte[] data = new byte[16];
                // The AES check value encrypts a 16-byte zero block, one AES block, with the
                // derived key.
                kcv = SecurityUtils.aseEncryptData(keydata, data);
            }
        }
        // A plain DUKPT key is stored with data mode 0 and no dependent key, overwriting the
        // caller's values.
        keyinfo.setDataMode((byte) 0);
        keyinfo.setDependIndex((short) 0);
        keyinfo.setKeyData(keydata);
        // A null check value, for example from a caller that gave none with a key type other than
        // 7, is sent as an empty array.
        if (kcv == null) {
            keyinfo.setKcv(new byte[0]);
        } else {
            keyinfo.setKcv(kcv);
        }

        // Key type 7 with an algorithm other than 1 or 2 skips derivation, so the caller's key
        // bytes are stored unchanged.
        saveKey(index, keyinfo);
    }

    /***
     *存储DUKPT 主密钥
     * @param index      密钥索引 (k) k 必须为PED_KEY_INDEX_DUKPT_MIN~PED_KEY_INDEX_DUKPT_MAX 之间
     * @param keyinfo    密钥信息  {@link KeyInfo}
     * @param AES_keylen AES 密钥长度   0：进行128 加密类型运算  1：进行192 加密类型运算  2：进行256 加密类型运算
     * @throws PedException PedException
     */
    public void dukptSaveCipherKey(short index, KeyInfo keyinfo, int AES_keylen) throws PedException {
        // The DUKPT slot and the protecting key's slot are both checked; the protecting key lives
        // in the ordinary range.
        if (!SecurityUtils.isDukptKeyIndexValid(index) || !SecurityUtils.isKeyIndexValid(keyinfo.getDependIndex())) {
            throw new PedException(PedException.SEC_ERR_KEYINDEX);
        }
        if (!SecurityUtils.isDesDataValid(keyinfo.getKeyData())) {
            throw new PedException(PedException.INVALID_PARAMS);
        }

        // Same derivation inputs as dukptSavePlainKey; the dependent index is kept so the stored
        // key stays encrypted under it.
        int keyType = keyinfo.getKeyType();
        int keyAlgType = keyinfo.getKeyAlgtype();
        short dpkeyIndex = keyinfo.getDependIndex();
        byte[] keydata = keyinfo.getKeyData();
        byte[] kcv = keyinfo.getKcv();
        byte[] ksn = keyinfo.getIksn();

        if (!SecurityUtils.isDukptKeyIndexValid(index) || !SecurityUtils.isKeyIndexValid(dpkeyIndex)) {
            throw new PedException(PedException.SEC_ERR_KEYINDEX);
        }


        // 密钥类型 7 时由 BDK 派生 IPEK，并重新计算校验值（1：DES，2：AES）
        if (keyType == 7) {
            // Derivation and check value follow the same rules as in dukptSavePlainKey, with null
            // results reported as ERROR_INJECT_BDK.
            if (keyAlgType == 1) {
                keydata = SecurityUtils.getIPEKFromBDK(keydata, ksn);
                if (keydata == null) {
                    throw new PedException(PedException.ERROR_INJECT_BDK);
                }
                byte[] data = new byte[8];
                kcv = SecurityUtils.desEncryptData(keydata, data);
            } else if (keyAlgType == 2) {
                keydata = SecurityUtils.getIPEKFromBDKForAES(AES_keylen + 3, ksn, keydata);
                if (keydata == null) {
                    throw new PedException(PedException.ERROR_INJECT_BDK);
                }
                byte[] data = new byte[16];
                kcv = SecurityUtils.aseEncryptData(keydata, data);
            }
        }

        // Unlike the plain variant, data mode and dependent index are left as the caller set them.
        if (kcv == null) {
            keyinfo.setKcv(new byte[0]);
        } else {
            keyinfo.setKcv(kcv);
        }
        keyinfo.setKeyData(keydata);
        // The key goes through saveKey, which fills the remaining null arrays before the native
        // store.
        saveKey(index, keyinfo);
    }

    /***
     * 数据加密
     * @param index 数据密钥索引 (k)
     *              k 必须为PED_KEY_INDEX_DUKPT_MIN~PED_KEY_INDEX_DUKPT_MAX 之间
     * @param dataKeyInfo 数据密钥信息 {@link DataKeyInfo}
     * @param input       数据
     * @return 加密的数据
     * @throws PedException PedException
     */
    public byte[] dukptDataEncrypt(short index, DataKeyInfo dataKeyInfo, byte[] input)
            throws PedException {
        // DUKPT data keys use their own index range, separate from dataEncrypt.
        if (!SecurityUtils.isDukptKeyIndexValid(index)) {
            throw new PedException(PedException.SEC_ERR_KEYINDEX);
        }
        if (CollectionUtil.isEmpty(input)) {
            throw new PedException(PedException.INVALID_PARAMS);
        }

        // Only the reserved byte and RFU are cleared; the caller's DUKPT key select is kept,
        // unlike dataEncrypt.
        dataKeyInfo.setRes((byte) 0);
        dataKeyInfo.setRFU(new byte[0]);
        // Direction 1 encrypts; ECB and CBC modes still need valid block-length input.
        return calcDataBlock(index, 1, dataKeyInfo, input);
    }

    /***
     * 数据解密
     * @param index 数据密钥索引 (k)
     *              k 必须为PED_KEY_INDEX_DUKPT_MIN~PED_KEY_INDEX_DUKPT_MAX 之间
     * @param dataKeyInfo 数据密钥信息 {@link DataKeyInfo}
     * @param input       数据
     * @return 解密的数据
     * @throws PedException PedException
     */
    //Dukpt 密钥解密使用
    public byte[] dukptDataDecrypt(short index, DataKeyInfo dataKeyInfo, byte[] input) throws PedException {
        // Mirrors dukptDataEncrypt with the direction set to decrypt.
        if (!SecurityUtils.isDukptKeyIndexValid(index)) {
            throw new PedException(PedException.SEC_ERR_KEYINDEX);
        }
        if (CollectionUtil.isEmpty(input)) {
            throw new PedException(PedException.INVALID_PARAMS);
        }

        dataKeyInfo.setRes((byte) 0);
        dataKeyInfo.setRFU(new byte[0]);

        // Direction 0 decrypts through the same calcDataBlock path as the non-DUKPT methods.
        return calcDataBlock(index, 0, dataKeyInfo, input);
    }

    /***
     * 计算指定数据的 Mac
     * @param index 密钥索引 (k)
     *              k 必须为PED_KEY_INDEX_DUKPT_MIN~PED_KEY_INDEX_DUKPT_MAX 之间
     * @param macKeyInfo Mac信息 {@link MacKeyInfo}
     * @param input      数据
     * @return mac数据
     * @throws PedException PedException
     */
    public byte[] dukptCalcMac(short index, MacKeyInfo macKeyInfo, byte[] input) throws PedException {
        // DUKPT MACs need a DUKPT-range index.
        if (!SecurityUtils.isDukptKeyIndexValid(index)) {
            throw new PedException(PedException.SEC_ERR_KEYINDEX);
        }
        if (CollectionUtil.isEmpty(input)) {
            throw new PedException(PedException.INVALID_PARAMS);
        }
        // RFU and reserved byte are cleared while the caller's DUKPT key select is kept.
        macKeyInfo.setRFU(new byte[0]);
        macKeyInfo.setRes((byte) 0);
        // Flag 0 returns the MAC trimmed to the length the native side reported.
        return getMac(index, 0, macKeyInfo, input, new byte[0]);
    }

    /***
     * 校验指定数据计算出来的Mac 跟期望Mac 是否相同
     * @param index 密钥索引 (k)
     *              k 必须为PED_KEY_INDEX_DUKPT_MIN~PED_KEY_INDEX_DUKPT_MAX 之间
     * @param macKeyInfo Mac信息 {@link MacKeyInfo}
     * @param input      数据
     * @param macIn      期望的Mac
     * @return 校验结果，成功时为0
     * @throws PedException PedException
     */
    //Dukpt 密钥Mac 校验使用
    public int dukptVerifyMac(short index, MacKeyInfo macKeyInfo, byte[] input, byte[] macIn)
            throws PedException {

        // Same checks as dukptCalcMac plus a non-empty expected MAC.
        if (!SecurityUtils.isDukptKeyIndexValid(index)) {
            throw new PedException(PedException.SEC_ERR_KEYINDEX);
        }
        if (CollectionUtil.isEmpty(input) || CollectionUtil.isEmpty(macIn)) {
            throw new PedException(PedException.INVALID_PARAMS);
        }
        macKeyInfo.setRFU(new byte[0]);
        macKeyInfo.setRes((byte) 0);
        // Returns 0 on a match; a mismatch or any other failure is thrown as PedException by
        // getMac.
        return getMac(index, 1, macKeyInfo, input, macIn)[0];
    }

    /**
     * 获取密钥校验值
     *
     * @param index        密钥索引 k
     * @param keyCheckMode 校验值计算模式
     *                     0：不参与运算  &nbsp;&nbsp;1： de(key,0x0)  &nbsp;&nbsp;3：密钥自加密
     * @return 密钥校验值数据
     * @throws PedException
     */
    //Dukpt 密钥获取KCV 使用
    public byte[] dukptGetKcv(short index, int keyCheckMode) throws PedException {
        // The only difference from getKcv is the DUKPT index range.
        if (!SecurityUtils.isDukptKeyIndexValid(index)) {
            throw new PedException(PedException.SEC_ERR_KEYINDEX);
        }
        // The mode byte is sent as a one-byte parameter through control code 0.
        byte[] input = new byte[]{(byte) keyCheckMode};
        return getKcv(index, 0, 1, input);
    }

    /**
     * 更新指定 DUKPT 主密钥序号加一
     *
     * @param index 密钥索引 (k)
     *              k 必须为PED_KEY_INDEX_DUKPT_MIN~PED_KEY_INDEX_DUKPT_MAX 之间
     * @throws PedException PedException
     */
    public void dukptIncreaseKSN(short index) throws PedException {
        // Control code 1 on nativeKeyIoctl advances the KSN; ksnHelper's returned bytes are
        // discarded.
        ksnHelper(index, 1);

    }

    /**
     * 获取当前 DUKPT 主密钥序号
     *
     * @param index 密钥索引 (k)
     *              k 必须为PED_KEY_INDEX_DUKPT_MIN~PED_KEY_INDEX_DUKPT_MAX 之间
     * @return 当前 DUKPT 主密钥序号
     * @throws PedException PedException
     */
    public byte[] dukptCurrentKSN(short index) throws PedException {
        // Control code 2 reads the current KSN, trimmed from a 32-byte buffer to the reported
        // length.
        return ksnHelper(index, 2);
    }

    /**
     * 导入密钥块到密码器中
     *
     * @param index       密钥索引 (k)
     * @param keyBlock    密钥数据
     * @param pedMasterId 数据加密密钥的索引
     * @throws PedException PedException
     */
    public void saveTR31Key(byte[] keyBlock, short index, short pedMasterId) throws PedException {
        // The target may be either an ordinary or a DUKPT slot, but the key protecting the block
        // must be an ordinary key.
        if ((!SecurityUtils.isKeyIndexValid(index) && !SecurityUtils.isDukptKeyIndexValid(index))
                || !SecurityUtils.isKeyIndexValid(pedMasterId)) {
            throw new PedException(PedException.SEC_ERR_KEYINDEX);
        }
        if (CollectionUtil.isEmpty(keyBlock)) {
            throw new PedException(PedException.INVALID_PARAMS);
        }

        // The key block is wrapped with version 0 and the protecting key index, then encoded into
        // the single parameter buffer.
        KeyBlockInfo skbi = new KeyBlockInfo.Builder()
                .version(0).depend_index(pedMasterId)
                .keyblocklen((short) keyBlock.length).keyblock(keyBlock).build();
        // Output space is offered, but after a zero return code nothing from it is used.
        byte[] output = new byte[2048];
        int[] outputlen = new int[1];
        byte[] eskbi = skbi.encode();
        int code;
        try {
            // Control code 4 on nativeKeyIoctl imports the encoded key block into the slot.
            code = nativeKeyIoctl(index, 4, eskbi.length, eskbi, outputlen, output);
        } catch (UnsatisfiedLinkError e) {
            throw new PedException(PedException.NO_SUPPORT_ERROR);
        }

        if (code != 0) {
            throw new PedException(code);
        }
    }

    /**
     * 删除密钥/抹除数据
     *
     * @param index 密钥索引 k
     * @throws PedException PedException
     */
    public void deleteKey(short index) throws PedException {
        // No index check runs here, so any short reaches the native side, which decides what a bad
        // index means.
        byte[] input = new byte[0];
        byte[] output = new byte[0];
        int[] outputlen = new int[]{0};
        int code;
        try {
            // Control code 3 with no parameters erases the slot.
            code = nativeKeyIoctl(index, 3, 0, input, outputlen, output);
        } catch (UnsatisfiedLinkError e) {
            throw new PedException(PedException.NO_SUPPORT_ERROR);
        }

        if (code != 0) {
            throw new PedException(code);
        }

    }

    /**
     * 存储数据加密密钥，主要用于加密TUSN 数据
     *
     * @param key 密文 密钥数据
     * @throws PedException PedException
     */
    public void storeTusnKey(byte[] key) throws PedException {
        // Only emptiness is checked; the encrypted key's length is left to the native side.
        if (CollectionUtil.isEmpty(key)) {
            throw new PedException(PedException.INVALID_PARAMS);
        }

        int code;
        try {
            // The key is stored through its own native entry, not through the indexed key store.
            code = nativeStoreTusnKey(key);
        } catch (UnsatisfiedLinkError e) {
            throw new PedException(PedException.NO_SUPPORT_ERROR);
        }
        if (code != 0) {
            throw new PedException(code);
        }
    }

    /**
     * 计算TUSN 数据
     *
     * @param input 必须是16 字节明文数据
     * @return 密文数据
     * @throws PedException PedException
     */
    public byte[] calcTusn(byte[] input) throws PedException {
        // Null or empty input fails as INVALID_PARAMS before the length check.
        if (CollectionUtil.isEmpty(input)) {
            throw new PedException(PedException.INVALID_PARAMS);
        }
        // Exactly 16 bytes are required: 15 or 17 both fail with SEC_ERR_DATALEN.
        if (input.length != 16) {
            throw new PedException(PedException.SEC_ERR_DATALEN);
        }

        // The output is always 16 bytes, the same as the input block.
        byte[] output = new byte[16];
        int code;
        try {
            code = nativeCalcTusn(input, output);
        } catch (UnsatisfiedLinkError e) {
            throw new PedException(PedException.NO_SUPPORT_ERROR);
        }

        if (code != 0) {
            throw new PedException(code);
        }
        // Returned without trimming, since the size is fixed.
        return output;
    }

    /**
     * 利用初始化密钥 初始化MAC Key
     *
     * @param masterIndex  初始化密钥索引
     * @param macId        MAC KEY 的索引
     * @param encPinId     加密的PIN KEY 索引
     * @param macAlgorithm MAC KEY 将使用的加密算法
     * @throws PedException PedException
     */
    public void generateMacKey(short masterIndex, short macId, short encPinId, byte[] macAlgorithm) throws PedException {
        // Only the master index is checked; macId and encPinId are sent inside the TLV unchecked.
        if (!SecurityUtils.isKeyIndexValid(masterIndex)) {
            throw new PedException(PedException.SEC_ERR_KEYINDEX);
        }

        // Each index becomes a TLV with length 2 holding the two-byte encoding from short2BytesLE.
        KeyTLV kmacid = new KeyTLV.Builder().tag((short) EnumTlvTag.TAG_APACS_MACID.getValue())
                .len((short) 2).value(ByteUtil.short2BytesLE(macId)).build();
        KeyTLV encPinIdTLV = new KeyTLV.Builder().tag((short) EnumTlvTag.TAG_APACS_PINID
                .getValue()).len((short) 2)
                .value(ByteUtil.short2BytesLE(encPinId)).build();
        // The algorithm bytes go in as given, with their length cast to short; a null macAlgorithm
        // throws NullPointerException here.
        KeyTLV kba = new KeyTLV.Builder().tag((short) EnumTlvTag.TAG_APACS_BA.getValue())
                .len((short) macAlgorithm.length).value(macAlgorithm).build();
        // The three inner TLVs are joined in the order MAC id, PIN id, algorithm, then wrapped as
        // the value of one outer TAG_APACS TLV.
        byte[] apascs = ByteUtil.concatByteArrays(kmacid.toBytes(),
                encPinIdTLV.toBytes(), kba.toBytes());
        KeyTLV kapasc = new KeyTLV.Builder().tag((short) EnumTlvTag.TAG_APACS.getValue()).len((short) apascs.length)
                .value(apascs).build();
        byte[] input = kapasc.toBytes();
        byte[] output = new byte[0];
        int[] outputlen = new int[]{0};
        int code;
        try {
            // Control code 65 on nativeKeyIoctl, keyed by the master index, takes the nested TLV
            // and returns no output.
            code = nativeKeyIoctl(masterIndex, 65, input.length, input, outputlen, output);
        } catch (UnsatisfiedLinkError e) {
            throw new PedException(PedException.NO_SUPPORT_ERROR);
        }

        if (code != 0) {
            throw new PedException(code);
        }
    }

    /**
     * 获取GPS POS规范落实状况证明
     *
     * @param macId Mac 密钥索引
     * @param rand  随机数
     * @return 授权数据
     * @throws PedException PedException
     */
    public byte[] getAuthParam(short macId, byte[] rand) throws PedException {
        // The MAC key index must be an ordinary key index; rand is not checked and a null rand
        // throws NullPointerException at rand.length.
        if (!SecurityUtils.isKeyIndexValid(macId)) {
            throw new PedException(PedException.SEC_ERR_KEYINDEX);
        }

        // The result fits in eight bytes and is trimmed to the length the native side reports.
        byte[] output = new byte[8];
        int[] outputlen = new int[]{0};
        int code;
        try {
            // Control code 66 sends the random bytes as the parameter under the MAC key's index.
            code = nativeKeyIoctl(macId, 66, rand.length, rand, outputlen, output);
        } catch (UnsatisfiedLinkError e) {
            throw new PedException(PedException.NO_SUPPORT_ERROR);
        }

        if (code != 0) {
            throw new PedException(code);
        }

        return Arrays.copyOf(output, outputlen[0]);
    }

    /**
     * 更新MAC KEY 激活的寄存器
     *
     * @param macId 初始化密钥索引
     * @param reg   MAC Key 激活寄存器
     * @throws PedException
     */
    public void updateMacKeyRegister(short macId, byte[] reg) throws PedException {
        // Only the index is checked; reg is passed through and must not be null.
        if (!SecurityUtils.isKeyIndexValid(macId)) {
            throw new PedException(PedException.SEC_ERR_KEYINDEX);
        }
        byte[] output = new byte[0];
        int[] outputlen = new int[]{0};
        int code;
        try {
            // Control code 67 writes the register bytes and expects no output.
            code = nativeKeyIoctl(macId, 67, reg.length, reg, outputlen, output);
        } catch (UnsatisfiedLinkError e) {
            throw new PedException(PedException.NO_SUPPORT_ERROR);
        }

        if (code != 0) {
            throw new PedException(code);
        }
    }

    //密钥灌注

    /**
     * 注入对称密钥 为了安全考虑 所有密钥最后 密钥值都应为密文格式
     *
     * @param index  密钥索引 (k)
     * @param keyInfo 密钥信息  {@link KeyInfo}
     * @throws PedException PedException
     */
    public void injectSymKey(short index, KeyInfo keyInfo) throws PedException {
        // Only the target index is checked; the dependent index is sent unchecked.
        if (!SecurityUtils.isKeyIndexValid(index)) {
            throw new PedException(PedException.SEC_ERR_KEYINDEX);
        }
        // Each null array on the caller's KeyInfo is replaced with an empty one, so the native
        // call always receives arrays, and the caller sees those replacements.
        if (keyInfo.getIv() == null) {
            keyInfo.setIv(new byte[0]);
        }
        if (keyInfo.getTlv() == null) {
            keyInfo.setTlv(new byte[0]);
        }
        if (keyInfo.getKcv() == null) {
            keyInfo.setKcv(new byte[0]);
        }
        if (keyInfo.getKeyData() == null) {
            keyInfo.setKeyData(new byte[0]);
        }
        if (keyInfo.getIksn() == null) {
            keyInfo.setIksn(new byte[0]);
        }
        if (keyInfo.getRFU() == null) {
            keyInfo.setRFU(new byte[0]);
        }

        int code;
        try {
            // Rule 0 injects the supplied key. Key type and algorithm go through the
            // outer-to-inner mappings, and the trailing empty tag, length and value arrays mean no
            // extra TLV.
            code = nativeInjectKey(index, 0, 0, (short) SecurityUtils.outerKeyTypeToInner(keyInfo.getKeyType())
                    , keyInfo.getDependIndex(), (byte) SecurityUtils.outerEncryptTypeToInner(keyInfo.getKeyAlgtype())
                    , keyInfo.getDataMode(), keyInfo.getKeyLen(), keyInfo.getKcvMode(), keyInfo.getKcvLen()
                    , keyInfo.getIv(), keyInfo.getKeyData(), keyInfo.getKcv()
                    , keyInfo.getIksn(), keyInfo.getExpkeyLen(), keyInfo.getRFU()
                    , new short[0], new short[0], new byte[0]);
        } catch (UnsatisfiedLinkError e) {
            throw new PedException(PedException.NO_SUPPORT_ERROR);
        }

        if (code != 0) {
            throw new PedException(code);
        }

    }

    /**
     * 生成对称密钥 写入指定密钥区域，不支持范围密钥索引
     *
     * @param index   密钥索引 (k)
     * @param keyInfo 密钥信息  {@link KeyInfo}
     * @throws PedException PedException
     */
    public void generateSymKey(short index, KeyInfo keyInfo) throws PedException {
        // Same preparation as injectSymKey; only the rule code sent to the native side differs.
        if (!SecurityUtils.isKeyIndexValid(index)) {
            throw new PedException(PedException.SEC_ERR_KEYINDEX);
        }
        if (keyInfo.getIv() == null) {
            keyInfo.setIv(new byte[0]);
        }
        if (keyInfo.getTlv() == null) {
            keyInfo.setTlv(new byte[0]);
        }
        if (keyInfo.getKcv() == null) {
            keyInfo.setKcv(new byte[0]);
        }
        if (keyInfo.getKeyData() == null) {
            keyInfo.setKeyData(new byte[0]);
        }
        if (keyInfo.getIksn() == null) {
            keyInfo.setIksn(new byte[0]);
        }
        if (keyInfo.getRFU() == null) {
            keyInfo.setRFU(new byte[0]);
        }

        int code;
        try {
            // Rule 1 asks the native side to generate the key into the slot rather than take the
            // supplied key data.
            code = nativeInjectKey(index, 1, 0, (short) SecurityUtils.outerKeyTypeToInner(keyInfo.getKeyType())
                    , keyInfo.getDependIndex(), (byte) SecurityUtils.outerEncryptTypeToInner(keyInfo.getKeyAlgtype())
                    , keyInfo.getDataMode(), keyInfo.getKeyLen(), keyInfo.getKcvMode(), keyInfo.getKcvLen()
                    , keyInfo.getIv(), keyInfo.getKeyData(), keyInfo.getKcv()
                    , keyInfo.getIksn(), keyInfo.getExpkeyLen(), keyInfo.getRFU()
                    , new short[0], new short[0], new byte[0]);
        } catch (UnsatisfiedLinkError e) {
            throw new PedException(PedException.NO_SUPPORT_ERROR);
        }

        if (code != 0) {
            throw new PedException(code);
        }
    }

    /**
     * 注入RSA 加密密钥
     *
     * @param index    密钥索引 (k)
     * @param keyInfo  密钥信息 {@link KeyInfo}
     * @param certData 证书数据
     * @throws PedException PedException
     */
    public void injectKeyUnderRSAByOaep(short index, KeyInfo keyInfo, byte[] certData)
            throws PedException {
        // The dependent index must be in the certificate range, pointing at the device certificate
        // key pair rather than a symmetric key.
        if (!SecurityUtils.isKeyIndexValid(index)
                || !SecurityUtils.isCertKeyIndexValid(keyInfo.getDependIndex())) {
            throw new PedException(PedException.SEC_ERR_KEYINDEX);
        }

        // The certificate data becomes the value of the extra TLV, so it must be present.
        if (CollectionUtil.isEmpty(certData)) {
            throw new PedException(PedException.INVALID_PARAMS);
        }
        if (keyInfo.getIv() == null) {
            keyInfo.setIv(new byte[0]);
        }
        if (keyInfo.getTlv() == null) {
            keyInfo.setTlv(new byte[0]);
        }
        if (keyInfo.getKcv() == null) {
            keyInfo.setKcv(new byte[0]);
        }
        if (keyInfo.getKeyData() == null) {
            keyInfo.setKeyData(new byte[0]);
        }
        if (keyInfo.getIksn() == null) {
            keyInfo.setIksn(new byte[0]);
        }
        if (keyInfo.getRFU() == null) {
            keyInfo.setRFU(new byte[0]);
        }
        // One-element tag and length arrays describe that single TLV, with the certificate length
        // cast to short.
        short[] tag = {(short) EnumTlvTag.TAG_CIPHER_PUB.getValue()};
        short[] len = new short[]{(short) certData.length};

        int code;
        try {
            // Rule 5 injects under the OAEP path; the extended key length is forced to 0 here
            // instead of taken from keyInfo.
            code = nativeInjectKey(index, 5, 0, (short) SecurityUtils.outerKeyTypeToInner(keyInfo.getKeyType())
                    , keyInfo.getDependIndex(), (byte) SecurityUtils.outerEncryptTypeToInner(keyInfo.getKeyAlgtype())
                    , keyInfo.getDataMode(), keyInfo.getKeyLen(), keyInfo.getKcvMode(), keyInfo.getKcvLen()
                    , keyInfo.getIv(), keyInfo.getKeyData(), keyInfo.getKcv()
                    , keyInfo.getIksn(), (byte) 0, keyInfo.getRFU()
                    , tag, len, certData);
        } catch (UnsatisfiedLinkError e) {
            throw new PedException(PedException.NO_SUPPORT_ERROR);
        }

        if (code != 0) {
            throw new PedException(code);
        }
    }

    /**
     * 注入RSA 加密密钥
     *
     * @param index    密钥索引 (k)
     * @param keyInfo  密钥信息 {@link KeyInfo}
     * @param certData 证书数据
     * @throws PedException PedException
     */
    public void injectKeyUnderRSAByPKCS1(short index, KeyInfo keyInfo, byte[] certData)
            throws PedException {
        // Only the target index is checked; certData is not, and a null one throws
        // NullPointerException when its length is read.
        if (!SecurityUtils.isKeyIndexValid(index)) {
            throw new PedException(PedException.SEC_ERR_KEYINDEX);
        }
        if (keyInfo.getIv() == null) {
            keyInfo.setIv(new byte[0]);
        }
        if (keyInfo.getTlv() == null) {
            keyInfo.setTlv(new byte[0]);
        }
        if (keyInfo.getKcv() == null) {
            keyInfo.setKcv(new byte[0]);
        }
        if (keyInfo.getKeyData() == null) {
            keyInfo.setKeyData(new byte[0]);
        }
        if (keyInfo.getIksn() == null) {
            keyInfo.setIksn(new byte[0]);
        }
        if (keyInfo.getRFU() == null) {
            keyInfo.setRFU(new byte[0]);
        }
        // Algorithm type 1 gets a 24-byte key length and every other type 16, written back to the
        // caller's KeyInfo.
        int keyLen = 16;
        if (keyInfo.getKeyAlgtype() == 1) {
            keyLen = 24;
        }
        keyInfo.setKeyLen((byte) keyLen);
        short[] tag = {(short) EnumTlvTag.TAG_CIPHER_PUB.getValue()};
        short[] len = new short[]{(short) certData.length};
        int code;
        try {
            // Rule 6 uses the PKCS#1 path; key data goes as an empty array, while the certificate
            // travels in the TLV.
            code = nativeInjectKey(index, 6, 0, (short) SecurityUtils.outerKeyTypeToInner(keyInfo.getKeyType())
                    , keyInfo.getDependIndex(), (byte) SecurityUtils.outerEncryptTypeToInner(keyInfo.getKeyAlgtype())
                    , keyInfo.getDataMode(), keyInfo.getKeyLen(), keyInfo.getKcvMode(), keyInfo.getKcvLen()
                    , keyInfo.getIv(), new byte[0], keyInfo.getKcv()
                    , keyInfo.getIksn(), keyInfo.getExpkeyLen(), keyInfo.getRFU()
                    , tag, len, certData);
        } catch (UnsatisfiedLinkError e) {
            throw new PedException(PedException.NO_SUPPORT_ERROR);
        }
        if (code != 0) {
            throw new PedException(code);
        }
    }

    /**
     * 利用单向密钥灌注密钥
     *
     * @param index  密钥索引 (k)
     * @param keyInfo 密钥信息 {@link KeyInfo}
     * @throws PedException PedException
     */
    public void injectKeyByOWF2(short index, KeyInfo keyInfo) throws PedException {
        // Both the target slot and the protecting key slot must be ordinary key indexes.
        if (!SecurityUtils.isKeyIndexValid(index) || !SecurityUtils.isKeyIndexValid(keyInfo.getDependIndex())) {
            throw new PedException(PedException.SEC_ERR_KEYINDEX);
        }
        // Encrypted key bytes are required for this path.
        if (CollectionUtil.isEmpty(keyInfo.getKeyData())) {
            throw new PedException(PedException.INVALID_PARAMS);
        }

        if (keyInfo.getKcv() == null) {
            keyInfo.setKcv(new byte[0]);
        }

        // IV, TLV, data mode, IKSN, extended length and RFU are all reset on the caller's object,
        // so none of their earlier values reach the native call.
        keyInfo.setIv(new byte[0]);
        keyInfo.setTlv(new byte[0]);
        keyInfo.setDataMode((byte) 0);
        keyInfo.setIksn(new byte[0]);
        keyInfo.setExpkeyLen((byte) 0);
        keyInfo.setRFU(new byte[0]);
        // Rule 128 selects this injection variant; the shared helper packs IV and TLV and sends
        // the key.
        injectKeyByOWF(index, keyInfo, 128);

    }

    /**
     * 利用单向密钥灌注密钥
     *
     * @param index  密钥索引 (k)
     * @param keyInfo 密钥信息 {@link KeyInfo}
     * @throws PedException PedException
     */
    public void injectKeyByOWF3(short index, KeyInfo keyInfo) throws PedException {
        // Same checks and resets as injectKeyByOWF2; only the rule code differs.
        if (!SecurityUtils.isKeyIndexValid(index) || !SecurityUtils.isKeyIndexValid(keyInfo.getDependIndex())) {
            throw new PedException(PedException.SEC_ERR_KEYINDEX);
        }
        if (CollectionUtil.isEmpty(keyInfo.getKeyData())) {
            throw new PedException(PedException.INVALID_PARAMS);
        }

        if (keyInfo.getKcv() == null) {
            keyInfo.setKcv(new byte[0]);
        }
        keyInfo.setIv(new byte[0]);
        keyInfo.setTlv(new byte[0]);
        keyInfo.setDataMode((byte) 0);
        keyInfo.setIksn(new byte[0]);
        keyInfo.setExpkeyLen((byte) 0);
        keyInfo.setRFU(new byte[0]);
        // Rule 129 selects this variant.
        injectKeyByOWF(index, keyInfo, 129);
    }

    /**
     * 利用 ECB 或 CBC 方式灌注密钥
     *
     * @param index  密钥索引 (k)
     * @param keyInfo 密钥信息 {@link KeyInfo}
     * @throws PedException PedException
     */
    public void injectKeyByECBorCBC(short index, KeyInfo keyInfo) throws PedException {
        // Both slots must be ordinary key indexes and the key bytes non-empty.
        if (!SecurityUtils.isKeyIndexValid(index) || !SecurityUtils.isKeyIndexValid(keyInfo.getDependIndex())) {
            throw new PedException(PedException.SEC_ERR_KEYINDEX);
        }
        if (CollectionUtil.isEmpty(keyInfo.getKeyData())) {
            throw new PedException(PedException.INVALID_PARAMS);
        }

        if (keyInfo.getKcv() == null) {
            keyInfo.setKcv(new byte[0]);
        }
        // Data mode 0 drops the IV; any other mode keeps the caller's IV, which the helper places
        // in the first 16 bytes of its IV-TLV buffer.
        if (keyInfo.getDataMode() == 0) {
            keyInfo.setIv(new byte[0]);
        }
        keyInfo.setTlv(new byte[0]);
        keyInfo.setIksn(new byte[0]);
        keyInfo.setExpkeyLen((byte) 0);
        keyInfo.setRFU(new byte[0]);
        // Rule 131; the data mode is kept here, unlike the two OWF variants.
        injectKeyByOWF(index, keyInfo, 131);
    }

    /**
     * 利用一般密钥灌注密钥
     *
     * @param index  密钥索引 (k)
     * @param keyInfo 密钥信息 {@link KeyInfo}
     * @param encKey 灌注密钥索引
     * @throws PedException PedException
     */
    public void injectKeyByGOWF(short index, KeyInfo keyInfo, short encKey) throws PedException {
        // Three indexes must all be ordinary key indexes: the target, the dependent key and the
        // injecting key.
        if (!SecurityUtils.isKeyIndexValid(index)
                || !SecurityUtils.isKeyIndexValid(keyInfo.getDependIndex()) || !SecurityUtils.isKeyIndexValid(encKey)) {
            throw new PedException(PedException.SEC_ERR_KEYINDEX);
        }

        if (keyInfo.getKcv() == null) {
            keyInfo.setKcv(new byte[0]);
        }
        // No key bytes are sent; the injecting key is named by index instead.
        keyInfo.setKeyData(new byte[0]);
        // One TLV under TAG_INDEX with length 2 carries encKey's two-byte encoding from
        // short2BytesLE.
        short[] tag = {(short) EnumTlvTag.TAG_INDEX.getValue()};
        short[] len = new short[]{2};
        byte[] indexDate = ByteUtil.short2BytesLE(encKey);
        keyInfo.setIv(new byte[0]);
        keyInfo.setTlv(new byte[0]);
        keyInfo.setDataMode((byte) 0);
        keyInfo.setIksn(new byte[0]);
        keyInfo.setExpkeyLen((byte) 0);
        keyInfo.setRFU(new byte[0]);

        // The key length is fixed at 24 bytes and keyInfo's own key length is ignored.
        int keyLen = 24;
        int code;
        try {
            // Rule 130, with an empty IV and the index TLV as the only extra data.
            code = nativeInjectKey(index, 130, 0, (short) SecurityUtils.outerKeyTypeToInner(keyInfo.getKeyType())
                    , keyInfo.getDependIndex(), (byte) SecurityUtils.outerEncryptTypeToInner(keyInfo.getKeyAlgtype())
                    , keyInfo.getDataMode(), (byte) keyLen, keyInfo.getKcvMode(), keyInfo.getKcvLen()
                    , new byte[0], keyInfo.getKeyData(), keyInfo.getKcv()
                    , keyInfo.getIksn(), keyInfo.getExpkeyLen(), keyInfo.getRFU()
                    , tag, len, indexDate);
        } catch (UnsatisfiedLinkError e) {
            throw new PedException(PedException.NO_SUPPORT_ERROR);
        }

        if (code != 0) {
            throw new PedException(code);
        }
    }


    //private使用
    private byte[] rsaKeyPair(short index, int flag, RSAKey rsaKey) throws PedException {
        // Checked again here, so both store and generate paths reject a bad RSA index even if a
        // caller skips its own check.
        if (!SecurityUtils.isRSAKeyIndexValid(index)) {
            throw new PedException(PedException.SEC_ERR_KEYINDEX);
        }

        // Lengths travel in one-element arrays so the native side can write back the values it
        // used.
        int[] modulusLen = new int[]{rsaKey.getModulusLen()};
        int[] exponentLen = new int[]{rsaKey.getExponentLen()};
        // The key usage is turned into two bytes and copied into RFU positions 4 and 5, so the
        // RSAKey's RFU must be at least six bytes long.
        byte[] key_usage = ByteUtil.short2BytesBE(rsaKey.getKey_usage());
        byte[] rsfu = rsaKey.getRFU();
        // 密钥用途写入 RFU 的第 4、5 字节
        System.arraycopy(key_usage, 0, rsfu, 4, 2);
        int code;
        try {
            // Flag 0 stores the supplied modulus and exponent; flag 1 generates a pair.
            code = nativeRSAKeyPair(index, flag, modulusLen, rsaKey.getModulus(),
                    exponentLen, rsaKey.getExponent(), rsfu);
        } catch (UnsatisfiedLinkError e) {
            throw new PedException(PedException.NO_SUPPORT_ERROR);
        }
        if (code != 0) {
            throw new PedException(code);
        }
        // Storing returns nothing; generation returns the modulus.
        if (flag == 0) {
            return null;
        } else if (flag == 1) {
            // The modulus length in bits from the native side is divided by 8 for bytes, for
            // example 1024 gives 128; Arrays.copyOf pads with zeros if the array is shorter.
            return Arrays.copyOf(rsaKey.getModulus(), modulusLen[0] / 8);
        }
        return null;
    }

    /**
     * Shared by sm2Encrypt and sm2Decrypt; flag 1 encrypts and flag 0 decrypts.
     */
    private byte[] sm2Recover(short index, int flag, byte[] input) throws PedException {
        if (!SecurityUtils.isSM2KeyIndexValid(index)) {
            throw new PedException(PedException.SEC_ERR_KEYINDEX);
        }

        if (CollectionUtil.isEmpty(input)) {
            throw new PedException(PedException.INVALID_PARAMS);
        }

        int[] outputlen = new int[1];
        byte[] output = new byte[2048];
        int code;
        try {
            // A 2048-byte output buffer leaves room for encryption output, which is larger than
            // the input.
            code = nativeSM2Recover(index, flag, input.length, input, outputlen, output);
        } catch (UnsatisfiedLinkError e) {
            throw new PedException(PedException.NO_SUPPORT_ERROR);
        }

        if (code != 0) {
            throw new PedException(code);
        }
        // Trimmed to the length the native side reported.
        return Arrays.copyOf(output, outputlen[0]);
    }

    /**
     * Common store path for plain, cipher and DUKPT keys; callers have already checked indexes and
     * key data.
     */
    private void saveKey(short index, KeyInfo keyinfo) throws PedException {
        // Null arrays become empty ones so the native call never receives null for these fields;
        // the changes stay on the caller's object.
        if (keyinfo.getKcv() == null) {
            keyinfo.setKcv(new byte[0]);
        }
        if (keyinfo.getKeyData() == null) {
            keyinfo.setKeyData(new byte[0]);
        }
        if (keyinfo.getIksn() == null) {
            keyinfo.setIksn(new byte[0]);
        }
        if (keyinfo.getRFU() == null) {
            keyinfo.setRFU(new byte[0]);
        }


        // IV 放在前 16 字节，TLV 从第 16 字节开始
        byte[] IvTlv = new byte[32];
        // IV and TLV are not normalised like the others; a null one is simply left as zeros in the
        // 32-byte buffer.
        byte[] iv = keyinfo.getIv();
        byte[] tlv = keyinfo.getTlv();
        if (iv != null) {
            System.arraycopy(iv, 0, IvTlv, 0, iv.length);
        }
        if (tlv != null) {
            // A TLV longer than 16 bytes or an IV longer than 32 throws
            // ArrayIndexOutOfBoundsException, and an IV longer than 16 bytes has its tail
            // overwritten by the TLV.
            System.arraycopy(tlv, 0, IvTlv, 16, tlv.length);
        }
        int code;
        try {
            // Key rule 0 is always used; key type and algorithm go through the outer-to-inner
            // mappings before the native store.
            code = nativeSaveKey(index, 0, (short) SecurityUtils.outerKeyTypeToInner(keyinfo.getKeyType())
                    , keyinfo.getDependIndex(), (byte) SecurityUtils.outerEncryptTypeToInner(keyinfo.getKeyAlgtype())
                    , keyinfo.getDataMode(), keyinfo.getKeyLen(), keyinfo.getKcvMode()
                    , keyinfo.getKcvLen(), IvTlv, keyinfo.getKeyData()
                    , keyinfo.getKcv(), keyinfo.getIksn(), keyinfo.getExpkeyLen()
                    , keyinfo.getRFU());
        } catch (UnsatisfiedLinkError e) {
            throw new PedException(PedException.NO_SUPPORT_ERROR);
        }

        if (code != 0) {
            throw new PedException(code);
        }
    }

    /**
     * Shared by the plain and DUKPT encrypt and decrypt methods, with direction 1 for encrypt and
     * 0 for decrypt.
     */
    private byte[] calcDataBlock(short index, int encrypt, DataKeyInfo dataKeyInfo, byte[] input) throws PedException {
        int modeType = dataKeyInfo.getDataMode();

        // Modes 0 and 1 must pass isDesDataValid, otherwise SEC_ERR_DATALEN; other modes skip this
        // check and leave length rules to the native side.
        if ((modeType == 0 || modeType == 1)
                && !SecurityUtils.isDesDataValid(input)) {
            throw new PedException(PedException.SEC_ERR_DATALEN);
        }
        int[] outputlen = new int[1];
        // A 2048-byte buffer is offered and the result trimmed to what the native side reports.
        byte[] output = new byte[2048];
        int code;
        try {
            // Key rule 0 and check type 0 are fixed; the other fields come from the DataKeyInfo,
            // after the public callers cleared the ones they do not use.
            code = nativeCalcDataBlock(index, 0, dataKeyInfo.getExpKeyLen(), dataKeyInfo.getRes(), (byte) encrypt, dataKeyInfo.getDataMode(),
                    dataKeyInfo.getDukptKeySelect(), dataKeyInfo.getIv(), (byte) 0,
                    dataKeyInfo.getRFU(), input.length, input, outputlen, output);
        } catch (UnsatisfiedLinkError e) {
            throw new PedException(PedException.NO_SUPPORT_ERROR);
        }
        if (code != 0) {
            throw new PedException(code);
        }
        return Arrays.copyOf(output, outputlen[0]);
    }

    /**
     * Flag 0 computes a MAC and flag 1 verifies macIn against the computed one.
     */
    private byte[] getMac(short index, int flag, MacKeyInfo macKeyInfo, byte[] input, byte[] macIn)
            throws PedException {
        int[] outputlen = new int[1];
        // MAC results are expected to fit in 32 bytes.
        byte[] output = new byte[32];
        int code;
        try {
            // The expected MAC travels in the native parameter array; for computation it is an
            // empty array.
            code = nativeGetMac(index, 0, macKeyInfo.getExpKeyLen(), macKeyInfo.getRes(),
                    (byte) flag, macKeyInfo.getMacAlg(), macKeyInfo.getMacPadding(),
                    macKeyInfo.getDukptKeySelect(),
                    macKeyInfo.getMacIv(), macIn, (byte) 0,
                    macKeyInfo.getRFU(), input.length, input, outputlen, output);
        } catch (UnsatisfiedLinkError e) {
            throw new PedException(PedException.NO_SUPPORT_ERROR);
        }
        if (code != 0) {
            throw new PedException(code);
        }
        // Computation returns the MAC trimmed to the reported length.
        if (flag == 0) {
            return Arrays.copyOf(output, outputlen[0]);
        } else {
            // Only reached with a zero native code, since non-zero codes were thrown above, so
            // this one-byte result is always 0.
            byte[] result = new byte[1];
            result[0] = (byte) code;
            return result;
        }
    }

    /**
     * Generic nativeKeyIoctl call that returns the output trimmed from a 2048-byte buffer; both
     * KCV methods use control code 0 with a one-byte parameter.
     */
    private byte[] getKcv(short index, int keyctrl, int len, byte[] param) throws PedException {

        int[] outputlen = new int[1];
        byte[] output = new byte[2048];
        int code;
        try {
            // len is passed separately from param, so the caller must keep it equal to param's
            // length.
            code = nativeKeyIoctl(index, keyctrl, len, param, outputlen, output);
        } catch (UnsatisfiedLinkError e) {
            throw new PedException(PedException.NO_SUPPORT_ERROR);
        }
        if (code != 0) {
            throw new PedException(code);
        }
        return Arrays.copyOf(output, outputlen[0]);
    }

    /**
     * Shared by the KSN increment (control code 1) and KSN read (control code 2), both needing a
     * DUKPT index.
     */
    private byte[] ksnHelper(short index, int keyctrl) throws PedException {
        if (!SecurityUtils.isDukptKeyIndexValid(index)) {
            throw new PedException(PedException.SEC_ERR_KEYINDEX);
        }

        byte[] input = new byte[0];
        byte[] output = new byte[32];
        int[] outputlen = new int[1];
        int code;
        try {
            // No parameters are sent; the KSN comes back in a 32-byte buffer trimmed to the
            // reported length.
            code = nativeKeyIoctl(index, keyctrl, 0, input, outputlen, output);
        } catch (UnsatisfiedLinkError e) {
            throw new PedException(PedException.NO_SUPPORT_ERROR);
        }
        if (code != 0) {
            throw new PedException(code);
        }

        return Arrays.copyOf(output, outputlen[0]);
    }

    /**
     * owf_ecb is the native rule code, 128, 129 or 131 from the public wrappers.
     */
    private void injectKeyByOWF(short index, KeyInfo keyinfo, int owf_ecb) throws PedException {
        // IV 放在前 16 字节，TLV 从第 16 字节开始
        byte[] IvTlv = new byte[32];
        byte[] iv = keyinfo.getIv();
        byte[] tlv = keyinfo.getTlv();
        // The same 16-byte IV and 16-byte TLV layout as saveKey, with the same overflow rules.
        if (iv != null) {
            System.arraycopy(iv, 0, IvTlv, 0, iv.length);
        }
        if (tlv != null) {
            System.arraycopy(tlv, 0, IvTlv, 16, tlv.length);
        }
        int code;
        try {
            // IKSN, extended length, RFU and the TLV triple are always sent empty or zero here,
            // whatever keyinfo holds.
            code = nativeInjectKey(index, owf_ecb, 0, (short) SecurityUtils.outerKeyTypeToInner(keyinfo.getKeyType())
                    , keyinfo.getDependIndex(), (byte) SecurityUtils.outerEncryptTypeToInner(keyinfo.getKeyAlgtype())
                    , keyinfo.getDataMode(), keyinfo.getKeyLen(), keyinfo.getKcvMode()
                    , keyinfo.getKcvLen(), IvTlv, keyinfo.getKeyData()
                    , keyinfo.getKcv(), new byte[0], (byte) 0
                    , new byte[0], new short[0], new short[0], new byte[0]);
        } catch (UnsatisfiedLinkError e) {
            throw new PedException(PedException.NO_SUPPORT_ERROR);
        }

        if (code != 0) {
            throw new PedException(code);
        }
    }

    /**
     * Certificate-range index, the same range used to store the device certificate and private
     * key.
     */
    private byte[] devPrivateKeyRecover(int index, int encrypt, int padding, byte[] input) throws PedException {
        if (!SecurityUtils.isCertKeyIndexValid(index)) {
            throw new PedException(PedException.SEC_ERR_KEYINDEX);
        }
        int[] outputlen = new int[1];
        byte[] output = new byte[256];
        int code;
        try {
            // Output is limited to 256 bytes, one 2048-bit RSA block, and trimmed to the reported
            // length.
            code = nativeDevPrivateKeyRecover(index, encrypt, padding, input.length, input, outputlen, output);
        } catch (UnsatisfiedLinkError e) {
            throw new PedException(PedException.NO_SUPPORT_ERROR);
        }

        if (code != 0) {
            throw new PedException(code);
        }
        return Arrays.copyOf(output, outputlen[0]);
    }

    /**
     * All native functions return an int status where 0 is success; array arguments of length one
     * act as output slots.
     */
    private static native int nativeSaveBaseKey(short keyIndex, byte[] keyValue);

    /**
     * The last six parameters form two tag, length, value triples, used for the certificate and
     * the private key.
     */
    private static native int nativeDevCertPrivateKeyWrite(int index, int mode, int keylen, short expdkeylen,
                                                           short expkeyindex, byte expkeyblocktype, byte algo, byte keytype,
                                                           byte usage, byte combinationmode,
                                                           byte[] initvector, byte[] taglen, byte[] tagvalue,
                                                           byte[] expkeylen, byte rsa_mode, byte[] eksn,
                                                           short certtag, short certlen, byte[] certdata,
                                                           short pvktag, short pvklen, byte[] pvkdata);

    /**
     * certtag and certlen are one-element output arrays; certdata is the receive buffer.
     */
    private static native int nativeDevCertRead(int index, short[] certtag, short[] certlen, byte[] certdata);

    private static native int nativeRSARecover(short index, int padding, int inlen, byte[] in,
                                               int[] outlen, byte[] out);

    private static native int nativeSM2KeyPair(short index, int type, byte[] keyLen,
                                               byte[] data, byte[] kcv, byte[] keyinfo);

    private static native int nativeSM2Recover(short index, int encrypt, int inlen, byte[] in,
                                               int[] outlen, byte[] out);

    private static native int nativeSM2Sign(short pukIndex, short pvkIndex, int IDLen, byte[] ID,
                                            int datalen, byte[] inData, byte[] outData);

    private static native int nativeSM2Verify(short pukIndex, int IDLen, byte[] ID,
                                              int datalen, byte[] inData, byte[] outData);

    private static native int nativeDevPrivateKeyRecover(int index, int encrypt, int padding,
                                                         int inlen, byte[] in, int[] outlen, byte[] out);

    /**
     * Used only by saveKey; initvector receives the packed 32-byte IV and TLV buffer.
     */
    private static native int nativeSaveKey(short index, int keyRule,
                                            short keytype, short expkeyindex, byte expkeyblocktype,
                                            byte algo, byte keyuselimit, byte keyusemode,
                                            byte keylen, byte[] initvector, byte[] keydata,
                                            byte[] kcv, byte[] eksn, byte rsa_mode, byte[] expkeylen);

    private static native int nativeCalcDataBlock(short index, int keyRule, byte expKeylen, byte res, byte encrypt,
                                                  byte mode, byte dukptKeySelect,
                                                  byte[] initvector, byte kcvtype, byte[] param, int inlen,
                                                  byte[] in, int[] outlen, byte[] out);

    private static native int nativeGetMac(short index, int keyRule, byte expKeylen, byte res, byte mode,
                                           byte maclen, byte macdatatype,
                                           byte dekuptKeySelect, byte[] initvector, byte[] param,
                                           byte kcvtype, byte[] eksn, int inlen, byte[] in, int[] outlen,
                                           byte[] out);

    /**
     * Rule codes used in this class: 0 inject, 1 generate, 5 and 6 certificate paths, 128, 129 and
     * 131 through injectKeyByOWF, and 130 for index-based injection.
     */
    private static native int nativeInjectKey(short index, int keyRule, int keyLen, short keyType,
                                              short expIndex, byte expType, byte mode, byte keyLen2,
                                              byte kcvMode, byte kcvLen, byte[] initvector, byte[] cipherkey,
                                              byte[] plainkey, byte[] eksn, byte keylen, byte[] expkey,
                                              short[] tag, short[] len, byte[] value);

    /**
     * Control codes used in this class: 0 check value, 1 and 2 KSN, 3 erase, 4 key block import,
     * and 65, 66, 67 for the MAC key operations.
     */
    private static native int nativeKeyIoctl(short index, int keyctrl, int paramlen, byte[] param, int[] outlen,
                                             byte[] out);

    private static native int nativeStoreTusnKey(byte[] enctusnkey);

    /**
     * type 0 stores and 1 generates; modulusLen and expLen are one-element arrays the native side
     * may rewrite.
     */
    private static native int nativeRSAKeyPair(short index, int type, int[] modulusLen,
                                               byte[] modulus, int[] expLen, byte[] exponent,
                                               byte[] key_usage);

    private static native int nativeCalcTusn(byte[] inTusn, byte[] outTusn);
}
