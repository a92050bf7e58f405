/*
 * Defines the abstract root of the checked exceptions that carry a numeric error code, together
 * with shared negative code constants. Each subclass must supply getErrorCode and getMessage. The
 * subclasses shown turn the code into text through their own static maps.
 */
package com.sunmi.api.exception;

public abstract class BaseException extends Exception {
	public static final int BASE_EIO = -1001;
	public static final int BASE_EEXIST = -1006;
	public static final int BASE_EACCES = -1004;
	public static final int BASE_ENOSPC = -1013;
	public static final int BASE_EINVAL = -1008;
	public static final int BASE_ENODEV = -1007;
	public static final int BASE_ENXIO = -1002;
	public static final int BASE_EAGAIN = -1010;
	public static final int BASE_EBUSY = -1005;
	public static final int BASE_EINTR = -1009;
	public static final int BASE_ENOMEM = -1003;
	public static final int BASE_ENOENT = -1000;
	public static final int BASE_ECONNRESET = -1012;
	public static final int BASE_BATTERY_LOW = -1011;
	public static final int BASE_ECERT = -1014;
	public static final int UNKNOW_ERROR = -1;
	public static final int INVALID_PARAMS = -20003; // 参数错误
	public static final int BASE_EUNSUPPORT = -1015; //功能不支持
	public static final int SP_CONNECT_ERROR = -21000;
	public static final int BASE_API_NULL = -22000;
	public static final int NO_SUPPORT_ERROR = -31001;

	public BaseException() {}

	@Override
	public abstract String getMessage();

	/**
	 * Subclasses return the code given to their constructor. Nothing here checks that code against
	 * these constants.
	 */
	public abstract int getErrorCode();
}
