/*
 * Wraps an integer error code in an exception and turns it into text through one static table
 * shared by all instances. The static initializer fills CODE_MAP once, when the class is loaded,
 * and each instance's getMessage then looks up its own stored code in that table. The constants
 * name the certificate, link and device codes that the table covers, so callers can compare
 * getErrorCode against them.
 */
package com.sunmi.api.exception;

import java.util.HashMap;

public class TMCException extends BaseException {

	/**
	 * Codes -1000 to -1015 use the same numbers as the generic table in the other exception
	 * classes of this package, but their wording differs here; for example, -1001 reads "hardware
	 * error" instead of "I/O error".
	 */
	public static final int CMC_ENOENT = -1000;                 /** 文件不存在 */
	public static final int CMC_EIO = -1001;                    /** I/O error */
	public static final int CMC_ENXIO = -1002;                  /** No such device or address */
	public static final int CMC_ENOMEM = -1003;                 /** Out of memory */
	public static final int CMC_EACCES = -1004;                 /** Permission denied */
	public static final int CMC_EBUSY = -1005;                  /** Device or resource busy */
	public static final int CMC_EEXIST = -1006;                 /** File exists */
	public static final int CMC_ENODEV = -1007;                 /** No such device */
	public static final int CMC_EINVAL = -1008;                 /** Invalid argument */
	public static final int CMC_EINTR = -1009;                  /** Operation interrupted */
	public static final int CMC_EAGAIN = -1010;                 /** Retry */
	public static final int CMC_ECONNRESET = -1012;             /** Net disconnect */
	public static final int CMC_ENOSPC = -1013;                 /** Flash full */
	public static final int CMC_ECERT = -1014;                  /** certificate detection failed*/
	public static final int CMC_EUNSUPPORT = -1015;             /** unsupport*/
	public static final int CMC_ECERT_FMT = -1016;              /** certificate format error*/
	public static final int CMC_ECERT_VERIFY = -1017;           /** certificate verify error*/
	public static final int CMC_ECONNECT = -1018;               /** link error*/
	public static final int CMC_EREINIT = -1019;                /** repeat initialization*/
	public static final int CMC_ENO_CERT = -1020;               /** no verified certificate*/
	public static final int CMC_ERE_CERT = -1021;               /** certificate already exist, unsupport duplicate installations*/
	public static final int CMC_EHASH = -1022;                  /** hash error*/
	public static final int CMC_ECERT_EXPIRED = -1023;          /** certificate expiration date error*/
	public static final int CMC_ECERT_REVOKED = -1024;          /** certificate revoked*/
	public static final int CMC_ERNG = -1030;                   /** random numbers lenght error or duplicate random numbers*/
	public static final int CMC_ESN = -1031;                    /** SN error*/
	public static final int CMC_EPK = -1032;                    /** module data not found in valid certificate*/
	public static final int CMC_ERSA_RECOVERY = -1040;          /** RSA parameter error*/

	/**
	 * Keys are error codes and values are the texts that getMessage returns; only mappingErrorCode
	 * adds entries, during class initialization.
	 */
	public static final HashMap<Integer, String> CODE_MAP = new HashMap<>();

	/**
	 * Set once by the constructor and never changed; any int is accepted, including codes that
	 * have no entry in CODE_MAP.
	 */
	private int mErrorCode;

	static {
		// Runs before any instance can exist, so every getMessage call sees the table already
		// filled.
		mappingErrorCode();
	}

	/**
	 * The code is stored without any check, so an exception can be built for any value.
	 */
	public TMCException(int errorCode) {
		mErrorCode = errorCode;
	}

	@Override
	public int getErrorCode() {
		return mErrorCode;
	}

	@Override
	public String getMessage() {
		// A code missing from the table returns null, because HashMap.get finds no key; for
		// example, -1011 has no constant or entry here.
		return CODE_MAP.get(mErrorCode);
	}

	private static void mappingErrorCode() {
		// These generic codes fall outside the CMC constants but give the same text as in the
		// other exception classes.
		CODE_MAP.put(-1, "unknow error");
		CODE_MAP.put(-20003, "Invalid params");
		CODE_MAP.put(-21000, "sunmiserver error");
		CODE_MAP.put(-22000, "libsunmibase api null");
		CODE_MAP.put(-31001, "unsupport error");
		// Each entry is keyed by its constant, so changing a constant's value moves its text with
		// it; if two constants had the same value, the later put would replace the earlier text.
		CODE_MAP.put(CMC_ENOENT, "file not exist");
		CODE_MAP.put(CMC_EIO, "hardware error");
		CODE_MAP.put(CMC_ENXIO, "device or address error");
		CODE_MAP.put(CMC_ENOMEM, "oom error");
		CODE_MAP.put(CMC_EACCES, "permission deny");
		CODE_MAP.put(CMC_EBUSY, "device busy");
		CODE_MAP.put(CMC_EEXIST, "file already exists");
		CODE_MAP.put(CMC_ENODEV, "device not exist");
		CODE_MAP.put(CMC_EINVAL, "parameter error");
		CODE_MAP.put(CMC_EINTR, "signal interruption");
		CODE_MAP.put(CMC_EAGAIN, "retry");
		CODE_MAP.put(CMC_ECONNRESET, "net disconnect");
		CODE_MAP.put(CMC_ENOSPC, "flash full");
		CODE_MAP.put(CMC_ECERT, "certificate detection failed");
		CODE_MAP.put(CMC_EUNSUPPORT, "unsupport");
		CODE_MAP.put(CMC_ECERT_FMT, "certificate format error");
		CODE_MAP.put(CMC_ECERT_VERIFY, "certificate verify error");
		CODE_MAP.put(CMC_ECONNECT, "link error");
		CODE_MAP.put(CMC_EREINIT, "repeat initialization");
		CODE_MAP.put(CMC_ENO_CERT, "no verified certificate");
		CODE_MAP.put(CMC_ERE_CERT, "certificate already exist, unsupport duplicate installations ");
		CODE_MAP.put(CMC_EHASH, "hash error");
		CODE_MAP.put(CMC_ECERT_EXPIRED, "certificate expiration date error");
		CODE_MAP.put(CMC_ECERT_REVOKED, "certificate revoked");
		CODE_MAP.put(CMC_ERNG, "random numbers lenght error or duplicate random numbers");
		CODE_MAP.put(CMC_ESN, "SN error");
		CODE_MAP.put(CMC_EPK, "module data not found in valid certificate");
		CODE_MAP.put(CMC_ERSA_RECOVERY, "RSA parameter error");
	}
}
