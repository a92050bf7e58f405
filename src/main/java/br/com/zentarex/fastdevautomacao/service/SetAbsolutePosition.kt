package br.com.zentarex.fastdevautomacao.service

import br.com.zentarex.printer_driver_api.sealed.PrintResult

/**
 * Define a posição absoluta [dots] na impressora de [pkg].
 */
suspend fun FastDevAutomacaoService.setAbsolutePosition(pkg: String, dots: Int): PrintResult<Unit> =
    when (val conn = driverManager.ensureConnected(pkg)) {
        is PrintResult.Fail -> PrintResult.Fail(conn.error)
        is PrintResult.Ok -> conn.value.setAbsolutePosition(dots)
    }
