package com.sunmi.api.bean;

public final class SystemParam {
    /**
     * Lookups match the string values, not the constant names, so changing a value changes the
     * key. Names and values do not always agree: SM_TYPE is "SMTYPE" and DEVICE_CODE is "MODEL".
     */
    public static final String CfgPrn = "CfgPrn"; //Printer configuration
    public static final String TERM_STATUS = "TermStatus";
    public static final String TERM_EVENT = "TermEvent";
    /**
     * Value case differs between keys: "TERM_LOCK" is all upper case, while "TermStatus" and
     * "TermEvent" are not.
     */
    public static final String TERM_LOCK = "TERM_LOCK";
    public static final String WIFI = "WIFI";
    public static final String LAN = "LAN";
    public static final String FLASH = "FLASH";
    public static final String RAM = "RAM";
    public static final String POWER_SUPPLY = "POWER_SUPPLY";
    public static final String VBAT_LEVEL = "VBAT_LEVEL";
    public static final String LED_R = "LED_R";
    public static final String LED_G = "LED_G";
    public static final String LED_B = "LED_B";
    public static final String LED_W = "LED_W";
    public static final String LED_Y = "LED_Y";
    public static final String DEBUG_MODE = "DebugMode";
    public static final String TamperLog = "TamperLog";//Shell asynchronous operation volume key clear tamper log
    public static final String WIFI_MAC = "WIFI_MAC";//Wi-Fi MAC address
    private static final String ClearTamperLog = "ClearTamperLog";
    public static final String LAN_MAC = "LAN_MAC";//LAN MAC address
    public static final String SM_TYPE = "SMTYPE";// 0 - SAM ; 1- TPM

    /**
     * BASE_FW_VERSION, BASE_VER, FW_VER and FW_VERSION are four separate keys with different
     * strings.
     */
    public static final String BASE_FW_VERSION = "Base_FW_Version";
    public static final String WNET_FW_VER = "WNET_FW_VER";
    public static final String WIFI_FW_VER = "WIFI_FW_VER";
    public static final String MSR2_FW_VER = "MSR2_FW_VER";


    /**
     * SEC: byte0 ：Whether to penetrate
     * 0 - no penetration ， 1 - penetration  2 - Return to 3A only after clearing the secmode penetration state
     * bit1: jitter or not
     * bit2: 0 buzzer 1
     * bit3: 是否长亮
     * bit4: 是否灭灯
     * byte1：
     * Loop detection
     * 2~10 seconds
     * byte2：
     * Anti-jitter speed
     * 0-3 fast slow
     * bit 7 Reset (create a new document, do not penetrate ,sec status is no-penetration state)
     * byte3: delay
     * 0-255 unit 50ms
     * SecMode:
     * byte0: level，0-3
     * byte1: ring，0-21
     * byte2: Vol，0-6
     * byte3: unit 50ms，0-200
     * byte4: is expire ，0-3
     * byte5 bit0: 是否Power
     * bit1: 是否Uart
     * bit2: 是否机壳
     * byte6 bit0-bit2: GPIO。1,2,3
     * bit7
     * byte7: 研发备用
     * SecStatus：
     * sec status
     * byte0: 0 - no penetration ，1 - penetration， 2- clearing the  penetration mode
     * byte1: tamper num
     * secstatus change to no-penetration ，begin from zero
     */
    public static final String SEC = "SEC";
    /**
     * The SecMode byte layout is in the doc above SEC. Delay bytes count 50 ms units: SEC byte3 of
     * 20 is 1000 ms, and the SecMode byte3 maximum of 200 is 10 s.
     */
    public static final String SecMode = "SecMode";
    /**
     * In the status, byte0 is 0, 1 or 2 for no penetration, penetration or clearing. The byte1
     * tamper count starts again from zero once status returns to no penetration.
     */
    public static final String SEC_STATUS = "SecStatus";

    public static final String SM_Version = "SMVersion";

    /***********  spCenter  **************/
    public static final String DEVICE_CODE = "MODEL";

    public static final String BASE_VER = "BASE_VER"; // Version information

    public static final String IMEI = "IMEI"; // Mobile__IMEI

    public static final String HW_INFO = "HW_INFO"; // Mobile__HW_INFO

    public static final String ICC = "ICC"; // RFU

    public static final String ICCID = "ICCID";

    public static final String BT = "BT"; //Bluetooth

    public static final String PN = "PN";
    public static final String WNET = "WNET";
    public static final String PRINTER = "PRINTER";
    public static final String BOOT_VER = "BOOT_VER";
    public static final String FW_VER = "FW_VER";
    public static final String CFG_VER = "CFG_VER";
    public static final String BT_MAC = "BT_MAC";
    public static final String LCD = "LCD";
    public static final String MSR = "MSR";
    public static final String MSR2 = "MSR2";
    public static final String CARD_HW = "CARD_HW";
    public static final String SAM = "SAM";
    public static final String SIM = "SIM";
    public static final String VOLUME = "VOLUME";
    public static final String FW_VERSION = "FWVersion";
    public static final String HW_VER = "HW_VER";
    public static final String SEC_BASE = "SEC_BASE";
    public static final String USERDISK_TOTAL = "USERDISK_TOTAL";
    public static final String USERDISK_FREE = "USERDISK_FREE";
    public static final String CAM = "CAM"; // RFU
    public static final String NFC = "NFC"; // RFU
    public static final String PINPAD_MODE = "PinPadMode";
}
