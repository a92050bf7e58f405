/*
 * Fetches printer info over the package's ensured driver connection and also reports the connected
 * driver's key to the caller.
 */
package br.com.zentarex.fastdevautomacao.service

import br.com.zentarex.printer_driver_api.models.PrinterInfo
import br.com.zentarex.printer_driver_api.sealed.PrintResult
import kotlin.jvm.internal.Ref

/**
 * dKey is an out-parameter: it is written only on a successful connection, before the info query,
 * so it holds the key even if that query fails.
 */
internal suspend fun getPrinterInfoRequest(
    service: FastDevAutomacaoService,
    pkg: String,
    dKey: Ref.ObjectRef<String>,
): PrintResult<PrinterInfo> = when (val conn = service.driverManager.ensureConnected(pkg)) {
    is PrintResult.Fail -> PrintResult.Fail(conn.error)
    is PrintResult.Ok   -> { dKey.element = conn.value.driverKey; conn.value.getPrinterInfo() }
}
