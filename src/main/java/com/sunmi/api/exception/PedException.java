package com.sunmi.api.exception;

import java.util.HashMap;

/**
 * Carries a raw PED/security code. The message is looked up in CODE_MAP when asked for, so a code
 * with no entry yields a null message.
 */
public class PedException extends BaseException {

    /**
     * Codes -3000 to -3042 run without gaps. Declaration order differs from value order at
     * -3002/-3003, which does not matter because lookup is by value.
     */
    public static final int SEC_RET_ERROR = -3000;               /** 失败 */
    /**
     * The space makes no difference: this is unary minus applied to 3001, giving -3001.
     */
    public static final int SEC_ROOTKEY_ERROR = - 3001;                  /** 根密钥初始化错误 */
    public static final int SEC_ERR_DATA = -3003;                   /** 安全文件读写错误 */
    /**
     * Same value as MagException.SEC_ERR_LOCKED, and both maps give the same text, so a locked
     * result reads alike from either class.
     */
    public static final int SEC_ERR_LOCKED = -3002;                     /** 安全系统已处于锁定状态 */

    public static final int SEC_ERR_KEYINDEX = -3004;               /** 不可形成有效密钥因索引错误 */
    public static final int SEC_ERR_KEYFAIL = -3005;                /** 密钥校验错误或者未初始化情况 */
    public static final int SEC_ERR_NOPIN = -3006;                  /** 密码未输入 */
    public static final int SEC_ERR_INPUT_CANCEL = -3007;           /** 密码输入被取消 */
    public static final int SEC_ERR_PIN_TIMEOUT = -3008;            /** 密码输入超时 */
    public static final int SEC_ERR_SMALL_INTERVAL = -3009;         /** 两次输入密码时间小于临界时间 */

    public static final int SEC_ERR_KCV_MODE = -3010;               /** KCV模式错误 */
    public static final int SEC_ERR_KCV_FAIL = -3011;               /** KCV校验错误 */
    public static final int SEC_ERR_KCV_ODD = -3012;                /** KCV校验奇偶错误 */

    public static final int SEC_ERR_NO_MATCH = -3013;               /** 没有相匹配的密钥 */
    public static final int SEC_ERR_KEYTPYE = -3014;                /** 在实际使用时发现密钥类型错误 */
    public static final int SEC_ERR_KEYLEN = -3015;                 /** 在实际使用时发现密钥长度错误 */
    public static final int SEC_ERR_EXPLEN = -3016;                 /** 指数长度错误 */
    public static final int SEC_ERR_DSTKEY_INDEX = -3017;           /** 目的密钥索引错误,比如不等于指定值 */
    public static final int SEC_ERR_SRCKEY_INDEX = -3018;           /** 源密钥索引错误,比如等于目的密钥索引 */
    public static final int SEC_ERR_SRCKEY_TYPE = -3019;            /** 源密钥索引类型方式不符合要求 */
    public static final int SEC_ERR_GROUP_INDEX = -3020;            /** 组密钥索引错误,比如不在允许范围内 */
    public static final int SEC_ERR_NULL_PTR = -3021;               /** 空指针 */
    public static final int SEC_ERR_NOKCV = -3022;                  /** 无KCV */
    public static final int SEC_ERR_DUKPT_OVERFLOW = -3023;         /** DUKPT序息值溢出或其他错误发生 */
    public static final int SEC_ERR_DUKPT_KEYTYPE = -3024;          /** 非法的dukpt密钥类型 */
    public static final int SEC_ERR_NEED_ADD_KSN = -3025;           /** DUKPT KSN需要增加1 */
    public static final int SEC_ERR_KEY_USAGE = -3026;              /** key不存在或当前密钥被禁用 */
    public static final int SEC_ERR_MODE_OF_KEY_USE = -3027;        /** 密钥使用方式错误 */
    public static final int SEC_ERR_NOT_SUPPORT = -3028;            /** 使用尚未支持的功能 */
    public static final int SEC_ERR_KEYATTR_NOT_MATCH = -3029;      /** 传入密钥属性不正确 */
    public static final int SEC_ERR_NO_AUTH = -3030;                /** 没有授权 */

    public static final int SEC_ERR_CMAC_ENCKEY = -3031;            /** TR31密钥分发加密密钥错误 */
    public static final int SEC_ERR_CMAC_MACKEY = -3032;            /** TR31密钥分发MAC密钥错误 */
    public static final int SEC_ERR_CMAC = -3033;                   /** CMAC算法错误 */
    public static final int SEC_ERR_DATALEN = -3034;                /** 数据长度错误 */

    public static final int SEC_ERR_ALGBLOCK = -3035;               /** 算法分组错误 */
    public static final int SEC_ERR_ALG_DES = -3036;                /** DES算法异常 */
    public static final int SEC_ERR_ALG_AES = -3037;                /** AES算法异常 */
    public static final int SEC_ERR_ALG_SM4 = -3038;                /** SM4算法异常 */
    public static final int SEC_ERR_ALG_SM2 = -3039;                /** SM2算法异常 */
    public static final int SEC_ERR_ALG_SM3 = -3040;                /** SM3算法异常 */
    public static final int SEC_ERR_ALG_RSA = -3041;                /** RSA算法异常 */
    public static final int SEC_ERR_ALG_HASH = -3042;               /** hash算法异常 */

    /**
     * There are no constants or map entries for -3043 to -3045, so a PedException built with one
     * of those returns null from getMessage.
     */
    public static final int SEC_ERR_POS_PKSK = -3046;               /** POS 公私钥异常 */
    public static final int SEC_ERR_PAN_TIMEOUT = -3047;            /** PAN超时 */
    public static final int SEC_ERR_OVERNUM = -3048;                /** 次数超过输入限制 */
    public static final int SEC_ERR_PWD = -3049;                    /** 密码错误 */
    public static final int SEC_ERR_KEY_INVALID = -3050;            /** 密钥无效 */
    public static final int SEC_ERR_NEWPWD = -3051;                 /** 未设置新密码 */
    public static final int SEC_ERR_REQ_SSA = -3052;                /** 请求敏感服务等待 */
    /**
     * Values jump from -3052 to -3061. Codes -3053 to -3060 have no entry and give a null message.
     */
    public static final int SEC_ERR_WAIT_INTERVAL = -3061;          /** PIN/PAN 防爆破等待 */
    public static final int SEC_ERR_KEY_SAME = -3062;               /** 已存在相同密钥 */


    /**
     * AP key codes run contiguously from -3081 to -3091. Codes -3063 to -3080 have no entry.
     */
    public static final int SEC_ERR_APKEY_READ = -3081;             /** AP密钥读取错误 */
    public static final int SEC_ERR_APKEY_WRITE = -3082;            /** AP密钥写入错误 */
    public static final int SEC_ERR_APKEY_VERIFY = -3083;           /** AP密钥校验错误 */
    public static final int SEC_ERR_APKEY_LOST = -3084;             /** AP密钥丢失 */
    public static final int SEC_ERR_APKEY_OPEN = -3085;             /** AP密钥打开失败 */
    public static final int SEC_ERR_APKEY_STATUS = -3086;           /** AP密钥自检失败 */
    public static final int SEC_ERR_APKEY_WRITE_MODE = -3087;       /** AP密钥写入不支持 */
    public static final int SEC_ERR_APKEY_INVALID = -3088;           /** AP密钥无效*/
    public static final int SEC_ERR_APKEY_TIMOUT = -3089;           /** AP密钥访问超时 */
    public static final int SEC_ERR_APKEY_DELETE = -3090;           /** AP密钥删除文件失败 */
    public static final int SEC_ERR_APKEY_OTHER = -3091;            /** AP密钥其他错误 */

    /**
     * Lies outside the -3000 block and the shared keys, so it cannot displace another message.
     */
    public static final int ERROR_INJECT_BDK = -4000;            /** 密钥灌入参数错误 */

    /**
     * Shared by all PedException instances, public and mutable: a put or remove from any caller
     * changes getMessage everywhere. It is separate from the maps of the other exception classes.
     */
    public static final HashMap<Integer, String> CODE_MAP = new HashMap<>();

    /**
     * Assigned only in the constructor, so an instance keeps the code it was built with.
     */
    private int mErrorCode;

    static {
        // Must stay below the CODE_MAP declaration. Static initializers run in text order, and an
        // earlier call would dereference a null map.
        mappingErrorCode();
    }

    /**
     * Any int is accepted. Nothing checks it against CODE_MAP, so unknown codes are stored as
     * given.
     */
    public PedException(int errorCode) {
        mErrorCode = errorCode;
    }

    @Override
    public int getErrorCode() {
        return mErrorCode;
    }

    @Override
    public String getMessage() {
        // Returns null for any code without an entry, so callers that print or compare the message
        // must allow for null.
        return CODE_MAP.get(mErrorCode);
    }

    /**
     * Keys must stay unique. HashMap.put replaces an earlier entry, so a repeated value would
     * silently change that code's text. Order of the puts is otherwise irrelevant.
     */
    private static void mappingErrorCode() {
        // -1 is an ordinary key, not a default. Codes missing from the map still give null.
        CODE_MAP.put(-1, "unknow error");

        /** File does not exist  */
        CODE_MAP.put(-1000, "File not exist");
        /** I/O error */
        CODE_MAP.put(-1001, "I/O error");
        /** No such device or address */
        CODE_MAP.put(-1002, "No such device or address");
        /** Out of memory */
        CODE_MAP.put(-1003, "Out of memory");
        /** Permission denied */
        CODE_MAP.put(-1004, "Permission denied");
        /** Device or resource busy */
        CODE_MAP.put(-1005, "Device or resource busy");
        /** File exists */
        CODE_MAP.put(-1006, "File exists");
        /** No such device */
        CODE_MAP.put(-1007, "No such device");
        /** Invalid argument */
        CODE_MAP.put(-1008, "Invalid argument");
        /** Operation interrupted */
        CODE_MAP.put(-1009, "Operation interrupted");
        /** Retry */
        CODE_MAP.put(-1010, "Retry");
        /** Battery low */
        CODE_MAP.put(-1011, "Battery low");
        /** Network disconnected */
        CODE_MAP.put(-1012, "Network disconnected");
        /** Flash full */
        CODE_MAP.put(-1013, "Flash full");
        /** Certificate error */
        CODE_MAP.put(-1014, "Certificate error");
        /** Invalid params */
        CODE_MAP.put(-20003, "Invalid params");
        /** Function not support */
        CODE_MAP.put(-1015, "Function not support");
        /** sunmiserver error */
        CODE_MAP.put(-21000, "sunmiserver error");
        /** libsunmibase api null */
        CODE_MAP.put(-22000, "libsunmibase api null");
        /** unsupport error */
        CODE_MAP.put(-31001, "unsupport error");

        /** Failure */
        CODE_MAP.put(SEC_RET_ERROR, "Failure");
        /** Root key error */
        CODE_MAP.put(SEC_ROOTKEY_ERROR, "Root key error");
        /** The security system is locked */
        CODE_MAP.put(SEC_ERR_LOCKED, "The security system is locked");
        /** Security file read and write error */
        CODE_MAP.put(SEC_ERR_DATA, "Security file read and write error");
        /** Key index error */
        CODE_MAP.put(SEC_ERR_KEYINDEX, "Key index error");
        /** Key verify error */
        CODE_MAP.put(SEC_ERR_KEYFAIL, "Key verify error");
        /** No PIN input */
        CODE_MAP.put(SEC_ERR_NOPIN, "No PIN input");
        /** PIN input cancel */
        CODE_MAP.put(SEC_ERR_INPUT_CANCEL, "PIN input cancel");
        /** PIN input timeout */
        CODE_MAP.put(SEC_ERR_PIN_TIMEOUT, "PIN input timeout");
        /** The interval of PIN input is too short */
        CODE_MAP.put(SEC_ERR_SMALL_INTERVAL, "The interval of PIN input is too short");

        /** KCV mode error */
        CODE_MAP.put(SEC_ERR_KCV_MODE, "KCV mode error");
        /** KCV verify error */
        CODE_MAP.put(SEC_ERR_KCV_FAIL, "KCV verify error");
        /** KCV ODD verify error */
        CODE_MAP.put(SEC_ERR_KCV_ODD, "KCV ODD verify error");

        /** No match key */
        CODE_MAP.put(SEC_ERR_NO_MATCH, "No match key");
        /** Key type error */
        CODE_MAP.put(SEC_ERR_KEYTPYE, "Key type error");
        /** Key length error */
        CODE_MAP.put(SEC_ERR_KEYLEN, "Key length error");
        /** Key index length error */
        CODE_MAP.put(SEC_ERR_EXPLEN, "Key index length error");
        /** Destination key index error */
        CODE_MAP.put(SEC_ERR_DSTKEY_INDEX, "Destination key index error");
        /** Source key index error */
        CODE_MAP.put(SEC_ERR_SRCKEY_INDEX, "Source key index error");
        /** Source key type error */
        CODE_MAP.put(SEC_ERR_SRCKEY_TYPE, "Source key type error");
        /** Group index error */
        CODE_MAP.put(SEC_ERR_GROUP_INDEX, "Group index error");
        /** Null pointer */
        CODE_MAP.put(SEC_ERR_NULL_PTR, "Null pointer");

        /** No KCV */
        CODE_MAP.put(SEC_ERR_NOKCV, "No KCV");
        /** DUKPT overflow */
        CODE_MAP.put(SEC_ERR_DUKPT_OVERFLOW, "DUKPT overflow");
        /** DUKPT key type error */
        CODE_MAP.put(SEC_ERR_DUKPT_KEYTYPE, "DUKPT key type error");
        /** DUKPT KSN need to add 1 */
        CODE_MAP.put(SEC_ERR_NEED_ADD_KSN, "DUKPT KSN need to add 1");
        /** Try to use this key outside of key */
        CODE_MAP.put(SEC_ERR_KEY_USAGE, "Try to use this key outside of key");
        /** The use of key is wrong, such as decrypting the data with a key that is limited to encryption */
        CODE_MAP.put(SEC_ERR_MODE_OF_KEY_USE, "The use of key is wrong, such as decrypting the data with a key that is limited to encryption");
        /** Function is not yet supported */
        CODE_MAP.put(SEC_ERR_NOT_SUPPORT, "Function is not yet supported");
        /** The func-key attribute does not match */
        CODE_MAP.put(SEC_ERR_KEYATTR_NOT_MATCH, "The func-key attribute does not match");
        /** Unauthorized */
        CODE_MAP.put(SEC_ERR_NO_AUTH, "Unauthorized");

        /** TR31 key distribute encryption key error */
        CODE_MAP.put(SEC_ERR_CMAC_ENCKEY, "TR31 key distribute encryption key error");
        /** TR31 key distribute MAC key error */
        CODE_MAP.put(SEC_ERR_CMAC_MACKEY, "TR31 key distribute MAC key error");
        /** CMAC algorithm error */
        CODE_MAP.put(SEC_ERR_CMAC, "CMAC algorithm error");
        /** Data length error */
        CODE_MAP.put(SEC_ERR_DATALEN, "Data length error");
        /** Algorithm block error */
        CODE_MAP.put(SEC_ERR_ALGBLOCK, "Algorithm block error");
        /** Des algorithm exception */
        CODE_MAP.put(SEC_ERR_ALG_DES, "Des algorithm exception");
        /** Aes algorithm exception */
        CODE_MAP.put(SEC_ERR_ALG_AES, "Aes algorithm exception");
        /** Sm4 algorithm exception */
        CODE_MAP.put(SEC_ERR_ALG_SM4, "Sm4 algorithm exception");
        /** Sm2 algorithm exception */
        CODE_MAP.put(SEC_ERR_ALG_SM2, "Sm2 algorithm exception");
        /** Sm3 algorithm exception */
        CODE_MAP.put(SEC_ERR_ALG_SM3, "Sm3 algorithm exception");
        /** Rsa algorithm exception */
        CODE_MAP.put(SEC_ERR_ALG_RSA, "Rsa algorithm exception");
        /** hash algorithm exception */
        CODE_MAP.put(SEC_ERR_ALG_HASH, "hash algorithm exception");

        /** POS public key exception */
        CODE_MAP.put(SEC_ERR_POS_PKSK, "POS public key exception");
        /** PAN timeout */
        CODE_MAP.put(SEC_ERR_PAN_TIMEOUT, "PAN timeout");
        /** Times exceed limit */
        CODE_MAP.put(SEC_ERR_OVERNUM, "Times exceed limit");
        /** Password error */
        CODE_MAP.put(SEC_ERR_PWD, "Password error");
        /** Key invaild */
        CODE_MAP.put(SEC_ERR_KEY_INVALID, "Key invaild");
        /** Not set new password */
        CODE_MAP.put(SEC_ERR_NEWPWD, "Not set new password");
        /** Request sensitive service */
        CODE_MAP.put(SEC_ERR_REQ_SSA, "Request sensitive service");
        /** PIN/PAN anti-exhausting */
        CODE_MAP.put(SEC_ERR_WAIT_INTERVAL, "PIN/PAN anti-exhausting");
        /** The same key exists */
        CODE_MAP.put(SEC_ERR_KEY_SAME, "The same key exists");

        /** AP key read error */
        CODE_MAP.put(SEC_ERR_APKEY_READ, "AP key read error");
        /** AP key write error */
        CODE_MAP.put(SEC_ERR_APKEY_WRITE, "AP key write error");
        /** AP key verify error */
        CODE_MAP.put(SEC_ERR_APKEY_VERIFY, "AP key verify error");
        /** AP key lost */
        CODE_MAP.put(SEC_ERR_APKEY_LOST, "AP key lost");
        /** AP key open failed */
        CODE_MAP.put(SEC_ERR_APKEY_OPEN, "AP key open failed");
        /** AP key self-check failed */
        CODE_MAP.put(SEC_ERR_APKEY_STATUS, "AP key self-check failed");
        /** AP key write mode not supported */
        CODE_MAP.put(SEC_ERR_APKEY_WRITE_MODE, "AP key write mode not supported");
        /** AP key invalid */
        CODE_MAP.put(SEC_ERR_APKEY_INVALID, "AP key invalid");
        /** AP key access timeout */
        CODE_MAP.put(SEC_ERR_APKEY_TIMOUT, "AP key access timeout");
        /** AP key delete file failed */
        CODE_MAP.put(SEC_ERR_APKEY_DELETE, "AP key delete file failed");
        /** AP key other error */
        CODE_MAP.put(SEC_ERR_APKEY_OTHER, "AP key other error");

        /** inject BDK error */
        CODE_MAP.put(ERROR_INJECT_BDK, "inject BDK error");
    }

}
