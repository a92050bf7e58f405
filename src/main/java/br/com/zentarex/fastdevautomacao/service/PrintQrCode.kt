/*
 * Prints a QR code from payload and spec using the driver obtained for pkg.
 */
package br.com.zentarex.fastdevautomacao.service

import br.com.zentarex.printer_driver_api.models.QrSpec
import br.com.zentarex.printer_driver_api.sealed.PrintResult

suspend fun FastDevAutomacaoService.printQrCode(pkg: String, payload: String, spec: QrSpec): PrintResult<Unit> {
    // No print is attempted when ensureConnected fails, and its error is rewrapped as this call's
    // Fail.
    return when (val conn = driverManager.ensureConnected(pkg)) {
        is PrintResult.Ok -> conn.value.printQrCode(payload, spec)
        is PrintResult.Fail -> PrintResult.Fail(conn.error)
    }
}
