/*
 * Prints text in the given style on the driver that driverManager yields for pkg.
 */
package br.com.zentarex.fastdevautomacao.service

import br.com.zentarex.printer_driver_api.models.TextStyle
import br.com.zentarex.printer_driver_api.sealed.PrintResult

suspend fun FastDevAutomacaoService.printText(pkg: String, text: String, style: TextStyle): PrintResult<Unit> {
    // The driver's PrintResult is returned as it is, so print errors and connection errors both
    // reach the caller as a Fail.
    return when (val conn = driverManager.ensureConnected(pkg)) {
        is PrintResult.Ok -> conn.value.printText(text, style)
        is PrintResult.Fail -> PrintResult.Fail(conn.error)
    }
}
