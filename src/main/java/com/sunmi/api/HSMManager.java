/*
 * Wraps the native key-management functions of a security module: storing and combining key
 * shares, storing keys under an MK/SK or RSA key, exporting keys (plain, RSA-wrapped or TR-31),
 * destroying keys, asymmetric sign and encrypt operations, symmetric key generation and injection,
 * and a two-step ECC key exchange. Each key operation first checks its indexes with the range
 * checks in SecurityUtils, and most reject empty input buffers, before calling a private static
 * native function. The store and export paths go through the shared helpers storeKey,
 * storeKeyShare, exportKey and keyFun. The generate, inject and ECC methods call nativeGenerateKey
 * directly, each with a different feed type. Every native call turns an UnsatisfiedLinkError into
 * NO_SUPPORT_ERROR and any nonzero return code into a PedException carrying that code.
 */
package com.sunmi.api;

import com.sunmi.api.bean.ECCKey;
import com.sunmi.api.bean.EnumKeyAlgType;
import com.sunmi.api.bean.KeyInfo;
import com.sunmi.api.exception.PedException;
import com.sunmi.api.utils.CollectionUtil;
import com.sunmi.api.utils.SecurityUtils;

import java.util.Arrays;

@SuppressWarnings("JniMissingFunction")
public class HSMManager extends BaseManager {
    private static final String TAG = "HSMManager";

    /**
     * Delegates to the inherited class-keyed getInstance lookup, passing HSMManager.class.
     */
    public static HSMManager getInstance() {
        return getInstance(HSMManager.class);
    }

    /**
     * Fills in the KeyInfo fields that a key share does not use, so the arrays storeKeyShare reads
     * are non-null. These writes change the caller's KeyInfo object.
     */
    public void saveKeyShare(short keyIndex, KeyInfo keyInfo) throws PedException {
        if (!SecurityUtils.isKeyIndexValid(keyIndex)) {
            throw new PedException(PedException.SEC_ERR_KEYINDEX);
        }
        // Key data must be non-empty. KCV, by contrast, is optional and becomes an empty array
        // when it is null.
        if (CollectionUtil.isEmpty(keyInfo.getKeyData())) {
            throw new PedException(PedException.INVALID_PARAMS);
        }
        if (keyInfo.getKcv() == null) {
            keyInfo.setKcv(new byte[0]);
        }
        // Dependency index, data mode, IV, RFU and IKSN are reset on every call, so any values the
        // caller set on these fields are discarded.
        keyInfo.setDependIndex((short) 0);
        keyInfo.setDataMode((byte) 0);
        keyInfo.setIv(new byte[0]);
        keyInfo.setRFU(new byte[0]);
        keyInfo.setIksn(new byte[0]);
        storeKeyShare(keyIndex, keyInfo);
    }

    /**
     * The share count is taken from the array length and narrowed to a short. The kcv buffer is
     * returned after the native call with whatever it holds.
     */
    public byte[] combineKeyShare(short keyIndex, short[] shatIndexs) throws PedException {
        if (!SecurityUtils.isKeyIndexValid(keyIndex)) {
            throw new PedException(PedException.SEC_ERR_KEYINDEX);
        }
        if (CollectionUtil.isEmpty(shatIndexs)) {
            throw new PedException(PedException.INVALID_PARAMS);
        }
        // Fixed 4-byte output buffer. It is returned whole, because no length comes back from the
        // native call.
        byte[] kcv = new byte[4];
        int ret;
        try {
            ret = nativeCombineKeyShares(keyIndex, (short) shatIndexs.length, shatIndexs, kcv);
        } catch (UnsatisfiedLinkError e) {
            throw new PedException(PedException.NO_SUPPORT_ERROR);
        }
        if (ret != 0) {
            throw new PedException(ret);
        }
        return kcv;
    }


    /**
     * 存入用MK/SK加密的RSA秘钥
     * RSA key will be saved in non-volatile memory under an MK/SK.
     *
     * @param keyIndex  RSA 密钥索引
     * @param flag      模式
     * @param keyValue  密钥数据
     * @param keyInfo   密钥信息(KeyInfo) {@link KeyInfo}
     * @throws PedException 密码模块异常
     */
    public void saveRSAEncByMKSK(short keyIndex, int flag, byte[] keyValue, KeyInfo keyInfo) throws PedException {
        // The stored key must be in the RSA index range, while its dependency index must pass
        // isKeyIndexValid. saveKeyEncByRSA requires the opposite pairing.
        if (!SecurityUtils.isRSAKeyIndexValid(keyIndex) || !SecurityUtils.isKeyIndexValid(keyInfo.getDependIndex())) {
            throw new PedException(PedException.SEC_ERR_KEYINDEX);
        }
        if (CollectionUtil.isEmpty(keyValue)) {
            throw new PedException(PedException.INVALID_PARAMS);
        }
        // The caller's flag travels through storeKey and becomes the native mode byte.
        storeKey(keyIndex, flag, keyValue, keyInfo);
    }

    /**
     * 存入用RSA秘钥加密的密钥
     * Key encrypted by an RSA key will be saved in non-volatile memory.
     *
     * @param keyIndex  密钥索引
     * @param mode      模式
     * @param keyValue  密钥数据
     * @param keyInfo   密钥信息(KeyInfo) {@link KeyInfo}, 依赖索引为RSA密钥索引
     * @throws PedException 密码模块异常
     */
    public void saveKeyEncByRSA(short keyIndex, int mode, byte[] keyValue, KeyInfo keyInfo) throws PedException {

        // Mirror of saveRSAEncByMKSK: here the stored key uses an ordinary index and its
        // dependency index must be an RSA index.
        if (!SecurityUtils.isKeyIndexValid(keyIndex) || !SecurityUtils.isRSAKeyIndexValid(keyInfo.getDependIndex())){
            throw new PedException(PedException.SEC_ERR_KEYINDEX);
        }
        if (CollectionUtil.isEmpty(keyValue)) {
            throw new PedException(PedException.INVALID_PARAMS);
        }
        storeKey(keyIndex, mode, keyValue, keyInfo);
    }

    /**
     * Export the RSA key that is saved under MK/SK
     *
     * @param kekIndex    MK/SK 密钥索引
     * @param keyRsaIndex RSA 密钥索引
     * @return RSA密钥数据
     * @throws PedException 密码模块异常
     */
    public byte[] exportRSAEncByMKSK(short kekIndex, short keyRsaIndex) throws PedException {
        // Of the three exportKey callers, only exportKeyEncByRSA lets the caller choose the
        // algorithm type; this one passes 0.
        if (!SecurityUtils.isKeyIndexValid(kekIndex) || !SecurityUtils.isRSAKeyIndexValid(keyRsaIndex)) {
            throw new PedException(PedException.SEC_ERR_KEYINDEX);
        }
        return exportKey(kekIndex, keyRsaIndex, 0);
    }

    /**
     * Export a key encrypted by an RSA key
     *
     * @param keyRsaIndex RSA 密钥索引
     * @param kekIndex    被导出的密钥索引
     * @param flag        模式
     * @return 密钥数据
     * @throws PedException 密码模块异常
     */
    public byte[] exportKeyEncByRSA(short keyRsaIndex, short kekIndex, int flag) throws PedException {
        // The RSA index goes to exportKey as its first argument, and the caller's flag becomes the
        // algorithm type.
        if (!SecurityUtils.isRSAKeyIndexValid(keyRsaIndex) || !SecurityUtils.isKeyIndexValid(kekIndex)) {
            throw new PedException(PedException.SEC_ERR_KEYINDEX);
        }
        return exportKey(keyRsaIndex, kekIndex, flag);
    }

    /**
     * Export encrypted key
     */
    public byte[] exportCipherKey(short kekIndex, short keyIndex) throws PedException {
        // Both indexes must pass isKeyIndexValid. Export then takes the same exportKey path with
        // algorithm type 0.
        if (!SecurityUtils.isKeyIndexValid(kekIndex) || !SecurityUtils.isKeyIndexValid(keyIndex)) {
            throw new PedException(PedException.SEC_ERR_KEYINDEX);
        }
        return exportKey(kekIndex, keyIndex, 0);
    }

    /**
     * Export key in TR31 format
     */
    public byte[] exportTR31Key(short kekIndex, short keyIndex, int keyalg, byte[] tr31key) throws PedException {
        if (!SecurityUtils.isKeyIndexValid(kekIndex) || !SecurityUtils.isKeyIndexValid(keyIndex)) {
            throw new PedException(PedException.SEC_ERR_KEYINDEX);
        }
        // The TR-31 input block must be non-empty. Its length is narrowed to a short for the
        // native call.
        if (CollectionUtil.isEmpty(tr31key)) {
            throw new PedException(PedException.INVALID_PARAMS);
        }
        // Unlike exportKey, inLen is not preset. Its value after the native call decides how many
        // of the 2048 output bytes are returned.
        short[] inLen = new short[1];
        byte[] out = new byte[2048];
        int ret;
        try {
            ret = nativeExportTR31Key(kekIndex, keyIndex, keyalg, (short) tr31key.length, tr31key, inLen, out);
        } catch (UnsatisfiedLinkError e) {
            throw new PedException(PedException.NO_SUPPORT_ERROR);
        }
        if (ret != 0) {
            throw new PedException(ret);
        }
        // Arrays.copyOf cuts the buffer to the reported length. A length above 2048 would pad with
        // zeros, and a negative one throws NegativeArraySizeException.
        return Arrays.copyOf(out, inLen[0]);
    }


    /**
     * 销毁密钥
     * Destroy key
     */
    @SuppressWarnings("JniMissingFunction")
    public void destroyKey(short keyIndex) throws PedException {
        // The index is accepted if it falls in any one of the RSA, SM2, ECC, DUKPT or ordinary key
        // ranges. It is rejected only when all five checks fail.
        if (!SecurityUtils.isRSAKeyIndexValid(keyIndex) && !SecurityUtils.isSM2KeyIndexValid(keyIndex) && !SecurityUtils.isECCKeyIndexValid(keyIndex) &&
                !SecurityUtils.isDukptKeyIndexValid(keyIndex) && !SecurityUtils.isKeyIndexValid(keyIndex)) {
            throw new PedException(PedException.SEC_ERR_KEYINDEX);
        }
        int ret;
        try {
            ret = nativeDestroyKey(keyIndex);
        } catch (UnsatisfiedLinkError e) {
            throw new PedException(PedException.NO_SUPPORT_ERROR);
        }
        if (ret != 0) {
            throw new PedException(ret);
        }
    }


    /**
     * 非对称签名验签
     * Asymmetric signature verification (ECC, SM2 or RSA key index)
     */
    public byte[] signVerifyAsym(short keyIndex, byte[] inData) throws PedException {

        // Accepts the same three index ranges as encryptDecryptAsym. The two methods differ only
        // in the function code they give to keyFun.
        if (!SecurityUtils.isECCKeyIndexValid(keyIndex) && !SecurityUtils.isSM2KeyIndexValid(keyIndex) && !SecurityUtils.isRSAKeyIndexValid(keyIndex)) {
            throw new PedException(PedException.SEC_ERR_KEYINDEX);
        }
        if (CollectionUtil.isEmpty(inData)) {
            throw new PedException(PedException.INVALID_PARAMS);
        }
        final int SEC_PKF_SIGN = 0x5349474E;// 'S','I','G','N',
        return keyFun(keyIndex, SEC_PKF_SIGN, inData);
    }


    /**
     * 非对称加解密
     * Asymmetric encryption/decryption (ECC, SM2 or RSA key index)
     */
    public byte[] encryptDecryptAsym(short keyIndex, byte[] inData) throws PedException {
        if (!SecurityUtils.isECCKeyIndexValid(keyIndex) && !SecurityUtils.isSM2KeyIndexValid(keyIndex) && !SecurityUtils.isRSAKeyIndexValid(keyIndex)) {
            throw new PedException(PedException.SEC_ERR_KEYINDEX);
        }
        if (CollectionUtil.isEmpty(inData)) {
            throw new PedException(PedException.INVALID_PARAMS);
        }
        final int SEC_PKF_CIPHER = 0x44415430;// 'D','A','T','0',
        return keyFun(keyIndex, SEC_PKF_CIPHER, inData);
    }

    /**
     * 生成对称密钥
     * Generate symmetric key
     */
    public void generateSymKey(short keyIndex, int keyType, int algtype) throws PedException {
        // Generation uses feed type 1 with empty IV, key data, KCV, IKSN and RFU buffers and zero
        // lengths, so no key material is passed in. keyType and algtype are converted to inner
        // codes first.
        if (!SecurityUtils.isKeyIndexValid(keyIndex)) {
            throw new PedException(PedException.SEC_ERR_KEYINDEX);
        }
        byte[] iv = new byte[0];
        byte[] keydata = new byte[0];
        byte[] kcv = new byte[0];
        byte[] iksn = new byte[0];
        byte[] RFU = new byte[0];
        byte expkeyLen = 0;
        byte[] keypub = new byte[0];
        int ret;
        int feedType = 1;
        int generateLen = 0;
        try {
            ret = nativeGenerateKey(keyIndex, feedType, generateLen, (short) SecurityUtils.outerKeyTypeToInner(keyType),
                    (short) 0, (byte) SecurityUtils.outerEncryptTypeToInner(algtype), (byte) 0, (byte) 0,
                    (byte) 0, (byte) 0, iv, keydata, kcv, iksn, expkeyLen, RFU, keypub);
        } catch (UnsatisfiedLinkError e) {
            throw new PedException(PedException.NO_SUPPORT_ERROR);
        }
        if (ret != 0) {
            throw new PedException(ret);
        }
    }


    /**
     * 注入对称密钥
     * Injecting symmetric keys
     */
    public void injectSymKey(short keyIndex, int keyType, int algtype, byte[] keyData, byte[] kcv_in, int kcvType, int datamode) throws PedException {
        if (!SecurityUtils.isKeyIndexValid(keyIndex)) {
            throw new PedException(PedException.SEC_ERR_KEYINDEX);
        }
        if (CollectionUtil.isEmpty(keyData)) {
            throw new PedException(PedException.INVALID_PARAMS);
        }
        byte[] kcv;
        // Lengths are narrowed to byte. A 16-byte key gives 16, but any length above 127 wraps
        // negative (200 becomes -56).
        byte keyDataLen = (byte) keyData.length;
        byte kcvLen = 0;
        // Leaving out the KCV is allowed only when kcvType is 0; a nonzero kcvType without KCV
        // bytes gives INVALID_PARAMS. Both ECC exchange steps apply the same rule.
        if (CollectionUtil.isEmpty(kcv_in)) {
            if (kcvType != 0) {
                throw new PedException(PedException.INVALID_PARAMS);
            }
            kcv = new byte[0];
        } else {
            kcvLen = (byte) kcv_in.length;
            kcv = kcv_in;
        }
        byte[] iv = new byte[0];
        byte[] iksn = new byte[0];
        byte[] RFU = new byte[0];
        byte expkeyLen = 0;
        byte[] keypub = new byte[0];
        int ret;
        // Injection uses feed type 0, whereas generateSymKey uses 1 and the two ECC steps use 2
        // and 3.
        int feedType = 0;
        int generateLen = 0;
        try {
            ret = nativeGenerateKey(keyIndex, feedType, generateLen, (short) SecurityUtils.outerKeyTypeToInner(keyType), (short) 0,
                    (byte) SecurityUtils.outerEncryptTypeToInner(algtype), (byte) datamode, keyDataLen,
                    (byte) kcvType, kcvLen, iv, keyData, kcv, iksn, expkeyLen, RFU, keypub);
        } catch (UnsatisfiedLinkError e) {
            throw new PedException(PedException.NO_SUPPORT_ERROR);
        }
        if (ret != 0) {
            throw new PedException(ret);
        }
    }

    /**
     * ECC 密钥协商第一步
     * Generates ECC data on the given curve (P-256, P-384 or P-521) and returns it without its 4-byte header.
     */
    public byte[] exchangeKeyEcc1(String algname, short routindex, int keyType, int algtype, byte[] kcv_in, int kcvType, int datamode) throws PedException {
        if (!SecurityUtils.isKeyIndexValid(routindex)) {
            throw new PedException(PedException.SEC_ERR_KEYINDEX);
        }
        // Session key length is 24 bytes when algtype maps to SEC_KA_TDEA and 16 bytes otherwise.
        // It is sent as the key data length byte.
        int keylen = SecurityUtils.outerEncryptTypeToInner(algtype) == EnumKeyAlgType.SEC_KA_TDEA.getValue() ? 24 :16;

        int keyBits = 0;
        // Any curve name other than the three listed falls to default and leaves keyBits at 0.
        // That value is still built into the ECCKey and sent to the module rather than rejected
        // here.
        switch (algname)
        {
            case "P-256":
                keyBits = 256;
                break;
            case "P-384":
                keyBits = 384;
                break;
            case "P-521":
                keyBits = 521;
                break;
            default:
                break;
        }

        byte kcvLen = 0;
        byte[] kcv;
        if (CollectionUtil.isEmpty(kcv_in)) {
            if (kcvType != 0) {
                throw new PedException(PedException.INVALID_PARAMS);
            }
            kcv = new byte[0];
        } else {
            kcvLen = (byte) kcv_in.length;
            kcv = kcv_in;
        }
        ECCKey eccKey = new ECCKey.Builder()
                .keyType((short) 0)
                .keyBits((short) keyBits)
                .build();
        byte[] iv = new byte[0];
        byte[] iksn = new byte[0];
        byte[] RFU = new byte[0];
        byte[] keydata = new byte[0];
        // This encoded buffer is handed to nativeGenerateKey and returned afterwards, so its
        // contents after the call form the result.
        byte[] outEccData = eccKey.encode();
        int ret;
        try {
            // Feed type 2 with empty key data and an expected key length of 0; keylen goes in the
            // key data length position.
            ret = nativeGenerateKey(routindex, 2, 0, (short) SecurityUtils.outerKeyTypeToInner(keyType), (short) 0,
                    (byte) SecurityUtils.outerEncryptTypeToInner(algtype), (byte) datamode, (byte) keylen,
                    (byte) kcvType, kcvLen, iv, keydata, kcv, iksn, (byte) 0, RFU, outEccData);
        } catch (UnsatisfiedLinkError e) {
            throw new PedException(PedException.NO_SUPPORT_ERROR);
        }
        if (ret != 0) {
            throw new PedException(ret);
        }
        // Returns outEccData.length - 4 bytes, skipping the first four. A buffer shorter than 4
        // bytes would make copyOfRange throw.
        return Arrays.copyOfRange(outEccData, 4, outEccData.length);
    }


    /**
     * ECC 密钥协商第二步
     * Takes the peer's public key (X followed by Y) and derives the session key into the given index.
     */
    public void exchangeKeyEcc2(String algname, short routindex, int keyType, int algtype, byte[] pubKeyA, byte[] kcv_in, int kcvType, int datamode) throws PedException {
        if (!SecurityUtils.isKeyIndexValid(routindex)) {
            throw new PedException(PedException.SEC_ERR_KEYINDEX);
        }

        int keylen = SecurityUtils.outerEncryptTypeToInner(algtype) == EnumKeyAlgType.SEC_KA_TDEA.getValue() ? 24 :16;
        int len = 0;
        int keyBits = 0;
        // len is the byte size of one coordinate: 32 for P-256, 48 for P-384 and 66 for P-521,
        // since 521 bits need 66 whole bytes.
        switch (algname)
        {
            case "P-256":
                len = 32;
                keyBits = 256;
                break;
            case "P-384":
                len = 48;
                keyBits = 384;
                break;
            case "P-521":
                len = 66;
                keyBits = 521;
                break;
            default:
                break;
        }

        byte kcvLen = 0;
        byte[] kcv;
        if (CollectionUtil.isEmpty(kcv_in)) {
            if (kcvType != 0) {
                throw new PedException(PedException.INVALID_PARAMS);
            }
            kcv = new byte[0];
        } else {
            kcvLen = (byte) kcv_in.length;
            kcv = kcv_in;
        }

        // pubKeyA must hold X then Y, each len bytes, checked with integer division. For P-256 a
        // 64-byte key gives 64 / 2 = 32 and passes.
        if (len != pubKeyA.length / 2) {
            throw new PedException(PedException.INVALID_PARAMS);
        }

        ECCKey eccKey = new ECCKey.Builder()
                .keyType((short) 0)
                .keyBits((short) keyBits)
                .build();
        // X is copied to offset 0 of the key buffer and Y to offset 68 (64 + 4). Both copies
        // happen before encode() is called.
        System.arraycopy(pubKeyA, 0, eccKey.getKey(), 0, len);
        System.arraycopy(pubKeyA, len, eccKey.getKey(), 64 + 4, len);
        byte[] iv = new byte[0];
        byte[] iksn = new byte[0];
        byte[] RFU = new byte[0];
        byte[] keydata = new byte[0];
        byte[] outEccData = eccKey.encode();
        int ret;
        try {
            // Feed type 3. outEccData is not read after this call, so only the return code decides
            // the outcome.
            ret = nativeGenerateKey(routindex, 3, 0, (short) SecurityUtils.outerKeyTypeToInner(keyType), (short) 0,
                    (byte) SecurityUtils.outerEncryptTypeToInner(algtype), (byte) datamode, (byte) keylen,
                    (byte) kcvType, kcvLen, iv, keydata, kcv, iksn, (byte) 0, RFU, outEccData);
        } catch (UnsatisfiedLinkError e) {
            throw new PedException(PedException.NO_SUPPORT_ERROR);
        }
        if (ret != 0) {
            throw new PedException(ret);
        }
    }


    /**
     * 保存多组分密钥
     * Save the key share to non-volatile memory
     */
    private void storeKeyShare(short keyIndex, KeyInfo keyInfo) throws PedException {
        // Relies on saveKeyShare having replaced null arrays. Key data and KCV lengths are
        // narrowed to byte, and 0 is passed as the second argument.
        int ret;
        try {
            ret = nativeStoreKeyShare(keyIndex, 0,
                    (short) SecurityUtils.outerKeyTypeToInner(keyInfo.getKeyType()),
                    keyInfo.getDependIndex(),
                    (byte) SecurityUtils.outerEncryptTypeToInner(keyInfo.getKeyAlgtype()),
                    keyInfo.getDataMode(),
                    (byte) keyInfo.getKeyData().length,
                    keyInfo.getKcvMode(),
                    (byte) keyInfo.getKcv().length,
                    keyInfo.getIv(), keyInfo.getKeyData(),
                    keyInfo.getKcv(),
                    keyInfo.getIksn(),
                    keyInfo.getExpkeyLen(),
                    keyInfo.getRFU()
            );
        } catch (UnsatisfiedLinkError e) {
            throw new PedException(PedException.NO_SUPPORT_ERROR);
        }
        if (ret != 0) {
            throw new PedException(ret);
        }
    }


    /**
     * 保存密钥
     * Save the key to non-volatile memory
     */
    private void storeKey(short keyIndex, int keyAlgtype, byte[] keyValue, KeyInfo keyInfo) throws PedException {
        // Null KCV, key value and key data become empty arrays, so the .length reads below cannot
        // fail. RFU and IKSN are always cleared. These writes change the caller's KeyInfo.
        if (keyInfo.getKcv() == null) {
            keyInfo.setKcv(new byte[0]);
        }
        if (keyValue == null) {
            keyValue = new byte[0];
        }
        if (keyInfo.getKeyData() == null) {
            keyInfo.setKeyData(new byte[0]);
        }
        keyInfo.setRFU(new byte[0]);
        keyInfo.setIksn(new byte[0]);
        // IV in the first 16 bytes, TLV data from offset 16
        byte[] iv_Data = new byte[32];
        byte[] iv = keyInfo.getIv();
        byte[] tlv = keyInfo.getTlv();
        // An IV longer than 32 bytes, or a TLV longer than 16, makes System.arraycopy throw
        // IndexOutOfBoundsException. Any IV bytes past 16 are overwritten by a TLV.
        if (iv != null)
            System.arraycopy(iv, 0, iv_Data, 0, iv.length);
        if (tlv != null)
            System.arraycopy(tlv, 0, iv_Data, 0 + 16, tlv.length);
        int ret;
        // The second int argument is always 0, and the caller's keyAlgtype becomes the mode byte.
        // KeyInfo's own algorithm type is converted separately, and data mode is sent as 0 rather
        // than KeyInfo's value.
        int flag = 0;
        byte mode = (byte) keyAlgtype;
        try {
            ret = nativeStoreKeyUnderKEK(keyIndex, mode, (short) keyValue.length, keyValue, flag,
                    (short) SecurityUtils.outerKeyTypeToInner(keyInfo.getKeyType()),
                    keyInfo.getDependIndex(),
                    (byte) SecurityUtils.outerEncryptTypeToInner(keyInfo.getKeyAlgtype()),
                    (byte) 0,
                    (byte) keyInfo.getKeyData().length,
                    keyInfo.getKcvMode(),
                    (byte) keyInfo.getKcv().length,
                    iv_Data,
                    keyInfo.getKeyData(),
                    keyInfo.getKcv(),
                    keyInfo.getIksn(),
                    keyInfo.getExpkeyLen(),
                    keyInfo.getRFU()
            );
        } catch (UnsatisfiedLinkError e) {
            throw new PedException(PedException.NO_SUPPORT_ERROR);
        }
        if (ret != 0) {
            throw new PedException(ret);
        }
    }

    /**
     * Export the key that is saved under a KEK
     */
    private byte[] exportKey(short kepIndex, short kepkekIndex, int keyAlgtype) throws PedException {
        short[] keyDataLen = new short[1];
        // Starts at the buffer capacity of 2048. Whatever the native call leaves in this slot
        // becomes the length of the returned array.
        keyDataLen[0] = 2048;
        byte[] keyData = new byte[2048];
        int ret;
        try {
            ret = nativeExportKeyUnderKEK(kepIndex, kepkekIndex, keyAlgtype, keyDataLen, keyData);
        } catch (UnsatisfiedLinkError e) {
            throw new PedException(PedException.NO_SUPPORT_ERROR);
        }
        if (ret != 0) {
            throw new PedException(ret);
        }
        return Arrays.copyOf(keyData, keyDataLen[0]);
    }

    /**
     * 密钥用途接口,涉及到密钥的操作的都封装在里面
     */
    private byte[] keyFun(short keyIndex, int sec_Pkf, byte[] input) throws PedException {
        // Output capacity is fixed at 2048 bytes, and outLen[0] after the call sets the returned
        // length. For example, a reported length of 256 returns outData[0..255].
        int[] outLen = new int[1];
        byte[] outData = new byte[2048];
        int ret;
        try {
            ret = nativeKeyFun(keyIndex, sec_Pkf, input.length, input, outLen, outData);
        } catch (UnsatisfiedLinkError e) {
            throw new PedException(PedException.NO_SUPPORT_ERROR);
        }
        if (ret != 0) {
            throw new PedException(ret);
        }
        return Arrays.copyOf(outData, outLen[0]);
    }


    /**
     * 密钥分量合成
     * Key Component Combination
     */
    @SuppressWarnings("JniMissingFunction")
    private static native int nativeCombineKeyShares(short keyIndex, short n, short[] shatIndexs, byte[] kcv);

    /**
     * 保存多组分密钥
     */
    @SuppressWarnings("JniMissingFunction")
    private static native int nativeStoreKeyShare(short keyIndex, int keyAlgTypeInner,
                                                  short keyTypeInner, short KeyLengthInner,
                                                  byte mode, byte flag,
                                                  byte kcvType, byte IVLen,
                                                  byte TLDLen, byte[] TLD,
                                                  byte[] Kcv, byte[] IVData,
                                                  byte[] securityKeyData, byte ywmy, byte[] TR31header);

    /**
     * 保存密钥
     */
    @SuppressWarnings("JniMissingFunction")
    private static native int nativeStoreKeyUnderKEK(short keyIndex, int keyAlgTypeInner, short keyLen,
                                                     byte[] keyData, int kekAlgTypeInner, short keyTypeInner,
                                                     short KeyLengthInner, byte mode, byte flag,
                                                     byte kcvType, byte IVLen, byte TLDLen, byte[] TLD,
                                                     byte[] Kcv, byte[] IVData, byte[] securityKeyData,
                                                     byte ywmy, byte[] TR31header);


    /**
     * 导出密钥
     */
    @SuppressWarnings("JniMissingFunction")
    private static native int nativeExportKeyUnderKEK(short keyIndex, short kekIndex, int keyAlgtypeInner, short[] outLen, byte[] output);

    /**
     * 导出pvk
     */
    @SuppressWarnings("JniMissingFunction")
    private static native int nativeExportPvkUnderKEK(short keyIndex, short kekIndex, int keyAlgtypeInner, byte[] output);

    /**
     * 导出密钥（TR31）
     */
    @SuppressWarnings("JniMissingFunction")
    private static native int nativeExportTR31Key(short keyIndex, short kekIndex, int keyAlgType, short keyLen, byte[] tempKeyData, short[] outLen, byte[] output);

    /**
     * 销毁密钥
     * destroy key
     */
    @SuppressWarnings("JniMissingFunction")
    private static native int nativeDestroyKey(short keyIndex);


    /**
     * keyFun, 将SM2/RSA/ECC/的签名操作和加解密操作封装在里面
     */
    @SuppressWarnings("JniMissingFunction")
    private static native int nativeKeyFun(short keyIndex, int keyfun, int inLen, byte[] input, int[] outLen, byte[] output);


    /**
     * 生成对称密钥
     */
    @SuppressWarnings("JniMissingFunction")
    private static native int nativeGenerateKey(short keyIndex, int keyFeedType, int keyGenerateLen, short keyTypeInner, short KeyLengthInner,
                                                byte mode, byte datamode, byte keyDataLen, byte kcvType, byte kcvLen,
                                                byte[] IVData, byte[] keyData, byte[] kcv, byte[] securityKeyData, byte ywmy, byte[] TR31header, byte[] outEccData);


}
