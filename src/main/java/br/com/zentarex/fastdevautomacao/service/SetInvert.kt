/*
 * Passes enabled to setInvert on the driver that driverManager connects for pkg.
 */
package br.com.zentarex.fastdevautomacao.service

import br.com.zentarex.printer_driver_api.sealed.PrintResult

/**
 * Without a connection, nothing is sent to the driver and the connection error is returned.
 */
internal suspend fun FastDevAutomacaoService.setInvertOnDriver(pkg: String, enabled: Boolean): PrintResult<Unit> =
    when (val conn = driverManager.ensureConnected(pkg)) {
        is PrintResult.Ok -> conn.value.setInvert(enabled)
        is PrintResult.Fail -> PrintResult.Fail(conn.error)
    }
