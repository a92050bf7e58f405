/*
 * Asks the driver connected for pkg to abort its transaction, once a connection for that package
 * is obtained.
 */
package br.com.zentarex.fastdevautomacao.service

import br.com.zentarex.printer_driver_api.sealed.PrintResult

class AbortTransactionRequest(
    private val service: FastDevAutomacaoService,
    private val pkg: String
) {
    suspend operator fun invoke(): PrintResult<Unit> {
        // If connecting fails, its error is passed on and no abort is sent.
        return when (val conn = service.driverManager.ensureConnected(pkg)) {
            is PrintResult.Fail -> PrintResult.Fail(conn.error)
            is PrintResult.Ok -> conn.value.abortTransaction()
        }
    }
}
