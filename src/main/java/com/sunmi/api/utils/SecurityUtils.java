/*
 * Checks numeric parameters of key and cipher operations against fixed ranges, maps outer key-type
 * and algorithm codes to internal enum values, and derives initial DUKPT keys from a base key and
 * a KSN. The AES path builds a 16-byte derivation block, encrypts it with AES-ECB once per 128
 * bits of wanted key and trims the result. The DES path encrypts the masked KSN twice with Triple
 * DES, the second time under a masked copy of the key. The validators and mappers do not call each
 * other, so a caller has to pair the right check with each conversion.
 */
package com.sunmi.api.utils;

import com.sunmi.api.bean.EnumKeyAlgType;
import com.sunmi.api.bean.EnumKeyType;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public final class SecurityUtils {

    //加密类型
    public static boolean isEncryptTypeValid(int type) {
        return (type >= 1 && type <= 3);
    }

    //padding
    public static boolean isPaddingValid(int mode) {
        return (mode >= 0 && mode <= 2);
    }

    //密钥类型
    public static boolean isKeyTypeValid(int keyType) {
        return (keyType >= 1) && (keyType <= 10);
    }

    //KCV模式
    public static boolean isKCVModeValid(int kcvMode) {
        return (kcvMode >= 0) && (kcvMode <= 4);
    }

    //数据加密类型
    public static boolean isDataModeValid(int dataMode) {
        return (dataMode >= 0) && (dataMode <= 3);
    }

    //密钥长度
    public static boolean isKeyLenValid(int keyLen) {
        // Any multiple of 8 passes, including 0 and negative values such as -16.
        return (keyLen % 8 == 0);
    }

    //待密钥数据
    public static boolean isDesDataValid(byte[]... desData) {
        //数据长度必须为8的倍数
        for (byte[] bytes : desData) {
            // An empty array has length 0 and passes, and a call with no arguments skips the loop
            // and returns true.
            if (bytes == null || bytes.length % 8 != 0) {
                return false;
            }
        }
        return true;
    }

    // 密钥索引 普通密钥[10001-12000]
    public static boolean isKeyIndexValid(short index) {
        return (index >= 10001) && (index <= 12000);
    }

    // DUKPT密钥索引 [20001-21000]及[30001-31000]
    public static boolean isDukptKeyIndexValid(short index) {
        return ((index >= 20001) && (index <= 21000))
                || ((index >= 30001) && (index <= 31000));
    }

    // RSA密钥索引 [2001-2020]及[-30535~-30336]
    public static boolean isRSAKeyIndexValid(short index) {
        // The negative range covers 200 values; read as unsigned 16-bit numbers these are 35001 to
        // 35200.
        return ((index >= 2001) && (index <= 2020))
                || ((index >= -30535) && (index <= -30336));
    }

    // sm2密钥索引 [3001-3010]
    public static boolean isSM2KeyIndexValid(short index) {
        return (index >= 3001) && (index <= 3010);
    }

    // ecc密钥索引 [4001-4010]
    public static boolean isECCKeyIndexValid(short index) {
        return (index >= 4001) && (index <= 4010);
    }

    // 证书索引 [9001-9008]
    public static boolean isCertKeyIndexValid(int index) {
        return (index >= 9001) && (index <= 9008);
    }

    // DUKPT密钥选择
    public static boolean isDukptKeySelectValid(int select) {
        return ((select >= 0 && select <= 9));
    }

    // MAC算法
    public static boolean isMacAlgValid(int select) {
        return (select >= 0) && (select <= 6);
    }

    // ksn 暂不需要限制
    public static boolean isKsnValid(byte[] ksn) {
        // Accepts any input, including null or an empty array.
        return true;
    }

    //pinBlock格式
    public static boolean isPinBlockFormatValid(int format) {
        return format >= 0 && format <= 7;
    }

    /**
     * Codes 1/2, 5/6 and 7/8 share a target; 11 and 12 are mapped even though isKeyTypeValid stops
     * at 10, and any other code returns 0.
     */
    public static int outerKeyTypeToInner(int keyType) {
        int value = 0;
        switch (keyType) {
            case 1:
            case 2:
                value = EnumKeyType.SEC_KU_MASTER_KEY.getValue();
                break;
            case 3:
                value = EnumKeyType.SEC_KU_PIN_KEY.getValue();
                break;
            case 4:
                value = EnumKeyType.SEC_KU_MAC_KEY.getValue();
                break;
            case 5:
            case 6:
                value = EnumKeyType.SEC_KU_DATA_KEY.getValue();
                break;
            case 7:
            case 8:
                value = EnumKeyType.SEC_KU_DUKPT_INIT_KEY.getValue();
                break;
            case 9:
                value = EnumKeyType.SEC_KU_KBPK.getValue();
                break;
            case 10:
                value = EnumKeyType.SEC_KU_DATA_ACCOUNT_KEY.getValue();
                break;
            case 11:
                value = EnumKeyType.SEC_KU_RSA_KPK.getValue();
                break;
            case 12:
                value = EnumKeyType.SEC_KU_RSA_KEK.getValue();
                break;
        }
        return value;
    }

    /**
     * Covers the same 1 to 3 that isEncryptTypeValid accepts; any other code returns -1.
     */
    public static int outerEncryptTypeToInner(int encryptType) {
        int value = -1;
        switch (encryptType) {
            case 1:
                value = EnumKeyAlgType.SEC_KA_TDEA.getValue();
                break;
            case 2:
                value = EnumKeyAlgType.SEC_KA_AES.getValue();
                break;
            case 3:
                value = EnumKeyAlgType.SEC_KA_SM4.getValue();
                break;
        }
        return value;
    }

    /**
     * Only the first 8 KSN bytes are used, zero-padded if the KSN is shorter. The result is L/8
     * bytes for the type's bit length L, or null when an AES step fails.
     */
    public static byte[] getIPEKFromBDKForAES(int dukptKeyType, byte[] ksn, byte[] bdk) {
        byte[] initialKeyId = Arrays.copyOf(ksn, 8);
        byte[] derivationData = dukptGetDerivationData(dukptKeyType, initialKeyId);
        byte[] ipek = dukptDeriveKey(dukptKeyType, bdk, derivationData);
        return ipek;
    }

    private static byte[] dukptGetDerivationData(int dukptKeyType, byte[] initialKeyID) {
        byte[] derivationData = new byte[16];
        // Evaluates to 0x0101, so bytes 0 and 1 start as 0x01; dukptDeriveKey later overwrites
        // byte 1 with its block counter.
        int tmpValue = (((1) & 0xFF) | (((1 << (1 - 1)) & 0xFF) << 8));
        derivationData[0] = (byte) (tmpValue >> 8);
        derivationData[1] = (byte) tmpValue;
        tmpValue = 0x8001;
        derivationData[2] = (byte) (tmpValue >> 8);
        derivationData[3] = (byte) tmpValue;
        // Types 1 to 5 give 0 to 4; any other type falls to default and keeps tmpValue at 0x8001
        // from above, so bytes 4 and 5 become 0x80 0x01.
        switch (dukptKeyType) {
            case 1:
                tmpValue = 0;
                break;
            case 2:
                tmpValue = 1;
                break;
            case 3:
                tmpValue = 2;
                break;
            case 4:
                tmpValue = 3;
                break;
            case 5:
                tmpValue = 4;
                break;
            default:
                break;
        }
        derivationData[4] = (byte) (tmpValue >> 8);
        derivationData[5] = (byte) tmpValue;

        // Bytes 6 and 7 hold the key length in bits, big-endian; for example type 2 gives 192,
        // stored as 0x00 0xC0.
        tmpValue = dukpt_aes_key_bitlen(dukptKeyType);
        derivationData[6] = (byte) (tmpValue >> 8);
        derivationData[7] = (byte) tmpValue;

        System.arraycopy(initialKeyID, 0, derivationData, 8, 8);
        return derivationData;
    }

    /**
     * Encrypts the 16-byte derivation data once per counter value, joins the 16-byte outputs and
     * keeps the first L/8 bytes. It writes the counter into byte 1 of derivationData, so the
     * caller's array is left holding the last counter value.
     */
    private static byte[] dukptDeriveKey(int dukptKeyType, byte[] derivationKey, byte[] derivationData) {
        byte buffer[] = new byte[256];

        int L = dukpt_aes_key_bitlen(dukptKeyType);
        // Rounds up to whole AES blocks: L=192 gives n=(192+127)/128=2, so 32 bytes are made and
        // trimmed to 24; L=128 gives 1; an unknown type gives L=0, n=0 and an empty key.
        int n = (L + 127) / 128;

        int i;
        int index = 0;
        // XK1||XK2||…||XKn
        for (i = 0; i < n; i++) {
            derivationData[1] = (byte) (i + 1);
            // If encryption fails, aes_ecb returns an empty array, and no key is derived.
            byte[] tmp = aes_ecb(0, derivationKey, derivationData);
            if (tmp.length == 0) {
                return null;
            }
            System.arraycopy(tmp, 0, buffer, index, tmp.length);
            index += tmp.length;
        }

        byte[] ipek = Arrays.copyOf(buffer, L / 8);
        return ipek;
    }

    /**
     * Mode 0 encrypts and any other value decrypts. Any exception returns an empty array, while a
     * real result for 16-byte input is 16 bytes, which is how dukptDeriveKey tells the two apart.
     */
    private static byte[] aes_ecb(int mode, byte[] key, byte[] dataIn) {
        SecretKeySpec mKeySpec;
        Cipher mCipher;
        try {
            mKeySpec = new SecretKeySpec(key, "AES");
            mCipher = Cipher.getInstance("AES/ECB/NoPadding");
            mCipher.init((mode == 0) ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, mKeySpec);
            return mCipher.doFinal(dataIn);
        } catch (Exception e) {
            e.printStackTrace();
            return new byte[0];
        }
    }

    /**
     * Types 1 to 5 map to byte lengths 16, 24, 16, 24 and 32, returned in bits; an unknown type
     * returns 0.
     */
    private static int dukpt_aes_key_bitlen(int dukptKeyType) {
        int len = 0;
        // 注意 核当前是字节长度，还是位长度
        switch (dukptKeyType) {
            case 1:
                len = 16;
                break;
            case 2:
                len = 24;
                break;
            case 3:
                len = 16;
                break;
            case 4:
                len = 24;
                break;
            case 5:
                len = 32;
                break;
            default:
                len = 0;
                break;
        }
        len = len * 8;
        return len;
    }


    //des
    public static byte[] getIPEKFromBDK(byte[] bdk, byte[] ksn) {
        // The left 8 IPEK bytes are the masked first 8 KSN bytes encrypted with Triple DES under
        // the BDK. The right 8 are the same data encrypted under the BDK XORed with a mask that is
        // 0xC0 in bytes 0-3 and 8-11. The BDK needs at least 16 bytes, and null comes back if
        // either encryption fails.
        byte[] ipek = new byte[16];
        byte[] temp = new byte[16];
        byte xorBuffer[] = {(byte) 0xC0, (byte) 0xC0, (byte) 0xC0, (byte) 0xC0, 0x00, 0x00, 0x00, 0x00,
                (byte) 0xC0, (byte) 0xC0, (byte) 0xC0, (byte) 0xC0, 0x00, 0x00, 0x00, 0x00};

        byte tempData[] = Arrays.copyOf(ksn, 8);
        // Keeps only the top 3 bits of this byte, e.g. 0x3F becomes 0x20, so KSNs that differ only
        // in its low 5 bits give the same IPEK.
        tempData[7] &= 0xe0;  //清除计数器位
        byte[] tempKey = desEncryptData(bdk, tempData);
        if (tempKey == null) {
            return null;
        }
        System.arraycopy(tempKey, 0, ipek, 0, 8);

        // exclusive-OR with the Fixed Key
        for (int i = 0; i < 16; i++) {
            temp[i] = (byte) (xorBuffer[i] ^ bdk[i]);
        }

        byte[] tempKey1 = desEncryptData(temp, tempData);
        if (tempKey1 == null) {
            return null;
        }
        System.arraycopy(tempKey1, 0, ipek, 8, 8);

        return ipek;
    }

    /**
     * Expands the first 16 key bytes into a 24-byte K1||K2||K1 Triple DES key, so key bytes past
     * 16 are ignored. With no padding, data must be a multiple of 8 bytes; otherwise the
     * block-size exception is caught and null is returned, as for the other listed cipher
     * failures.
     */
    public static byte[] desEncryptData(byte[] key, byte[] data) {
        try {
            byte keybyte[] = new byte[24];
            System.arraycopy(key, 0, keybyte, 0, 16);
            System.arraycopy(key, 0, keybyte, 16, 8);
            SecretKeySpec secretKeySpec = new SecretKeySpec(keybyte, "DESede");

            Cipher cipher = Cipher.getInstance("DESede/ECB/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
            byte[] enData = cipher.doFinal(data);
            return enData;
        } catch (InvalidKeyException e) {
            e.printStackTrace();
            return null;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
            return null;
        } catch (BadPaddingException e) {
            e.printStackTrace();
            return null;
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * One-shot AES-ECB encryption with no padding: the key must be 16, 24 or 32 bytes and the data
     * a multiple of 16. Any exception yields null, unlike aes_ecb, which returns an empty array.
     */
    public static byte[] aseEncryptData(byte[] key, byte[] data) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
            byte[] enData = cipher.doFinal(data);
            return enData;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
