package br.com.zentarex.fastdevautomacao.service

import br.com.zentarex.printer_driver_api.sealed.PrintResult

/**
 * Liga/desliga negrito na impressora de [pkg].
 */
suspend fun FastDevAutomacaoService.setBold(pkg: String, enabled: Boolean): PrintResult<Unit> =
    when (val conn = driverManager.ensureConnected(pkg)) {
        is PrintResult.Fail -> PrintResult.Fail(conn.error)
        is PrintResult.Ok -> conn.value.setBold(enabled)
    }
