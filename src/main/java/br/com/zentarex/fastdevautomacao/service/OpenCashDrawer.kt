/*
 * Connects to the driver for the given package and sends it the given cash-drawer pulse.
 */
package br.com.zentarex.fastdevautomacao.service

import br.com.zentarex.printer_driver_api.models.DrawerPulse
import br.com.zentarex.printer_driver_api.sealed.PrintResult

suspend fun FastDevAutomacaoService.openCashDrawer(
        pkg: String,
        pulse: DrawerPulse
): PrintResult<Unit> {
    // On a connection failure its error is returned and the drawer is never pulsed.
    val drv = when (val conn = driverManager.ensureConnected(pkg)) {
        is PrintResult.Fail -> return PrintResult.Fail(conn.error)
        is PrintResult.Ok -> conn.value
    }
    return drv.openCashDrawer(pulse)
}
