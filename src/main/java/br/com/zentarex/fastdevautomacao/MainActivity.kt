/*
 * Shows a Compose screen that sends fixed print jobs to a printer service through
 * PrintServiceViewModel and shows any failure in a dialog. onCreate feeds the view model's state
 * flows into PrinterTesterHomeScreen and maps each option id from that screen to one of three view
 * model calls: printJson with a JSON job string, printImage with a Bundle of image settings, or
 * printBoleto with a barcode string plus a Bundle. The JSON jobs are built from reusable command
 * fragments held in computed properties, so each fragment must stay a comma-separated list of JSON
 * objects with no surrounding brackets. Printing runs in a composition-scoped coroutine, and any
 * PrinterResult.Error it returns is kept in Compose state until the user dismisses it.
 */
package br.com.zentarex.fastdevautomacao

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.viewmodel.compose.viewModel
import br.com.zentarex.fastdevautomacao.ui.PrinterTesterHomeScreen
import br.com.zentarex.fastdevautomacao.ui.theme.MdmPrintServiceTheme
import br.com.zentarex.fastdevautomacao.viewmodel.PrintServiceViewModel
import kotlinx.coroutines.launch

/**
 * The activity holds no mutable fields of its own: its only stored property is the boleto code,
 * and every job is a computed getter or a function. All screen state lives either in the
 * activity-scoped view model or in Compose state remembered inside setContent.
 */
class MainActivity : ComponentActivity() {

    /**
     * The 44 digits a boleto's barcode holds, passed unchanged to printBoleto together with
     * getImageSpecBoleto().
     */
    private val defaultBoletoCode = "37694139100000020000001000105671000011383308"

    /**
     * Builds the whole UI in one setContent block. Only the view model outlives the activity, so a
     * rotation or other recreation rebuilds the screen, resets the remembered flags and reruns the
     * startup effect below against the same view model.
     */
    override fun onCreate(savedInstanceState: Bundle?) {

        // Called before super.onCreate, as the splash screen library requires, so the splash theme
        // is in place for the first frame and is handed over to the app theme once the activity
        // starts drawing.
        installSplashScreen()

        // The base ComponentActivity setup runs after the splash screen is installed and before
        // any window or content changes below.
        super.onCreate(savedInstanceState)

        // Lets the Compose content draw behind the status and navigation bars. It is called before
        // setContent, so the first composed frame already uses the edge-to-edge window.
        enableEdgeToEdge()

        // setContent installs a Compose hierarchy as the activity's view. Everything inside is
        // redrawn from state: changing a remembered variable or a collected flow value is what
        // updates the screen.
        setContent {
            // The theme wraps all content, including the error dialog further down, so the home
            // screen and the dialog use the same colours and typography.
            MdmPrintServiceTheme {
                // viewModel() returns the instance scoped to this activity. The same
                // PrintServiceViewModel, with its flows and its binding state, therefore survives
                // configuration changes while the composables around it are recreated.
                val vm: PrintServiceViewModel = viewModel()

                // Uses remember rather than rememberSaveable, so the flag falls back to false
                // whenever the activity is recreated and the home screen shows again.
                var showLegacy by remember { mutableStateOf(false) }

                // Keyed on Unit, so the block runs once when this content enters composition, not
                // on every recomposition. It runs again only when the activity itself is recreated
                // and setContent composes afresh.
                LaunchedEffect(Unit) {
                    // Loads the accumulated total at startup. The lifecycle observer below asks
                    // for it again on every resume, so the value also refreshes after the user
                    // leaves and returns.
                    vm.getAccumulatedPrinted()
                    // Starts printer discovery, so the printer is found and selected as the app opens.
                    bindPrintService(vm)
                }

                // Reads the activity's lifecycle owner from the composition, so the observer is
                // tied to the host that is actually showing this content.
                val lifecycleOwner = LocalLifecycleOwner.current
                // Keyed on lifecycleOwner: if the owner changes, onDispose removes the old
                // observer and a fresh one is registered. For the same owner there is exactly one
                // registration for the life of the composition.
                DisposableEffect(lifecycleOwner) {
                    // Reacts only to ON_RESUME, so coming back to the activity from another screen
                    // or app reloads the accumulated total. All other lifecycle events are
                    // ignored.
                    val obs = LifecycleEventObserver { _, event ->
                        if (event == Lifecycle.Event.ON_RESUME) vm.getAccumulatedPrinted()
                    }
                    // A lifecycle registry replays the events up to its current state to a newly
                    // added observer. So if the activity is already resumed when this line runs,
                    // the observer receives ON_RESUME at once and asks for the total straight
                    // away.
                    lifecycleOwner.lifecycle.addObserver(obs)
                    // Removing the observer on dispose stops the lifecycle from holding the
                    // lambda, and the view model reference it captures, after this content leaves
                    // composition.
                    onDispose { lifecycleOwner.lifecycle.removeObserver(obs) }
                }

                // Each collectAsState subscribes to one view model flow and triggers a
                // recomposition on every new value. isReady drives both the title string and the
                // isReady flag passed to the screen.
                val isReady by vm.isBound.collectAsState()
                val printerName by vm.printerName.collectAsState()
                val logs by vm.log.collectAsState()
                val totalAccumulated by vm.totalAccumulated.collectAsState()
                // availablePrinters and selectedPrinter together feed selectedIndex below, so a
                // change to either one recomputes the index on the next recomposition.
                val availablePrinters by vm.availablePrinters.collectAsState()
                val selectedPrinter by vm.selectedPrinter.collectAsState()

                // Coroutines launched from this scope are cancelled when this content leaves
                // composition. A print call that is still suspended at that point is cancelled
                // with it, and its result is never checked.
                val scope = rememberCoroutineScope()

                // Holds the error to show, and null means no dialog. It is remembered but not
                // saved, so an undismissed error is dropped when the activity is recreated.
                var printerError by remember { mutableStateOf<PrinterResult.Error?>(null) }

                // Finds the selected printer's position in the current list by comparing uniqueId,
                // so a rebuilt list that still holds the same printer keeps the selection.
                // Example: a selection with id B against ids A, B, C gives 1. No selection gives
                // -1 through the elvis operator, and a selection missing from the list also gives
                // -1 because indexOfFirst finds nothing.
                val selectedIndex = selectedPrinter?.let { sel ->
                    availablePrinters.indexOfFirst { it.uniqueId == sel.uniqueId }
                } ?: -1

                // While showLegacy is true, the home screen is left out of composition entirely
                // and only a back handler is active. Pressing back clears the flag, and the home
                // screen is composed again with fresh values from the flows.
                if (showLegacy) {
                    // The handler exists only while the flag is set, so in the normal view the
                    // back button keeps its default behaviour of closing the activity.
                    BackHandler { showLegacy = false }
                } else {
                    // The screen receives plain values read from the flows above plus callbacks.
                    // Selecting a printer by index goes straight to vm.selectPrinter, each option
                    // id goes to the coroutine below, and onClose ends the activity with finish().
                    PrinterTesterHomeScreen(
                        title = if (isReady) "Printer connected" else "Printer not connected",
                        printerName = printerName,
                        isReady = isReady,
                        totalAccumulated = totalAccumulated,
                        logs = logs,
                        availablePrinters = availablePrinters,
                        selectedPrinterIndex = selectedIndex,
                        onConnectPrinterByIndex = { vm.selectPrinter(it) },
                        onRunOption = { id ->
                            scope.launch {
                                // Maps the option id to one print call and waits for its
                                // PrinterResult inside the coroutine. The JSON ids use the job
                                // strings below. The two graphics ids differ only in the cutAtEnd
                                // value of their Bundle, and "boleto" sends defaultBoletoCode with
                                // its own Bundle. An id that is not listed gives null and prints
                                // nothing.
                                val result: PrinterResult? = when (id) {
                                    "legacy" -> {
                                        // The legacy option only switches the view. Setting this
                                        // Compose state from inside the coroutine still schedules
                                        // a recomposition that hides the home screen.
                                        showLegacy = true
                                        // Null falls through the Error check below, so choosing
                                        // the legacy option never opens the dialog.
                                        null
                                    }
                                    "text" -> vm.printJson(jobTextTestJson)
                                    "qrcode" -> vm.printJson(jobQrCodeJson)
                                    "qrcode_mini" -> vm.printJson(jobQrCodeJsonMini)
                                    "mini_text" -> vm.printJson(jobMiniTestJsonText)
                                    "roll_paper" -> vm.printJson(jobRollPaperJson)
                                    "all" -> vm.printJson(getJobAllTextJson())
                                    "graphics" -> vm.printImage(getImageSpecGraphics())
                                    "graphics_no_cut" -> vm.printImage(getImageSpecGraphicsWithoutCut())
                                    "boleto" -> vm.printBoleto(defaultBoletoCode, getImageSpecBoleto())
                                    else -> null
                                }
                                // Only an Error result opens the dialog. A success or a null
                                // leaves printerError as it was, and a later error replaces an
                                // earlier one that was never dismissed.
                                if (result is PrinterResult.Error) printerError = result
                            }
                        },
                        onClose = { finish() }
                    )
                }

                // The dialog is composed only while printerError is non-null. Both a dismiss
                // request, such as tapping outside, and the OK button set it back to null, which
                // removes the dialog on the next recomposition.
                printerError?.let { err ->
                    AlertDialog(
                        onDismissRequest = { printerError = null },
                        confirmButton = {
                            TextButton(onClick = { printerError = null }) { Text("OK") }
                        },
                        title = { Text("Printer error") },
                        text = { Text(err.message) }
                    )
                }
            }
        }
    }

    /**
     * Returns a bare list of JSON command objects, separated by commas, with no enclosing brackets
     * and no trailing comma. jobTextTestJson and getJobAllTextJson splice it into an existing
     * array and add the commas around it. The getter rebuilds the string on every access. In this
     * raw string a backslash-n pair stays two characters and turns into a newline only when the
     * JSON is parsed. A dollar followed by a space, as in R$, stays literal, and the bare dollar
     * is written as ${'$'}.
     */
    private val commandsTextTest: String
        get() = """
    { "type": "text", "text": "=== TEXTO ===\n", "style": { "align": "CENTER", "bold": true } },
    { "type": "feed", "lines": 1 },
    { "type": "text", "text": "MINUSCULAS\n", "style": { "align": "LEFT", "bold": true } },
    { "type": "line", "text": "abcdefghijklmnopqrstuvwxyz\n", "style": { "align": "LEFT" , "bold": true }},
    { "type": "line", "text": "abcdefghijklmnopqrstuvwxyz\n", "style": { "align": "LEFT" , "bold": false }},
    { "type": "feed", "lines": 1 },
    { "type": "text", "text": "ALINHAMENTO\n", "style": { "align": "LEFT", "bold": true } },
    { "type": "line", "text": "LEFT  - 0123456789 ABCDEFGHIJKLMNOPQRSTUVWXYZ\n", "style": { "align": "LEFT" } },
    { "type": "line", "text": "CENTER- 0123456789 ABCDEFGHIJKLMNOPQRSTUVWXYZ\n", "style": { "align": "CENTER" } },
    { "type": "line", "text": "RIGHT - 0123456789 ABCDEFGHIJKLMNOPQRSTUVWXYZ\n", "style": { "align": "RIGHT" } },
    { "type": "feed", "lines": 1 },
    { "type": "text", "text": "STRESS DE LARGURA (para ver quebra de linha)\n", "style": { "align": "LEFT", "bold": true } },
    { "type": "text", "text": "012345678901234567890123456789012345678901234567890123456789\n", "style": { "align": "LEFT" } },
    { "type": "text", "text": "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789\n", "style": { "align": "LEFT" } },
    { "type": "feed", "lines": 1 },
    { "type": "text", "text": "CARACTERES PT-BR (acentos / cedilha) - LEFT/CENTER/RIGHT\n", "style": { "align": "LEFT", "bold": true } },
    { "type": "line", "text": "Acentos (LEFT)\n", "style": { "align": "LEFT", "bold": true } },
    { "type": "line", "text": "á à â ã ä  Á À Â Ã Ä\n", "style": { "align": "LEFT" } },
    { "type": "line", "text": "Acentos (CENTER)\n", "style": { "align": "LEFT", "bold": true } },
    { "type": "line", "text": "á à â ã ä  Á À Â Ã Ä\n", "style": { "align": "CENTER" } },
    { "type": "line", "text": "Acentos (RIGHT)\n", "style": { "align": "LEFT", "bold": true } },
    { "type": "line", "text": "á à â ã ä  Á À Â Ã Ä\n", "style": { "align": "RIGHT" } },
    { "type": "feed", "lines": 1 },
    { "type": "line", "text": "E (LEFT/CENTER/RIGHT)\n", "style": { "align": "LEFT", "bold": true } },
    { "type": "line", "text": "é è ê ë  É È Ê Ë\n", "style": { "align": "LEFT" } },
    { "type": "line", "text": "é è ê ë  É È Ê Ë\n", "style": { "align": "CENTER" } },
    { "type": "line", "text": "é è ê ë  É È Ê Ë\n", "style": { "align": "RIGHT" } },
    { "type": "feed", "lines": 1 },
    { "type": "line", "text": "I (LEFT/CENTER/RIGHT)\n", "style": { "align": "LEFT", "bold": true } },
    { "type": "line", "text": "í ì î ï  Í Ì Î Ï\n", "style": { "align": "LEFT" } },
    { "type": "line", "text": "í ì î ï  Í Ì Î Ï\n", "style": { "align": "CENTER" } },
    { "type": "line", "text": "í ì î ï  Í Ì Î Ï\n", "style": { "align": "RIGHT" } },
    { "type": "feed", "lines": 1 },
    { "type": "line", "text": "O (LEFT/CENTER/RIGHT)\n", "style": { "align": "LEFT", "bold": true } },
    { "type": "line", "text": "ó ò ô õ ö  Ó Ò Ô Õ Ö\n", "style": { "align": "LEFT" } },
    { "type": "line", "text": "ó ò ô õ ö  Ó Ò Ô Õ Ö\n", "style": { "align": "CENTER" } },
    { "type": "line", "text": "ó ò ô õ ö  Ó Ò Ô Õ Ö\n", "style": { "align": "RIGHT" } },
    { "type": "feed", "lines": 1 },
    { "type": "line", "text": "U (LEFT/CENTER/RIGHT)\n", "style": { "align": "LEFT", "bold": true } },
    { "type": "line", "text": "ú ù û ü  Ú Ù Û Ü\n", "style": { "align": "LEFT" } },
    { "type": "line", "text": "ú ù û ü  Ú Ù Û Ü\n", "style": { "align": "CENTER" } },
    { "type": "line", "text": "ú ù û ü  Ú Ù Û Ü\n", "style": { "align": "RIGHT" } },
    { "type": "feed", "lines": 1 },
    { "type": "line", "text": "Cedilha (LEFT/CENTER/RIGHT)\n", "style": { "align": "LEFT", "bold": true } },
    { "type": "line", "text": "Cedilha: ç Ç\n", "style": { "align": "LEFT" } },
    { "type": "line", "text": "Cedilha: ç Ç\n", "style": { "align": "CENTER" } },
    { "type": "line", "text": "Cedilha: ç Ç\n", "style": { "align": "RIGHT" } },
    { "type": "feed", "lines": 1 },
    { "type": "line", "text": "Tilde (LEFT/CENTER/RIGHT)\n", "style": { "align": "LEFT", "bold": true } },
    { "type": "line", "text": "Tilde: ñ Ñ (para validar extended)\n", "style": { "align": "LEFT" } },
    { "type": "line", "text": "Tilde: ñ Ñ (para validar extended)\n", "style": { "align": "CENTER" } },
    { "type": "line", "text": "Tilde: ñ Ñ (para validar extended)\n", "style": { "align": "RIGHT" } },
    { "type": "feed", "lines": 2 },
    { "type": "text", "text": "SIMBOLOS COMUNS (moeda / pontuacao)\n", "style": { "align": "LEFT", "bold": true } },
    { "type": "line", "text": "Moedas: R$ 10,00 | € 9,99 | ${'$'} 5.00 | £ 7.50\n", "style": { "align": "LEFT" } },
    { "type": "line", "text": "Pontuacao: . , ; : ! ? ( ) [ ] { } / \\ - _\n", "style": { "align": "LEFT" } },
    { "type": "line", "text": "Aspas: \"texto\" 'texto' `texto`\n", "style": { "align": "LEFT" } },
    { "type": "line", "text": "Outros: @ # % & * + = < > | ~ ^\n", "style": { "align": "LEFT" } },
    { "type": "feed", "lines": 1 },
    { "type": "line", "text": "NORMAL (LEFT)\n", "style": { "align": "LEFT", "bold": true } },
    { "type": "line", "text": "Normal: texto de teste 12345\n", "style": { "align": "LEFT" } },
    { "type": "line", "text": "NORMAL (CENTER)\n", "style": { "align": "LEFT", "bold": true } },
    { "type": "line", "text": "Normal: texto de teste 12345\n", "style": { "align": "CENTER" } },
    { "type": "line", "text": "NORMAL (RIGHT)\n", "style": { "align": "LEFT", "bold": true } },
    { "type": "line", "text": "Normal: texto de teste 12345\n", "style": { "align": "RIGHT" } },
    { "type": "feed", "lines": 1 },
    { "type": "line", "text": "BOLD (LEFT)\n", "style": { "align": "LEFT", "bold": true } },
    { "type": "line", "text": "BOLD: texto de teste 12345\n", "style": { "align": "LEFT", "bold": true } },
    { "type": "line", "text": "BOLD (CENTER)\n", "style": { "align": "LEFT", "bold": true } },
    { "type": "line", "text": "BOLD: texto de teste 12345\n", "style": { "align": "CENTER", "bold": true } },
    { "type": "line", "text": "BOLD (RIGHT)\n", "style": { "align": "LEFT", "bold": true } },
    { "type": "line", "text": "BOLD: texto de teste 12345\n", "style": { "align": "RIGHT", "bold": true } },
    { "type": "feed", "lines": 1 },
    { "type": "line", "text": "SUBLINHADO (LEFT)\n", "style": { "align": "LEFT", "bold": true } },
    { "type": "line", "text": "SUBLINHADO: texto de teste 12345\n", "style": { "align": "LEFT", "underline": "SINGLE" } },
    { "type": "line", "text": "SUBLINHADO (CENTER)\n", "style": { "align": "LEFT", "bold": true } },
    { "type": "line", "text": "SUBLINHADO: texto de teste 12345\n", "style": { "align": "CENTER", "underline": "SINGLE" } },
    { "type": "line", "text": "SUBLINHADO (RIGHT)\n", "style": { "align": "LEFT", "bold": true } },
    { "type": "line", "text": "SUBLINHADO: texto de teste 12345\n", "style": { "align": "RIGHT", "underline": "SINGLE" } },
    { "type": "feed", "lines": 1 },
    { "type": "line", "text": "BOLD + SUBLINHADO (LEFT/CENTER/RIGHT)\n", "style": { "align": "LEFT", "bold": true } },
    { "type": "line", "text": "BOLD+UL: texto de teste 12345\n", "style": { "align": "LEFT", "bold": true, "underline": "SINGLE" } },
    { "type": "line", "text": "BOLD+UL: texto de teste 12345\n", "style": { "align": "CENTER", "bold": true, "underline": "SINGLE" } },
    { "type": "line", "text": "BOLD+UL: texto de teste 12345\n", "style": { "align": "RIGHT", "bold": true, "underline": "SINGLE" } },
    { "type": "feed", "lines": 1 },
    { "type": "line", "text": "==CONFIGURAÇÕES POTENCIALMENTE NÃO SUPORTADAS==\n", "style": { "align": "LEFT", "bold": true } },
    { "type": "feed", "lines": 1 },
    { "type": "line", "text": "ITALICO (LEFT)\n", "style": { "align": "LEFT", "bold": true } },
    { "type": "line", "text": "ITALICO: texto de teste 12345\n", "style": { "align": "LEFT", "italic": true } },
    { "type": "line", "text": "ITALICO (CENTER)\n", "style": { "align": "LEFT", "bold": true } },
    { "type": "line", "text": "ITALICO: texto de teste 12345\n", "style": { "align": "CENTER", "italic": true } },
    { "type": "line", "text": "ITALICO (RIGHT)\n", "style": { "align": "LEFT", "bold": true } },
    { "type": "line", "text": "ITALICO: texto de teste 12345\n", "style": { "align": "RIGHT", "italic": true } },
    { "type": "feed", "lines": 1 },
    { "type": "line", "text": "ITALICO + SUBLINHADO (LEFT/CENTER/RIGHT)\n", "style": { "align": "LEFT", "bold": true } },
    { "type": "line", "text": "ITALIC+UL: texto de teste 12345\n", "style": { "align": "LEFT", "italic": true, "underline": "SINGLE" } },
    { "type": "line", "text": "ITALIC+UL: texto de teste 12345\n", "style": { "align": "CENTER", "italic": true, "underline": "SINGLE" } },
    { "type": "line", "text": "ITALIC+UL: texto de teste 12345\n", "style": { "align": "RIGHT", "italic": true, "underline": "SINGLE" } },
    { "type": "feed", "lines": 2 }
""".trimIndent()

    /**
     * Wraps the text fragment into a complete job. After the fragment it feeds three lines and
     * issues an explicit PARTIAL cut, while cutAtEnd stays false. The fragment's own last command
     * is a two-line feed, so the printout advances two lines and then three more before the cut.
     */
    private val jobTextTestJson: String
        get() = """{ "cutAtEnd": false, "commands": [ $commandsTextTest, { "type": "feed", "lines": 3 }, { "type": "cut", "mode": "PARTIAL" } ] }"""

    private val jobMiniTestJson: String
        get() = """
          {
             "cutAtEnd":false,
             "commands":[
             { "type": "line", "text": "LEFT  - 0123456789 ABCDEFGHIJKLMNOPQRSTUVWXYZ\n", "style": { "align": "LEFT" } },
                          { "type": "line", "text": "CENTER- 0123456789 ABCDEFGHIJKLMNOPQRSTUVWXYZ\n", "style": { "align": "CENTER" } },
                          { "type": "line", "text": "RIGHT - 0123456789 ABCDEFGHIJKLMNOPQRSTUVWXYZ\n", "style": { "align": "RIGHT" } },
                {
                   "type":"line",
                   "text":"=======================================\n",
                   "style":{
                      "align":"CENTER"
                   }
                },
                {
                   "type":"line",
                   "text":"Moedas: R${'$'} 10,00 | € 9,99 | ${'$'} 5.00 | £ 7.50\n",
                   "style":{
                      "align":"CENTER"
                   }
                },
                {
                   "type":"line",
                   "text":"=======================================\n",
                   "style":{
                      "align":"CENTER"
                   }
                },
                 { "type": "feed", "lines": 1 },
                 { "type": "line", "text": "[BOLETO - RIGHT]\n", "style": { "align": "LEFT" } },
                       { "type": "barcode1d", "data": "37691140100000020000001000105671000012112652", "align": "RIGHT", "symbology": "ITF", "heightDots": 140, "width": 2, "hri": "BELOW" },
                       { "type": "feed", "lines": 2 },
                {
                   "type":"feed",
                   "lines":0
                },
                {
                   "type":"cut",
                   "mode":"PARTIAL"
                }
             ]
          }
        """.trimIndent()

    /**
     * A complete single-purpose job: a right-aligned QR code, a separator line, a zero-line feed
     * and a PARTIAL cut, with cutAtEnd false. The QR data ends in an escaped newline, which the
     * JSON parser turns into a newline character inside the encoded payload. The QR data in the
     * fragments below has no such newline.
     */
    private val jobMiniTestJsonText: String
        get() = """
        {
          "cutAtEnd": false,
          "commands": [
            { "type": "qr", "data": "MDMPrintService QR RIGHT\n", "align": "RIGHT", "moduleSize": 6, "ecLevel": 2 },
            { "type": "line", "text": "================================================\n", "style": { "align": "CENTER" } },
            { "type": "feed", "lines": 0 },
            { "type": "cut", "mode": "PARTIAL" }
          ]
        }
    """.trimIndent()

    /**
     * A short QR fragment used by jobQrCodeJsonMini. It prints a header, then three captioned QR
     * codes aligned LEFT, CENTER and RIGHT, with each caption aligned like its code, and repeats
     * the header at the end. Every feed here asks for zero lines. The same splicing rule as
     * commandsTextTest applies: objects only, with no brackets and no trailing comma.
     */
    private val commandsQrCodeMini: String
        get() = """
        { "type": "text", "text": "=== QRCODE & BARCODE ===\n", "style": { "align": "CENTER", "bold": true } },
        { "type": "line", "text": "[QR LEFT]\n", "style": { "align": "LEFT" } },
        { "type": "qr", "data": "MDMPrintService QR LEFT", "align": "LEFT", "moduleSize": 6, "ecLevel": 2 },
        { "type": "feed", "lines": 0 },
        { "type": "line", "text": "[QR CENTER]\n", "style": { "align": "CENTER" } },
        { "type": "qr", "data": "MDMPrintService QR CENTER", "align": "CENTER", "moduleSize": 6, "ecLevel": 2 },
        { "type": "feed", "lines": 0 },
        { "type": "line", "text": "[QR RIGHT]\n", "style": { "align": "RIGHT" } },
        { "type": "qr", "data": "MDMPrintService QR RIGHT", "align": "RIGHT", "moduleSize": 6, "ecLevel": 2 },
        { "type": "text", "text": "=== QRCODE & BARCODE ===\n", "style": { "align": "CENTER", "bold": true } },
        { "type": "feed", "lines": 0 }
    """.trimIndent()

    /**
     * The full code fragment: three QR alignments, one sample barcode for each of eight 1D
     * symbologies, CODE128 in three alignments, and a 44-digit ITF boleto barcode in three
     * alignments, printed 140 dots tall instead of 120, followed by its digit line as plain text.
     * Captions here are always LEFT aligned, so only the code itself moves. The blank lines inside
     * the raw string are just whitespace between array elements. Each sample value has to suit its
     * symbology's allowed characters and length, so change data and symbology together.
     */
    private val commandsQrCode: String
        get() = """
        { "type": "text", "text": "=== QRCODE & BARCODE ===\n", "style": { "align": "CENTER", "bold": true } },

        { "type": "line", "text": "[QR LEFT]\n", "style": { "align": "LEFT" } },
        { "type": "qr", "data": "MDMPrintService QR LEFT", "align": "LEFT", "moduleSize": 6, "ecLevel": 2 },

        { "type": "line", "text": "[QR CENTER]\n", "style": { "align": "LEFT" } },
        { "type": "qr", "data": "MDMPrintService QR CENTER", "align": "CENTER", "moduleSize": 6, "ecLevel": 2 },

        { "type": "line", "text": "[QR RIGHT]\n", "style": { "align": "LEFT" } },
        { "type": "qr", "data": "MDMPrintService QR RIGHT", "align": "RIGHT", "moduleSize": 6, "ecLevel": 2 },

         { "type": "text", "text": "BARCODE 1D\n", "style": { "align": "LEFT", "bold": true } },

         { "type": "line", "text": "[CODE128] MDM-PRINT-123456\n", "style": { "align": "LEFT" } },
         { "type": "barcode1d", "data": "MDM-PRINT-123456", "align": "CENTER", "symbology": "CODE128", "heightDots": 120, "width": 2, "hri": "BELOW" },
         { "type": "feed", "lines": 2 },

         { "type": "line", "text": "[CODE39] MDMPRINT39\n", "style": { "align": "LEFT" } },
         { "type": "barcode1d", "data": "MDMPRINT39", "align": "CENTER", "symbology": "CODE39", "heightDots": 120, "width": 2, "hri": "BELOW" },
         { "type": "feed", "lines": 2 },

         { "type": "line", "text": "[EAN13] 7891234567895\n", "style": { "align": "LEFT" } },
         { "type": "barcode1d", "data": "7891234567895", "align": "CENTER", "symbology": "EAN13", "heightDots": 120, "width": 2, "hri": "BELOW" },
         { "type": "feed", "lines": 2 },

         { "type": "line", "text": "[EAN8] 12345670\n", "style": { "align": "LEFT" } },
         { "type": "barcode1d", "data": "12345670", "align": "CENTER", "symbology": "EAN8", "heightDots": 120, "width": 2, "hri": "BELOW" },
         { "type": "feed", "lines": 1 },

         { "type": "line", "text": "[UPC_A] 123456789012\n", "style": { "align": "LEFT" } },
         { "type": "barcode1d", "data": "123456789012", "align": "CENTER", "symbology": "UPC_A", "heightDots": 120, "width": 2, "hri": "BELOW" },
         { "type": "feed", "lines": 1 },

         { "type": "line", "text": "[UPC_E] 01234565\n", "style": { "align": "LEFT" } },
         { "type": "barcode1d", "data": "01234565", "align": "CENTER", "symbology": "UPC_E", "heightDots": 120, "width": 2, "hri": "BELOW" },
         { "type": "feed", "lines": 1 },

         { "type": "line", "text": "[ITF] 1234567890\n", "style": { "align": "LEFT" } },
         { "type": "barcode1d", "data": "1234567890", "align": "CENTER", "symbology": "ITF", "heightDots": 120, "width": 2, "hri": "BELOW" },
         { "type": "feed", "lines": 1 },

         { "type": "line", "text": "[CODABAR] A123456A\n", "style": { "align": "LEFT" } },
         { "type": "barcode1d", "data": "A123456A", "align": "CENTER", "symbology": "CODABAR", "heightDots": 120, "width": 2, "hri": "BELOW" },
         { "type": "feed", "lines": 2 },

         { "type": "text", "text": "BARCODE 1D - ALINHAMENTO (LEFT / CENTER / RIGHT)\n", "style": { "align": "LEFT", "bold": true } },

         { "type": "line", "text": "[CODE128 - LEFT]\n", "style": { "align": "LEFT" } },
         { "type": "barcode1d", "data": "ALIGN-LEFT-123", "align": "LEFT", "symbology": "CODE128", "heightDots": 120, "width": 2, "hri": "BELOW" },
         { "type": "feed", "lines": 2 },

         { "type": "line", "text": "[CODE128 - CENTER]\n", "style": { "align": "LEFT" } },
         { "type": "barcode1d", "data": "ALIGN-CENTER-123", "align": "CENTER", "symbology": "CODE128", "heightDots": 120, "width": 2, "hri": "BELOW" },
         { "type": "feed", "lines": 2 },

         { "type": "line", "text": "[CODE128 - RIGHT]\n", "style": { "align": "LEFT" } },
         { "type": "barcode1d", "data": "ALIGN-RIGHT-123", "align": "RIGHT", "symbology": "CODE128", "heightDots": 120, "width": 2, "hri": "BELOW" },
         { "type": "feed", "lines": 2 },

         { "type": "text", "text": "1.4) BOLETO FEBRABAN (CODIGO DE BARRAS 44 DIGITOS) - ITF\n", "style": { "align": "LEFT", "bold": true } },

         { "type": "line", "text": "Obs.: ITF/I25 com 44 digitos. Use este trecho para validar leitura.\n", "style": { "align": "LEFT" } },

         { "type": "line", "text": "[BOLETO - LEFT]\n", "style": { "align": "LEFT" } },
         { "type": "barcode1d", "data": "34192910700000020001790001043510049102015000", "align": "LEFT", "symbology": "ITF", "heightDots": 140, "width": 2, "hri": "BELOW" },
         { "type": "feed", "lines": 2 },

         { "type": "line", "text": "[BOLETO - CENTER]\n", "style": { "align": "LEFT" } },
         { "type": "barcode1d", "data": "34192910700000020001790001043510049102015000", "align": "CENTER", "symbology": "ITF", "heightDots": 140, "width": 2, "hri": "BELOW" },
         { "type": "feed", "lines": 2 },

         { "type": "line", "text": "[BOLETO - RIGHT]\n", "style": { "align": "LEFT" } },
         { "type": "barcode1d", "data": "34192910700000020001790001043510049102015000", "align": "RIGHT", "symbology": "ITF", "heightDots": 140, "width": 2, "hri": "BELOW" },
         { "type": "feed", "lines": 2 },

         { "type": "line", "text": "Linha digitavel (texto p/ conferencia):\n", "style": { "align": "LEFT" } },
         { "type": "line", "text": "34191.79001 01043.510047 91020.150008 2 829107000002000\n", "style": { "align": "LEFT" } },
         { "type": "feed", "lines": 2 },

         { "type": "text", "text": "=== QRCODE & BARCODE ===\n", "style": { "align": "CENTER", "bold": true } },
         { "type": "feed", "lines": 3 }
    """.trimIndent()

    /**
     * Appends a three-line feed and a FULL cut to the code fragment, with cutAtEnd false. The
     * fragment already ends with its own three-line feed, so the paper advances six lines in total
     * before the cut.
     */
    private val jobQrCodeJson: String
        get() = """{ "cutAtEnd": false, "commands": [ $commandsQrCode, { "type": "feed", "lines": 3 }, { "type": "cut", "mode": "FULL" } ] }"""

    /**
     * The same wrapper as jobQrCodeJson, placed around the short QR fragment. That fragment ends
     * with a zero-line feed, so only the wrapper's three lines come before the FULL cut.
     */
    private val jobQrCodeJsonMini: String
        get() = """{ "cutAtEnd": false, "commands": [ $commandsQrCodeMini, { "type": "feed", "lines": 3 }, { "type": "cut", "mode": "FULL" } ] }"""

    /**
     * A single command object, again with no brackets and no trailing comma, spliced only into
     * getJobAllTextJson. It names a drawable to print with dithering and uses the same
     * maxWidthDots value, 576, as the three image Bundles below.
     */
    private val commandsGraphics: String
        get() = """{ "type": "bitmapbytes", "drawableName": "ic_zentarex", "align": "CENTER", "dithering": true, "maxWidthDots": 576 }"""

    /**
     * A job with nothing to print: it only feeds ten lines and makes a PARTIAL cut. It is not
     * passed through trimIndent, which does no harm because the leading spaces fall between JSON
     * tokens.
     */
    private val jobRollPaperJson: String
        get() = """{
  "cutAtEnd": false,
  "commands": [
    { "type": "feed", "lines": 10 },
    { "type": "cut", "mode": "PARTIAL" }
  ]
}"""

    /**
     * Settings for printImage on the graphics option. Each call builds a new Bundle, so whatever
     * the receiver does to it cannot affect later print runs.
     */
    private fun getImageSpecGraphics(): Bundle {
        // apply sets up the new Bundle and then returns it, so the function body is a single
        // expression.
        return Bundle().apply {
            // align takes the same word values, such as CENTER, that the JSON commands use in
            // their align fields.
            putString("align", "CENTER")
            putBoolean("dithering", true)
            putInt("maxWidthDots", 576)
            // The numeric compressMethod is the same in all three image Bundles, so changing it
            // here alone makes this option differ from the other two.
            putInt("compressMethod", 1)
            // Both feeds are zero here and in the no-cut Bundle, while the boleto Bundle uses one
            // line before and five after.
            putInt("feedBefore", 0)
            putInt("feedAfter", 0)
            // This is the only key in which this Bundle differs from
            // getImageSpecGraphicsWithoutCut.
            putBoolean("cutAtEnd", true)
        }
    }

    /**
     * Identical to getImageSpecGraphics except that cutAtEnd is false. The two options therefore
     * print the same image with only the end-cut flag changed.
     */
    private fun getImageSpecGraphicsWithoutCut(): Bundle {
        return Bundle().apply {
            putString("align", "CENTER")
            putBoolean("dithering", true)
            putInt("maxWidthDots", 576)
            putInt("compressMethod", 1)
            putInt("feedBefore", 0)
            putInt("feedAfter", 0)
            putBoolean("cutAtEnd", false)
        }
    }

    /**
     * Settings for the boleto option, passed to printBoleto together with defaultBoletoCode.
     * Unlike the other two Bundles, it feeds one line before and five after, and it has no
     * cutAtEnd key at all.
     */
    private fun getImageSpecBoleto(): Bundle {
        return Bundle().apply {
            putString("align", "CENTER")
            putBoolean("dithering", true)
            putInt("maxWidthDots", 576)
            putInt("compressMethod", 1)
            putInt("feedBefore", 1)
            putInt("feedAfter", 5)
        }
    }

    /**
     * The largest job, and public, unlike the other jobs. It puts a header, the text fragment, the
     * code fragment and the graphic command in order, separates them with two-line feeds, and ends
     * with an eight-line feed, a FULL cut and cutAtEnd true. trimIndent runs after the fragments
     * are inserted. Their later lines start at column 0, so the smallest indent is 0 and only the
     * first and last blank lines are removed. This does no harm, because JSON ignores that
     * whitespace.
     */
    fun getJobAllTextJson(): String = """
            {
              "cutAtEnd": true,
              "commands": [
                { "type": "text", "text": "=== BATERIA COMPLETA DE TESTES ===\n", "style": { "align": "CENTER", "bold": true } },
                { "type": "feed", "lines": 2 },
                $commandsTextTest,
                { "type": "feed", "lines": 2 },
                $commandsQrCode,
                { "type": "feed", "lines": 2 },
                { "type": "text", "text": "=== TESTE DE GRÁFICOS ===\n", "style": { "align": "CENTER", "bold": true } },
                $commandsGraphics,
                { "type": "feed", "lines": 8 },
                { "type": "cut", "mode": "FULL" }
              ]
            }
            """.trimIndent()

    /**
     * Builds a full job by joining ordinary string literals, with Kotlin comments allowed between
     * the plus signs. Escaping here goes one level deeper than in the raw strings. "\\n" in the
     * source becomes \n in the JSON and a newline once parsed. "\\\\" becomes \\ and then a single
     * backslash. "\$" keeps a literal dollar sign. The job ends with a ten-line feed and a FULL
     * cut, with no comma after the last command, so the array stays valid JSON.
     */
    fun getJobAllTextJsonOLD(): String = "{\n" +
            "  \"cutAtEnd\": true,\n" +
            "  \"commands\": [\n" +

            // Cabeçalho
            "    { \"type\": \"text\", \"text\": \"MDMPrintService - Teste PT-BR / Alinhamento / Estilos\\n\", \"style\": { \"align\": \"CENTER\", \"bold\": true } },\n" +
            "    { \"type\": \"line\", \"text\": \"================================================\\n\", \"style\": { \"align\": \"CENTER\" } },\n" +
            "    { \"type\": \"feed\", \"lines\": 1 },\n" +
            "\n" +

            // Alinhamento
            "    { \"type\": \"text\", \"text\": \"1) ALINHAMENTO\\n\", \"style\": { \"align\": \"LEFT\", \"bold\": true } },\n" +
            "    { \"type\": \"line\", \"text\": \"LEFT  - 0123456789 ABCDEFGHIJKLMNOPQRSTUVWXYZ\\n\", \"style\": { \"align\": \"LEFT\" } },\n" +
            "    { \"type\": \"line\", \"text\": \"CENTER- 0123456789 ABCDEFGHIJKLMNOPQRSTUVWXYZ\\n\", \"style\": { \"align\": \"CENTER\" } },\n" +
            "    { \"type\": \"line\", \"text\": \"RIGHT - 0123456789 ABCDEFGHIJKLMNOPQRSTUVWXYZ\\n\", \"style\": { \"align\": \"RIGHT\" } },\n" +
            "    { \"type\": \"feed\", \"lines\": 1 },\n" +
            "\n" +

            // QRCode (alinhamento + moduleSize + ecLevel)
            "    { \"type\": \"text\", \"text\": \"1.1) QRCODE - ALINHAMENTO (LEFT / CENTER / RIGHT)\\n\", \"style\": { \"align\": \"LEFT\", \"bold\": true } },\n" +
            "\n" +
            "    { \"type\": \"line\", \"text\": \"[QR LEFT]\\n\", \"style\": { \"align\": \"LEFT\" } },\n" +
            "    { \"type\": \"qr\", \"data\": \"MDMPrintService QR LEFT\", \"align\": \"LEFT\", \"moduleSize\": 6, \"ecLevel\": 2 },\n" +
            "    { \"type\": \"feed\", \"lines\": 2 },\n" +
            "\n" +
            "    { \"type\": \"line\", \"text\": \"[QR CENTER]\\n\", \"style\": { \"align\": \"LEFT\" } },\n" +
            "    { \"type\": \"qr\", \"data\": \"MDMPrintService QR CENTER\", \"align\": \"CENTER\", \"moduleSize\": 6, \"ecLevel\": 2 },\n" +
            "    { \"type\": \"feed\", \"lines\": 2 },\n" +
            "\n" +
            "    { \"type\": \"line\", \"text\": \"[QR RIGHT]\\n\", \"style\": { \"align\": \"LEFT\" } },\n" +
            "    { \"type\": \"qr\", \"data\": \"MDMPrintService QR RIGHT\", \"align\": \"RIGHT\", \"moduleSize\": 6, \"ecLevel\": 2 },\n" +
            "    { \"type\": \"feed\", \"lines\": 2 },\n" +
            "\n" +

            "    { \"type\": \"text\", \"text\": \"1.2) BARCODE 1D - TODAS AS SIMBOLOGIAS\\n\", \"style\": { \"align\": \"LEFT\", \"bold\": true } },\n" +
            "\n" +

            "    { \"type\": \"line\", \"text\": \"[CODE128] MDM-PRINT-123456\\n\", \"style\": { \"align\": \"LEFT\" } },\n" +
            "    { \"type\": \"barcode1d\", \"data\": \"MDM-PRINT-123456\", \"align\": \"CENTER\", \"symbology\": \"CODE128\", \"heightDots\": 120, \"width\": 2, \"hri\": \"BELOW\" },\n" +
            "    { \"type\": \"feed\", \"lines\": 2 },\n" +
            "\n" +

            "    { \"type\": \"line\", \"text\": \"[CODE39] MDMPRINT39\\n\", \"style\": { \"align\": \"LEFT\" } },\n" +
            "    { \"type\": \"barcode1d\", \"data\": \"MDMPRINT39\", \"align\": \"CENTER\", \"symbology\": \"CODE39\", \"heightDots\": 120, \"width\": 2, \"hri\": \"BELOW\" },\n" +
            "    { \"type\": \"feed\", \"lines\": 2 },\n" +
            "\n" +

            "    { \"type\": \"line\", \"text\": \"[EAN13] 7891234567895\\n\", \"style\": { \"align\": \"LEFT\" } },\n" +
            "    { \"type\": \"barcode1d\", \"data\": \"7891234567895\", \"align\": \"CENTER\", \"symbology\": \"EAN13\", \"heightDots\": 120, \"width\": 2, \"hri\": \"BELOW\" },\n" +
            "    { \"type\": \"feed\", \"lines\": 2 },\n" +
            "\n" +

            "    { \"type\": \"line\", \"text\": \"[EAN8] 12345670\\n\", \"style\": { \"align\": \"LEFT\" } },\n" +
            "    { \"type\": \"barcode1d\", \"data\": \"12345670\", \"align\": \"CENTER\", \"symbology\": \"EAN8\", \"heightDots\": 120, \"width\": 2, \"hri\": \"BELOW\" },\n" +
            "    { \"type\": \"feed\", \"lines\": 1 },\n" +
            "\n" +

            "    { \"type\": \"line\", \"text\": \"[UPC_A] 123456789012\\n\", \"style\": { \"align\": \"LEFT\" } },\n" +
            "    { \"type\": \"barcode1d\", \"data\": \"123456789012\", \"align\": \"CENTER\", \"symbology\": \"UPC_A\", \"heightDots\": 120, \"width\": 2, \"hri\": \"BELOW\" },\n" +
            "    { \"type\": \"feed\", \"lines\": 1 },\n" +
            "\n" +

            "    { \"type\": \"line\", \"text\": \"[UPC_E] 01234565\\n\", \"style\": { \"align\": \"LEFT\" } },\n" +
            "    { \"type\": \"barcode1d\", \"data\": \"01234565\", \"align\": \"CENTER\", \"symbology\": \"UPC_E\", \"heightDots\": 120, \"width\": 2, \"hri\": \"BELOW\" },\n" +
            "    { \"type\": \"feed\", \"lines\": 1 },\n" +
            "\n" +

            "    { \"type\": \"line\", \"text\": \"[ITF] 1234567890\\n\", \"style\": { \"align\": \"LEFT\" } },\n" +
            "    { \"type\": \"barcode1d\", \"data\": \"1234567890\", \"align\": \"CENTER\", \"symbology\": \"ITF\", \"heightDots\": 120, \"width\": 2, \"hri\": \"BELOW\" },\n" +
            "    { \"type\": \"feed\", \"lines\": 1 },\n" +
            "\n" +

            "    { \"type\": \"line\", \"text\": \"[CODABAR] A123456A\\n\", \"style\": { \"align\": \"LEFT\" } },\n" +
            "    { \"type\": \"barcode1d\", \"data\": \"A123456A\", \"align\": \"CENTER\", \"symbology\": \"CODABAR\", \"heightDots\": 120, \"width\": 2, \"hri\": \"BELOW\" },\n" +
            "    { \"type\": \"feed\", \"lines\": 2 },\n" +
            "\n" +

            "    { \"type\": \"text\", \"text\": \"1.3) BARCODE 1D - ALINHAMENTO (LEFT / CENTER / RIGHT)\\n\", \"style\": { \"align\": \"LEFT\", \"bold\": true } },\n" +
            "\n" +

            "    { \"type\": \"line\", \"text\": \"[CODE128 - LEFT]\\n\", \"style\": { \"align\": \"LEFT\" } },\n" +
            "    { \"type\": \"barcode1d\", \"data\": \"ALIGN-LEFT-123\", \"align\": \"LEFT\", \"symbology\": \"CODE128\", \"heightDots\": 120, \"width\": 2, \"hri\": \"BELOW\" },\n" +
            "    { \"type\": \"feed\", \"lines\": 2 },\n" +
            "\n" +

            "    { \"type\": \"line\", \"text\": \"[CODE128 - CENTER]\\n\", \"style\": { \"align\": \"LEFT\" } },\n" +
            "    { \"type\": \"barcode1d\", \"data\": \"ALIGN-CENTER-123\", \"align\": \"CENTER\", \"symbology\": \"CODE128\", \"heightDots\": 120, \"width\": 2, \"hri\": \"BELOW\" },\n" +
            "    { \"type\": \"feed\", \"lines\": 2 },\n" +
            "\n" +

            "    { \"type\": \"line\", \"text\": \"[CODE128 - RIGHT]\\n\", \"style\": { \"align\": \"LEFT\" } },\n" +
            "    { \"type\": \"barcode1d\", \"data\": \"ALIGN-RIGHT-123\", \"align\": \"RIGHT\", \"symbology\": \"CODE128\", \"heightDots\": 120, \"width\": 2, \"hri\": \"BELOW\" },\n" +
            "    { \"type\": \"feed\", \"lines\": 2 },\n" +
            "\n" +

            // Boleto (ITF 44 dígitos) - LEFT/CENTER/RIGHT + linha digitável (texto)
            "    { \"type\": \"text\", \"text\": \"1.4) BOLETO FEBRABAN (CODIGO DE BARRAS 44 DIGITOS) - ITF\\n\", \"style\": { \"align\": \"LEFT\", \"bold\": true } },\n" +
            "\n" +
            "    { \"type\": \"line\", \"text\": \"Obs.: ITF/I25 com 44 digitos. Use este trecho para validar leitura.\\n\", \"style\": { \"align\": \"LEFT\" } },\n" +
            "\n" +

            "    { \"type\": \"line\", \"text\": \"[BOLETO - LEFT]\\n\", \"style\": { \"align\": \"LEFT\" } },\n" +
            "    { \"type\": \"barcode1d\", \"data\": \"34192910700000020001790001043510049102015000\", \"align\": \"LEFT\", \"symbology\": \"ITF\", \"heightDots\": 140, \"width\": 2, \"hri\": \"BELOW\" },\n" +
            "    { \"type\": \"feed\", \"lines\": 2 },\n" +
            "\n" +

            "    { \"type\": \"line\", \"text\": \"[BOLETO - CENTER]\\n\", \"style\": { \"align\": \"LEFT\" } },\n" +
            "    { \"type\": \"barcode1d\", \"data\": \"34192910700000020001790001043510049102015000\", \"align\": \"CENTER\", \"symbology\": \"ITF\", \"heightDots\": 140, \"width\": 2, \"hri\": \"BELOW\" },\n" +
            "    { \"type\": \"feed\", \"lines\": 2 },\n" +
            "\n" +

            "    { \"type\": \"line\", \"text\": \"[BOLETO - RIGHT]\\n\", \"style\": { \"align\": \"LEFT\" } },\n" +
            "    { \"type\": \"barcode1d\", \"data\": \"34192910700000020001790001043510049102015000\", \"align\": \"RIGHT\", \"symbology\": \"ITF\", \"heightDots\": 140, \"width\": 2, \"hri\": \"BELOW\" },\n" +
            "    { \"type\": \"feed\", \"lines\": 2 },\n" +
            "\n" +

            "    { \"type\": \"line\", \"text\": \"Linha digitavel (texto p/ conferencia):\\n\", \"style\": { \"align\": \"LEFT\" } },\n" +
            "    { \"type\": \"line\", \"text\": \"34191.79001 01043.510047 91020.150008 2 829107000002000\\n\", \"style\": { \"align\": \"LEFT\" } },\n" +
            "    { \"type\": \"feed\", \"lines\": 2 },\n" +
            "\n" +

            // Estilos (LEFT/CENTER/RIGHT)
            "    { \"type\": \"text\", \"text\": \"2) ESTILOS (Bold / Italico / Sublinhado) - LEFT/CENTER/RIGHT\\n\", \"style\": { \"align\": \"LEFT\", \"bold\": true } },\n" +
            "\n" +

            "    { \"type\": \"line\", \"text\": \"NORMAL (LEFT)\\n\", \"style\": { \"align\": \"LEFT\", \"bold\": true } },\n" +
            "    { \"type\": \"line\", \"text\": \"Normal: texto de teste 12345\\n\", \"style\": { \"align\": \"LEFT\" } },\n" +
            "    { \"type\": \"line\", \"text\": \"NORMAL (CENTER)\\n\", \"style\": { \"align\": \"LEFT\", \"bold\": true } },\n" +
            "    { \"type\": \"line\", \"text\": \"Normal: texto de teste 12345\\n\", \"style\": { \"align\": \"CENTER\" } },\n" +
            "    { \"type\": \"line\", \"text\": \"NORMAL (RIGHT)\\n\", \"style\": { \"align\": \"LEFT\", \"bold\": true } },\n" +
            "    { \"type\": \"line\", \"text\": \"Normal: texto de teste 12345\\n\", \"style\": { \"align\": \"RIGHT\" } },\n" +
            "    { \"type\": \"feed\", \"lines\": 1 },\n" +
            "\n" +

            "    { \"type\": \"line\", \"text\": \"BOLD (LEFT)\\n\", \"style\": { \"align\": \"LEFT\", \"bold\": true } },\n" +
            "    { \"type\": \"line\", \"text\": \"BOLD: texto de teste 12345\\n\", \"style\": { \"align\": \"LEFT\", \"bold\": true } },\n" +
            "    { \"type\": \"line\", \"text\": \"BOLD (CENTER)\\n\", \"style\": { \"align\": \"LEFT\", \"bold\": true } },\n" +
            "    { \"type\": \"line\", \"text\": \"BOLD: texto de teste 12345\\n\", \"style\": { \"align\": \"CENTER\", \"bold\": true } },\n" +
            "    { \"type\": \"line\", \"text\": \"BOLD (RIGHT)\\n\", \"style\": { \"align\": \"LEFT\", \"bold\": true } },\n" +
            "    { \"type\": \"line\", \"text\": \"BOLD: texto de teste 12345\\n\", \"style\": { \"align\": \"RIGHT\", \"bold\": true } },\n" +
            "    { \"type\": \"feed\", \"lines\": 1 },\n" +
            "\n" +

            "    { \"type\": \"line\", \"text\": \"ITALICO (LEFT)\\n\", \"style\": { \"align\": \"LEFT\", \"bold\": true } },\n" +
            "    { \"type\": \"line\", \"text\": \"ITALICO: texto de teste 12345\\n\", \"style\": { \"align\": \"LEFT\", \"italic\": true } },\n" +
            "    { \"type\": \"line\", \"text\": \"ITALICO (CENTER)\\n\", \"style\": { \"align\": \"LEFT\", \"bold\": true } },\n" +
            "    { \"type\": \"line\", \"text\": \"ITALICO: texto de teste 12345\\n\", \"style\": { \"align\": \"CENTER\", \"italic\": true } },\n" +
            "    { \"type\": \"line\", \"text\": \"ITALICO (RIGHT)\\n\", \"style\": { \"align\": \"LEFT\", \"bold\": true } },\n" +
            "    { \"type\": \"line\", \"text\": \"ITALICO: texto de teste 12345\\n\", \"style\": { \"align\": \"RIGHT\", \"italic\": true } },\n" +
            "    { \"type\": \"feed\", \"lines\": 1 },\n" +
            "\n" +

            "    { \"type\": \"line\", \"text\": \"SUBLINHADO (LEFT)\\n\", \"style\": { \"align\": \"LEFT\", \"bold\": true } },\n" +
            "    { \"type\": \"line\", \"text\": \"SUBLINHADO: texto de teste 12345\\n\", \"style\": { \"align\": \"LEFT\", \"underline\": \"SINGLE\" } },\n" +
            "    { \"type\": \"line\", \"text\": \"SUBLINHADO (CENTER)\\n\", \"style\": { \"align\": \"LEFT\", \"bold\": true } },\n" +
            "    { \"type\": \"line\", \"text\": \"SUBLINHADO: texto de teste 12345\\n\", \"style\": { \"align\": \"CENTER\", \"underline\": \"SINGLE\" } },\n" +
            "    { \"type\": \"line\", \"text\": \"SUBLINHADO (RIGHT)\\n\", \"style\": { \"align\": \"LEFT\", \"bold\": true } },\n" +
            "    { \"type\": \"line\", \"text\": \"SUBLINHADO: texto de teste 12345\\n\", \"style\": { \"align\": \"RIGHT\", \"underline\": \"SINGLE\" } },\n" +
            "    { \"type\": \"feed\", \"lines\": 1 },\n" +
            "\n" +

            "    { \"type\": \"line\", \"text\": \"BOLD + SUBLINHADO (LEFT/CENTER/RIGHT)\\n\", \"style\": { \"align\": \"LEFT\", \"bold\": true } },\n" +
            "    { \"type\": \"line\", \"text\": \"BOLD+UL: texto de teste 12345\\n\", \"style\": { \"align\": \"LEFT\", \"bold\": true, \"underline\": \"SINGLE\" } },\n" +
            "    { \"type\": \"line\", \"text\": \"BOLD+UL: texto de teste 12345\\n\", \"style\": { \"align\": \"CENTER\", \"bold\": true, \"underline\": \"SINGLE\" } },\n" +
            "    { \"type\": \"line\", \"text\": \"BOLD+UL: texto de teste 12345\\n\", \"style\": { \"align\": \"RIGHT\", \"bold\": true, \"underline\": \"SINGLE\" } },\n" +
            "    { \"type\": \"feed\", \"lines\": 1 },\n" +
            "\n" +

            "    { \"type\": \"line\", \"text\": \"ITALICO + SUBLINHADO (LEFT/CENTER/RIGHT)\\n\", \"style\": { \"align\": \"LEFT\", \"bold\": true } },\n" +
            "    { \"type\": \"line\", \"text\": \"ITALIC+UL: texto de teste 12345\\n\", \"style\": { \"align\": \"LEFT\", \"italic\": true, \"underline\": \"SINGLE\" } },\n" +
            "    { \"type\": \"line\", \"text\": \"ITALIC+UL: texto de teste 12345\\n\", \"style\": { \"align\": \"CENTER\", \"italic\": true, \"underline\": \"SINGLE\" } },\n" +
            "    { \"type\": \"line\", \"text\": \"ITALIC+UL: texto de teste 12345\\n\", \"style\": { \"align\": \"RIGHT\", \"italic\": true, \"underline\": \"SINGLE\" } },\n" +
            "    { \"type\": \"feed\", \"lines\": 2 },\n" +
            "\n" +

            // Acentos e cedilha
            "    { \"type\": \"text\", \"text\": \"3) CARACTERES PT-BR (acentos / cedilha) - LEFT/CENTER/RIGHT\\n\", \"style\": { \"align\": \"LEFT\", \"bold\": true } },\n" +
            "\n" +

            "    { \"type\": \"line\", \"text\": \"Acentos (LEFT)\\n\", \"style\": { \"align\": \"LEFT\", \"bold\": true } },\n" +
            "    { \"type\": \"line\", \"text\": \"á à â ã ä  Á À Â Ã Ä\\n\", \"style\": { \"align\": \"LEFT\" } },\n" +
            "    { \"type\": \"line\", \"text\": \"Acentos (CENTER)\\n\", \"style\": { \"align\": \"LEFT\", \"bold\": true } },\n" +
            "    { \"type\": \"line\", \"text\": \"á à â ã ä  Á À Â Ã Ä\\n\", \"style\": { \"align\": \"CENTER\" } },\n" +
            "    { \"type\": \"line\", \"text\": \"Acentos (RIGHT)\\n\", \"style\": { \"align\": \"LEFT\", \"bold\": true } },\n" +
            "    { \"type\": \"line\", \"text\": \"á à â ã ä  Á À Â Ã Ä\\n\", \"style\": { \"align\": \"RIGHT\" } },\n" +
            "    { \"type\": \"feed\", \"lines\": 1 },\n" +
            "\n" +

            "    { \"type\": \"line\", \"text\": \"E (LEFT/CENTER/RIGHT)\\n\", \"style\": { \"align\": \"LEFT\", \"bold\": true } },\n" +
            "    { \"type\": \"line\", \"text\": \"é è ê ë  É È Ê Ë\\n\", \"style\": { \"align\": \"LEFT\" } },\n" +
            "    { \"type\": \"line\", \"text\": \"é è ê ë  É È Ê Ë\\n\", \"style\": { \"align\": \"CENTER\" } },\n" +
            "    { \"type\": \"line\", \"text\": \"é è ê ë  É È Ê Ë\\n\", \"style\": { \"align\": \"RIGHT\" } },\n" +
            "    { \"type\": \"feed\", \"lines\": 1 },\n" +
            "\n" +

            "    { \"type\": \"line\", \"text\": \"I (LEFT/CENTER/RIGHT)\\n\", \"style\": { \"align\": \"LEFT\", \"bold\": true } },\n" +
            "    { \"type\": \"line\", \"text\": \"í ì î ï  Í Ì Î Ï\\n\", \"style\": { \"align\": \"LEFT\" } },\n" +
            "    { \"type\": \"line\", \"text\": \"í ì î ï  Í Ì Î Ï\\n\", \"style\": { \"align\": \"CENTER\" } },\n" +
            "    { \"type\": \"line\", \"text\": \"í ì î ï  Í Ì Î Ï\\n\", \"style\": { \"align\": \"RIGHT\" } },\n" +
            "    { \"type\": \"feed\", \"lines\": 1 },\n" +
            "\n" +

            "    { \"type\": \"line\", \"text\": \"O (LEFT/CENTER/RIGHT)\\n\", \"style\": { \"align\": \"LEFT\", \"bold\": true } },\n" +
            "    { \"type\": \"line\", \"text\": \"ó ò ô õ ö  Ó Ò Ô Õ Ö\\n\", \"style\": { \"align\": \"LEFT\" } },\n" +
            "    { \"type\": \"line\", \"text\": \"ó ò ô õ ö  Ó Ò Ô Õ Ö\\n\", \"style\": { \"align\": \"CENTER\" } },\n" +
            "    { \"type\": \"line\", \"text\": \"ó ò ô õ ö  Ó Ò Ô Õ Ö\\n\", \"style\": { \"align\": \"RIGHT\" } },\n" +
            "    { \"type\": \"feed\", \"lines\": 1 },\n" +
            "\n" +

            "    { \"type\": \"line\", \"text\": \"U (LEFT/CENTER/RIGHT)\\n\", \"style\": { \"align\": \"LEFT\", \"bold\": true } },\n" +
            "    { \"type\": \"line\", \"text\": \"ú ù û ü  Ú Ù Û Ü\\n\", \"style\": { \"align\": \"LEFT\" } },\n" +
            "    { \"type\": \"line\", \"text\": \"ú ù û ü  Ú Ù Û Ü\\n\", \"style\": { \"align\": \"CENTER\" } },\n" +
            "    { \"type\": \"line\", \"text\": \"ú ù û ü  Ú Ù Û Ü\\n\", \"style\": { \"align\": \"RIGHT\" } },\n" +
            "    { \"type\": \"feed\", \"lines\": 1 },\n" +
            "\n" +

            "    { \"type\": \"line\", \"text\": \"Cedilha (LEFT/CENTER/RIGHT)\\n\", \"style\": { \"align\": \"LEFT\", \"bold\": true } },\n" +
            "    { \"type\": \"line\", \"text\": \"Cedilha: ç Ç\\n\", \"style\": { \"align\": \"LEFT\" } },\n" +
            "    { \"type\": \"line\", \"text\": \"Cedilha: ç Ç\\n\", \"style\": { \"align\": \"CENTER\" } },\n" +
            "    { \"type\": \"line\", \"text\": \"Cedilha: ç Ç\\n\", \"style\": { \"align\": \"RIGHT\" } },\n" +
            "    { \"type\": \"feed\", \"lines\": 1 },\n" +
            "\n" +

            "    { \"type\": \"line\", \"text\": \"Tilde (LEFT/CENTER/RIGHT)\\n\", \"style\": { \"align\": \"LEFT\", \"bold\": true } },\n" +
            "    { \"type\": \"line\", \"text\": \"Tilde: ñ Ñ (para validar extended)\\n\", \"style\": { \"align\": \"LEFT\" } },\n" +
            "    { \"type\": \"line\", \"text\": \"Tilde: ñ Ñ (para validar extended)\\n\", \"style\": { \"align\": \"CENTER\" } },\n" +
            "    { \"type\": \"line\", \"text\": \"Tilde: ñ Ñ (para validar extended)\\n\", \"style\": { \"align\": \"RIGHT\" } },\n" +
            "\n" +

            "    { \"type\": \"feed\", \"lines\": 2 },\n" +
            "\n" +

            // Símbolos comuns (moeda/pontuação/aspas)
            "    { \"type\": \"text\", \"text\": \"4) SIMBOLOS COMUNS (moeda / pontuacao)\\n\", \"style\": { \"align\": \"LEFT\", \"bold\": true } },\n" +
            "    { \"type\": \"line\", \"text\": \"Moedas: R\$ 10,00 | € 9,99 | \$ 5.00 | £ 7.50\\n\", \"style\": { \"align\": \"LEFT\" } },\n" +
            "    { \"type\": \"line\", \"text\": \"Pontuacao: . , ; : ! ? ( ) [ ] { } / \\\\ - _\\n\", \"style\": { \"align\": \"LEFT\" } },\n" +
            "    { \"type\": \"line\", \"text\": \"Aspas: \\\"texto\\\" 'texto' `texto`\\n\", \"style\": { \"align\": \"LEFT\" } },\n" +
            "    { \"type\": \"line\", \"text\": \"Outros: @ # % & * + = < > | ~ ^\\n\", \"style\": { \"align\": \"LEFT\" } },\n" +
            "\n" +

            "    { \"type\": \"feed\", \"lines\": 1 },\n" +
            "\n" +

            // Stress / quebra de linha
            "    { \"type\": \"text\", \"text\": \"5) STRESS DE LARGURA (para ver quebra de linha)\\n\", \"style\": { \"align\": \"LEFT\", \"bold\": true } },\n" +
            "    { \"type\": \"text\", \"text\": \"012345678901234567890123456789012345678901234567890123456789\\n\", \"style\": { \"align\": \"LEFT\" } },\n" +
            "    { \"type\": \"text\", \"text\": \"ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789\\n\", \"style\": { \"align\": \"LEFT\" } },\n" +
            "\n" +

            // Feed final + corte final
            "    { \"type\": \"feed\", \"lines\": 10 },\n" +
            "    { \"type\": \"cut\", \"mode\": \"FULL\" }\n" +
            "  ]\n" +
            "}"
}
