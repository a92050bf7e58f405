package br.com.zentarex.fastdevautomacao.service

import br.com.zentarex.printer_driver_api.models.TextStyle
import br.com.zentarex.printer_driver_api.sealed.PrintResult

/**
 * If ensureConnected fails, text is never printed; the same error comes back as Fail.
 */
internal suspend fun FastDevAutomacaoService.printLineR(
    pkg: String,
    text: String,
    style: TextStyle
): PrintResult<Unit> =
    when (val conn = driverManager.ensureConnected(pkg)) {
        is PrintResult.Fail -> PrintResult.Fail(conn.error)
        is PrintResult.Ok -> conn.value.printLine(text, style)
    }
