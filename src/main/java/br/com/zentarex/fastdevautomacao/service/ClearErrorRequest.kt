/*
 * Calls clearError on the driver connected for pkg, once a connection is obtained.
 */
package br.com.zentarex.fastdevautomacao.service

import br.com.zentarex.printer_driver_api.sealed.PrintResult

class ClearErrorRequest(
    private val service: FastDevAutomacaoService,
    private val pkg: String
) {
    suspend operator fun invoke(): PrintResult<Unit> {
        // A failed connection yields its error and clearError is skipped; otherwise clearError's
        // result is returned.
        return when (val conn = service.driverManager.ensureConnected(pkg)) {
            is PrintResult.Fail -> PrintResult.Fail(conn.error)
            is PrintResult.Ok -> conn.value.clearError()
        }
    }
}
