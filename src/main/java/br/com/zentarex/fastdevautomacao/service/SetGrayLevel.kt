/*
 * Sets the gray level on the driver that driverManager connects for pkg.
 */
package br.com.zentarex.fastdevautomacao.service

import br.com.zentarex.printer_driver_api.sealed.PrintResult

/**
 * If the connection fails, the setter is skipped and its error is returned.
 */
internal suspend fun FastDevAutomacaoService.setGrayLevelOnDriver(pkg: String, level: Int): PrintResult<Unit> =
    when (val conn = driverManager.ensureConnected(pkg)) {
        is PrintResult.Ok -> conn.value.setGrayLevel(level)
        is PrintResult.Fail -> PrintResult.Fail(conn.error)
    }
