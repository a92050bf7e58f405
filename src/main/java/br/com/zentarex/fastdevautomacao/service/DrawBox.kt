/*
 * Draws a box through the driver connected for pkg.
 */
package br.com.zentarex.fastdevautomacao.service

import br.com.zentarex.printer_driver_api.sealed.PrintResult

suspend fun FastDevAutomacaoService.drawBox(pkg: String, x: Int, y: Int, w: Int, h: Int, thickness: Int): PrintResult<Unit> {
    // On Fail no drawing happens; the connection error is rewrapped in a new Fail.
    return when (val conn = driverManager.ensureConnected(pkg)) {
        is PrintResult.Ok  -> conn.value.drawBox(x, y, w, h, thickness)
        is PrintResult.Fail -> PrintResult.Fail(conn.error)
    }
}
