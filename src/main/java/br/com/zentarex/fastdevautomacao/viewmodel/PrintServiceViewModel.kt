/*
 * Acts as the bridge between the app's print screen and the printer driver layer, exposing UI
 * state as StateFlows that are updated from coroutines. Most UI calls resolve a driver through
 * driverManager, either the active one or one made ready by ensureConnected, then run one driver
 * operation on Dispatchers.IO and report the outcome through lastResult and the rolling log. Print
 * actions become PrintJob lists of PrintCommand, built from Bundles, JSON, Base64 bytes or
 * drawables. Each job passes through submissionMutex and printQueue, then the odometer flows are
 * refreshed. Paper totals come from the driver when it answers and otherwise from the SQLite
 * consumption tracker.
 */
package br.com.zentarex.fastdevautomacao.viewmodel

import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.Bundle
import android.util.Base64
import android.util.Log
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.createBitmap
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import br.com.zentarex.fastdevautomacao.AdvancedPrintServiceUiContract
import br.com.zentarex.fastdevautomacao.PrintServiceUiContract
import br.com.zentarex.fastdevautomacao.PrinterResult
import br.com.zentarex.fastdevautomacao.device.DeviceClassifier
import br.com.zentarex.fastdevautomacao.device.PrinterRepository
import br.com.zentarex.fastdevautomacao.drivers.AppDriverRegistry
import br.com.zentarex.fastdevautomacao.drivers.DriverManager
import br.com.zentarex.fastdevautomacao.drivers.DriverRegistry
import br.com.zentarex.fastdevautomacao.queue.PrintQueue
import br.com.zentarex.fastdevautomacao.store.SQLitePaperConsumptionTracker
import br.com.zentarex.fastdevautomacao.util.round
import br.com.zentarex.printer_driver_api.FastDevPrinterDriver
import br.com.zentarex.printer_driver_api.enums.Align
import br.com.zentarex.printer_driver_api.enums.Barcode1D
import br.com.zentarex.printer_driver_api.enums.CutType
import br.com.zentarex.printer_driver_api.enums.QrEcc
import br.com.zentarex.printer_driver_api.enums.Rotation
import br.com.zentarex.printer_driver_api.enums.Underline
import br.com.zentarex.printer_driver_api.enums.parseHriStr
import br.com.zentarex.printer_driver_api.models.Barcode1DSpec
import br.com.zentarex.printer_driver_api.models.ImageSpec
import br.com.zentarex.printer_driver_api.models.PrintJob
import br.com.zentarex.printer_driver_api.models.PrinterInstalled
import br.com.zentarex.printer_driver_api.models.QrSpec
import br.com.zentarex.printer_driver_api.models.TextStyle
import br.com.zentarex.printer_driver_api.sealed.PrintCommand
import br.com.zentarex.printer_driver_api.sealed.PrintResult
import br.com.zentarex.printer_driver_api.sealed.PrinterStatus
import java.io.ByteArrayOutputStream
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

/**
 * Implements both UI contracts, so the same instance serves the basic and the advanced screens.
 * Every override that is not suspend returns at once and reports its result only through the
 * StateFlows.
 */
class PrintServiceViewModel(app: Application) : AndroidViewModel(app),
    PrintServiceUiContract,
    AdvancedPrintServiceUiContract {

    /**
     * Constants shared by this ViewModel, plus the broadcast action other components in the app
     * listen for.
     */
    internal companion object {
        private const val LOG_TAG = "PrintService"
        /**
         * Cap on the in-memory log. appendLog keeps only the newest 200 entries.
         */
        private const val MAX_LOG_LINES = 200
        /**
         * Sent by selectPrinter, restricted to this package, with the chosen printer's uniqueId in
         * the "unique_id" extra.
         */
        const val PRINTER_CHANGED_ACTION = "br.com.zentarex.fastdevautomacao.PRINTER_CHANGED"
    }

    // ----------------- Estados UI -----------------
    internal val _isBound = MutableStateFlow(false)
    /**
     * True only after ensureConnected returns Ok in connectAfterPermission or connectDefault.
     * Disconnect and shutdown reset it to false on every path.
     */
    override val isBound: StateFlow<Boolean> = _isBound

    /**
     * Holds the most recent full log line, so lastResult always equals the newest log entry
     * without its "> " prefix.
     */
    private val _last = MutableStateFlow("")
    override val lastResult: StateFlow<String> = _last

    /**
     * Length printed as reported by the driver's getTotalPrinted, rounded to one decimal. It keeps
     * its previous value when that read fails.
     */
    private val _totalPrinted = MutableStateFlow(0.0)
    override val totalPrinted: StateFlow<Double> = _totalPrinted

    /**
     * Odometer value in cm, rounded to one decimal. It comes from the driver when the driver
     * answers and from consumptionTracker otherwise.
     */
    private val _totalAccumulated = MutableStateFlow(0.0)
    override val totalAccumulated: StateFlow<Double> = _totalAccumulated

    /**
     * Starts as an empty JSON object and is replaced by statusToJson output on every successful
     * getStatus.
     */
    private val _status = MutableStateFlow("{}")
    override val statusJson: StateFlow<String> = _status

    /**
     * Newest-first list of log lines, each prefixed with "> ".
     */
    private val _log = MutableStateFlow<List<String>>(emptyList())
    override val log: StateFlow<List<String>> = _log

    /**
     * Shows the manufacturer name of the selected or connected printer, and stays "Unknown" until
     * one is chosen.
     */
    internal val _printerName = MutableStateFlow("Unknown")
    override val printerName: StateFlow<String> = _printerName

    // ----------------- Infra -----------------
    internal val appContext: Context = getApplication<Application>().applicationContext

    /**
     * Source of the availablePrinters flow. Monitoring only starts when bind() calls
     * startMonitoring.
     */
    private val printerRepository = PrinterRepository(appContext)

    /**
     * The lambda gives the tracker this app's package name. The same tracker instance is handed to
     * driverManager below and read directly for fallback totals.
     */
    private val consumptionTracker = SQLitePaperConsumptionTracker(
        appContext
    ) {
        appContext.packageName
    }

    /**
     * Built with run so that registry and classifier stay local. The apply block hands the manager
     * the shared consumptionTracker before anything can call it.
     */
    internal val driverManager: DriverManager = run {
        val registry: DriverRegistry = AppDriverRegistry()
        val classifier = DeviceClassifier(appContext)
        DriverManager(appContext, registry, classifier).apply {
            consumptionTracker = this@PrintServiceViewModel.consumptionTracker
        }
    }

    // Estado para impressoras descobertas e selecionadas
    val availablePrinters: StateFlow<List<PrinterInstalled>> = printerRepository.printers

    /**
     * Null until selectPrinter succeeds. Written only by selectPrinter here, though it is internal
     * and so visible to the rest of the module.
     */
    internal val _selectedPrinter = MutableStateFlow<PrinterInstalled?>(null)
    val selectedPrinter: StateFlow<PrinterInstalled?> = _selectedPrinter

    // ---------------------------------------------------------------------
    // Impressoras
    // ---------------------------------------------------------------------
    internal fun saveSelectedPrinterId(id: String) {
        // Overwrites filesDir/selected_printer.txt with the bare id each time. An I/O failure is
        // only logged and never reaches the caller.
        try {
            File(appContext.filesDir, "selected_printer.txt").writeText(id)
        } catch (e: Exception) {
            e.printStackTrace()
            appendLog("Falha ao gravar impressora selecionada - $e")
        }
    }

    /**
     * Kotlin runs property initializers and init blocks in the order they appear, so this block
     * can use consumptionTracker and driverManager, which are declared above it. It first sets the
     * persisted total synchronously, then asks the driver for a fresher value on IO.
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

    /**
     * runCatching keeps a failing close from throwing out of ViewModel teardown.
     */
    override fun onCleared() {
        super.onCleared()
        runCatching { consumptionTracker.close() }
    }

    // ---------------------------------------------------------------------
    // Implementação da interface da View
    // ---------------------------------------------------------------------

    fun selectPrinter(index: Int) {
        // An index outside the current list, for example 3 when two printers are listed, is
        // ignored with no state change. Otherwise the selection is stored, persisted, broadcast
        // and pushed to the manager, in that order.
        val list = availablePrinters.value
        if (index !in list.indices) return
        val p = list[index]
        _selectedPrinter.value = p
        // persiste seleção
        saveSelectedPrinterId(p.uniqueId)

        // Avisa outros componentes do app sobre a troca de impressora
        val intent = Intent(PRINTER_CHANGED_ACTION).apply {
            putExtra("unique_id", p.uniqueId)
            // setPackage limits delivery of the broadcast to receivers inside this app.
            setPackage(appContext.packageName)
        }
        appContext.sendBroadcast(intent)

        // Informa ao manager para que o próximo print use esta impressora
        viewModelScope.launch(Dispatchers.IO) {
            driverManager.setSelectedPrinter(p)
        }
        _printerName.value = p.manufacturerName
        appendLog("Impressora selecionada: ${p.manufacturerName} (${p.uniqueId})")
    }

    internal fun appendLog(msg: String) {
        // A new formatter is created on every call because SimpleDateFormat is not thread-safe,
        // and appendLog is called from several IO coroutines.
        val ts = SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(Date())
        val full = "$LOG_TAG - $ts - $msg"
        Log.d(LOG_TAG, full)
        _last.value = full
        // Prepends and then truncates. With 200 entries already stored, a new message becomes
        // entry 0 and the oldest entry is dropped.
        _log.update { (listOf("> $full") + it).take(MAX_LOG_LINES) }
    }
    /**
     * Alias of appendLog. The "last result" is simply the newest log line.
     */
    internal fun setLast(msg: String) = appendLog(msg)

    /**
     * The collect call never returns, because printers is a StateFlow and never completes. This
     * coroutine therefore lives until viewModelScope is cancelled, and on every emission it logs
     * the list before handing it to PrinterListCollector.
     */
    override fun bind() {
        viewModelScope.launch(Dispatchers.IO) {
            appendLog(
                "Device: manufacturer=${Build.MANUFACTURER} model=${Build.MODEL} brand=${Build.BRAND}"
            )
            // Inicia monitoramento de impressoras
            printerRepository.startMonitoring()
            // Coleta e atualiza o estado em um fluxo somente leitura; PrinterListCollector escolhe
            // a impressora (salva, com permissão ou a primeira) e conecta o driver.
            printerRepository.printers.onEach { printers ->
                appendLog("Impressoras detectadas: ${printers.size}")
                // Logs one line per detected printer on each emission, including whether it has
                // permission.
                printers.forEachIndexed { i, p ->
                    appendLog("[$i] ${p.manufacturerName} | printable=${p.hasPermission}")
                }
            }.collect(PrinterListCollector(this@PrintServiceViewModel, this))
        }
    }

    /**
     * Aplica a impressora ao driver ativo e garante que o driver esteja conectado.
     */
    internal suspend fun connectAfterPermission(printer: PrinterInstalled) {
        // If an active driver resolves, the printer is pushed into it first. A failed lookup is
        // ignored and ensureConnected is still attempted.
        val active = driverManager.getActiveDriver()
        when (active) {
            is PrintResult.Ok -> {
                val driver = active.value
                setPrinterInstalledOnDriver(driver, printer)
            }
            else -> Unit
        }
        // Only a successful connection marks the ViewModel bound and triggers a refresh of the
        // odometer. A failure clears the bound flag.
        when (val r = driverManager.ensureConnected(appContext.packageName)) {
            is PrintResult.Ok -> {
                val driver = r.value
                appendLog(
                    "Driver ativo: ${driver.driverKey} " +
                        "(connected=${driver.isConnected()})"
                )
                // Atualiza nome e estado de conexão após iniciar o driver.
                _printerName.value = printer.manufacturerName
                // getTotalPrinted launches its own coroutine, so the odometer refresh runs after
                // this function has returned.
                _isBound.value = true
                getTotalPrinted()
            }
            is PrintResult.Fail -> {
                appendLog("Falha ao iniciar driver: ${r.error.code} ${r.error.message}")
                _isBound.value = false
            }
        }
    }

    /**
     * Intentionally does nothing apart from logging. Tearing down the connection is left to
     * disconnect and shutdown.
     */
    override fun unbind() {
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
            // getMethod finds only public methods, including inherited ones. Every exception is
            // swallowed, so a missing method and an exception thrown inside setPrinterInstalled
            // are both ignored in the same way.
            val m = driver.javaClass.getMethod("setPrinterInstalled", PrinterInstalled::class.java)
            m.invoke(driver, printer)
        } catch (_: Exception) {
            // Driver sem o método setPrinterInstalled: nada a fazer
        }
    }

    /**
     * Connects with whatever printer the manager already holds. No printer is selected or changed
     * here.
     */
    override fun connectDefault() {
        viewModelScope.launch(Dispatchers.IO) {
            when (val r = driverManager.ensureConnected(appContext.packageName)) {
                is PrintResult.Ok -> {
                    val d = r.value // FastDevPrinterDriver
                    setLast("OK: connectDefault -> ${d.driverKey}")
                    _isBound.value = true
                    getTotalPrinted()
                }
                is PrintResult.Fail -> {
                    setLast("FAIL: connectDefault -> ${r.error.code} ${r.error.message}")
                    _isBound.value = false
                }
            }
        }
    }

    /**
     * Only resolves the active driver and reports its key and version. It does not connect.
     */
    override fun getServiceInfo() {
        viewModelScope.launch(Dispatchers.IO) {
            when (val d = driverManager.getActiveDriver()) {
                is PrintResult.Ok -> {
                    setLast("OK: driver=${d.value.driverKey} ver=${d.value.driverVersion}")
                }
                is PrintResult.Fail -> {
                    setLast("FAIL: getServiceInfo -> ${d.error.code} ${d.error.message}")
                }
            }
        }
    }

    /**
     * A failed driver lookup ends the coroutine at return@launch, so getPrinterInfo is only called
     * on a resolved driver.
     */
    override fun getPrinterInfo() {
        viewModelScope.launch(Dispatchers.IO) {
            val d = when (val x = driverManager.getActiveDriver()) {
                is PrintResult.Ok -> x.value
                is PrintResult.Fail -> {
                    setLast("FAIL: getPrinterInfo -> ${x.error.code} ${x.error.message}")
                    return@launch
                }
            }

            when (val r = d.getPrinterInfo()) {
                is PrintResult.Ok -> setLast("OK: getPrinterInfo -> ${r.value}")
                is PrintResult.Fail -> setLast("FAIL: getPrinterInfo -> ${r.error.code} ${r.error.message}")
            }
        }
    }

    /**
     * Same two-step pattern as getPrinterInfo: resolve the active driver, stop on failure, then
     * report the driver's capabilities as text.
     */
    override fun getCapabilities() {
        viewModelScope.launch(Dispatchers.IO) {
            val d = when (val x = driverManager.getActiveDriver()) {
                is PrintResult.Ok -> x.value
                is PrintResult.Fail -> {
                    setLast("FAIL: getCapabilities -> ${x.error.code} ${x.error.message}")
                    return@launch
                }
            }

            when (val r = d.getCapabilities()) {
                is PrintResult.Ok -> setLast("OK: getCapabilities -> ${r.value}")
                is PrintResult.Fail -> setLast("FAIL: getCapabilities -> ${r.error.code} ${r.error.message}")
            }
        }
    }

    /**
     * Makes no driver call. It only reports whether an active driver can be resolved.
     */
    override fun initialize() {
        viewModelScope.launch(Dispatchers.IO) {
            when (val r = driverManager.getActiveDriver()) {
                is PrintResult.Ok -> setLast("OK: initialize (driver selecionado)")
                is PrintResult.Fail -> setLast("FAIL: initialize -> ${r.error.code} ${r.error.message}")
            }
        }
    }

    /**
     * The bound flag is cleared on every path, including a failed disconnect and a failed driver
     * lookup, so the UI stops treating the printer as connected.
     */
    override fun disconnect() {
        viewModelScope.launch(Dispatchers.IO) {
            when (val d = driverManager.getActiveDriver()) {
                is PrintResult.Ok -> {
                    when (val r = d.value.disconnect()) {
                        is PrintResult.Ok -> {
                            setLast("OK: disconnect")
                            _isBound.value = false
                        }
                        is PrintResult.Fail -> {
                            setLast("FAIL: disconnect -> ${r.error.code} ${r.error.message}")
                            _isBound.value = false
                        }
                    }
                }
                is PrintResult.Fail -> {
                    _isBound.value = false
                    setLast("FAIL: disconnect -> ${d.error.code} ${d.error.message}")
                }
            }
        }
    }

    /**
     * The result only reaches the UI through lastResult. The function itself returns Unit.
     */
    override fun isConnected() {
        viewModelScope.launch(Dispatchers.IO) {
            val res = driverManager.getActiveDriver()
            if (res is PrintResult.Fail) {
                setLast("FAIL: isConnected -> ${res.error.code} ${res.error.message}")
                return@launch
            }

            // PrintResult has only the Ok and Fail cases, as the exhaustive whens without else in
            // this file show, and Fail has already returned above, so this cast cannot fail.
            val driver = (res as PrintResult.Ok<FastDevPrinterDriver>).value

            when (val r = driver.isConnected()) {
                is PrintResult.Ok -> setLast("OK: isConnected -> ${r.value}")
                is PrintResult.Fail -> setLast("FAIL: isConnected -> ${r.error.code} ${r.error.message}")
            }
        }
    }

    /**
     * Like disconnect, but it calls driver.shutdown. The bound flag ends up false whatever
     * happens.
     */
    override fun shutdown() {
        viewModelScope.launch(Dispatchers.IO) {
            val res = driverManager.getActiveDriver()
            if (res is PrintResult.Fail) {
                // Clear stale bound flag even if driver resolution failed
                _isBound.value = false
                setLast("FAIL: shutdown -> ${res.error.code} ${res.error.message}")
                return@launch
            }

            val driver = (res as PrintResult.Ok<FastDevPrinterDriver>).value

            when (val r = driver.shutdown()) {
                is PrintResult.Ok -> {
                    setLast("OK: shutdown")
                    // Clear our bound flag to prevent subsequent calls from assuming connection.
                    _isBound.value = false
                }
                is PrintResult.Fail -> {
                    setLast("FAIL: shutdown -> ${r.error.code} ${r.error.message}")
                    // Clear bound flag on failure too to avoid stale state.
                    _isBound.value = false
                }
            }
        }
    }

    /**
     * Consulta o status da impressora e o converte em PrinterResult
     */
    override suspend fun getStatus(): PrinterResult = withContext(Dispatchers.IO) {
        // Connects before querying, so getStatus can also open the connection. A connection
        // failure maps to NotConnected without reaching the driver.
        val packageName = appContext.packageName
        val conn = driverManager.ensureConnected(packageName)
        if (conn is PrintResult.Fail) {
            setLast("FAIL: getStatus(connect) -> ${conn.error.code} ${conn.error.message}")
            return@withContext PrinterResult.Error.NotConnected
        }

        val driver = (conn as PrintResult.Ok<FastDevPrinterDriver>).value

        when (val st = driver.getStatus()) {
            is PrintResult.Ok -> {
                // Every successful read updates statusJson before being mapped. For example,
                // CoverOpen yields {"type":"COVER_OPEN"} and PrinterResult.Error.CoverOpen.
                val json = statusToJson(st.value)
                _status.value = json
                setLast("OK: getStatus -> $json")
                // PaperLow counts as Success, so printing still goes ahead with low paper. The
                // else branch catches PrinterStatus.Unknown and reports it as Unknown with its
                // text.
                return@withContext when (val s = st.value) {
                    is PrinterStatus.Ready -> PrinterResult.Success
                    is PrinterStatus.OutOfPaper -> PrinterResult.Error.OutOfPaper
                    is PrinterStatus.PaperLow -> PrinterResult.Success
                    is PrinterStatus.CoverOpen -> PrinterResult.Error.CoverOpen
                    is PrinterStatus.Busy -> PrinterResult.Error.Busy
                    is PrinterStatus.Overheat -> PrinterResult.Error.Overheat
                    is PrinterStatus.VoltageLow -> PrinterResult.Error.VoltageLow
                    is PrinterStatus.Offline -> PrinterResult.Error.NotConnected
                    is PrinterStatus.Error -> PrinterResult.Error.Unknown(s.message)
                    else -> PrinterResult.Error.Unknown("Erro desconhecido: ${st.value}")
                }
            }
            is PrintResult.Fail -> {
                // A driver failure while reading status is reported as ExecutionFailed, not as a
                // printer condition.
                setLast("FAIL: getStatus -> ${st.error.code} ${st.error.message}")
                return@withContext PrinterResult.Error.ExecutionFailed(st.error.message)
            }
        }
    }

    /**
     * Like getStatus, but the raw value is only logged. It neither updates statusJson nor maps the
     * value to a PrinterResult.
     */
    override fun getRawStatus() {
        viewModelScope.launch(Dispatchers.IO) {
            val packageName = appContext.packageName
            val conn = driverManager.ensureConnected(packageName)
            if (conn is PrintResult.Fail) {
                setLast("FAIL: getRawStatus(connect) -> ${conn.error.code} ${conn.error.message}")
                return@launch
            }

            val driver = (conn as PrintResult.Ok<FastDevPrinterDriver>).value

            when (val st = driver.getRawStatus()) {
                is PrintResult.Ok -> setLast("OK: getRawStatus -> ${st.value}")
                is PrintResult.Fail -> setLast("FAIL: getRawStatus -> ${st.error.code} ${st.error.message}")
            }
        }
    }

    /**
     * Connects first, so clearError can be called without an earlier connectDefault.
     */
    override fun clearError() {
        viewModelScope.launch(Dispatchers.IO) {
            val conn = driverManager.ensureConnected(appContext.packageName)
            if (conn is PrintResult.Fail) {
                setLast("FAIL: clearError(connect) -> ${conn.error.code} ${conn.error.message}")
                return@launch
            }
            val r = (conn as PrintResult.Ok<FastDevPrinterDriver>).value.clearError()
            when (r) {
                is PrintResult.Ok -> setLast("OK: clearError")
                is PrintResult.Fail -> setLast("FAIL: clearError -> ${r.error.code} ${r.error.message}")
            }
        }
    }

    /**
     * Connects first, then asks the driver to run its self-test and logs the outcome.
     */
    override fun selfTest() {
        viewModelScope.launch(Dispatchers.IO) {
            val conn = driverManager.ensureConnected(appContext.packageName)
            if (conn is PrintResult.Fail) {
                setLast("FAIL: selfTest(connect) -> ${conn.error.code} ${conn.error.message}")
                return@launch
            }
            val r = (conn as PrintResult.Ok<FastDevPrinterDriver>).value.selfTest()
            when (r) {
                is PrintResult.Ok -> setLast("OK: selfTest")
                is PrintResult.Fail -> setLast("FAIL: selfTest -> ${r.error.code} ${r.error.message}")
            }
        }
    }

    /**
     * Atualiza o odômetro na tela.
     * Se não houver driver ativo ou a leitura falhar, mostra o valor persistido.
     */
    override fun getTotalPrinted() {
        // The persisted value is read up front, before asking the driver, so it is ready for
        // either fallback branch.
        viewModelScope.launch(Dispatchers.IO) {
            val d = driverManager.getActiveDriver()
            // Valor persistido usado como reserva caso a leitura da impressora falhe:
            val fallbackAccumulated = consumptionTracker.getAccumulatedPrinted().round(1)
            
            // With a driver, the accumulated value comes from the printer when that read is Ok and
            // from the store otherwise. The per-job total is only updated on Ok.
            if (d is PrintResult.Ok) {
                val driver = d.value
                val accRes = driver.getAccumulatedPrinted()
                val jobRes = driver.getTotalPrinted()
                
                // Usa o total da impressora quando a leitura dá certo; senão usa o valor persistido:
                if (accRes is PrintResult.Ok) {
                    _totalAccumulated.update { accRes.value.round(1) }
                } else {
                    _totalAccumulated.update { fallbackAccumulated }
                }
                
                // When jobRes fails, _totalPrinted keeps its previous value, and the log line that
                // follows shows that stale number.
                if (jobRes is PrintResult.Ok) _totalPrinted.value = jobRes.value.round(1)
                setLast("getTotalPrinted -> ${_totalPrinted.value} cm")
                setLast("Odometer Refreshed: Total -> ${_totalAccumulated.value} cm")
            } else {
                // Sem driver ativo: usa o valor persistido.
                _totalAccumulated.update { fallbackAccumulated }
                Log.e("PrintServiceViewModel", "Fail to get driver for odometer. Showing persisted value.")
                setLast("Odometer Refreshed (persisted): Total -> ${_totalAccumulated.value} cm")
            }
        }
    }

    /**
     * Pede ao provedor de forma explícita o getAccumulatedPrinted().
     */
    override fun getAccumulatedPrinted() {
        // Same fallback rule as getTotalPrinted, but only for the accumulated total. _totalPrinted
        // is left unchanged.
        viewModelScope.launch(Dispatchers.IO) {
            val d = driverManager.getActiveDriver()
            val fallbackAccumulated = consumptionTracker.getAccumulatedPrinted().round(1)
            
            if (d is PrintResult.Ok) {
                val driver = d.value
                val accRes = driver.getAccumulatedPrinted()
                
                if (accRes is PrintResult.Ok) {
                    _totalAccumulated.update { accRes.value.round(1) }
                } else {
                    _totalAccumulated.update { fallbackAccumulated }
                }
                setLast("Odometer Refreshed: Total -> ${_totalAccumulated.value} cm")
            } else {
                _totalAccumulated.update { fallbackAccumulated }
                Log.e("PrintServiceViewModel", "Fail to get driver for odometer. Showing persisted value.")
                setLast("Odometer Refreshed (persisted): Total -> ${_totalAccumulated.value} cm")
            }
        }
    }

    /**
     * Recarrega o total acumulado a partir do valor persistido.
     */
    private fun refreshAccumulatedFromStore() {
        // A synchronous database read on the calling thread, which is the thread that constructs
        // the ViewModel when called from init.
        _totalAccumulated.value = consumptionTracker.getAccumulatedPrinted().round(1)
    }

    // -------- Advanced / Setters --------
    override fun resetTotalPrinted() {
        // Uses the active driver without connecting. When the active-driver lookup fails, it
        // returns at return@launch and no counter is cleared.
        viewModelScope.launch(Dispatchers.IO) {
            val d = driverManager.getActiveDriver().let {
                when (it) {
                    is PrintResult.Ok -> it.value
                    is PrintResult.Fail -> {
                        setLast("FAIL: resetTotalPrinted -> ${it.error.code} ${it.error.message}")
                        return@launch
                    }
                }
            }
            when (val r = d.resetTotalPrinted()) {
                is PrintResult.Ok -> {
                    _totalPrinted.value = 0.0
                    // The result of resetAccumulatedPrinted is not checked. _totalAccumulated is
                    // set to 0.0 whatever it returns.
                    d.resetAccumulatedPrinted()
                    _totalAccumulated.value = 0.0
                    setLast("OK: resetTotalPrinted (Accumulated cleared)")
                }
                is PrintResult.Fail -> setLast("FAIL: resetTotalPrinted -> ${r.error.code} ${r.error.message}")
            }
        }
    }

    /**
     * The charset name is passed to the driver unchanged. Any validation is left to the driver.
     */
    override fun setCharset(charset: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val d = driverManager.ensureConnected(appContext.packageName).let {
                when (it) {
                    is PrintResult.Ok -> it.value
                    is PrintResult.Fail -> {
                        setLast("FAIL: setCharset(connect) -> ${it.error.code} ${it.error.message}")
                        return@launch
                    }
                }
            }
            when (val r = d.setCharset(charset)) {
                is PrintResult.Ok -> setLast("OK: setCharset($charset)")
                is PrintResult.Fail -> setLast("FAIL: setCharset -> ${r.error.code} ${r.error.message}")
            }
        }
    }

    /**
     * The size is forwarded as given, with no range check here.
     */
    override fun setPrinterSizeInches(size: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            val d = driverManager.ensureConnected(appContext.packageName).let {
                when (it) {
                    is PrintResult.Ok -> it.value
                    is PrintResult.Fail -> {
                        setLast("FAIL: setPrinterSizeInches(connect) -> ${it.error.code} ${it.error.message}")
                        return@launch
                    }
                }
            }
            when (val r = d.setPrinterSizeInches(size)) {
                is PrintResult.Ok -> setLast("OK: setPrinterSizeInches($size)")
                is PrintResult.Fail -> setLast("FAIL: setPrinterSizeInches -> ${r.error.code} ${r.error.message}")
            }
        }
    }

    /**
     * Each setter in this group calls ensureConnected first, so it can be used before any explicit
     * connect.
     */
    override fun setRotation(rotation: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            val d = driverManager.ensureConnected(appContext.packageName).let {
                when (it) {
                    is PrintResult.Ok -> it.value
                    is PrintResult.Fail -> {
                        setLast("FAIL: setRotation(connect) -> ${it.error.code} ${it.error.message}")
                        return@launch
                    }
                }
            }
            // 1/2/3 map to quarter turns; any other value means no rotation
            val rot = when (rotation) {
                1 -> Rotation.R90
                2 -> Rotation.R180
                3 -> Rotation.R270
                else -> Rotation.R0
            }
            when (val r = d.setRotation(rot)) {
                is PrintResult.Ok -> setLast("OK: setRotation($rot)")
                is PrintResult.Fail -> setLast("FAIL: setRotation -> ${r.error.code} ${r.error.message}")
            }
        }
    }

    // -------------------------
    // Printer settings
    // -------------------------
    override fun setAlign(align: Int) {
        // Unlike the rotation setter, this checks the connection before mapping the argument.
        viewModelScope.launch(Dispatchers.IO) {
            val cRes = driverManager.ensureConnected(appContext.packageName)
            if (cRes is PrintResult.Fail) {
                setLast("FAIL: setAlign(connect) -> ${cRes.error.code} ${cRes.error.message}")
                return@launch
            }

            // 1 maps to CENTER and 2 to RIGHT. Every other value, for example 0 or 5, maps to
            // LEFT.
            val a = when (align) {
                1 -> Align.CENTER
                2 -> Align.RIGHT
                else -> Align.LEFT
            }

            when (val r = (cRes as PrintResult.Ok<FastDevPrinterDriver>).value.setAlign(a)) {
                is PrintResult.Ok -> setLast("OK: setAlign($a)")
                is PrintResult.Fail -> setLast("FAIL: setAlign -> ${r.error.code} ${r.error.message}")
            }
        }
    }

    /**
     * Forwards the flag as it is, after making sure a connection exists.
     */
    override fun setBold(enabled: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            val cRes = driverManager.ensureConnected(appContext.packageName)
            if (cRes is PrintResult.Fail) {
                setLast("FAIL: setBold(connect) -> ${cRes.error.code} ${cRes.error.message}")
                return@launch
            }

            when (val r = (cRes as PrintResult.Ok<FastDevPrinterDriver>).value.setBold(enabled)) {
                is PrintResult.Ok -> setLast("OK: setBold($enabled)")
                is PrintResult.Fail -> setLast("FAIL: setBold -> ${r.error.code} ${r.error.message}")
            }
        }
    }

    override fun setUnderline(underline: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            val cRes = driverManager.ensureConnected(appContext.packageName)
            if (cRes is PrintResult.Fail) {
                setLast("FAIL: setUnderline(connect) -> ${cRes.error.code} ${cRes.error.message}")
                return@launch
            }

            // 1 maps to SINGLE and 2 to DOUBLE. Any other value turns underline off.
            val ul = when (underline) {
                1 -> Underline.SINGLE
                2 -> Underline.DOUBLE
                else -> Underline.NONE
            }

            when (val r = (cRes as PrintResult.Ok<FastDevPrinterDriver>).value.setUnderline(ul)) {
                is PrintResult.Ok -> setLast("OK: setUnderline($ul)")
                is PrintResult.Fail -> setLast("FAIL: setUnderline -> ${r.error.code} ${r.error.message}")
            }
        }
    }

    // -------------------------
    // Bundle builders
    // -------------------------
    override fun buildTextStyleBundle(
        align: Int,
        bold: Boolean,
        italic: Boolean,
        invert: Boolean,
        doubleWidth: Boolean,
        doubleHeight: Boolean,
        underline: Int
    ): Bundle = Bundle().apply {
        putInt("align", align)
        putBoolean("bold", bold)
        putBoolean("italic", italic)
        putBoolean("invert", invert)
        putBoolean("doubleWidth", doubleWidth)
        putBoolean("doubleHeight", doubleHeight)
        putInt("underline", underline)
    }

    /**
     * The keys here match qrSpecFromBundle, where align 0 is LEFT, 2 is RIGHT and any other value
     * is CENTER.
     */
    override fun buildQrSpecBundle(size: Int, align: Int, ecc: String): Bundle = Bundle().apply {
        putInt("size", size)
        putInt("align", align)
        putString("ecc", ecc)
    }

    /**
     * Null threshold or maxWidthDots leaves the key out entirely. imageSpecFromBundle keeps
     * maxWidthDots null only when the key is absent.
     */
    override fun buildImageSpecBundle(
        align: Int,
        dithering: Boolean,
        threshold: Int?,
        maxWidthDots: Int?
    ): Bundle = Bundle().apply {
        putInt("align", align)
        putBoolean("dithering", dithering)
        if (threshold != null) putInt("threshold", threshold)
        if (maxWidthDots != null) putInt("maxWidthDots", maxWidthDots)
    }

    // -------------------------
    // Print actions
    // -------------------------
    override fun printText(text: String, style: Bundle) {
        // Each call becomes its own one-command job with no cut at the end.
        enqueueJob(listOf(PrintCommand.Text(text, styleFromBundle(style))), cutAtEnd = false)
    }

    override fun printLine(text: String, style: Bundle) {
        // Same single-command job as printText, wrapped in a Line command.
        enqueueJob(listOf(PrintCommand.Line(text, styleFromBundle(style))), cutAtEnd = false)
    }

    override fun feed(lines: Int) {
        // Sent as its own job, so the feed is queued after any job already waiting for the lock.
        enqueueJob(listOf(PrintCommand.FeedLines(lines)), cutAtEnd = false)
    }

    override fun cut(cutType: Int) {
        // Only 1 means PARTIAL. Every other value, including 0, gives a FULL cut.
        val ct = if (cutType == 1) CutType.PARTIAL else CutType.FULL
        enqueueJob(listOf(PrintCommand.Cut(ct)), cutAtEnd = false)
    }

    override fun printQr(data: String, qrSpec: Bundle) {
        enqueueJob(listOf(PrintCommand.QrCode(data, qrSpecFromBundle(qrSpec))), cutAtEnd = false)
    }

    override fun printBitmapBytesBase64(b64: String, imageSpec: Bundle) {
        // Decoding happens on the caller's thread before anything is queued, so malformed Base64
        // throws IllegalArgumentException to the caller.
        val bytes = Base64.decode(b64, Base64.DEFAULT)
        val spec: ImageSpec = imageSpecFromBundle(imageSpec)
        enqueueJob(
            listOf(
                PrintCommand.BitmapBytes(bytes, spec)
            ),
            cutAtEnd = false
        )
    }

    override fun sendEscPosRawBase64(b64: String) {
        // The bytes are passed to the printer as they are. Like printBitmapBytesBase64, bad Base64
        // throws before queuing.
        val bytes = Base64.decode(b64, Base64.DEFAULT)
        enqueueJob(listOf(PrintCommand.EscPosRaw(bytes)), cutAtEnd = false)
    }

    override fun printDrawable(drawableName: String, imageSpec: Bundle) {
        // Resolution runs under submissionMutex, but enqueueJob launches a new coroutine that must
        // take the same lock. The job therefore enters the queue only after this block releases
        // the lock.
        viewModelScope.launch {
            submissionMutex.withLock {
                withContext(Dispatchers.IO) {
                    // Resolve the drawable by name in this app's resources and queue its bytes as an image
                    val res = appContext.resources
                    // getIdentifier returns 0 when no drawable with that name exists in this
                    // package.
                    val resId = res.getIdentifier(drawableName, "drawable", appContext.packageName)
                    if (resId == 0) {
                        setLast("FAIL: printDrawable -> drawable not found: $drawableName")
                        return@withContext
                    }
                    // Reads the resource's stored bytes as they are. No decoding or rasterizing
                    // happens here, unlike drawableToPngBytes.
                    val bytes = res.openRawResource(resId).use { it.readBytes() }
                    enqueueJob(
                        listOf(PrintCommand.BitmapBytes(bytes, imageSpecFromBundle(imageSpec))),
                        cutAtEnd = false
                    )
                }
            }
        }
    }

    override fun printBarcode(imageSpec: Bundle, intBarcode: String) {
        // gerarBoleto builds the bitmap first. The callback then takes submissionMutex on IO
        // before calling enqueueBarcodeJob.
        gerarBoleto(intBarcode) { bitmap ->
            viewModelScope.launch(Dispatchers.IO) {
                submissionMutex.withLock { enqueueBarcodeJob(bitmap, imageSpec) }
            }
        }
    }

    internal fun drawableToBitmapForPrint(
        context: Context,
        @DrawableRes resId: Int,
        targetWidthDots: Int,
        maxHeightPx: Int = 4096,
    ): Bitmap {
        // Scales the drawable to the target width while keeping its aspect ratio. Example: a
        // 200x100 drawable with a target of 384 dots gives scale 1.92 and height 192.
        val d = AppCompatResources.getDrawable(context, resId)
            ?: throw IllegalArgumentException("Drawable não encontrado para resId=$resId")
        // A drawable with no intrinsic size, such as a plain color, falls back to a square of
        // targetWidthDots on each side.
        val iw = if (d.intrinsicWidth > 0) d.intrinsicWidth else targetWidthDots
        val ih = if (d.intrinsicHeight > 0) d.intrinsicHeight else targetWidthDots
        val scale = targetWidthDots.toFloat() / iw.toFloat()
        // Height is clamped to 1..maxHeightPx, so a very tall drawable is squeezed into at most
        // 4096 px, which distorts its aspect ratio.
        val targetHeight = (ih * scale).roundToInt().coerceIn(1, maxHeightPx)

        val bmp = createBitmap(targetWidthDots, targetHeight)
        val canvas = Canvas(bmp)
        // Painting white first means transparent areas of the drawable end up white in the bitmap.
        canvas.drawColor(Color.WHITE)
        d.setBounds(0, 0, canvas.width, canvas.height)
        d.draw(canvas)
        return bmp
    }

    override fun submitJobJson(json: String) {
        // The JSON handling runs on IO under submissionMutex, so it is serialized with every other
        // submission.
        viewModelScope.launch {
            submissionMutex.withLock {
                withContext(Dispatchers.IO) {
                    submitJobJsonJob(json)
                }
            }
        }
    }

    internal fun enqueueJob(commands: List<PrintCommand>, cutAtEnd: Boolean) {
        // Fire-and-forget. The PrinterResult from enqueueJobLocked is discarded, so callers see
        // the outcome only in the log.
        viewModelScope.launch {
            submissionMutex.withLock {
                withContext(Dispatchers.IO) {
                    enqueueJobLocked(commands, cutAtEnd)
                }
            }
        }
    }

    /**
     * The caller must hold submissionMutex; every call in this file does so. It connects, wraps
     * the commands in a fresh job with a random UUID, and waits for the queue's result.
     */
    internal suspend fun enqueueJobLocked(commands: List<PrintCommand>, cutAtEnd: Boolean): PrinterResult {
        (driverManager.ensureConnected(appContext.packageName) as? PrintResult.Fail)?.let { conn ->
            setLast("FAIL: ensureConnected -> ${conn.error.code} ${conn.error.message}")
            return PrinterResult.Error.NotConnected
        }
        // A new random id is used every time, so the jobId parsed from JSON in printJson does not
        // reach this job.
        val jobId = UUID.randomUUID().toString()
        val job = PrintJob(jobId, commands, cutAtEnd, null)
        appendLog("JOB_ENQUEUED: $jobId cmds=${commands.size}")
        return when (val r = printQueue.submit(job)) {
            is PrintResult.Ok -> {
                appendLog("JOB_FINISHED: $jobId -> OK")
                // Only a successful job refreshes the odometer. A failed one leaves the totals
                // unchanged.
                getTotalPrinted()
                PrinterResult.Success
            }

            is PrintResult.Fail -> {
                appendLog("JOB_FINISHED: $jobId -> FAIL ${r.error.code} ${r.error.message}")
                PrinterResult.Error.ExecutionFailed(r.error.message)
            }
        }
    }

    /**
     * Missing keys take their defaults: LEFT, not bold, not italic, no underline, no invert,
     * normal width and height.
     */
    private fun styleFromBundle(b: Bundle?): TextStyle {
        if (b == null) return TextStyle()
        val a: Align =
            when (b.getInt("align", 0)) {
                1 -> Align.CENTER
                2 -> Align.RIGHT
                else -> Align.LEFT
            }
        val makeBold = b.getBoolean("bold", false)
        val makeItalic = b.getBoolean("italic", false)
        val und: Underline =
            when (b.getInt("underline", 0)) {
                1 -> Underline.SINGLE
                2 -> Underline.DOUBLE
                else -> Underline.NONE
            }
        val isInvert = b.getBoolean("invert", false)
        val doubleW = b.getBoolean("doubleWidth", false)
        val doubleH = b.getBoolean("doubleHeight", false)

        return TextStyle(
            align = a,
            bold = makeBold,
            italic = makeItalic,
            underline = und,
            invert = isInvert,
            doubleWidth = doubleW,
            doubleHeight = doubleH
        )
    }

    internal fun imageSpecFromBundle(b: Bundle?): ImageSpec {
        // A null Bundle gives ImageSpec's own defaults. Otherwise each field is read with lenient
        // type conversion.
        if (b == null) return ImageSpec()

        val alignStr = b.getString("align")
            ?: (b.get("align") as? String)

        // Alignment is read as a string name, matched case-insensitively by parseAlignStr. It
        // defaults to CENTER when no string is present.
        val align = parseAlignStr(alignStr ?: "CENTER")

        // Dithering defaults to on, and threshold defaults to 0 when the key is absent or
        // unreadable.
        val dithering = b.readBoolCompat("dithering", true)
        val thresholdInt = b.readIntCompat("threshold", 0)
        val maxWidthDots: Int? =
            if (b.containsKey("maxWidthDots")) b.readIntCompat("maxWidthDots", 0) else null
        // Accepts the enum itself, its name, or its ordinal; anything unparseable falls back to R0
        val rotation: Rotation =
            runCatching {
                // Examples: "r90" becomes R90, 7 becomes R0 because getOrNull finds no entry, and
                // "sideways" makes valueOf throw, which runCatching turns into R0.
                when (val raw = b.get("rotation")) {
                    is Rotation -> raw
                    is String -> Rotation.valueOf(raw.trim().uppercase())
                    is Int -> Rotation.entries.getOrNull(raw) ?: Rotation.R0
                    is Long -> Rotation.entries.getOrNull(raw.toInt()) ?: Rotation.R0
                    else -> Rotation.R0
                }
            }.getOrDefault(Rotation.R0)

        // Feeds before and after the image default to 0 and accept Int, Long, Float, Double or
        // numeric strings.
        val feedBefore = b.readIntCompat("feedBefore", 0)
        val feedAfter = b.readIntCompat("feedAfter", 0)

        return ImageSpec(
            align = align,
            dithering = dithering,
            threshold = thresholdInt,
            maxWidthDots = maxWidthDots,
            rotation = rotation,
            feedBefore = feedBefore,
            feedAfter = feedAfter
        )
    }

    /**
     * The align codes here differ from styleFromBundle. Here 0 is LEFT, 2 is RIGHT and anything
     * else, the default 1 included, is CENTER. So align 5 is CENTER here but LEFT for text.
     */
    private fun qrSpecFromBundle(b: Bundle?): QrSpec {
        if (b == null) return QrSpec()

        val align = when (b.getInt("align", 1)) {
            0 -> Align.LEFT
            2 -> Align.RIGHT
            else -> Align.CENTER
        }

        // ECC is matched case-insensitively, and an unknown level such as "X" falls back to M.
        // Size defaults to 6.
        val eccStr = (b.getString("ecc") ?: "M").uppercase(Locale.ROOT)
        val ecc = when (eccStr) {
            "L" -> QrEcc.L
            "M" -> QrEcc.M
            "Q" -> QrEcc.Q
            "H" -> QrEcc.H
            else -> QrEcc.M
        }

        return QrSpec(
            size = b.getInt("size", 6),
            ecc = ecc,
            align = align
        )
    }

    private fun statusToJson(status: PrinterStatus): String {
        // The when has no else, so it covers every PrinterStatus case and a new subtype would stop
        // compilation here. Only Error and Unknown carry raw data.
        val (type, raw, message) = when (status) {
            is PrinterStatus.Ready ->
                Triple("READY", null, null)

            is PrinterStatus.Busy ->
                Triple("BUSY", null, null)

            is PrinterStatus.Offline ->
                Triple("OFFLINE", null, null)

            is PrinterStatus.CoverOpen ->
                Triple("COVER_OPEN", null, null)

            is PrinterStatus.OutOfPaper ->
                Triple("OUT_OF_PAPER", null, null)

            is PrinterStatus.PaperLow ->
                Triple("PAPER_LOW", null, null)

            is PrinterStatus.Overheat ->
                Triple("OVERHEAT", null, null)

            is PrinterStatus.VoltageLow ->
                Triple("VOLTAGE_LOW", null, null)

            is PrinterStatus.Error ->
                Triple("ERROR", status.raw, status.message)

            is PrinterStatus.Unknown ->
                Triple("UNKNOWN", status.raw, null)
        }

        // JSONObject.put with a null value removes the key, so READY serializes as just
        // {"type":"READY"}.
        return JSONObject()
            .put("type", type)
            .put("raw", raw)
            .put("message", message)
            .toString()
    }

    /**
     * Parses the whole job or throws. A missing required field raises JSONException and an unknown
     * command type raises IllegalArgumentException, so no partial job is ever returned.
     */
    fun parseJobJson(raw: String): PrintJob {
        val root = JSONObject(raw)

        // A missing or blank jobId gets a random UUID. cutAtEnd defaults to true here, while the
        // single-command print actions always pass false.
        val jobId = root.optString("jobId").takeIf { it.isNotBlank() }
            ?: UUID.randomUUID().toString()

        val cutAtEnd = root.optBoolean("cutAtEnd", true)
        val commandsJson = root.optJSONArray("commands") ?: JSONArray()

        val commands = ArrayList<PrintCommand>(commandsJson.length())

        for (i in 0 until commandsJson.length()) {
            val c = commandsJson.getJSONObject(i)
            // The type is required and compared in lower case, so "QRCode" and "qrcode" select the
            // same branch.
            val type = c.getString("type").lowercase(Locale.ROOT)

            when (type) {
                // QR
                "qr", "qrcode" -> {
                    commands.add(
                        PrintCommand.QrCode(
                            data = c.getString("data"),
                            spec = QrSpec(
                                size = c.optInt("size", 6),
                                ecc = when (c.optString("ecc", "M").uppercase(Locale.ROOT)) {
                                    "L" -> QrEcc.L
                                    "M" -> QrEcc.M
                                    "Q" -> QrEcc.Q
                                    "H" -> QrEcc.H
                                    else -> QrEcc.M
                                },
                                align = parseAlignStr(c.optString("align", "CENTER"))
                            )
                        )
                    )
                }

                // Barcode 1D
                // aceita variações: "barcode", "barcod1d", "barcode_1d", "barcode-1d"
                "barcode", "barcod1d", "barcode_1d", "barcode-1d", "barcode1d" -> {
                    // Aliases map to ITF, for example "boleto" becomes "BOLETO" and then "ITF".
                    // Any other name must match a Barcode1D constant exactly, or valueOf throws
                    // IllegalArgumentException.
                    val symStr = c.optString("symbology", "CODE128").uppercase(Locale.ROOT)
                    val sym = when (symStr) {
                        "INTERLEAVED2OF5", "I25", "FEBRABAN", "BOLETO" -> "ITF" // mapeamento
                        else -> symStr
                    }

                    commands.add(
                        PrintCommand.Barcode1DCode(
                            data = c.getString("data"),
                            spec = Barcode1DSpec(
                                symbology = Barcode1D.valueOf(sym),
                                heightDots = c.optInt("heightDots", 120),
                                width = c.optInt("width", 2),
                                hri = parseHriStr(c.optString("hri", "BELOW")),
                                align = parseAlignStr(c.optString("align", "CENTER"))
                            )
                        )
                    )
                }

                // Text/line/feed/cut
                "text" -> {
                    // Text defaults to an empty string, and a missing style object gives the
                    // default style.
                    commands.add(
                        PrintCommand.Text(
                            text = c.optString("text", ""),
                            style = parseTextStyleObj(c.optJSONObject("style"))
                        )
                    )
                }

                "line" -> {
                    commands.add(
                        PrintCommand.Line(
                            text = c.optString("text", ""),
                            style = parseTextStyleObj(c.optJSONObject("style"))
                        )
                    )
                }

                "feed" -> commands.add(PrintCommand.FeedLines(c.optInt("lines", 3)))

                "feeddots" -> commands.add(PrintCommand.FeedDots(c.getInt("dots")))

                "cut" -> {
                    // Only "PARTIAL", in any case, gives a partial cut. Every other mode,
                    // including a misspelled one, cuts fully.
                    val mode = c.optString("mode", "FULL").uppercase(Locale.ROOT)
                    commands.add(
                        PrintCommand.Cut(
                            if (mode == "PARTIAL") CutType.PARTIAL else CutType.FULL
                        )
                    )
                }

                // RAW + Bitmap
                "escposraw" -> {
                    // bytesBase64 is required here, and invalid Base64 throws
                    // IllegalArgumentException.
                    commands.add(
                        PrintCommand.EscPosRaw(
                            bytes = Base64.decode(c.getString("bytesBase64"), Base64.DEFAULT)
                        )
                    )
                }

                "bitmapbytes" -> {
                    // Parâmetros de renderização comuns
                    val imgAlign = parseAlignStr(c.optString("align", "CENTER"))
                    // threshold and maxWidthDots stay null when absent. getInt throws when they
                    // are present but not numeric.
                    val dithering = c.optBoolean("dithering", true)

                    val threshold = if (c.has("threshold")) c.getInt("threshold") else null
                    val maxWidthDots = if (c.has("maxWidthDots")) c.getInt("maxWidthDots") else null

                    // 1) Bytes Base64 (PNG/JPG/etc)
                    //    { "bytesBase64": "...", ...opcional... }
                    //
                    // 2) Nome de drawable (ex.: "logo", "@drawable/logo", "drawable/logo")
                    //    { "drawableName": "logo", ...opcional... }
                    //
                    // 3) ResId direto
                    //    { "drawableResId": 1234, ...opcional... }
                    val imageBytes: ByteArray = when {
                        // Sources are checked in a fixed order: bytesBase64 wins over
                        // drawableName, which wins over drawableResId, when more than one is
                        // present.
                        c.has("bytesBase64") -> Base64.decode(c.getString("bytesBase64"), Base64.DEFAULT)

                        c.has("drawableName") -> {
                            val name = c.getString("drawableName")
                            val resId = resolveDrawableResId(appContext, name)
                            // Named drawables are rasterized to PNG, unlike printDrawable, which
                            // sends the resource's stored bytes.
                            drawableToPngBytes(appContext, resId)
                        }

                        c.has("drawableResId") -> {
                            val resId = c.getInt("drawableResId")
                            drawableToPngBytes(appContext, resId)
                        }

                        else -> throw IllegalArgumentException(
                            "bitmapbytes requer 'bytesBase64' ou 'drawableName' ou 'drawableResId'"
                        )
                    }

                    // The spec built here sets only four fields. Rotation and feeds take
                    // ImageSpec's defaults.
                    commands.add(
                        PrintCommand.BitmapBytes(
                            bytes = imageBytes,
                            spec = ImageSpec(
                                align = imgAlign,
                                dithering = dithering,
                                threshold = threshold,
                                maxWidthDots = maxWidthDots
                            )
                        )
                    )
                }

                else -> throw IllegalArgumentException("Comando não suportado no JSON: $type")
            }
        }

        return PrintJob(
            jobId,
            commands,
            cutAtEnd,
            null
        )
    }

    /**
     * Underline accepts both names and weights, so "THIN" is SINGLE and "THICK" is DOUBLE.
     * Anything else, including the default "OFF", means no underline.
     */
    private fun parseTextStyleObj(o: JSONObject?): TextStyle {
        if (o == null) return TextStyle()
        return TextStyle(
            align = parseAlignStr(o.optString("align", "LEFT")),
            bold = o.optBoolean("bold", false),
            italic = o.optBoolean("italic", false),
            invert = o.optBoolean("invert", false),
            doubleWidth = o.optBoolean("doubleWidth", false),
            doubleHeight = o.optBoolean("doubleHeight", false),
            underline = when (o.optString("underline", "OFF").uppercase(Locale.ROOT)) {
                "SINGLE", "THIN" -> Underline.SINGLE
                "DOUBLE", "THICK" -> Underline.DOUBLE
                else -> Underline.NONE
            }
        )
    }

    /**
     * Case-insensitive. Unrecognized text, such as "centre" or "", falls back to LEFT.
     */
    private fun parseAlignStr(raw: String): Align =
        when (raw.uppercase(Locale.ROOT)) {
            "LEFT" -> Align.LEFT
            "CENTER" -> Align.CENTER
            "RIGHT" -> Align.RIGHT
            else -> Align.LEFT
        }

    /**
     * Converte um drawable do Android (inclusive vector/adaptive) em bytes PNG.
     */
    private fun drawableToPngBytes(context: Context, resId: Int): ByteArray {
        // A BitmapDrawable reuses its own bitmap. Other drawables, such as vectors, are drawn onto
        // an ARGB_8888 bitmap at their intrinsic size, or 512x512 when they report none.
        val d = context.getDrawable(resId) ?: throw IllegalArgumentException("Drawable não encontrado para resId=$resId")

        val bmp: Bitmap = if (d is BitmapDrawable) {
            d.bitmap
        } else {
            val w = if (d.intrinsicWidth > 0) d.intrinsicWidth else 512
            val h = if (d.intrinsicHeight > 0) d.intrinsicHeight else 512
            val created = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(created)
            // No background is painted here, so transparent pixels stay transparent in the PNG,
            // unlike drawableToBitmapForPrint.
            d.setBounds(0, 0, canvas.width, canvas.height)
            d.draw(canvas)
            created
        }

        val out = ByteArrayOutputStream()
        // PNG is lossless, so the quality value 100 has no effect on the output.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, out)
        return out.toByteArray()
    }

    // Resolve drawable por NOME
    internal fun resolveDrawableResId(context: Context, name: String): Int {
        // Aceita formatos comuns:
        // - logo
        // - @drawable/logo
        // - drawable/logo
        val clean = name
            .trim()
            .removePrefix("@drawable/")
            .removePrefix("drawable/")
            .trim()

        // Example: "  @drawable/logo " becomes "logo". An input that reduces to nothing, such as
        // "drawable/", throws here before any lookup.
        if (clean.isEmpty()) throw IllegalArgumentException("drawableName vazio")

        val resId = context.resources.getIdentifier(clean, "drawable", context.packageName)
        // A lookup that returns 0 means no such drawable exists in this package, and it is
        // reported with both the original and the cleaned name.
        if (resId == 0) {
            throw IllegalArgumentException("Drawable não encontrado: $name (clean=$clean)")
        }

        return resId
    }

    /**
     * Numbers are truncated toward zero, so 3.9 gives 3. Strings are trimmed and parsed, so " 12 "
     * gives 12 and "abc" gives the fallback.
     */
    private fun Bundle.readIntCompat(key: String, fallback: Int): Int {
        val v = get(key) ?: return fallback
        return when (v) {
            is Int -> v
            is Long -> v.toInt()
            is Float -> v.toInt()
            is Double -> v.toInt()
            is String -> v.trim().toIntOrNull() ?: fallback
            else -> fallback
        }
    }

    /**
     * Strings count as true only for "true" in any case or "1", so "yes" gives false, not the
     * fallback. Int 0 is false, and other types such as Long use the fallback.
     */
    private fun Bundle.readBoolCompat(key: String, fallback: Boolean): Boolean {
        val v = get(key) ?: return fallback
        return when (v) {
            is Boolean -> v
            is String -> v.trim().equals("true", true) || v.trim() == "1"
            is Int -> v != 0
            else -> fallback
        }
    }

    /**
     * Launched on viewModelScope's main dispatcher. The bitmap is built on IO inside
     * stringToBoletoBarcode, and onResult runs back on the main thread.
     */
    private fun gerarBoleto(intBarcode: String, onResult: (Bitmap) -> Unit) {
        viewModelScope.launch {

            val newBitmap: Bitmap = stringToBoletoBarcode(
                intBarcode = intBarcode,
            )

            onResult(newBitmap)
        }
    }

    /**
     * Uses a fixed module width of 2 and a height of 60 with the human-readable text turned on.
     * The digits are passed through unchanged.
     */
    internal suspend fun stringToBoletoBarcode(
        intBarcode: String
    ): Bitmap = withContext(Dispatchers.IO) {

        val barcodeWidth = 2
        val barcodeHeight = 60

        // Gera o bitmap com HRI
        BarcodeUtils.generateBarcode(
            data = intBarcode,
            width = barcodeWidth,
            height = barcodeHeight,
            isHRI = true
        )
    }

    /**
     * Checks the printer status and stops on an error; otherwise runs block under the submission
     * lock and reports how its job ended.
     */
    private suspend fun printChecked(block: suspend () -> PrinterResult): PrinterResult {
        // getStatus runs before the lock is taken and may itself open the connection. Any Error
        // status, for example CoverOpen, returns at once without running the block, while PaperLow
        // still prints.
        val status = getStatus()
        if (status is PrinterResult.Error) return status
        return try {
            submissionMutex.withLock { withContext(Dispatchers.IO) { block() } }
        } catch (e: Exception) {
            // Exceptions from the block, such as a JSON parse failure, are turned into
            // ExecutionFailed and never reach the caller.
            setLast("FAIL: ${e.message}")
            PrinterResult.Error.ExecutionFailed(e.message ?: e.toString())
        }
    }

    suspend fun printJson(json: String): PrinterResult = printChecked {
        // Only the commands and cutAtEnd of the parsed job are used. enqueueJobLocked assigns a
        // new id.
        val job = parseJobJson(json)
        enqueueJobLocked(job.commands, job.cutAtEnd)
    }

    /**
     * Always prints the drawable named "ic_zentarex", using the given image spec.
     */
    suspend fun printImage(imageSpec: Bundle): PrinterResult = printChecked { enqueueDrawableJob("ic_zentarex", imageSpec) }

    /**
     * Unlike printBarcode, the barcode bitmap is built inside the lock, and the caller gets the
     * job's PrinterResult.
     */
    suspend fun printBoleto(intBarcode: String, imageSpec: Bundle): PrinterResult =
        printChecked { enqueueBarcodeJob(stringToBoletoBarcode(intBarcode), imageSpec) }
}
