/*
 * When invoked, asks the view model to render the stored barcode string as a boleto bitmap.
 */
package br.com.zentarex.fastdevautomacao.viewmodel

import android.graphics.Bitmap

class GerarBoletoBitmapAction(private val model: PrintServiceViewModel, private val intBarcode: String) {
    suspend operator fun invoke(): Bitmap =
        model.stringToBoletoBarcode(intBarcode)
}
