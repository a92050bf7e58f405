package br.com.zentarex.fastdevautomacao.service

import br.com.zentarex.printer_driver_api.sealed.PrintResult

/**
 * Envia comando vendor-specific para a impressora conectada a [pkg].
 */
suspend fun FastDevAutomacaoService.sendVendorCommand(
    pkg: String,
    arr: ByteArray
): PrintResult<Unit> = when (val conn = driverManager.ensureConnected(pkg)) {
    is PrintResult.Fail -> PrintResult.Fail(conn.error)
    is PrintResult.Ok -> conn.value.sendVendorCommand(arr)
}
