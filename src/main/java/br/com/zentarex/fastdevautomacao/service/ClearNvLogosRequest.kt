/*
 * Wraps one call that erases the printer's NV logos, first getting a connected driver for the
 * given package from the service's driver manager.
 */
package br.com.zentarex.fastdevautomacao.service

import br.com.zentarex.printer_driver_api.sealed.PrintResult

/**
 * Apaga os logos NV da impressora.
 */
internal class ClearNvLogosRequest(
    private val service: FastDevAutomacaoService,
    private val pkg: String,
) {
    /**
     * A connection failure is returned as a new Fail with the same error and clearNvLogos is not
     * called; on success the driver's own result is returned.
     */
    suspend operator fun invoke(): PrintResult<Unit> = when (val conn = service.driverManager.ensureConnected(pkg)) {
        is PrintResult.Fail -> PrintResult.Fail(conn.error)
        is PrintResult.Ok   -> conn.value.clearNvLogos()
    }
}
