/*
 * Selects a printer for the service by matching its unique id against the repository's current
 * printer list.
 */
package br.com.zentarex.fastdevautomacao.service

import android.util.Log
import br.com.zentarex.printer_driver_api.models.PrinterInstalled

// === EXTENSÕES DE AUTO-SELEÇÃO ===

suspend fun FastDevAutomacaoService.selectPrinterByUniqueId(uniqueId: String) {
    val printers = printerRepository.printers.value
    // An unknown id returns silently and leaves the driver manager's current selection untouched.
    val printer = printers.find { it.uniqueId == uniqueId } ?: return

    driverManager.setSelectedPrinter(printer)
    Log.i(tag, "Impressora auto-selecionada no Service (Broadcast): ${printer.manufacturerName}")
}
