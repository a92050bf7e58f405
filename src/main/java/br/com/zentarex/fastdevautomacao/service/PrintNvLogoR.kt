package br.com.zentarex.fastdevautomacao.service

import br.com.zentarex.printer_driver_api.enums.Align
import br.com.zentarex.printer_driver_api.sealed.PrintResult

/**
 * id and align reach printNvLogo only over a successful connection; otherwise its error returns.
 */
internal suspend fun FastDevAutomacaoService.printNvLogoR(
    pkg: String,
    id: Int,
    align: Align
): PrintResult<Unit> =
    when (val conn = driverManager.ensureConnected(pkg)) {
        is PrintResult.Fail -> PrintResult.Fail(conn.error)
        is PrintResult.Ok -> conn.value.printNvLogo(id, align)
    }
