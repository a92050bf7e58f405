/*
 * Flushes the driver connected for pkg and returns its result.
 */
package br.com.zentarex.fastdevautomacao.service

import br.com.zentarex.printer_driver_api.sealed.PrintResult

suspend fun FastDevAutomacaoService.flush(pkg: String): PrintResult<Unit> {
    // If connecting fails, nothing is flushed and the connection error is returned.
    return when (val conn = driverManager.ensureConnected(pkg)) {
        is PrintResult.Ok  -> conn.value.flush()
        is PrintResult.Fail -> PrintResult.Fail(conn.error)
    }
}
