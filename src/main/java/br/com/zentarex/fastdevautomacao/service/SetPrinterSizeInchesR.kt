/*
 * Sets the printer size as an integer number of inches on the driver for pkg after
 * ensureConnected, returning the driver's result or rewrapping the connection error as Fail.
 */
package br.com.zentarex.fastdevautomacao.service

import br.com.zentarex.printer_driver_api.FastDevPrinterDriver
import br.com.zentarex.printer_driver_api.sealed.PrintResult
import kotlin.Unit

internal suspend fun FastDevAutomacaoService.setPrinterSizeInchesR(pkg: String, size: Int): PrintResult<Unit> =
    when (val conn = driverManager.ensureConnected(pkg)) {
        is PrintResult.Fail -> PrintResult.Fail(conn.error)
        is PrintResult.Ok<FastDevPrinterDriver> -> conn.value.setPrinterSizeInches(size)
    }
