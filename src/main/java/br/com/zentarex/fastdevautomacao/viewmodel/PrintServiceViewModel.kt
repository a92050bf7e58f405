package br.com.zentarex.fastdevautomacao.viewmodel

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import br.com.zentarex.fastdevautomacao.AdvancedPrintServiceUiContract
import br.com.zentarex.fastdevautomacao.PrintServiceUiContract
import br.com.zentarex.fastdevautomacao.device.DeviceClassifier
import br.com.zentarex.fastdevautomacao.device.PrinterRepository
import br.com.zentarex.fastdevautomacao.drivers.AppDriverRegistry
import br.com.zentarex.fastdevautomacao.drivers.DriverManager
import br.com.zentarex.fastdevautomacao.drivers.DriverRegistry
import br.com.zentarex.fastdevautomacao.queue.PrintQueue
import br.com.zentarex.fastdevautomacao.store.SQLitePaperConsumptionTracker
import br.com.zentarex.printer_driver_api.models.PrinterInstalled
import br.com.zentarex.printer_driver_api.sealed.PrintResult
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex

class PrintServiceViewModel(app: Application) : AndroidViewModel(app),
    PrintServiceUiContract,
    AdvancedPrintServiceUiContract {

    private companion object {
        const val LOG_TAG = "PrintService"
        const val MAX_LOG_LINES = 200
        const val PRINTER_CHANGED_ACTION = "br.com.zentarex.fastdevautomacao.PRINTER_CHANGED"
    }

    // ----------------- Estados UI -----------------
    internal val _isBound = MutableStateFlow(false)
    override val isBound: StateFlow<Boolean> = _isBound

    private val _last = MutableStateFlow("")
    override val lastResult: StateFlow<String> = _last

    private val _totalPrinted = MutableStateFlow(0.0)
    override val totalPrinted: StateFlow<Double> = _totalPrinted

    private val _totalAccumulated = MutableStateFlow(0.0)
    override val totalAccumulated: StateFlow<Double> = _totalAccumulated

    private val _status = MutableStateFlow("{}")
    override val statusJson: StateFlow<String> = _status

    private val _log = MutableStateFlow<List<String>>(emptyList())
    override val log: StateFlow<List<String>> = _log

    internal val _printerName = MutableStateFlow("Unknown")
    override val printerName: StateFlow<String> = _printerName

    // ----------------- Infra -----------------
    internal val appContext: Context = getApplication<Application>().applicationContext

    private val printerRepository = PrinterRepository(appContext)

    private val consumptionTracker = SQLitePaperConsumptionTracker(
        appContext
    ) {
        appContext.packageName
    }

    internal val driverManager: DriverManager = run {
        val registry: DriverRegistry = AppDriverRegistry()
        val classifier = DeviceClassifier(appContext)
        DriverManager(appContext, registry, classifier).apply {
            // The tracker is attached while driverManager is built, so it is in place before the
            // first print job.
            setConsumptionTracker(consumptionTracker)
        }
    }

    // Estado para impressoras descobertas e selecionadas
    private val availablePrinters: StateFlow<List<PrinterInstalled>> = printerRepository.getPrinters()

    internal val _selectedPrinter = MutableStateFlow<PrinterInstalled?>(null)
    private val selectedPrinter: StateFlow<PrinterInstalled?> = _selectedPrinter

    // ---------------------------------------------------------------------
    // Impressoras
    // ---------------------------------------------------------------------
    fun getAvailablePrinters(): StateFlow<List<PrinterInstalled>> = availablePrinters
    fun getSelectedPrinter(): StateFlow<PrinterInstalled?> = selectedPrinter

    internal fun saveSelectedPrinterId(id: String) {
        try {
            // The whole file is overwritten with just the id. A failure is logged, not thrown.
            File(appContext.filesDir, "selected_printer.txt").writeText(id)
        } catch (e: Exception) {
            e.printStackTrace()
            appendLog("Falha ao gravar impressora selecionada - $e")
        }
    }

    /**
     * Property initializers run in declaration order, so consumptionTracker and driverManager
     * already exist when this block runs.
     */
    init {
        // carrega acumulado
        refreshAccumulatedFromStore()
        getAccumulatedPrinted()
    }

    // ------------------- Fila interna e mutex -------------------
    private val submissionMutex = Mutex()

    // Cada job da fila é impresso pelo driverManager
    internal val printQueue = PrintQueue(viewModelScope) { job ->
        driverManager.print(job, appContext.packageName)
    }

    override fun onCleared() {
        super.onCleared()
        // runCatching keeps a failure to close the tracker from escaping onCleared.
        runCatching { consumptionTracker.close() }
    }

    // ---------------------------------------------------------------------
    // Implementação da interface da View
    // ---------------------------------------------------------------------

    fun selectPrinter(index: Int) {
        val list = availablePrinters.value
        // An out-of-range index is ignored: no state change, no file write, no broadcast.
        if (index !in list.indices) return
        val p = list[index]
        _selectedPrinter.value = p
        // persiste seleção
        saveSelectedPrinterId(p.uniqueId)

        // Avisa outros componentes do app sobre a troca de impressora
        val intent = Intent(PRINTER_CHANGED_ACTION).apply {
            putExtra("unique_id", p.uniqueId)
            // setPackage limits delivery of the broadcast to receivers in this app.
            setPackage(appContext.packageName)
        }
        appContext.sendBroadcast(intent)

        // Informa ao manager para que o próximo print use esta impressora
        viewModelScope.launch(Dispatchers.IO) {
            // This is not awaited, so selectPrinter returns and updates the name before the
            // manager has the new printer.
            driverManager.setSelectedPrinter(p)
        }
        _printerName.value = p.manufacturerName
        appendLog("Impressora selecionada: ${p.manufacturerName} (${p.uniqueId})")
    }

    internal fun appendLog(msg: String) {
        // A fresh formatter per call, because appendLog also runs from IO coroutines and
        // SimpleDateFormat must not be shared across threads. Locale.US keeps the digits ASCII
        // whatever the device locale.
        val ts = SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(Date())
        val full = "$LOG_TAG - $ts - $msg"
        Log.d(LOG_TAG, full)
        _last.value = full
        // Newest entry goes first, and take() drops the oldest, so the log never holds more than
        // MAX_LOG_LINES. With 200 lines, a new one makes 201 and the last is cut.
        _log.value = (listOf("> $full") + _log.value).take(MAX_LOG_LINES)
    }
    internal fun setLast(msg: String) = appendLog(msg)

    override fun bind() {
        viewModelScope.launch(Dispatchers.IO) {
            appendLog(
                "Device: manufacturer=${Build.MANUFACTURER} model=${Build.MODEL} brand=${Build.BRAND}"
            )
            // Inicia monitoramento de impressoras
            printerRepository.startMonitoring()
            // Coleta e atualiza o estado em um fluxo somente leitura
            printerRepository.getPrinters().collect { printers ->
                appendLog("Impressoras detectadas: ${printers.size}")
                printers.forEachIndexed { i, p ->
                    appendLog("[$i] ${p.manufacturerName} | printable=${p.isPrintable}")
                }

                // Seleciona automaticamente a única impressora disponível
                if (printers.size == 1 && _selectedPrinter.value == null) {
                    val printer = printers.first()
                    _selectedPrinter.value = printer
                    saveSelectedPrinterId(printer.uniqueId)
                    appendLog("Selecionada automaticamente: ${printer.manufacturerName}")
                    appendLog("Selecionada automaticamente: ${printer.manufacturerName}")
                    launch(Dispatchers.IO) {
                        driverManager.setSelectedPrinter(printer)
                        connectAfterPermission(printer)
                    }
                }

                // Se já existe impressora selecionada (ou acabamos de selecioná-la),
                // garante que o driver mais apropriado esteja ativo e conectado.
                val current = _selectedPrinter.value
                // Each emission retries the connection while a printer is selected and the driver
                // reports not connected.
                if (current != null && !isConnected()) {
                    connectAfterPermission(current)
                }
            }
        }
    }

    /**
     * Aplica a impressora ao driver ativo e garante que o driver esteja conectado.
     */
    internal suspend fun connectAfterPermission(printer: PrinterInstalled) {
        val active = driverManager.getActiveDriver()
        // Without an active driver, the printer is not applied and only ensureConnected below
        // runs.
        when (active) {
            is PrintResult.Ok -> {
                val driver = active.value
                setPrinterInstalledOnDriver(driver, printer)
            }
            else -> Unit
        }
        // This runs even when no active driver was found above. isBound follows only this result.
        when (val r = driverManager.ensureConnected(appContext.packageName)) {
            is PrintResult.Ok -> {
                val driver = r.value
                appendLog(
                    "Driver ativo: ${driver.driverKey} " +
                        "(connected=${driver.isConnected()})"
                )
                // Atualiza nome e estado de conexão após iniciar o driver.
                _printerName.value = printer.manufacturerName
                _isBound.value = true
                getTotalPrinted_2()
            }
            is PrintResult.Fail -> {
                appendLog("Falha ao iniciar driver: ${r.error.code} ${r.error.message}")
                _isBound.value = false
            }
        }
    }

    override fun unbind() {
        // The driver stays connected and isBound keeps its value.
        appendLog("Local mode: unbind() noop (use shutdown se necessário).")
    }

    /**
     * Tenta aplicar a impressora selecionada no driver retornado via reflexão.
     */
    private fun setPrinterInstalledOnDriver(
        driver: Any,
        printer: PrinterInstalled
    ) {
        try {
            // The driver is only known as Any, so the method is looked up by name. getMethod finds
            // only a public method whose parameter type is exactly PrinterInstalled.
            val m = driver.javaClass.getMethod("setPrinterInstalled", PrinterInstalled::class.java)
            m.invoke(driver, printer)
        } catch (_: Exception) {
            // Driver sem o método setPrinterInstalled: nada a fazer
        }
    }

}
