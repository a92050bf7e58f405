/*
 * Applies a default TextStyle through the connection that the driver manager returns for pkg, and
 * returns that connection's own result on success.
 */
package br.com.zentarex.fastdevautomacao.service

import br.com.zentarex.printer_driver_api.models.TextStyle
import br.com.zentarex.printer_driver_api.sealed.PrintResult

internal suspend fun setDefaultTextStyle(
    service: FastDevAutomacaoService,
    pkg: String,
    style: TextStyle
): PrintResult<Unit> {
    // No style is sent when connecting fails.
    return when (val conn = service.driverManager.ensureConnected(pkg)) {
        is PrintResult.Fail -> PrintResult.Fail(conn.error)
        is PrintResult.Ok -> conn.value.setDefaultTextStyle(style)
    }
}
