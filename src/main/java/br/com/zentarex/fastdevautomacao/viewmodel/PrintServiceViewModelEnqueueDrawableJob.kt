/*
 * Resolves a drawable by name, renders it to a bitmap with 576 passed to drawableToBitmapForPrint,
 * and enqueues it as a single-image job.
 */
package br.com.zentarex.fastdevautomacao.viewmodel

import android.os.Bundle

import br.com.zentarex.fastdevautomacao.PrinterResult
import br.com.zentarex.printer_driver_api.sealed.PrintCommand

internal suspend fun PrintServiceViewModel.enqueueDrawableJob(drawableName: String, spec: Bundle): PrinterResult {
    return try {
        val resId = resolveDrawableResId(appContext, drawableName)
        val bmp = drawableToBitmapForPrint(appContext, resId, 576)

        // If the spec has no cutAtEnd key, the value defaults to true.
        enqueueJobLocked(listOf(PrintCommand.BitmapImage(bmp, imageSpecFromBundle(spec))), spec.getBoolean("cutAtEnd", true))
    } catch (t: Throwable) {
        t.printStackTrace()
        setLast("FAIL: printDrawable -> ${t.message}")
        PrinterResult.Error.ExecutionFailed(t.message ?: t.toString())
    }
}
