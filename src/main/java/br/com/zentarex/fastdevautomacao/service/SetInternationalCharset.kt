/*
 * Connects the driver for pkg, then forwards the country code to its international charset
 * setting.
 */
package br.com.zentarex.fastdevautomacao.service

import br.com.zentarex.printer_driver_api.sealed.PrintResult

/**
 * Connection errors come back in a new Fail carrying the same error.
 */
internal suspend fun FastDevAutomacaoService.setInternationalCharsetOnDriver(pkg: String, country: Int): PrintResult<Unit> =
    when (val conn = driverManager.ensureConnected(pkg)) {
        is PrintResult.Ok -> conn.value.setInternationalCharset(country)
        is PrintResult.Fail -> PrintResult.Fail(conn.error)
    }
