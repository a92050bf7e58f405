/*
 * Checked exception for system-level failures. It stores the code passed to its constructor and
 * resolves the message from a static code-to-text map that is filled once when the class loads.
 * The map repeats the shared base codes and adds four codes of its own, -2000 to -2003. getMessage
 * returns null for any code that is not in the map.
 */
package com.sunmi.api.exception;

import java.util.HashMap;

/**
 * 如果是非业务数据错误，总是在try-catch中捕获这个异常
 */
public class BaseSysException extends BaseException {

	/** 错误码 */
	private int                        mErrorCode;
	/** 错误码对应的错误信息 */
	public static final HashMap<Integer, String> CODE_MAP  = new HashMap<>();
	public static final int BASE_SYS_EREINIT = -2000;       // 重复初始化
	public static final int BASE_SYS_ETIMEOUT = -2001;      // 超时
	public static final int BASE_SYS_EDATA = -2002;         // 返回数据错误
	public static final int BASE_SYS_EAGAIN = -2003;        // 返回建议错误码，请重试此操作

	static {
		// Runs once during class initialization, so CODE_MAP is filled before any constructor or
		// getMessage call. The map is public and not wrapped, so puts made by other code
		// afterwards change the text that every instance returns.
		mappingErrorCode();
	}

	public BaseSysException(final int errCode) {
		super();
		this.mErrorCode = errCode;
	}

	@Override
	public int getErrorCode() {
		return mErrorCode;
	}

	@Override
	public String getMessage() {
		// Example: a code of -2001 gives "Timeout", while an unmapped code such as -5 gives null.
		return CODE_MAP.get(mErrorCode);
	}

	private static void mappingErrorCode() {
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

		CODE_MAP.put(-2000, "Function init repeat");
		CODE_MAP.put(-2001, "Timeout");
		CODE_MAP.put(-2002, "Data error");
		CODE_MAP.put(-2003, "Suggestive error");
	}
}
