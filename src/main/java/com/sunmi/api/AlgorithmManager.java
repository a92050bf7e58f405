/*
 * Exposes RSA, symmetric, hash and SM2 operations that run in native code. Every public method
 * follows the same path: it validates its arguments and throws PedException with INVALID_PARAMS on
 * bad input, then allocates an output buffer. Next it calls one static native method, turns a
 * failing return value into a PedException carrying that value, and finally trims the buffer to
 * the reported length. No instance state is shared between calls.
 */
package com.sunmi.api;

import android.util.Log;

import com.sunmi.api.bean.AlgSymmetricMode;
import com.sunmi.api.bean.RSAKey2;
import com.sunmi.api.exception.PedException;
import com.sunmi.api.utils.SecurityUtils;

import java.util.Arrays;

public class AlgorithmManager extends BaseManager{
    private static final String TAG = "AlgorithmManager";

    /**
     * The shared instance comes from BaseManager via SingletonManager; loading BaseManager runs
     * its static block, which loads the native library before any native method here can run.
     */
    public static AlgorithmManager getInstance() {
        return getInstance(AlgorithmManager.class);
    }

    /**
     * Generate an RSA key pair
     *
     * @param pubExp Public key exponent selector, 0 or 1
     * @param modLenBits Modulus length (bits), 1024 or 2048
     * @return RSAKey2
     * @throws PedException
     */
    public RSAKey2 algRsaKeyGen(int pubExp, int modLenBits) throws PedException {

        //The length of the module is 1024 bits or 2048 bits
        if (modLenBits != 1024 && modLenBits != 2048) {
            throw new PedException(PedException.INVALID_PARAMS);
        }

        // Only selectors 0 and 1 are accepted; the value goes straight to native code without
        // further interpretation.
        if (pubExp != 0 && pubExp != 1) {
            throw new PedException(PedException.INVALID_PARAMS);
        }

        // Both buffers hold one modulus length in bytes, for example 1024 bits gives 128 bytes and
        // 2048 gives 256, and native code fills them.
        byte[] opmod = new byte[modLenBits / 8];
        byte[] opPriExp = new byte[modLenBits / 8];

        int nativeRet = nativeAlgRsaKeyGen(pubExp, opmod, modLenBits, opPriExp);

        if (nativeRet != 0) {
            throw new PedException(nativeRet);
        }

        // Only the modulus and private exponent are stored in the result; no public exponent is
        // set here.
        RSAKey2 opKeyData = new RSAKey2();
        opKeyData.setMod(opmod);
        opKeyData.setPriExp(opPriExp);

        return opKeyData;
    }

    /**
     * RSA算法运算
     *
     * @param dataIn data, same length as mod
     * @param mod    Modulus, 128/256 bytes
     * @param exp    Exponent
     * @return Calculation result
     * @throws PedException
     */
    public byte[] algRsa(byte[] mod, byte[] exp, byte[] dataIn) throws PedException {

        // The accepted 128 and 256 byte lengths match the 1024 and 2048 bit key sizes that
        // algRsaKeyGen produces.
        if (mod == null || (mod.length != 128 && mod.length != 256)) {
            throw new PedException(PedException.INVALID_PARAMS);
        }

        if (dataIn == null || dataIn.length != mod.length) {
            throw new PedException(PedException.INVALID_PARAMS);
        }

        // An empty exponent is not rejected here; its length 0 is passed through.
        if (exp == null) {
            throw new PedException(PedException.INVALID_PARAMS);
        }

        // Native code returns the output length, so 0 or a negative value is treated as failure
        // and that value becomes the exception code.
        byte[] dataOut = new byte[2048];

        int ret = nativeAlgRsa(mod.length, dataIn, dataOut, mod, exp.length, exp);
        if (ret <= 0) {
            throw new PedException(ret);
        }

        // For example, a 256-byte modulus with ret 256 yields the first 256 bytes of the 2048-byte
        // buffer.
        return Arrays.copyOf(dataOut, ret);
    }

    /**
     * Symmetric Algorithm Operation
     * @param algSymmetricMode
     * @param key   key
     * @param data  data
     * @return
     * @throws PedException
     */
    public byte[] algSymmetry(AlgSymmetricMode algSymmetricMode, byte[] key, byte[] data) throws PedException {
        if (algSymmetricMode == null) {
            throw new PedException(PedException.INVALID_PARAMS);
        }

        if (!SecurityUtils.isDataModeValid(algSymmetricMode.getDataMode())) {
            throw new PedException(PedException.INVALID_PARAMS);
        }

        if (algSymmetricMode.getDecEnc() != 0 && algSymmetricMode.getDecEnc() != 1) {
            throw new PedException(PedException.INVALID_PARAMS);
        }

        // The key may have any non-null length; data is capped at 2048 bytes so it fits dataOut.
        if (key == null || data == null || data.length > 2048) {
            throw new PedException(PedException.INVALID_PARAMS);
        }

        // A null IV or RFU field is replaced by an empty array written back into the caller's mode
        // object, so the caller sees the change after the call.
        if (algSymmetricMode.getIv() == null) {
            algSymmetricMode.setIv(new byte[0]);
        }

        if (algSymmetricMode.getRFU() == null) {
            algSymmetricMode.setRFU(new byte[0]);
        }

        byte[] dataOut = new byte[2048];

        int ret = nativeAlgSymmetry(algSymmetricMode.getKeyType(),
                algSymmetricMode.getDataMode(),
                algSymmetricMode.getDecEnc(),
                algSymmetricMode.getIv(),
                algSymmetricMode.getRFU(),
                data,
                dataOut,
                data.length,
                key,
                key.length);

        // Unlike algRsa, success here is a return value of exactly 0.
        if (ret != 0) {
            throw new PedException(ret);
        }

        // The output is taken to be as long as the input; for example, 16 bytes in gives the first
        // 16 bytes of dataOut.
        return Arrays.copyOf(dataOut, data.length);
    }

    /**
     * Hash calculation
     * @param algType algorithm type
     * @param mode    mode
     * @param data    data to calculate
     * @return Hash value
     * @throws PedException
     */
    public byte[] algHash(int algType, int mode, byte[] data) throws PedException {
        if (data == null) {
            throw new PedException(PedException.INVALID_PARAMS);
        }
        // hashLen is in and out: it enters as the buffer capacity of 2048 and native code replaces
        // it with the digest length, for example 32, which bounds the copy below. algType and mode
        // are not checked in Java.
        int[] hashLen = new int[1];
        byte[] hash = new byte[2048];
        hashLen[0] = hash.length;
        int ret = nativeAlgHash(algType, hashLen, hash, mode, data.length, data);
        // The log runs before ret is checked, so a length is logged even when the call fails.
        Log.w(TAG, "hashLen = " + hashLen[0]);
        if (ret != 0) {
            throw new PedException(ret);
        }

        return Arrays.copyOf(hash, hashLen[0]);
    }

    /**
     * SM2 encryption
     * @param pubKey pubKey
     * @param enc    enc
     * @return
     * @throws PedException
     */
    public byte[] algSM2Encrypt(byte[] pubKey, byte[] enc) throws PedException {
        // The public key must be exactly 64 bytes and the plaintext at most 1024 bytes.
        if (pubKey == null || pubKey.length != 64) {
            throw new PedException(PedException.INVALID_PARAMS);
        }

        if (enc == null || enc.length > 1024) {
            throw new PedException(PedException.INVALID_PARAMS);
        }
        int[] sm2ResLen = new int[1];
        byte[] sm2Result = new byte[2048];
        sm2ResLen[0] = sm2Result.length;
        // The same native call serves both directions: mode 1 with the public key encrypts here,
        // and algSM2Decrypt passes mode 0 with the private key.
        int ret = nativeAlgSM2Recover(1, pubKey, enc.length, enc, sm2ResLen, sm2Result);
        if (ret != 0) {
            throw new PedException(ret);
        }

        return Arrays.copyOf(sm2Result, sm2ResLen[0]);
    }

    /**
     * SM2 Decrypt
     * @param priKey
     * @param enc
     * @return
     */
    public byte[] algSM2Decrypt(byte[] priKey, byte[] enc) throws PedException {
        if (priKey == null || priKey.length != 32) {
            throw new PedException(PedException.INVALID_PARAMS);
        }
        // The ciphertext limits are 96 to 1120 bytes, and 1120 is the 1024-byte plaintext cap of
        // algSM2Encrypt plus 96.
        if (enc == null || enc.length < 96 || enc.length > 1120) {
            throw new PedException(PedException.INVALID_PARAMS);
        }
        int[] sm2ResLen = new int[1];
        byte[] sm2Result = new byte[2048];
        sm2ResLen[0] = sm2Result.length;
        int ret = nativeAlgSM2Recover(0, priKey, enc.length, enc, sm2ResLen, sm2Result);
        if (ret != 0) {
            throw new PedException(ret);
        }

        return Arrays.copyOf(sm2Result, sm2ResLen[0]);
    }

    /**
     * SM2 sign
     * @param id     id
     * @param pubKey pubKey
     * @param priKey priKey
     * @param inData inData
     * @return Signature result
     * @throws PedException
     */
    public byte[] algSM2Sign(byte[] id, byte[] pubKey, byte[] priKey, byte[] inData) throws PedException {
        if (id == null || id.length > 512) {
            throw new PedException(PedException.INVALID_PARAMS);
        }

        if (pubKey == null || pubKey.length != 64) {
            throw new PedException(PedException.INVALID_PARAMS);
        }
        if (priKey == null || priKey.length != 32) {
            throw new PedException(PedException.INVALID_PARAMS);
        }
        // This check runs after id is known to be non-null, and limits id plus message together to
        // 2048 bytes.
        if (inData == null || id.length + inData.length > 2048) {
            throw new PedException(PedException.INVALID_PARAMS);
        }
        // The signature is fixed at 64 bytes and is returned whole, with no length reported by
        // native code.
        byte[] sign = new byte[64];
        int ret = nativeAlgSM2Sign(id.length, id, pubKey, priKey, inData.length, inData, sign);
        if (ret != 0) {
            throw new PedException(ret);
        }

        return sign;
    }

    /**
     * SM2 verification signature
     * @param id     id
     * @param pubKey pubKey
     * @param inData inData
     * @param sign   signature
     * @throws PedException
     */
    public void algSM2Verify(byte[] id, byte[] pubKey, byte[] inData, byte[] sign) throws PedException {
        if (id == null || id.length > 512) {
            throw new PedException(PedException.INVALID_PARAMS);
        }

        if (pubKey == null || pubKey.length != 64) {
            throw new PedException(PedException.INVALID_PARAMS);
        }
        // A signature must be exactly 64 bytes, the size algSM2Sign returns.
        if (sign == null || sign.length != 64) {
            throw new PedException(PedException.INVALID_PARAMS);
        }
        if (inData == null || id.length + inData.length > 2048) {
            throw new PedException(PedException.INVALID_PARAMS);
        }
        int ret = nativeAlgSM2Verify(id.length, id, pubKey, inData.length, inData, sign);
        // Verification reports failure only by throwing; returning normally means the native check
        // returned 0.
        if (ret != 0) {
            throw new PedException(ret);
        }
    }

    /*Generate an RSA key pair*/
    private static native int nativeAlgRsaKeyGen(int lgan_ModExp, byte[] ipMod, int lgan_ModLenBit, byte[] opPriExp);

    /*RSA algorithm operation*/
    private static native int nativeAlgRsa(int lgan_ModLen, byte[] ipData, byte[] opData, byte[] ipMod, int lgan_ExpLen, byte[] ipIntExp);

    /*Symmetric algorithm operation*/
    private static native int nativeAlgSymmetry(int lgan_AlgID, int lgan_ModuleType, int lgan_Mode, byte[] ipIV, byte[] ipRFV, byte[] ipData, byte[] opData, int ipDataLen, byte[] ipSymKey1, int lgan_SymKeyLen);

    /*Hash calculation*/
    private static native int nativeAlgHash(int lgan_Algorithm, int[] plgan_HLen, byte[] czVal, int lgan_Force, int lgan_DataLen, byte[] pbaData);

    /*Encryption or Decryption*/
    private static native int nativeAlgSM2Recover(int lgan_Mode, byte[] pbaSM2Pubk, int lgan_DataLen, byte[] pbaData, int[] lgan_ResultLen, byte[] pbaResult);

    /*sign*/
    private static native int nativeAlgSM2Sign(int lgan_UidLen, byte[] ipUid, byte[] ipPubKey, byte[] ipPriKey, int lgan_MsgLen, byte[] ipMsg, byte[] opSM2Sign);

    /*Verification signature*/
    private static native int nativeAlgSM2Verify(int lgan_UidLen, byte[] ipUid, byte[] ipPubKey, int lgan_MsgLen, byte[] ipMsg, byte[] ipSM2Sign);
}
