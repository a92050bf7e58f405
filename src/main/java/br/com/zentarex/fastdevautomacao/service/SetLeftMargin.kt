/*
 * Ensures the driver for pkg is connected, then sends it a left margin in dots.
 */
package br.com.zentarex.fastdevautomacao.service

import br.com.zentarex.printer_driver_api.sealed.PrintResult

/**
 * A failed connection yields a new Fail with the same error, and setLeftMargin is not called.
 */
internal suspend fun FastDevAutomacaoService.setLeftMarginOnDriver(pkg: String, dots: Int): PrintResult<Unit> =
    when (val conn = driverManager.ensureConnected(pkg)) {
        is PrintResult.Ok -> conn.value.setLeftMargin(dots)
        is PrintResult.Fail -> PrintResult.Fail(conn.error)
    }
