/*
 * Holds fixed codes for configuring and naming smart cards. The contact-card settings (speed,
 * supply voltage, PPS and ICC type) are small int codes, each group counted from 0. Contactless,
 * memory-card and SAM card types are named by string values instead.
 */
package com.sunmi.api.constants;

/**
 * 卡常量, 表示智能卡配置信息
 */
public final class CardConstants {
    /**
     * 智能卡通信频率
     */
    public static final int SPD_1X = 0;
    public static final int SPD_4X = 1;

    /**
     * 智能卡电源
     */
    public static final int VCC_3000mV = 0;
    /**
     * Voltage codes do not rise with voltage: 0 selects the 3000 mV supply, 1 the 1800 mV supply
     * and 2 the 5000 mV supply.
     */
    public static final int VCC_1800mV = 1;
    public static final int VCC_5000mV = 2;

    /**
     * PPS选择设置
     */
    public static final int PPS_SUPPORT = 0;
    public static final int PPS_UNSUPPORT = 1;

    /**
     * IC卡类型
     */
    public static final int ICC_SPEC = 0;
    public static final int ICC_EMV = 1;

    /**
     * 非接卡类型
     */
    public static final String Mifare = "Mifare";
    public static final String MPLUS = "MPLUS";
    public static final String Desfire = "Desfire";
    public static final String SRI = "SRI";
    public static final String Felica = "Felica";
    /**
     * The value is "CTX512", without the trailing B of the field name, so code that compares raw
     * strings must use that value.
     */
    public static final String CTX512B = "CTX512";
    /**
     * AT24C/SLE 卡类型
     */
    public static final String AT24C01 = "24C01";
    /**
     * Memory-card values drop the AT or SLE prefix of the field name; for example AT24C02 holds
     * "24C02" and SLE4442 holds "4442".
     */
    public static final String AT24C02 = "24C02";
    public static final String AT24C04 = "24C04";
    public static final String AT24C08 = "24C08";
    public static final String AT24C16 = "24C16";
    public static final String AT24C32 = "24C32";
    public static final String AT24C64 = "24C64";
    public static final String AT24C128 = "24C128";
    public static final String AT24C256 = "24C256";
    public static final String AT24C512 = "24C512";
    public static final String SLE4442 = "4442";
    public static final String SLE4428 = "4428";
    public static final String AT88SC1608 = "1608";

    /**
     * SAM卡类型
     */
    public static final String SAM0 = "SAM0";
    public static final String SAM1 = "SAM1";
    public static final String SAM2 = "SAM2";
    public static final String SAM3 = "SAM3";
    public static final String SAM4 = "SAM4";
    public static final String SAM5 = "SAM5";
    public static final String SCC0 = "SCC0";
    public static final String SCCL0 = "SCCL0";
}
