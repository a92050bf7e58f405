/*
 * Connects to the driver for the given package, then prints the payload as a one-dimensional
 * barcode laid out by spec.
 */
package br.com.zentarex.fastdevautomacao.service

import br.com.zentarex.printer_driver_api.models.Barcode1DSpec
import br.com.zentarex.printer_driver_api.sealed.PrintResult

suspend fun FastDevAutomacaoService.printBarcode1D(
        pkg: String,
        payload: String,
        spec: Barcode1DSpec
): PrintResult<Unit> {
    // A failed connection ends the call with its error, so nothing is printed.
    val drv = when (val conn = driverManager.ensureConnected(pkg)) {
        is PrintResult.Fail -> return PrintResult.Fail(conn.error)
        is PrintResult.Ok -> conn.value
    }
    return drv.printBarcode1D(payload, spec)
}
