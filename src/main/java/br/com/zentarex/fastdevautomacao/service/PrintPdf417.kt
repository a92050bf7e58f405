/*
 * Prints a PDF417 code through the driver that driverManager.ensureConnected returns for pkg.
 */
package br.com.zentarex.fastdevautomacao.service

import br.com.zentarex.printer_driver_api.models.Pdf417Spec
import br.com.zentarex.printer_driver_api.sealed.PrintResult

suspend fun FastDevAutomacaoService.printPdf417(pkg: String, payload: String, spec: Pdf417Spec): PrintResult<Unit> {
    // The driver's result passes through unchanged, and a connection failure is returned as a new
    // Fail with the same error.
    return when (val conn = driverManager.ensureConnected(pkg)) {
        is PrintResult.Ok -> conn.value.printPdf417(payload, spec)
        is PrintResult.Fail -> PrintResult.Fail(conn.error)
    }
}
