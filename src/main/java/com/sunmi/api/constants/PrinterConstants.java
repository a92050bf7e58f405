/*
 * Lists the printer width types and thirteen control-command codes numbered 0 to 12, along with a
 * range check for those codes.
 */
package com.sunmi.api.constants;

public class PrinterConstants {
    /**
     * 打印机类型
     */
    public static final int PRN_TYPE_58 = 0;
    public static final int PRN_TYPE_80 = 1;

    /**
     * 打印控制命令: 用户根据需求选择对应命令执行 {@link #isValidCtrlCmd}
     */
    public static final int PRN_CMD_CUT = 0;
    public static final int PRN_CMD_GET_DOTS = 1;
    public static final int PRN_CMD_OPEN_CASHBOX = 2;
    public static final int PRN_CMD_GET_CASHBOX = 3;
    public static final int PRN_CMD_GET_PRINTER_VER = 4;
    public static final int PRN_CMD_SET_DENSITY = 5;
    public static final int PRN_CMD_GET_DENSITY = 6;
    public static final int PRN_CMD_GET_LAST_BUF = 7;
    public static final int PRN_CMD_GET_BUFFER_ALL_LINE = 8;
    public static final int PRN_CMD_GET_BUFFER_ID = 9;
    public static final int PRN_CMD_SET_PRINT_SPEED = 10;
    public static final int PRINTER_CTL_HEADER_DOT = 11;
    public static final int PRN_CMD_GET_NUM_DOTS_LINE = 12;

    /**
     * Accepts exactly 0 through 12, the span of the command codes above. For example, 12 passes
     * while 13 and -1 fail, so adding a command code also means raising the upper bound here.
     */
    public static boolean isValidCtrlCmd(int cmd) {
        return cmd >= 0 && cmd <= 12;
    }
}
