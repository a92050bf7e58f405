/*
 * Rotates a boleto bitmap by 90 degrees and enqueues one job that prints the rotated image and
 * then the original, both with the same spec. Any throwable becomes an ExecutionFailed result,
 * with its message recorded through setLast.
 */
package br.com.zentarex.fastdevautomacao.viewmodel

import android.graphics.Bitmap
import android.os.Bundle

import br.com.zentarex.fastdevautomacao.PrinterResult
import br.com.zentarex.fastdevautomacao.util.rotateBoleto90
import br.com.zentarex.printer_driver_api.sealed.PrintCommand

/** Expects submissionMutex to be held, as enqueueJobLocked does. */
internal suspend fun PrintServiceViewModel.enqueueBarcodeJob(bitmap: Bitmap, spec: Bundle): PrinterResult {
    return try {
        val girado = rotateBoleto90(bitmap)
        // The second argument is fixed to true here, whereas the drawable job reads it from the
        // cutAtEnd key.
        enqueueJobLocked(
            listOf(
                PrintCommand.BitmapImage(girado, imageSpecFromBundle(spec)),
                PrintCommand.BitmapImage(bitmap, imageSpecFromBundle(spec)),
            ),
            true,
        )
    } catch (t: Throwable) {
        t.printStackTrace()
        setLast("FAIL: printBarcode -> ${t.message}")
        PrinterResult.Error.ExecutionFailed(t.message ?: t.toString())
    }
}
