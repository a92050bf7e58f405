package br.com.zentarex.fastdevautomacao.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Build
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Create
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.List
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.ShoppingCart
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import br.com.zentarex.printer_driver_api.models.PrinterInstalled

private val options = listOf(
    MenuOption("Teste de texto", Icons.Filled.Create, "text"),
    MenuOption("QR Code", Icons.Filled.Star, "qrcode"),
    MenuOption("QR Code mini", Icons.Filled.Info, "qrcode_mini"),
    MenuOption("Texto mini", Icons.Filled.List, "mini_text"),
    MenuOption("Avançar bobina", Icons.Filled.Refresh, "roll_paper"),
    MenuOption("Todos os testes", Icons.Filled.PlayArrow, "all"),
    MenuOption("Gráficos", Icons.Filled.Favorite, "graphics"),
    MenuOption("Gráficos sem corte", Icons.Filled.Build, "graphics_no_cut"),
    MenuOption("Boleto", Icons.Filled.ShoppingCart, "boleto"),
    MenuOption("Testes legados", Icons.Filled.Settings, "legacy"),
)

/**
 * Home screen of the printer tester: connection state, printer, paper used, the printers found
 * (tap one to use it), one entry per test option, close, and the log (newest first).
 */
@Composable
fun PrinterTesterHomeScreen(
    title: String,
    printerName: String,
    isReady: Boolean,
    totalAccumulated: Double,
    logs: List<String>,
    availablePrinters: List<PrinterInstalled>,
    selectedPrinterIndex: Int,
    onConnectPrinterByIndex: (Int) -> Unit,
    onRunOption: (String) -> Unit,
    onClose: () -> Unit,
) {
    Surface(Modifier.fillMaxSize()) {
        Column(
            Modifier.safeDrawingPadding().padding(16.dp).verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Text(
                title,
                style = MaterialTheme.typography.titleLarge,
                color = if (isReady) MaterialTheme.colorScheme.secondary else MaterialTheme.colorScheme.error,
            )
            Text("Impressora: $printerName")
            Text("Papel usado: $totalAccumulated cm")
            Text("Impressoras encontradas", style = MaterialTheme.typography.titleMedium)
            if (availablePrinters.isEmpty()) Text("Nenhuma impressora encontrada")
            availablePrinters.forEachIndexed { i, p ->
                Row(
                    Modifier.fillMaxWidth().selectable(selected = i == selectedPrinterIndex, onClick = { onConnectPrinterByIndex(i) }),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    RadioButton(selected = i == selectedPrinterIndex, onClick = null)
                    Text(p.manufacturerName)
                }
            }
            options.forEach { option ->
                Button(onClick = { onRunOption(option.id) }, modifier = Modifier.fillMaxWidth()) {
                    Icon(option.icon, contentDescription = null)
                    Spacer(Modifier.width(8.dp))
                    Text(option.label)
                }
            }
            OutlinedButton(onClick = onClose, modifier = Modifier.fillMaxWidth()) {
                Icon(Icons.Filled.Close, contentDescription = null)
                Spacer(Modifier.width(8.dp))
                Text("Fechar")
            }
            Text("Log", style = MaterialTheme.typography.titleMedium)
            logs.forEach { Text(it, style = MaterialTheme.typography.bodySmall) }
        }
    }
}
