package com.sunmi.api.exception;

import java.util.HashMap;

/**
 * Printer error.
 */
public class PrinterException extends BaseException {

    /**
     * Printer codes run contiguously from -1701 to -1709. They lie outside the shared -1000 to
     * -1015 keys, so adding them replaces no shared message.
     */
    public static final int BASE_PRN_ENOSTART = -1701;      /** Error */
    public static final int PRN_VBATLOW = -1702;            /** Low battery voltage */
    public static final int PRN_NOPAPER = -1703;            /** Paperless */
    public static final int PRN_OVERTEMP = -1704;           /** Overtemperature */
    public static final int PRN_EDATA = -1705;              /** Data error */
    public static final int PRN_EINVAL = -1706;             /** Invalid parameter */
    public static final int PRN_EIO = -1707;                /** Device is not open or device operation is abnormal */
    public static final int PRN_BUFOVERFLOW = -1708;        /** Print buffer overflow */
    public static final int PRN_NODEVICE = -1709;           /** Printer not supported */

    /**
     * Shared by every PrinterException, public and mutable: a put from any caller changes the
     * message for all instances.
     */
    public static final HashMap<Integer, String> CODE_MAP = new HashMap<>();

    private int mErrorCode;

    static {
        // Must stay below the CODE_MAP declaration. Static initializers run in text order, and an
        // earlier call would find the map null.
        mappingErrorCode();
    }

    public PrinterException(int errorCode) {
        mErrorCode = errorCode;
    }

    @Override
    public int getErrorCode() {
        return mErrorCode;
    }

    @Override
    public String getMessage() {
        // Codes without an entry, such as -1710, give null.
        return CODE_MAP.get(mErrorCode);
    }

    private static void mappingErrorCode() {
        // -1 only matches the code -1. It is not a fallback for unmapped codes.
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

        /** Error */
        CODE_MAP.put(BASE_PRN_ENOSTART, "Error");
        /** Low battery voltage */
        CODE_MAP.put(PRN_VBATLOW, "Low battery voltage");
        /** Paperless  */
        CODE_MAP.put(PRN_NOPAPER, "Paperless");
        /** Overtemperature  */
        CODE_MAP.put(PRN_OVERTEMP, "Overtemperature");
        /** Data error  */
        CODE_MAP.put(PRN_EDATA, "Data error");
        /** Invalid parameter  */
        CODE_MAP.put(PRN_EINVAL, "Invalid parameter");
        /** Device is not open or device operation is abnormal  */
        CODE_MAP.put(PRN_EIO, "Device is not open or device operation is abnormal");
        /** Print buffer overflow  */
        CODE_MAP.put(PRN_BUFOVERFLOW, "Print buffer overflow");
        /** Printer not supported  */
        CODE_MAP.put(PRN_NODEVICE, "Printer not supported");
    }
}
