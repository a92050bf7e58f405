package br.com.zentarex.fastdevautomacao.service

import br.com.zentarex.printer_driver_api.sealed.PrintResult

/**
 * Envia ESC/POS RAW para a impressora conectada a [pkg].
 */
suspend fun FastDevAutomacaoService.sendEscPosRaw(
    pkg: String,
    arr: ByteArray
): PrintResult<Unit> = when (val conn = driverManager.ensureConnected(pkg)) {
    is PrintResult.Fail -> PrintResult.Fail(conn.error)
    is PrintResult.Ok -> conn.value.sendEscPosRaw(arr)
}
