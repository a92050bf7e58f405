package br.com.zentarex.fastdevautomacao.service

import br.com.zentarex.printer_driver_api.enums.Align
import br.com.zentarex.printer_driver_api.sealed.PrintResult

/**
 * Define o alinhamento de linha na impressora de [pkg].
 */
suspend fun FastDevAutomacaoService.setAlign(pkg: String, align: Align): PrintResult<Unit> =
    when (val conn = driverManager.ensureConnected(pkg)) {
        is PrintResult.Fail -> PrintResult.Fail(conn.error)
        is PrintResult.Ok -> conn.value.setAlign(align)
    }
