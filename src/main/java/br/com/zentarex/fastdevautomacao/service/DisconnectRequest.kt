/*
 * Asks the driver for the given package to disconnect, reaching it through the same
 * ensureConnected step as the other request classes.
 */
package br.com.zentarex.fastdevautomacao.service

import br.com.zentarex.printer_driver_api.sealed.PrintResult

/**
 * Desconecta do driver.
 */
internal class DisconnectRequest(
    private val service: FastDevAutomacaoService,
    private val pkg: String,
) {
    /**
     * A connection failure is returned as a new Fail carrying the same error and disconnect is not
     * called; otherwise the driver's disconnect result is returned.
     */
    suspend operator fun invoke(): PrintResult<Unit> = when (val conn = service.driverManager.ensureConnected(pkg)) {
        is PrintResult.Fail -> PrintResult.Fail(conn.error)
        is PrintResult.Ok   -> conn.value.disconnect()
    }
}
