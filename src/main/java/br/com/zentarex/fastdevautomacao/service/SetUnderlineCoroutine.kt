/*
 * Sets the underline mode for pkg's printer: it connects through driverManager, then on success
 * casts the driver to FastDevPrinterDriver and calls setUnderline.
 */
package br.com.zentarex.fastdevautomacao.service

import br.com.zentarex.printer_driver_api.FastDevPrinterDriver
import br.com.zentarex.printer_driver_api.enums.Underline
import br.com.zentarex.printer_driver_api.sealed.PrintResult

/**
 * On a failed connection no underline call is made, and the error is returned inside a new Fail.
 */
suspend fun FastDevAutomacaoService.setUnderlineCoroutine(pkg: String, u: Underline): PrintResult<Unit> =
    when (val r = driverManager.ensureConnected(pkg)) {
        is PrintResult.Fail -> PrintResult.Fail(r.error)
        is PrintResult.Ok -> (r.value as FastDevPrinterDriver).setUnderline(u)
    }
