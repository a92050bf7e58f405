/*
 * Calls printPageAndExit on the driver that driverManager connects for pkg.
 */
package br.com.zentarex.fastdevautomacao.service

import br.com.zentarex.printer_driver_api.sealed.PrintResult

/**
 * A connection failure returns its error, and printPageAndExit is skipped.
 */
internal suspend fun FastDevAutomacaoService.printPageAndExitR(
    pkg: String
): PrintResult<Unit> =
    when (val conn = driverManager.ensureConnected(pkg)) {
        is PrintResult.Fail -> PrintResult.Fail(conn.error)
        is PrintResult.Ok -> conn.value.printPageAndExit()
    }
