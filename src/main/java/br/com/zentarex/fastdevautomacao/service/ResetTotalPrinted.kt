/*
 * Resets the printed total on the driver for pkg, returning that driver's result or the connection
 * error as a Fail.
 */
package br.com.zentarex.fastdevautomacao.service

import br.com.zentarex.printer_driver_api.sealed.PrintResult

suspend fun FastDevAutomacaoService.resetTotalPrinted(pkg: String): PrintResult<Unit> {
    return when (val conn = driverManager.ensureConnected(pkg)) {
        is PrintResult.Ok -> conn.value.resetTotalPrinted()
        is PrintResult.Fail -> PrintResult.Fail(conn.error)
    }
}
