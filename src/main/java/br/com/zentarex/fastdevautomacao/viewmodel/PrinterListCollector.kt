/*
 * Reacts to each emitted list of installed printers by keeping the view model's selected printer
 * valid, then asking the driver manager to connect each permitted printer in background
 * coroutines. An empty list clears the selection, name and bound state, and nothing more runs. If
 * the current selection is gone, a replacement is picked, saved, broadcast within the app package
 * and given to the driver manager, and it is connected if permitted. If it remains and has just
 * gained permission, the fresher entry replaces it and is connected and broadcast.
 */
package br.com.zentarex.fastdevautomacao.viewmodel

import android.content.Intent
import br.com.zentarex.printer_driver_api.models.PrinterInstalled
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class PrinterListCollector(
    private val model: PrintServiceViewModel,
    private val scope: CoroutineScope
) : FlowCollector<List<PrinterInstalled>> {

    override suspend fun emit(value: List<PrinterInstalled>) {
        val updatedPrinters = value

        if (updatedPrinters.isEmpty()) {
            model.appendLog("Não há impressoras instaladas ou validadas conectadas.")
            model._selectedPrinter.value = null
            model._printerName.value = "Unknown"
            model._isBound.value = false
            return
        }

        val currentSelected = model._selectedPrinter.value

        val isCurrentStillAvailable =
            currentSelected != null && updatedPrinters.any { it.uniqueId == currentSelected.uniqueId }

        if (!isCurrentStillAvailable) {

            // Any read failure, such as the file not existing yet, yields null, so the fallback
            // chain below still runs.
            val savedId = try {
                val file = File(model.appContext.filesDir, "selected_printer.txt")
                file.readText().trim()
            } catch (e: Exception) {
                null
            }

            // Preference order is the saved id, then the first printer with permission, then the
            // first entry; first() cannot throw because the empty case already returned.
            val nextPrinter =
                updatedPrinters.firstOrNull { it.uniqueId == savedId }
                    ?: updatedPrinters.firstOrNull { it.hasPermission }
                    ?: updatedPrinters.first()

            model._selectedPrinter.value = nextPrinter
            model.saveSelectedPrinterId(nextPrinter.uniqueId)

            val selectedIntent = Intent(PrintServiceViewModel.PRINTER_CHANGED_ACTION)
            selectedIntent.putExtra("unique_id", nextPrinter.uniqueId)
            selectedIntent.setPackage(model.appContext.packageName)
            model.appContext.sendBroadcast(selectedIntent)

            model.driverManager.setSelectedPrinter(nextPrinter)

            model.appendLog(
                "Nova impressora ativa: " +
                        "${nextPrinter.manufacturerName} (${nextPrinter.uniqueId})"
            )

            if (!nextPrinter.hasPermission) {
                model.appendLog("Aguardando permissão USB para: ${nextPrinter.manufacturerName}")
            } else {
                model.connectAfterPermission(nextPrinter)
            }

        } else {

            // first() cannot throw here because isCurrentStillAvailable proved a matching id
            // exists.
            val updatedCurrent = updatedPrinters.first { it.uniqueId == currentSelected?.uniqueId }

            // Only a gain in permission updates the selection; any other change leaves the
            // previously stored object in place.
            if (currentSelected != null && !currentSelected.hasPermission && updatedCurrent.hasPermission) {
                model._selectedPrinter.value = updatedCurrent
                model.driverManager.setSelectedPrinter(updatedCurrent)
                model.connectAfterPermission(updatedCurrent)

                val selectedIntent = Intent(PrintServiceViewModel.PRINTER_CHANGED_ACTION)
                selectedIntent.putExtra("unique_id", updatedCurrent.uniqueId)
                selectedIntent.setPackage(model.appContext.packageName)
                model.appContext.sendBroadcast(selectedIntent)
            }
        }

        // Runs after every non-empty emission, including for the selected printer, and each call
        // is launched separately in the supplied scope so emit does not wait for it.
        updatedPrinters.filter { it.hasPermission }.forEach { info ->
            // ensureConnected pra todas com permissão
            scope.launch { model.driverManager.ensureConnected(info, model.appContext.packageName) }
        }
    }
}
