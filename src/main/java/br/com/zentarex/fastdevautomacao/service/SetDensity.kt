/*
 * Forwards a density level to the connection for pkg; level is passed as given, with no range
 * check here.
 */
package br.com.zentarex.fastdevautomacao.service

import br.com.zentarex.printer_driver_api.sealed.PrintResult

internal suspend fun setDensity(
    service: FastDevAutomacaoService,
    pkg: String,
    level: Int
): PrintResult<Unit> {
    return when (val conn = service.driverManager.ensureConnected(pkg)) {
        is PrintResult.Fail -> PrintResult.Fail(conn.error)
        is PrintResult.Ok -> conn.value.setDensity(level)
    }
}
