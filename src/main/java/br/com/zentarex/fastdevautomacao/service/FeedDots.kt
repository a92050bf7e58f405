/*
 * Feeds a dot count through the driver connected for pkg.
 */
package br.com.zentarex.fastdevautomacao.service

import br.com.zentarex.printer_driver_api.sealed.PrintResult

suspend fun FastDevAutomacaoService.feedDots(pkg: String, dots: Int): PrintResult<Unit> {
    // dots passes through unchecked; connection errors return in a new Fail.
    return when (val conn = driverManager.ensureConnected(pkg)) {
        is PrintResult.Ok  -> conn.value.feedDots(dots)
        is PrintResult.Fail -> PrintResult.Fail(conn.error)
    }
}
