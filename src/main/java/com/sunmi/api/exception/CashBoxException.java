/*
 * Checked exception for cash-box port failures. It stores its code and maps it to text through a
 * static map filled when the class loads.
 */
package com.sunmi.api.exception;

import java.util.HashMap;

/**
 * 如果是非业务数据错误，总是在try-catch中捕获这个异常
 *
 */
public class CashBoxException extends BaseException {

    /**
     * 错误码
     */
    private int mErrorCode;
    /**
     * 错误码对应的错误信息
     */
    public static final HashMap<Integer, String> CODE_MAP = new HashMap<>();
    //钱箱端口打开失败
    public static final int ERROR_CASHBOX_PORT_OPEN = -1;
    //钱箱数据写入失败
    public static final int ERROR_CASHBOX_WRITE = -2;
    //函数不支持
    public static final int ERROR_CASHBOX_UNSUPPORT = -20;

    static {
        mappingErrorCode();
    }

    public CashBoxException(final int errCode) {
        super();
        this.mErrorCode = errCode;
    }

    @Override
    public int getErrorCode() {
        return mErrorCode;
    }

    @Override
    public String getMessage() {
        return CODE_MAP.get(mErrorCode);
    }

    private static void mappingErrorCode() {
        // Only -1 and -2 are mapped, so ERROR_CASHBOX_UNSUPPORT (-20) and any other code give a
        // null message.
        CODE_MAP.put(ERROR_CASHBOX_PORT_OPEN, "port open failed");
        CODE_MAP.put(ERROR_CASHBOX_WRITE, "port write failed");
    }
}
