/*
 * Toggles page mode through the driver connected for pkg.
 */
package br.com.zentarex.fastdevautomacao.service

import br.com.zentarex.printer_driver_api.sealed.PrintResult

suspend fun FastDevAutomacaoService.enablePageMode(pkg: String, enabled: Boolean): PrintResult<Unit> {
    // Only an Ok connection reaches the driver; a Fail's error is passed back.
    return when (val conn = driverManager.ensureConnected(pkg)) {
        is PrintResult.Ok  -> conn.value.enablePageMode(enabled)
        is PrintResult.Fail -> PrintResult.Fail(conn.error)
    }
}
