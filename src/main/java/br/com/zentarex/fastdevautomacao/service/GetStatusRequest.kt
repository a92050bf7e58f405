/*
 * Gets the parsed printer status for a package by ensuring a driver connection first, then asking
 * that driver.
 */
package br.com.zentarex.fastdevautomacao.service

import br.com.zentarex.printer_driver_api.sealed.PrintResult
import br.com.zentarex.printer_driver_api.sealed.PrinterStatus

/**
 * On connection failure the error is rewrapped to fit this function's result type.
 */
internal suspend fun getStatusRequest(
    service: FastDevAutomacaoService,
    pkg: String,
): PrintResult<PrinterStatus> = when (val conn = service.driverManager.ensureConnected(pkg)) {
    is PrintResult.Fail -> PrintResult.Fail(conn.error)
    is PrintResult.Ok   -> conn.value.getStatus()
}
