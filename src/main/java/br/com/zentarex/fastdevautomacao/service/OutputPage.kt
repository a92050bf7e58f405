/*
 * Connects to the package's driver and calls its output; a connection error returns before output
 * is attempted.
 */
package br.com.zentarex.fastdevautomacao.service

import br.com.zentarex.printer_driver_api.sealed.PrintResult

suspend fun FastDevAutomacaoService.outputPage(pkg: String): PrintResult<Unit> {
    val drv = when (val conn = driverManager.ensureConnected(pkg)) {
        is PrintResult.Fail -> return PrintResult.Fail(conn.error)
        is PrintResult.Ok -> conn.value
    }
    return drv.output()
}
