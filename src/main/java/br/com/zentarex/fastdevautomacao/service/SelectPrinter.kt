/*
 * Passes printer to driverManager.setSelectedPrinter and returns nothing, so it reports no
 * outcome.
 */
package br.com.zentarex.fastdevautomacao.service

import br.com.zentarex.printer_driver_api.models.PrinterInstalled

suspend fun FastDevAutomacaoService.selectPrinter(printer: PrinterInstalled) {
    driverManager.setSelectedPrinter(printer)
}
