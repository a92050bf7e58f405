/*
 * Sets the printer charset through the connection that the service's driver manager returns for
 * pkg.
 */
package br.com.zentarex.fastdevautomacao.service

import br.com.zentarex.printer_driver_api.sealed.PrintResult

internal suspend fun setCharset(
    service: FastDevAutomacaoService,
    pkg: String,
    charset: String?
): PrintResult<Unit> {
    // A null charset falls back to UTF-8; a connection failure is passed back with its error.
    return when (val conn = service.driverManager.ensureConnected(pkg)) {
        is PrintResult.Fail -> PrintResult.Fail(conn.error)
        is PrintResult.Ok -> conn.value.setCharset(charset ?: "UTF-8")
    }
}
