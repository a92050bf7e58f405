package br.com.zentarex.fastdevautomacao.viewmodel

import android.graphics.Bitmap
import br.com.zentarex.printer_driver_api.enums.Align
import br.com.zentarex.printer_driver_api.enums.Barcode1D
import br.com.zentarex.printer_driver_api.enums.HriPosition
import br.com.zentarex.printer_driver_api.graphics.PrintGraphicsRenderer
import br.com.zentarex.printer_driver_api.models.Barcode1DSpec
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter

object BarcodeUtils {
    /**
     * ITF (Interleaved 2 of 5, the boleto's symbology) with each module `width` px wide and bars
     * `height` px tall, with the text below them when isHRI is set.
     */
    suspend fun generateBarcode(data: String, width: Int, height: Int, isHRI: Boolean): Bitmap {
        val modules = MultiFormatWriter().encode(data, BarcodeFormat.ITF, 1, 1, mapOf(EncodeHintType.MARGIN to 0)).width
        val spec = Barcode1DSpec(symbology = Barcode1D.ITF, heightDots = height, width = width, hri = if (isHRI) HriPosition.BELOW else HriPosition.NONE, align = Align.LEFT)
        return PrintGraphicsRenderer.generateBarcodeBitmap(data, spec, modules * width, 0)
    }
}
