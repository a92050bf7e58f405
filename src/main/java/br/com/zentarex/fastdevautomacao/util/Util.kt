package br.com.zentarex.fastdevautomacao.util

import android.graphics.Bitmap
import android.graphics.Matrix
import java.math.BigDecimal
import java.math.RoundingMode

/** Rounds half up to the given number of decimals, so 1.25.round(1) is 1.3. */
fun Double.round(decimals: Int): Double =
    BigDecimal.valueOf(this).setScale(decimals, RoundingMode.HALF_UP).toDouble()

/** A copy turned 90° clockwise, so a wide boleto barcode runs along the paper. */
fun rotateBoleto90(bitmap: Bitmap): Bitmap =
    Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, Matrix().apply { postRotate(90f) }, true)
