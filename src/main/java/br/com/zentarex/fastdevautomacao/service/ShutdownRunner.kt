/*
 * Shuts the printer down through a driver connected for the caller's package, or for "unknown_app"
 * when none is given; a connection failure returns its error as Fail.
 */
package br.com.zentarex.fastdevautomacao.service

import br.com.zentarex.printer_driver_api.sealed.PrintResult

internal class ShutdownRunner(private val service: FastDevAutomacaoService, private val pkg: String?) {
    suspend fun run(): PrintResult<*> {
        return when (val c = service.driverManager.ensureConnected(pkg ?: "unknown_app")) {
            is PrintResult.Fail -> PrintResult.Fail(c.error)
            is PrintResult.Ok -> c.value.shutdown()
        }
    }
}
