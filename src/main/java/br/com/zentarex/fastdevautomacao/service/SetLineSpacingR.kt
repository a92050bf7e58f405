/*
 * Once ensureConnected succeeds for pkg, sets line spacing in dots on the driver and returns the
 * driver's own result; a connection error is rewrapped as a Unit-typed Fail.
 */
package br.com.zentarex.fastdevautomacao.service

import br.com.zentarex.printer_driver_api.FastDevPrinterDriver
import br.com.zentarex.printer_driver_api.sealed.PrintResult
import kotlin.Unit

internal suspend fun FastDevAutomacaoService.setLineSpacingR(pkg: String, dots: Int): PrintResult<Unit> =
    when (val conn = driverManager.ensureConnected(pkg)) {
        is PrintResult.Fail -> PrintResult.Fail(conn.error)
        is PrintResult.Ok<FastDevPrinterDriver> -> conn.value.setLineSpacing(dots)
    }
