/*
 * Checked exception for LCD port failures. It stores the constructor's code and maps it to text
 * through a static map filled at class load.
 */
package com.sunmi.api.exception;

import java.util.HashMap;

/**
 * 如果是非业务数据错误，总是在try-catch中捕获这个异常
 * 
 */

public class LcdException extends BaseException {

	/** 错误码 */
	private int                        mErrorCode;
	/** 错误码对应的错误信息 */
	public static final HashMap<Integer, String> CODE_MAP  = new HashMap<>();
	public static final int ERROR_LCD_PORT_OPEN = -1;
	public static final int ERROR_LCD_PORT_WRITE = -2;
	public static final int ERROR_LCD_UNSUPPORT = -20;

	static {
		mappingErrorCode();
	}

	public LcdException(final int errCode) {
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
		// Here -1 means a port-open failure, not UNKNOW_ERROR. ERROR_LCD_UNSUPPORT (-20) has no
		// entry, so its message is null.
		CODE_MAP.put(-1, "lcd port open failed");
		CODE_MAP.put(-2, "lcd port write failed");
	}
}
