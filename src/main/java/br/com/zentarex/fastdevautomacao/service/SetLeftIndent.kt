/*
 * Sends a left indent value, given in dots, to the driver connected for pkg.
 */
package br.com.zentarex.fastdevautomacao.service

import br.com.zentarex.printer_driver_api.sealed.PrintResult

/**
 * On success, the driver's own result is returned unchanged.
 */
internal suspend fun FastDevAutomacaoService.setLeftIndentOnDriver(pkg: String, dots: Int): PrintResult<Unit> =
    when (val conn = driverManager.ensureConnected(pkg)) {
        is PrintResult.Ok -> conn.value.setLeftIndent(dots)
        is PrintResult.Fail -> PrintResult.Fail(conn.error)
    }
