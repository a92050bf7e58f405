/*
 * Stores a bitmap as a non-volatile logo under the given id, after connecting the driver for the
 * caller's package or "unknown_app".
 */
package br.com.zentarex.fastdevautomacao.service

import android.graphics.Bitmap

import br.com.zentarex.printer_driver_api.sealed.PrintResult

internal class StoreNvLogoBytesRunner(
    private val service: FastDevAutomacaoService,
    private val pkg: String?,
    private val id: Int,
    private val bmp: Bitmap,
) {
    suspend fun run(): PrintResult<*> {
        // On connection failure its error is returned and storeNvLogo is not called.
        return when (val c = service.driverManager.ensureConnected(pkg ?: "unknown_app")) {
            is PrintResult.Fail -> PrintResult.Fail(c.error)
            is PrintResult.Ok -> c.value.storeNvLogo(id, bmp)
        }
    }
}
