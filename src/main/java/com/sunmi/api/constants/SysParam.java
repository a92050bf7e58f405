package com.sunmi.api.constants;

/**
 * 公共测试项中获取测试项目的标识
 */
public class SysParam {
    /**
     * 硬件型号， String类型
     */
    public static final String MODEL = "MODEL";
    /**
     * 硬件信息<p>
     * String类型，打印机非标S的设备返回打印机型号（`FP-Q58i/FP-Q58iS…`）,若查询失败则返回`<model>_Debug`(`MINI58S_Debug`)<p>
     * 说明:
     * 此字段值通常用于标示硬件形态(如:`T3`),不可作为设备型号使用
     */
    public static final String HW_INFO = "HW_INFO";
    /**
     * 产品序列号 String类型
     */
    public static final String PN = "PN";
    /**
     * 产品配置信息 String类型, 格式: `[PN]_[HW_Version]_[HW_INFO]`
     */
    public static final String CFG_VER = "CFG_VER";
    /**
     * 基础版本 String类型
     */
    public static final String BASE_VER = "BASE_VER";
    /**
     * Android版本 String类型
     */
    public static final String FW_VER = "FW_VER";
    /**
     * 固件版本
     */
    public static final String FW_VERSION = "FWVersion";
    /**
     * 硬件版本, String类型
     */
    public static final String HW_VER = "HW_VER";
    /**
     * 可用内存，int类型，单位byte
     */
    public static final String RAM = "RAM";
    /**
     * 可用内部存储，int类型, 单位byte
     */
    public static final String USERDISK_FREE = "USERDISK_FREE";
    /**
     * 总内部存储，int类型, 单位byte
     */
    public static final String USERDISK_TOTAL = "USERDISK_TOTAL";
    /**
     * 闪存是否正常 int类型, 0:Error, 1:OK
     */
    public static final String FLASH = "FLASH";
    /**
     * LCD是否正常 int类型, 0:Error, 1:OK
     */
    public static final String LCD = "LCD";
    /**
     * 蓝牙是否正常 int类型，0:Error, 1:OK
     */
    public static final String BT = "BT";
    /**
     * 蓝牙MAC地址
     */
    public static final String BT_MAC = "BT_MAC";
    /**
     * WIFI是否正常 int类型，0:Error, 1:OK
     */
    public static final String WIFI = "WIFI";
    /**
     * WIFI MAC地址
     */
    public static final String WIFI_MAC = "WIFI_MAC";
    /**
     * WIFI 固件版本
     */
    public static final String WIFI_FW_VER = "WIFI_FW_VER";
    /**
     * LAN是否正常 int类型，0:Error, 1:OK
     */
    public static final String LAN = "LAN";
    /**
     * LAN MAC地址
     */
    public static final String LAN_MAC = "LAN_MAC";
    /**
     * Modem是否正常 int类型，0:Error, 1:OK
     */
    public static final String WNET = "WNET";
    /**
     * Modem 固件版本
     */
    public static final String WNET_FW_VER = "WNET_FW_VER";
    /**
     * IMEI
     */
    public static final String IMEI = "IMEI";
    /**
     * SIM卡
     */
    public static final String SIM = "SIM";
    /**
     * SIM卡ICCID
     */
    public static final String ICCID = "ICCID";
    /**
     * NFC是否正常 int类型，0:Error, 1:OK
     */
    public static final String NFC = "NFC";
    /**
     * 电量检测 int类型，返回 Level 的值：0~100
     */
    public static final String VBAT_LEVEL = "VBAT_LEVEL";
    /**
     * 电源供电信息 int类型 ,  1: 电源 0: 电池
     */
    public static final String POWER_SUPPLY = "POWER_SUPPLY";
    /**
     * MSR是否正常 int类型，0:Error, 1:OK
     */
    public static final String MSR = "MSR";
    /**
     * MSR2是否正常 int类型，0:Error, 1:OK
     */
    public static final String MSR2 = "MSR2";
    /**
     * MSR2 版本信息,String 类型
     */
    public static final String MSR2_FW_VER = "MSR2_FW_VER";
    /**
     * 密码键盘安全模块是否正常 int类型，0: Error  1: OK -1: Access Denied
     */
    public static final String SEC = "SEC";
    /**
     * 安全模块类型
     */
    public static final String SM_TYPE = "SMTYPE";
    /**
     * 安全模块版本
     */
    public static final String SM_Version = "SMVersion";
    /**
     * 密码键盘模式
     */
    public static final String PIN_PAD_MODE = "PinPadMode";
    /**
     * 打印机是否正常 int类型，0:Error, 1:OK
     * 通断电检测项，用于硬件部分测试
     */
    public static final String PRINTER = "PRINTER";
    /**
     * 系统音量数值, int类型，通用系统音量，范围：0~100
     */
    public static final String VOLUME = "VOLUME";
    /**
     * 红色灯是否正常 int类型，0:Error, 1:OK
     */
    public static final String LED_R = "LED_R";
    /**
     * 绿色灯是否正常 int类型，0:Error, 1:OK
     */
    public static final String LED_G = "LED_G";
    /**
     * 蓝色灯是否正常 int类型，0:Error, 1:OK
     */
    public static final String LED_B = "LED_B";
    /**
     * 白色灯是否正常 int类型，0:Error, 1:OK
     */
    public static final String LED_W = "LED_W";
    /**
     * 黄色灯是否正常 int类型，0:Error, 1:OK
     */
    public static final String LED_Y = "LED_Y";
    /**
     * 摄像头是否正常 int类型，0:Error, 1:OK
     */
    public static final String CAM = "CAM";
    /**
     * ICC是否正常 int类型，0:Error, 1:OK
     */
    public static final String ICC = "ICC";
    /**
     * SAM是否正常 int类型，0:Error, 1:OK
     */
    public static final String SAM = "SAM";
    /**
     * 卡硬件信息
     */
    public static final String CARD_HW = "CARD_HW";
    /**
     * 状态栏加密, int, 0 未开启, 1 已开启, 需===1
     */
    public static final String SEC_STATUS = "SecStatus";
    /**
     * 是否debug模式, String, Debug 为 Debug模式, Release为生产模式
     */
    public static final String DEBUG_MODE = "DebugMode";
    /**
     * 终端事件
     */
    public static final String TERM_EVENT = "TermEvent";
    /**
     * 终端锁定状态
     */
    public static final String TERM_LOCK = "TERM_LOCK";
    /**
     * 终端状态
     */
    public static final String TERM_STATUS = "TermStatus";
}
