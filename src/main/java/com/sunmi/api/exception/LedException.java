/*
 * Checked exception that stores the code given to its constructor and resolves its text from a
 * static map filled once during class initialization. It declares no codes of its own and maps
 * only the shared base codes. Any other code yields a null message.
 */
package com.sunmi.api.exception;

import java.util.HashMap;

/**
 *如果是非业务数据错误，总是在try-catch中捕获这个异常
 */
public class LedException extends BaseException {
	/** 错误码 */
	private int                        mErrorCode;
	/** 错误码对应的错误信息 */
	public static final HashMap<Integer, String> CODE_MAP  = new HashMap<>();

	static {
		mappingErrorCode();
	}

	public LedException(final int errCode) {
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
		// Each key equals a BaseException constant. For example, -1011 is BASE_BATTERY_LOW and
		// maps to "Battery low", and -1 is UNKNOW_ERROR.
		CODE_MAP.put(-1, "unknow error");
		CODE_MAP.put(-1000, "File not exist");
		CODE_MAP.put(-1001, "I/O error");
		CODE_MAP.put(-1002, "No such device or address");
		CODE_MAP.put(-1003, "Out of memory");
		CODE_MAP.put(-1004, "Permission denied");
		CODE_MAP.put(-1005, "Device or resource busy");
		CODE_MAP.put(-1006, "File exists");
		CODE_MAP.put(-1007, "No such device");
		CODE_MAP.put(-1008, "Invalid argument");
		CODE_MAP.put(-1009, "Operation interrupted");
		CODE_MAP.put(-1010, "Retry");
		CODE_MAP.put(-1011, "Battery low");
		CODE_MAP.put(-1012, "Network disconnected");
		CODE_MAP.put(-1013, "Flash full");
		CODE_MAP.put(-1014, "Certificate error");
		CODE_MAP.put(-20003, "Invalid params");
		CODE_MAP.put(-1015, "Function not support");
		CODE_MAP.put(-21000, "sunmiserver error");
		CODE_MAP.put(-22000, "libsunmibase api null");
		CODE_MAP.put(-31001, "unsupport error");
	}
}
