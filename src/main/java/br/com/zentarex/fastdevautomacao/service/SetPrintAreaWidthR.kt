/*
 * Connects to the driver for pkg and sets the print area width in dots, passing the driver's
 * result through; a connection error becomes a Unit-typed Fail.
 */
package br.com.zentarex.fastdevautomacao.service

import br.com.zentarex.printer_driver_api.FastDevPrinterDriver
import br.com.zentarex.printer_driver_api.sealed.PrintResult
import kotlin.Unit

internal suspend fun FastDevAutomacaoService.setPrintAreaWidthR(pkg: String, dots: Int): PrintResult<Unit> =
    when (val conn = driverManager.ensureConnected(pkg)) {
        is PrintResult.Fail -> PrintResult.Fail(conn.error)
        is PrintResult.Ok<FastDevPrinterDriver> -> conn.value.setPrintAreaWidth(dots)
    }
