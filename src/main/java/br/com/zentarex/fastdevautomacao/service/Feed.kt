/*
 * Feeds lines through the driver connected for pkg.
 */
package br.com.zentarex.fastdevautomacao.service

import br.com.zentarex.printer_driver_api.sealed.PrintResult

suspend fun FastDevAutomacaoService.feed(pkg: String, lines: Int): PrintResult<Unit> {
    // lines goes to the driver unchecked; connection errors return as a new Fail.
    return when (val conn = driverManager.ensureConnected(pkg)) {
        is PrintResult.Ok  -> conn.value.feed(lines)
        is PrintResult.Fail -> PrintResult.Fail(conn.error)
    }
}
