/*
 * Sends a carriage return through the driver connected for pkg.
 */
package br.com.zentarex.fastdevautomacao.service

import br.com.zentarex.printer_driver_api.sealed.PrintResult

class CarriageReturnRequest(
    private val service: FastDevAutomacaoService,
    private val pkg: String
) {
    suspend operator fun invoke(): PrintResult<Unit> {
        // If connecting fails, its error comes back and nothing is sent.
        return when (val conn = service.driverManager.ensureConnected(pkg)) {
            is PrintResult.Fail -> PrintResult.Fail(conn.error)
            is PrintResult.Ok -> conn.value.carriageReturn()
        }
    }
}
