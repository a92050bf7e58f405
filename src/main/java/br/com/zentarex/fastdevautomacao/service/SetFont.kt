/*
 * Applies a FontSpec through the connection the driver manager returns for pkg. If connecting
 * fails, setFont is skipped and the same error is returned.
 */
package br.com.zentarex.fastdevautomacao.service

import br.com.zentarex.printer_driver_api.models.FontSpec
import br.com.zentarex.printer_driver_api.sealed.PrintResult

internal suspend fun setFont(
    service: FastDevAutomacaoService,
    pkg: String,
    spec: FontSpec
): PrintResult<Unit> {
    return when (val conn = service.driverManager.ensureConnected(pkg)) {
        is PrintResult.Fail -> PrintResult.Fail(conn.error)
        is PrintResult.Ok -> conn.value.setFont(spec)
    }
}
