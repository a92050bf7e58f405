/*
 * Auto-selects a printer each time a non-empty list of installed printers is emitted, then logs
 * the choice.
 */
package br.com.zentarex.fastdevautomacao.service

import android.util.Log

import br.com.zentarex.printer_driver_api.models.PrinterInstalled

import java.io.File

import kotlinx.coroutines.flow.FlowCollector

internal class OnCreateCollector(private val service: FastDevAutomacaoService) : FlowCollector<List<PrinterInstalled>> {
    override suspend fun emit(value: List<PrinterInstalled>) {
        if (value.isEmpty()) return
        // A missing or unreadable file gives null, which matches no printer id, so selection falls
        // through to the later rules.
        val savedId = try {
            File(service.applicationContext.filesDir, "selected_printer.txt")
                .readText()
                .trim()
        } catch (e: Exception) {
            null
        }
        // Order of preference is the saved id, then the first printer with permission, then the
        // first entry; the empty-list return above keeps first() from throwing.
        val toSelect = value.firstOrNull { it.uniqueId == savedId }
            ?: value.firstOrNull { it.hasPermission }
            ?: value.first()
        service.driverManager.setSelectedPrinter(toSelect)
        Log.i(service.tag, "Impressora auto-selecionada no Service: ${toSelect.manufacturerName} (${toSelect.uniqueId})")
    }
}
