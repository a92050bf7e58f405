/*
 * Sets a code page on the connection the driver manager returns for pkg.
 */
package br.com.zentarex.fastdevautomacao.service

import br.com.zentarex.printer_driver_api.sealed.PrintResult

internal suspend fun setCodePage(
    service: FastDevAutomacaoService,
    pkg: String,
    codePage: Int
): PrintResult<Unit> {
    // codePage is passed through unchanged, with no range check here; a failed connection returns
    // a new Fail with the same error.
    return when (val conn = service.driverManager.ensureConnected(pkg)) {
        is PrintResult.Fail -> PrintResult.Fail(conn.error)
        is PrintResult.Ok -> conn.value.setCodePage(codePage)
    }
}
