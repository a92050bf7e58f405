/*
 * Connects the driver for the caller, optionally sets the paper width, then parses the job JSON
 * through the service and prints it, returning the driver's result.
 */
package br.com.zentarex.fastdevautomacao.service

import br.com.zentarex.printer_driver_api.enums.PaperWidth
import br.com.zentarex.printer_driver_api.sealed.PrintResult

internal class SubmitJobJsonExRunner(
    private val service: FastDevAutomacaoService,
    private val pkg: String?,
    private val paperWidthMm: Int,
    private val jobJson: String,
) {
    suspend fun run(): PrintResult<*> {
        val driver = when (val c = service.driverManager.ensureConnected(pkg ?: "unknown_app")) {
            is PrintResult.Fail -> return PrintResult.Fail(c.error)
            is PrintResult.Ok -> c.value
        }
        // Only 80 or 58 lead to a setPaperWidth call; any other value, for example 76, skips this
        // block.
        if (paperWidthMm == 80 || paperWidthMm == 58) {
            val w = if (paperWidthMm >= 80) PaperWidth.MM_80 else PaperWidth.MM_58
            // A failure to set the paper width does not stop the print job
            runCatching { driver.setPaperWidth(w) }
        }
        val job = service.parseJobJson(jobJson)
        return driver.print(job)
    }
}
