/*
 * Connects to the package's driver and returns its printed total as a Double; if connecting fails,
 * the connection error is returned instead.
 */
package br.com.zentarex.fastdevautomacao.service

import br.com.zentarex.printer_driver_api.sealed.PrintResult

suspend fun FastDevAutomacaoService.readTotalPrinted(pkg: String): PrintResult<Double> {
    val drv = when (val conn = driverManager.ensureConnected(pkg)) {
        is PrintResult.Fail -> return PrintResult.Fail(conn.error)
        is PrintResult.Ok -> conn.value
    }
    return drv.getTotalPrinted()
}
