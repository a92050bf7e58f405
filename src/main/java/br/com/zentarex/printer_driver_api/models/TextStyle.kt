package br.com.zentarex.printer_driver_api.models

import br.com.zentarex.printer_driver_api.enums.Align
import br.com.zentarex.printer_driver_api.enums.Underline

/** Generic text styling. */
data class TextStyle(
    val align: Align = Align.LEFT,
    val bold: Boolean = false,
    val italic: Boolean = false,
    val underline: Underline = Underline.NONE,
    val invert: Boolean = false,
    val doubleWidth: Boolean = false,
    val doubleHeight: Boolean = false,
    /** Optional scaling. Null when not set. */
    val scaleX: Int? = null,
    val scaleY: Int? = null,
    /** Spacing tweaks in dots. */
    val lineSpacingDots: Int? = null,
    val wordSpacingDots: Int? = null
)
