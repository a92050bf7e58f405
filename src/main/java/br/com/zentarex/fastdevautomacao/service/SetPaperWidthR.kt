/*
 * Sets paper width on the driver for pkg after ensureConnected; a connection error is rewrapped as
 * a Unit-typed Fail, but once connected Ok(Unit) is always returned, whatever setPaperWidth gives
 * back.
 */
package br.com.zentarex.fastdevautomacao.service

import br.com.zentarex.printer_driver_api.FastDevPrinterDriver
import br.com.zentarex.printer_driver_api.enums.PaperWidth
import br.com.zentarex.printer_driver_api.sealed.PrintResult
import kotlin.Unit

internal suspend fun FastDevAutomacaoService.setPaperWidthR(pkg: String, width: PaperWidth): PrintResult<Unit> =
    when (val conn = driverManager.ensureConnected(pkg)) {
        is PrintResult.Fail -> PrintResult.Fail(conn.error)
        is PrintResult.Ok<FastDevPrinterDriver> -> conn.value.setPaperWidth(width).let { PrintResult.Ok(Unit) }
    }
