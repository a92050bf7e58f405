/*
 * Turns double-width and double-height text on or off for pkg's printer after ensuring a
 * connection; connection errors come back as a Fail.
 */
package br.com.zentarex.fastdevautomacao.service

import br.com.zentarex.printer_driver_api.FastDevPrinterDriver
import br.com.zentarex.printer_driver_api.sealed.PrintResult

/**
 * Both flags reach setTextScale in one call, so width and height are set together; the cast
 * expects a FastDevPrinterDriver.
 */
suspend fun FastDevAutomacaoService.setTextScaleCoroutine(
    pkg: String,
    doubleWidth: Boolean,
    doubleHeight: Boolean
): PrintResult<Unit> =
    when (val r = driverManager.ensureConnected(pkg)) {
        is PrintResult.Fail -> PrintResult.Fail(r.error)
        is PrintResult.Ok -> (r.value as FastDevPrinterDriver).setTextScale(doubleWidth, doubleHeight)
    }
