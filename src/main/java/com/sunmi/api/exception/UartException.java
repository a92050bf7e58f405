package com.sunmi.api.exception;

import java.util.HashMap;

public class UartException extends BaseException {

	/**
	 * PORT_ERROR_BASE has no map entry, so UartException(PORT_ERROR_BASE) gives a null message.
	 * Only -6001 to -6005 are mapped.
	 */
	public static final int PORT_ERROR_BASE = -6000;
	public static final int PORT_ERROR_PARAM = -6001;           /** 串口参数错误 */
	public static final int PORT_ERROR_NOT_OPEN = -6002;        /** 串口没有打开 */
	public static final int PORT_ERROR_NO_DEV = -6003;          /** 串口没有上电或者没有device节点 */
	public static final int PORT_ERROR_TIMEOUT = -6004;         /** 串口收发超时 */
	public static final int PORT_ERROR_CHANNEL_NOTSUPPORT = -6005;         /** 串口通道错误 */
	/**
	 * Shared by every UartException, public and mutable: a put from any caller changes the message
	 * for all instances.
	 */
	public static final HashMap<Integer, String> CODE_MAP = new HashMap<>();

	private int mErrorCode;

	static {
		// Must stay below the CODE_MAP declaration, since static initializers run in text order.
		mappingErrorCode();
	}

	public UartException(int errorCode) {
		mErrorCode = errorCode;
	}

	@Override
	public int getErrorCode() {
		return mErrorCode;
	}

	@Override
	public String getMessage() {
		// Null for any code without an entry, including -6000.
		return CODE_MAP.get(mErrorCode);
	}

	private static void mappingErrorCode() {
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

		// -6001 to -6005 lie outside the shared keys, so these puts replace no shared text.
		CODE_MAP.put(PORT_ERROR_PARAM, "port param error");
		CODE_MAP.put(PORT_ERROR_NOT_OPEN, "port not open");
		CODE_MAP.put(PORT_ERROR_NO_DEV, "port no device");
		CODE_MAP.put(PORT_ERROR_TIMEOUT, "port timeout");
		CODE_MAP.put(PORT_ERROR_CHANNEL_NOTSUPPORT, "port channel unsupport");
	}
}
