/*
 * Queries printer capabilities through a connection the service's driver manager ensures for the
 * given package.
 */
package br.com.zentarex.fastdevautomacao.service

import br.com.zentarex.printer_driver_api.models.PrinterCapabilities
import br.com.zentarex.printer_driver_api.sealed.PrintResult

/**
 * A failed connection is rewrapped with its error; a live driver's own result is returned as is.
 */
internal suspend fun getCapabilitiesRequest(
    service: FastDevAutomacaoService,
    pkg: String,
): PrintResult<PrinterCapabilities> = when (val conn = service.driverManager.ensureConnected(pkg)) {
    is PrintResult.Fail -> PrintResult.Fail(conn.error)
    is PrintResult.Ok   -> conn.value.getCapabilities()
}
