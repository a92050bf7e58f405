/*
 * PDF417 options; sizing and error-correction fields default to null, while alignment defaults to
 * CENTER.
 */
package br.com.zentarex.printer_driver_api.models

import br.com.zentarex.printer_driver_api.enums.Align

data class Pdf417Spec(
    val columns: Int? = null,
    val rows: Int? = null,
    val moduleWidth: Int? = null,
    val moduleHeight: Int? = null,
    val eccLevel: Int? = null,
    val align: Align = Align.CENTER
)
