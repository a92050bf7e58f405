/*
 * Returns the driver's raw integer status for the package, after ensuring a connection through the
 * driver manager.
 */
package br.com.zentarex.fastdevautomacao.service

import br.com.zentarex.printer_driver_api.sealed.PrintResult

/**
 * A failed connection passes its error through unchanged.
 */
internal suspend fun getRawStatusRequest(
    service: FastDevAutomacaoService,
    pkg: String,
): PrintResult<Int> = when (val conn = service.driverManager.ensureConnected(pkg)) {
    is PrintResult.Fail -> PrintResult.Fail(conn.error)
    is PrintResult.Ok   -> conn.value.getRawStatus()
}
