/*
 * Makes the driver connected for pkg beep, passing times and durationMs through unchanged.
 */
package br.com.zentarex.fastdevautomacao.service

import br.com.zentarex.printer_driver_api.sealed.PrintResult

class BeepRequest(
    private val service: FastDevAutomacaoService,
    private val pkg: String,
    private val times: Int,
    private val durationMs: Int
) {
    suspend operator fun invoke(): PrintResult<Unit> {
        // A connection failure returns its error without beeping; otherwise the driver's own beep
        // result is returned.
        return when (val conn = service.driverManager.ensureConnected(pkg)) {
            is PrintResult.Fail -> PrintResult.Fail(conn.error)
            is PrintResult.Ok -> conn.value.beep(times, durationMs)
        }
    }
}
