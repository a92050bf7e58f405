/*
 * Starts a transaction on the driver connected for pkg.
 */
package br.com.zentarex.fastdevautomacao.service

import br.com.zentarex.printer_driver_api.sealed.PrintResult

class BeginTransactionRequest(
    private val service: FastDevAutomacaoService,
    private val pkg: String
) {
    suspend operator fun invoke(): PrintResult<Unit> {
        // Connection errors are returned as they are; beginTransaction runs only after a
        // successful connection, and its result is returned.
        return when (val conn = service.driverManager.ensureConnected(pkg)) {
            is PrintResult.Fail -> PrintResult.Fail(conn.error)
            is PrintResult.Ok -> conn.value.beginTransaction()
        }
    }
}
