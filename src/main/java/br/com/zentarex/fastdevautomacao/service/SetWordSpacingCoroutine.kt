/*
 * Sets word spacing for pkg's printer, connecting first and forwarding any connection error
 * unchanged inside a new Fail.
 */
package br.com.zentarex.fastdevautomacao.service

import br.com.zentarex.printer_driver_api.FastDevPrinterDriver
import br.com.zentarex.printer_driver_api.sealed.PrintResult

/**
 * dots is forwarded without any check here, so setWordSpacing alone decides which values it
 * accepts.
 */
suspend fun FastDevAutomacaoService.setWordSpacingCoroutine(pkg: String, dots: Int): PrintResult<Unit> =
    when (val r = driverManager.ensureConnected(pkg)) {
        is PrintResult.Fail -> PrintResult.Fail(r.error)
        is PrintResult.Ok -> (r.value as FastDevPrinterDriver).setWordSpacing(dots)
    }
