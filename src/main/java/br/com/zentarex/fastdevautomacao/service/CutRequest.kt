/*
 * Sends one paper cut of the given CutType to the driver once the service's driver manager yields
 * a connection for the package.
 */
package br.com.zentarex.fastdevautomacao.service

import br.com.zentarex.printer_driver_api.enums.CutType
import br.com.zentarex.printer_driver_api.sealed.PrintResult

/**
 * Comanda um corte de papel.
 */
internal class CutRequest(
    private val service: FastDevAutomacaoService,
    private val pkg: String,
    private val type: CutType,
) {
    /**
     * The type is fixed at construction, so each instance always issues the same kind of cut; a
     * failed connection returns its error and skips the cut.
     */
    suspend operator fun invoke(): PrintResult<Unit> = when (val conn = service.driverManager.ensureConnected(pkg)) {
        is PrintResult.Fail -> PrintResult.Fail(conn.error)
        is PrintResult.Ok   -> conn.value.cut(type)
    }
}
