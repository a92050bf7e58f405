/*
 * Options for a one-dimensional barcode; all fields default, so Barcode1DSpec() means centered
 * CODE128, 120 dots tall, HRI below.
 */
package br.com.zentarex.printer_driver_api.models

import br.com.zentarex.printer_driver_api.enums.Align
import br.com.zentarex.printer_driver_api.enums.Barcode1D
import br.com.zentarex.printer_driver_api.enums.HriPosition

data class Barcode1DSpec(
    val symbology: Barcode1D = Barcode1D.CODE128,
    val heightDots: Int = 120,
    val width: Int = 2,
    val hri: HriPosition = HriPosition.BELOW,
    val align: Align = Align.CENTER
)
