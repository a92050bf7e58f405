/*
 * Font selection options; every field is nullable and defaults to null.
 */
package br.com.zentarex.printer_driver_api.models

data class FontSpec(
    val name: String? = null,
    val asciiFont: Int? = null,
    val extFont: Int? = null,
    val fontPath: String? = null
)
