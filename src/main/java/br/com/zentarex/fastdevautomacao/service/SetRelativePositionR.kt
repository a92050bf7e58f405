/*
 * Moves the print position by a relative number of dots on the driver for pkg, returning its
 * result; a failed ensureConnected is rewrapped as a Unit-typed Fail.
 */
package br.com.zentarex.fastdevautomacao.service

import br.com.zentarex.printer_driver_api.FastDevPrinterDriver
import br.com.zentarex.printer_driver_api.sealed.PrintResult
import kotlin.Unit

internal suspend fun FastDevAutomacaoService.setRelativePositionR(pkg: String, dots: Int): PrintResult<Unit> =
    when (val conn = driverManager.ensureConnected(pkg)) {
        is PrintResult.Fail -> PrintResult.Fail(conn.error)
        is PrintResult.Ok<FastDevPrinterDriver> -> conn.value.setRelativePosition(dots)
    }
