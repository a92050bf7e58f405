/*
 * Runs the driver's self-test for pkg once ensureConnected succeeds, and otherwise returns a Fail
 * carrying the connection error.
 */
package br.com.zentarex.fastdevautomacao.service

import br.com.zentarex.printer_driver_api.sealed.PrintResult

suspend fun FastDevAutomacaoService.selfTest(pkg: String): PrintResult<Unit> {
    return when (val conn = driverManager.ensureConnected(pkg)) {
        is PrintResult.Ok -> conn.value.selfTest()
        is PrintResult.Fail -> PrintResult.Fail(conn.error)
    }
}
