package br.com.zentarex.fastdevautomacao.service

import br.com.zentarex.printer_driver_api.models.TextStyle
import br.com.zentarex.printer_driver_api.sealed.PrintCommand
import br.com.zentarex.printer_driver_api.sealed.PrintResult

/**
 * Prints columns only after pkg connects; a null totalWidthDots is forwarded as is, and
 * connection errors are rewrapped.
 */
internal suspend fun FastDevAutomacaoService.printColumnsR(
    pkg: String,
    columns: List<PrintCommand.Columns.Column>,
    style: TextStyle,
    totalWidthDots: Int?
): PrintResult<Unit> =
    when (val conn = driverManager.ensureConnected(pkg)) {
        is PrintResult.Fail -> PrintResult.Fail(conn.error)
        is PrintResult.Ok -> conn.value.printColumns(columns, style, totalWidthDots)
    }
