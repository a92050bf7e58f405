/*
 * Connects to the driver for the given package, then initializes it; a connection failure returns
 * early with its error.
 */
package br.com.zentarex.fastdevautomacao.service

import br.com.zentarex.printer_driver_api.sealed.PrintResult

suspend fun FastDevAutomacaoService.initializeDriver(pkg: String): PrintResult<Unit> {
    val drv = when (val conn = driverManager.ensureConnected(pkg)) {
        is PrintResult.Fail -> return PrintResult.Fail(conn.error)
        is PrintResult.Ok -> conn.value
    }
    return drv.initialize()
}
