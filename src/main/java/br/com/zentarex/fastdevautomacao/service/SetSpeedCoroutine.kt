/*
 * Sets the printer speed for pkg once driverManager.ensureConnected yields a driver; a connection
 * failure is passed back with its error unchanged.
 */
package br.com.zentarex.fastdevautomacao.service

import br.com.zentarex.printer_driver_api.FastDevPrinterDriver
import br.com.zentarex.printer_driver_api.sealed.PrintResult

/**
 * level goes to setSpeed as given, and the connected driver must be a FastDevPrinterDriver for the
 * cast to hold.
 */
suspend fun FastDevAutomacaoService.setSpeedCoroutine(pkg: String, level: Int): PrintResult<Unit> =
    when (val r = driverManager.ensureConnected(pkg)) {
        is PrintResult.Fail -> PrintResult.Fail(r.error)
        is PrintResult.Ok -> (r.value as FastDevPrinterDriver).setSpeed(level)
    }
