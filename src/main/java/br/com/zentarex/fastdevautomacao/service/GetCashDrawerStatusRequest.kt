/*
 * Reads whether the cash drawer is open or closed, using the driver connection ensured for the
 * package.
 */
package br.com.zentarex.fastdevautomacao.service

import br.com.zentarex.printer_driver_api.sealed.PrintResult

/**
 * Connection failure short-circuits with that error, so the driver is never queried.
 */
internal suspend fun getCashDrawerStatusRequest(
    service: FastDevAutomacaoService,
    pkg: String,
): PrintResult<Boolean> = when (val conn = service.driverManager.ensureConnected(pkg)) {
    is PrintResult.Fail -> PrintResult.Fail(conn.error)
    is PrintResult.Ok   -> conn.value.getCashDrawerStatus()
}
