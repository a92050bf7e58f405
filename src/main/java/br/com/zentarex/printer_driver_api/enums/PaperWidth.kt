package br.com.zentarex.printer_driver_api.enums

/**
 * Supported paper widths with pre-defined maximum printable pixels on typical thermal heads.
 */
enum class PaperWidth(val mm: Int, val maxDots: Int) {
    /** 58 mm (384 px max). */
    MM_58(58, 384),

    /** 80 mm (576 px max). */
    MM_80(80, 576)
}
