/*
 * Image printing options: dithering defaults on, threshold and width cap are optional, no rotation
 * or extra feed by default.
 */
package br.com.zentarex.printer_driver_api.models

import br.com.zentarex.printer_driver_api.enums.Align
import br.com.zentarex.printer_driver_api.enums.Rotation

data class ImageSpec(
    val align: Align = Align.CENTER,
    val dithering: Boolean = true,
    val threshold: Int? = null,
    val maxWidthDots: Int? = null,
    val rotation: Rotation = Rotation.R0,

    val feedBefore: Int = 0,
    val feedAfter: Int = 0
)
