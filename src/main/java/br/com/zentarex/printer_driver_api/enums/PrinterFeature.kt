package br.com.zentarex.printer_driver_api.enums

/**
 * Feature flags that drivers use to advertise what they can do.
 */
enum class PrinterFeature {
    // ----- Base -----
    CONNECT_DEFAULT, STATUS, RAW_STATUS, CLEAR_ERROR, SELF_TEST,

    // ----- Rendering -----
    TEXT, LINE, COLUMNS,
    /**
     * FEED is a separate flag from FEED_LINES and FEED_DOTS below.
     */
    BITMAP, BITMAP_BYTES, FEED,
    BARCODE_1D, QRCODE, PDF417,

    // ----- Motion / actions -----
    FEED_LINES, FEED_DOTS, CARRIAGE_RETURN,
    /**
     * Each CutType value has its own flag, so full and partial cuts are advertised independently.
     */
    CUT_FULL, CUT_PARTIAL, DRAWER_OPEN, DRAWER_STATUS, CASH_DRAWER, BEEP,
    PAGE_MODE, POSITIONING, NV_LOGO,

    // ----- ESC/POS convenience -----
    ESC_POS_RAW, VENDOR_RAW, VENDOR_BUNDLE, PRINTER_SIZE_INCHES,

    // ----- Configuration -----
    CHARSET, CODEPAGE, INTERNATIONAL_CHARSET, FONT, TEXT_STYLE, ALIGN,
    INVERT, BOLD, UNDERLINE, TEXT_SCALE, LINE_SPACING, WORD_SPACING,
    LEFT_INDENT, LEFT_MARGIN, PRINT_AREA_WIDTH,
    GRAY_LEVEL, DENSITY, SPEED, ROTATION,
    TRANSACTION
}
