/*
 * Sends bitmap bytes and their ImageSpec to the driver connected for pkg.
 */
package br.com.zentarex.fastdevautomacao.service

import br.com.zentarex.printer_driver_api.models.ImageSpec
import br.com.zentarex.printer_driver_api.sealed.PrintResult

/**
 * On connection failure, its error is rewrapped in a new Fail and nothing prints.
 */
internal suspend fun FastDevAutomacaoService.printBitmapBytesR(
    pkg: String,
    bytes: ByteArray,
    spec: ImageSpec
): PrintResult<Unit> =
    when (val conn = driverManager.ensureConnected(pkg)) {
        is PrintResult.Fail -> PrintResult.Fail(conn.error)
        is PrintResult.Ok -> conn.value.printBitmapBytes(bytes, spec)
    }
