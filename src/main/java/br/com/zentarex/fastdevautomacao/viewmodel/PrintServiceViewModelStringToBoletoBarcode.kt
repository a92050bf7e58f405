/*
 * Encodes a string as an ITF barcode into a 1300x200 ARGB bitmap on Dispatchers.Default, copying
 * the zxing bit matrix into black and white pixels.
 */
package br.com.zentarex.fastdevautomacao.viewmodel

import android.graphics.Bitmap
import android.graphics.Color

import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun stringToBoletoBarcode(intBarcode: String): Bitmap = withContext(Dispatchers.Default) { // GERA A IMAGEM COM O BARCODE NECESSARIO PRO BOLETO
    val width = 1300
    val height = 200
    val hints = mapOf(EncodeHintType.MARGIN to 2)

    // encode throws for content that ITF cannot represent, such as an odd length or non-digits,
    // and nothing here catches the error.
    val matrix = MultiFormatWriter().encode(
        intBarcode,
        BarcodeFormat.ITF,
        width,
        height,
        hints
    )

    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val pixels = IntArray(width * height)
    for (i in pixels.indices) {
        // The index is row-major, so with a width of 1300, i = 1301 gives x = 1 and y = 1.
        val x = i % width
        val y = i / width
        pixels[i] = if (matrix[x, y]) Color.BLACK else Color.WHITE
    }
    bitmap.setPixels(pixels, 0, width, 0, 0, width, height)

    bitmap
}
