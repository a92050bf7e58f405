/*
 * Gathers int and string codes for the security module: cipher direction, key schemes and types,
 * block modes, PIN block formats, KCV checks, DUKPT usages, hashes, MAC algorithms, paddings and
 * key-control commands. Codes in different groups reuse the same small numbers, so a value has
 * meaning only together with the parameter it is passed as. Some groups are spread across the
 * class, and their full ranges are noted where they first appear.
 */
package com.sunmi.api.constants;

public class SecurityConstants {
    /**
     * 加解密模式
     */
    public static final int SEC_DECRYPT = 0;
    public static final int SEC_ENCRYPT = 1;

    /**
     * 密钥类型
     */
    public static final int SEC_MKSK = 0;
    public static final int SEC_DUKPT = 1;
    public static final int SEC_RSA_KEY = 2;
    public static final int SEC_SM2_KEY = 3;
    public static final int SEC_ECC_KEY = 4;

    /**
     * 数据加解密模式
     */
    public static final int DATA_MODE_ECB = 0;
    public static final int DATA_MODE_CBC = 1;
    public static final int DATA_MODE_OFB = 2;
    public static final int DATA_MODE_CFB = 3;

    /**
     * PIN格式类型
     */
    public static final int SEC_PIN_BLK_ISO_FMT0 = 0;
    public static final int SEC_PIN_BLK_ISO_FMT1 = 1;
    public static final int SEC_PIN_BLK_ISO_FMT2 = 2;
    public static final int SEC_PIN_BLK_ISO_FMT3 = 3;
    public static final int SEC_PIN_BLK_EPS = 4;
    public static final int SEC_PIN_BLK_IBM_3621 = 5;
    public static final int SEC_PIN_BLK_IBM_3624 = 6;
    /**
     * ISO format 4 takes 7 rather than 4, since 4 to 6 are already held by the EPS and IBM
     * formats.
     */
    public static final int SEC_PIN_BLK_ISO_FMT4 = 7;

    /**
     * KCV计算算法，即KCV验证方法
     */
    public static final int KCV_MODE_NOCHK = 0;
    public static final int KCV_MODE_CHK0 = 1;
    public static final int KCV_MODE_CHKFIX = 2;
    public static final int KCV_MODE_CHKMAC = 3;
    public static final int KCV_MODE_CHKCMAC = 4;

    /**
     * 密钥控制命令
     */
    public static final int KEY_CTRL_DUKPT_ADD_KSN = 1;
    public static final int KEY_CTRL_DUKPT_GET_KSN = 2;
    public static final int KEY_CTRL_ERASE_KEY = 3;
    public static final int KEY_CTRL_SAVE_TR31_KEY = 4;
    /**
     * GETKCV holds 0 even though it is declared after codes 1 to 4. Together with 0x40 to 0x43,
     * 0x50, 0x51 and 0x61 to 0x66, every key-control code in the class is distinct.
     */
    public static final int KEY_CTRL_GETKCV = 0;

    /**
     * encryptECCData参数
     */
    public static final int ECDH_STEP1_MODE = 2;
    public static final int ECDH_STEP2_MODE = 3;
    public static final String SEC_ECC_PARAM_P256 = "P-256";
    public static final String SEC_ECC_PARAM_P384 = "P-384";
    public static final String SEC_ECC_PARAM_P521 = "P-521";
    /**
     * DUKPT usage codes form the run 0 to 9 across the class: PIN 0, MAC_BOTH 1, MAC_RSP 2,
     * DATA_BOTH 3, DATA_RSP 4, MAC_GEN 5, DATA_ENC 6, KEN_ENC_KEY 7, DERIVATION 8 and
     * DERIVATION_INIT 9.
     */
    public static final int DUKPT_KEY_DATA_BOTH = 3;
    public static final int DUKPT_KEY_DATA_RSP = 4;
    public static final int DUKPT_KEY_DATA_ENC = 6;
    /**
     * Deriver codes run 128 to 131: OWF2 128, OWF3 129 and GOWF 130 are declared further down, and
     * ENC 131 is here.
     */
    public static final int INJECT_DERIVER_ENC = 131;
    public static final int MAC_PADDING_MODE2 = 1;
    public static final int MAC_PADDING_MODE1 = 0;
    /**
     * Key-type codes form one run, 1 to 12, across the MKSK block and the key-scheme block: KEK 1,
     * TMK 2, PIK 3, MAK 4, TDK 5, REC 6, DUPKT_BDK 7, DUPKT_IPEK 8, KBPK 9, TADK 10, RSA_KPK 11
     * and RSA_KEK 12.
     */
    public static final int KEY_TYPE_DUPKT_BDK = 7;
    public static final int DUKPT_KEY_MAC_GEN = 5;
    /**
     * HASH
     */
    public final static int HASH_SHA_TYPE_1 = 0;
    /**
     * With HASH_SHA_TYPE_1 at 0 just above, hash codes run 0 to 6 with no gaps: the SHA types come
     * first by digest size, then SM3 at 5 and MD5 at 6.
     */
    public final static int HASH_SHA_TYPE_224 = 1;
    public static final int HASH_SHA_TYPE_256 = 2;
    public static final int HASH_SHA_TYPE_384 = 3;
    public static final int HASH_SHA_TYPE_512 = 4;
    public static final int HASH_SM3_TYPE = 5;
    public final static int HASH_MD5_TYPE = 6;

    /**
     * RNIB feature
     */
    public static final int KEY_CTRL_SETRNIBGAP = 0x61;//(97)
    public static final int KEY_CTRL_GETRNIBGAP = 0x62;//(98)
    public static final int KEY_CTRL_SET_RNIBselectMode = 0x63;//(99)
    public static final int KEY_CTRL_GET_RNIBselectMode = 0x64;//(100)
    public static final int KEY_CTRL_SET_RNIBholdTime = 0x65; //(101)
    public static final int KEY_CTRL_GET_RNIBholdTime = 0x66; //(102)
    public static final int RNIB_LONGTAP_MODE = 1;
    public static final int RNIB_DOUBLETAP_MODE = 0;
    public static final int MAC_VERIFY_MAC = 1;
    public static final int MAC_GENERATE_MAC = 0;
    public static final int DUKPT_KEY_MAC_RSP = 2;
    public static final int DUKPT_KEY_MAC_BOTH = 1;
    /**
     * 密钥方案
     */
    public static final int KEY_TYPE_DUPKT_IPEK = 8;
    public static final int KEY_TYPE_KBPK = 9;
    public static final int KEY_TYPE_TADK = 10;
    public static final int KEY_TYPE_RSA_KPK = 11;
    public static final int KEY_TYPE_RSA_KEK = 12;
/**
 * DUKPT KEY TYPE
 */
    public static final int DUKPT_KEY_TYPE_2TDEA = 1;
    /**
     * DUKPT key algorithm codes run 1 to 5: 2TDEA 1 and 3TDEA 2 here, then AES128, AES192 and
     * AES256 at 3, 4 and 5 further down.
     */
    public static final int DUKPT_KEY_TYPE_3TDEA = 2;
    public static final int INJECT_DERIVER_OWF2 = 128;
    public static final int INJECT_DERIVER_OWF3 = 129;
    public static final int INJECT_DERIVER_GOWF = 130;
    public static final int DUKPT_KEY_DERIVATION = 8;
    public static final int DUKPT_KEY_DERIVATION_INIT = 9;
    public static final int DUKPT_KEY_TYPE_AES128 = 3;
    public static final int DUKPT_KEY_TYPE_AES192 = 4;
    public static final int DUKPT_KEY_TYPE_AES256 = 5;
    public static final int DUKPT_KEY_PIN = 0;
    public static final int DUKPT_KEY_KEN_ENC_KEY = 7;
/**
 *  MKSK参数
 */
    public static final int KEY_ALG_TYPE_3DES = 1;
    /**
     * Algorithm codes are declared out of numeric order; sorted, they are 3DES 1, AES 2 and SM4 3.
     */
    public static final int KEY_ALG_TYPE_SM4 = 3;
    public static final int KEY_ALG_TYPE_AES = 2;
    public static final int KEY_TYPE_MAK = 4;
    public static final int KEY_TYPE_KEK = 1;
    public static final int KEY_TYPE_PIK = 3;
    public static final int KEY_TYPE_TDK = 5;
    public static final int KEY_TYPE_TMK = 2;
    public static final int KEY_TYPE_REC = 6;
    //KEY_CTRL:
    public static final int KEY_CTRL_MOVE = 0x40;
    public static final int KEY_CTRL_PANPARA = 0x41;
    public static final int KEY_CTRL_AUTHPARA = 0x42;
    public static final int KEY_CTRL_APACSMAC = 0x43;
    public static final int KEY_CTRL_GETPIN_PERIOD = 0x50;
    public static final int KEY_CTRL_SETPIN_PERIOD = 0x51;
    //MACPAD
    public static final int MAC_ALG_X9_9_CBC = 0;
    public static final int MAC_ALG_FAST_MODE = 1;
    public static final int MAC_ALG_X9_19 = 2;
    public static final int MAC_ALG_CUP = 3;
    public static final int MAC_ALG_ISO_9797_1_MAC_ALG1 = 4;
    public static final int MAC_ALG_CUP_SM4_MAC_ALG1 = 5;
    public static final int MAC_ALG_X9_19_DEA = 6;
    //HSM key tags (ASCII "SIGN" / "DAT0")
    public static final int HSM_KEY_SIGN = 0x5349474E;
    public static final int HSM_KEY_DAT0 = 0x44415430;
    //INJECT KEY Algorithm
    public static final int INJECT_MODE = 0;
    /**
     * Injection modes take 0, 4, 5 and 6, so no injection mode holds 1 to 3.
     */
    public static final int INJECT_ECB_MODE = 4;
    public static final int INJECT_OAEP_MODE = 5;
    public static final int INJECT_PKCS1_MODE = 6;
    //RSA PaddingMode
    public final static int NO_PADDING = 0;  //NoPadding：无填充
    /**
     * Counting NO_PADDING above, the RSA padding codes are 0, 1, 2, 4 and 5; no constant in this
     * group takes 3.
     */
    public final static int PKCS1_PADDING = 1;   //RSA PKCS1 V15 PADDING
    public final static int PKCS7_PADDING = 2;
    public final static int OAEP_PADDING = 4;   //RSA OAEP PADDING
    public final static int PKCS1_V1_5_SHA512 = 5;  //RSA PKCS1_V1_5 SHA512 PADDING
    public static final int GEN_MODE = 1;
}
