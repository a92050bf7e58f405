/*
 * Runs a bound Android service that exposes thermal-printer operations to other apps through an
 * AIDL binder and forwards them to whichever driver DriverManager reports as active. onCreate must
 * finish first, because it fills the lateinit DriverManager, PrinterRepository and paper tracker
 * that the binder methods use. It also starts two collectors on the printer-list flow: one hands
 * changes to OnCreateCollector, the other pushes the list as JSON to registered callbacks. Most
 * binder calls read the caller's package, block on withActiveDriver, and turn the driver's
 * PrintResult into a PrintServiceResult through toServiceResult. Helper parsers translate Bundle
 * integers and JSON strings into driver enums and specs, and onDestroy tears the pieces down
 * again.
 */
package br.com.zentarex.fastdevautomacao.service

import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.os.Binder
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.RemoteCallbackList
import android.util.Base64
import android.util.Log

import androidx.core.content.ContextCompat

import br.com.zentarex.fastdevautomacao.device.DeviceClassifier
import br.com.zentarex.fastdevautomacao.device.PrinterRepository
import br.com.zentarex.fastdevautomacao.drivers.AppDriverRegistry
import br.com.zentarex.fastdevautomacao.drivers.DriverManager
import br.com.zentarex.fastdevautomacao.drivers.DriverRegistry
import br.com.zentarex.fastdevautomacao.ipc.IMdmPrintService
import br.com.zentarex.fastdevautomacao.ipc.IPrintCallback
import br.com.zentarex.fastdevautomacao.ipc.PrintServiceResult
import br.com.zentarex.fastdevautomacao.store.SQLitePaperConsumptionTracker
import br.com.zentarex.printer_driver_api.FastDevPrinterDriver
import br.com.zentarex.printer_driver_api.enums.Align
import br.com.zentarex.printer_driver_api.enums.Barcode1D
import br.com.zentarex.printer_driver_api.enums.CutType
import br.com.zentarex.printer_driver_api.enums.ErrorCategory
import br.com.zentarex.printer_driver_api.enums.HriPosition
import br.com.zentarex.printer_driver_api.enums.PaperWidth
import br.com.zentarex.printer_driver_api.enums.QrEcc
import br.com.zentarex.printer_driver_api.enums.Rotation
import br.com.zentarex.printer_driver_api.enums.Underline
import br.com.zentarex.printer_driver_api.models.Barcode1DSpec
import br.com.zentarex.printer_driver_api.models.DrawerPulse
import br.com.zentarex.printer_driver_api.models.FontSpec
import br.com.zentarex.printer_driver_api.models.ImageSpec
import br.com.zentarex.printer_driver_api.models.Pdf417Spec
import br.com.zentarex.printer_driver_api.models.PrintError
import br.com.zentarex.printer_driver_api.models.PrintJob
import br.com.zentarex.printer_driver_api.models.QrSpec
import br.com.zentarex.printer_driver_api.models.TextStyle
import br.com.zentarex.printer_driver_api.sealed.PrintCommand
import br.com.zentarex.printer_driver_api.sealed.PrintResult
import br.com.zentarex.printer_driver_api.sealed.PrinterStatus
import br.com.zentarex.printer_driver_api.store.PaperConsumptionTracker

import java.io.ByteArrayOutputStream
import java.util.UUID

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

import org.json.JSONArray
import org.json.JSONObject

/**
 * Binder calls arrive on binder threads and block them with runBlocking until the driver answers,
 * while flow collection and printer-change handling run in serviceScope on Dispatchers.IO, so the
 * fields below are touched from more than one thread.
 */
class FastDevAutomacaoService : Service() {
    /**
     * Log tag for every message written here; internal visibility lets other code in the same
     * module reach it.
     */
    internal val tag = "FastDevAutomacao"

    /**
     * Clients added through registerCallback. RemoteCallbackList keys entries by the client's
     * binder and drops them when that client's process dies, so the broadcast loop needs no manual
     * cleanup of dead clients.
     */
    private val callbacks = RemoteCallbackList<IPrintCallback>()

    /**
     * Assigned in onCreate; any use before that throws UninitializedPropertyAccessException, so
     * binder methods rely on onCreate having completed.
     */
    internal lateinit var driverManager: DriverManager
    internal lateinit var printerRepository: PrinterRepository
    /**
     * The tracker handed to driverManager in onCreate and the one the binder's odometer methods
     * read and reset are the same object.
     */
    private lateinit var consumptionTracker: PaperConsumptionTracker
    /**
     * SupervisorJob keeps one failed child, such as a collector that throws, from cancelling its
     * siblings. Dispatchers.IO keeps the collectors and printer-change handling off the main
     * thread. The scope is cancelled last in onDestroy.
     */
    private val serviceScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Only the PRINTER_CHANGED action is handled, and a broadcast without a unique_id extra is
     * ignored. The selection is launched in serviceScope because onReceive runs on the main thread
     * and returns before the selection finishes.
     */
    private val printerChangedReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == "br.com.zentarex.fastdevautomacao.PRINTER_CHANGED") {
                val uniqueId = intent.getStringExtra("unique_id")
                if (uniqueId != null) {
                    serviceScope.launch { selectPrinterByUniqueId(uniqueId) }
                }
            }
        }
    }

    override fun onCreate() {
        super.onCreate()

        // Inicialização dos componentes dependentes de contexto
        val driverRegistry: DriverRegistry = AppDriverRegistry()
        // DriverManager keeps its own DeviceClassifier; getPrinterInfo builds a fresh one on each
        // call instead of reusing this one.
        driverManager = DriverManager(applicationContext, driverRegistry, DeviceClassifier(applicationContext))
        // Created before either collector starts, because both read printerRepository.printers.
        printerRepository = PrinterRepository(applicationContext)
        
        // Inicia o monitoramento de impressoras e persistência
        printerRepository.startMonitoring()
        
        // Inicializa o rastreador usando o nome do pacote do chamador
        consumptionTracker = SQLitePaperConsumptionTracker(applicationContext) {
            // The lambda runs each time the tracker asks for a package. The name therefore
            // reflects the binder caller only when it runs on the thread serving that incoming
            // call; on any other thread Binder.getCallingUid gives this process's own UID.
            getCallerPackageName()
        }
        // Sharing the instance means consumption recorded through the driver side and the totals
        // reported by getAccumulatedPrinted come from one store.
        driverManager.consumptionTracker = consumptionTracker

        // Assinatura de mudanças nas impressoras persistidas
        ContextCompat.registerReceiver(
            this,
            printerChangedReceiver,
            IntentFilter("br.com.zentarex.fastdevautomacao.PRINTER_CHANGED"),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )

        // Seleciona a impressora salva, com permissão ou a primeira, a cada mudança da lista
        serviceScope.launch { printerRepository.printers.collect(OnCreateCollector(this@FastDevAutomacaoService)) }

        // Second collector: on every emission of the printer list it builds a JSON array with one
        // object per printer, using the same ten fields as getAvailablePrinters, and sends it to
        // each registered callback via onPrintersDiscovered. beginBroadcast snapshots the
        // registered clients and returns their count, so indexes run from count minus one down to
        // zero.
        serviceScope.launch {
            printerRepository.printers.collect { printers ->
                for (i in callbacks.beginBroadcast() - 1 downTo 0) {
                    // Each client is guarded separately. A RemoteException from a dead client, or
                    // any other throwable, skips only that client and the loop carries on with the
                    // rest.
                    try {
                        val cb = callbacks.getBroadcastItem(i)
                        val arr = JSONArray().apply {
                            printers.forEach { p ->
                                put(JSONObject().apply {
                                    put("uniqueId", p.uniqueId)
                                    put("manufacturerName", p.manufacturerName)
                                    put("printerIndex", p.printerIndex)
                                    put("printerInstalledPosition", p.printerInstalledPosition)
                                    put("qrcodeModeEnable", p.qrcodeModeEnable)
                                    put("internalDriverValidated", p.internalDriverValidated)
                                    put("codePage", p.codePage)
                                    put("charset", p.charset)
                                    put("isConnected", p.isConnected)
                                    put("hasPermission", p.hasPermission)
                                })
                            }
                        }
                        cb.onPrintersDiscovered(arr.toString())
                    } catch (_: Throwable) {}
                }
                // finishBroadcast must pair with beginBroadcast, because RemoteCallbackList
                // rejects a new beginBroadcast while one is still open; the next emission would
                // fail otherwise.
                callbacks.finishBroadcast()
            }
        }

        Log.i(tag, "Service created")
    }

    /**
     * Maps the UID of the current binder caller to a package name. When several packages share the
     * UID, only the first name returned is used. When the lookup yields null, for example for an
     * unknown UID, the result is "unknown_app".
     */
    private fun getCallerPackageName(): String {
        val uid = Binder.getCallingUid()
        return applicationContext.packageManager.getPackagesForUid(uid)?.firstOrNull() ?: "unknown_app"
    }

    /**
     * Every bind gets the same binder object whatever the intent says; the action and component
     * are only logged.
     */
    override fun onBind(intent: Intent?): IBinder? {
        Log.i(tag, "onBind() action=${intent?.action} component=${intent?.component}")
        return binder
    }

    /**
     * Teardown runs in this order. callbacks.kill unregisters every client and blocks later
     * broadcasts. The receiver is removed, and errors such as it not being registered are
     * swallowed. The active driver is shut down synchronously, the repository is disposed, and
     * only then is serviceScope cancelled, which stops both printer-list collectors.
     */
    override fun onDestroy() {
        super.onDestroy()
        callbacks.kill()
        try {
            unregisterReceiver(printerChangedReceiver)
        } catch (_: Throwable) {}
        // runCatching stops an exception from the blocking shutdown from aborting the rest of the
        // teardown. When getActiveDriver returns Fail, no shutdown is attempted.
        runCatching {
            runBlocking {
                val active = driverManager.getActiveDriver()
                if (active is PrintResult.Ok) active.value.shutdown()
            }
        }
        printerRepository.dispose()
        serviceScope.cancel()
        Log.i(tag, "Service destroyed")
    }

    // Executa a operação no driver ativo, conectado e com o pacote do chamador (para o consumo);
    // sem driver, devolve a falha do DriverManager
    private suspend fun <T> withActiveDriver(
        pkg: String,
        block: suspend (FastDevPrinterDriver) -> PrintResult<T>
    ): PrintResult<T> {
        // The package is logged on every call. The connection attempt itself belongs to
        // ensureConnected, and its result is used once, with no retry here.
        Log.d(tag, "driver call from $pkg")
        return when (val active = driverManager.ensureConnected(pkg)) {
            is PrintResult.Ok -> block(active.value)
            is PrintResult.Fail -> active
        }
    }

    /**
     * Success results always carry code "OK"; only the message, Bundle and JSON payload vary.
     */
    private fun ok(message: String = "OK", data: Bundle? = null, payloadJson: String? = null) =
        PrintServiceResult(true, "OK", message, data, payloadJson = payloadJson)
    /**
     * Failure results carry the caller's error code, e.g. "INVALID_INPUT" or "NOT_FOUND", where a
     * success would carry "OK".
     */
    private fun fail(code: String, message: String, data: Bundle? = null, payloadJson: String? = null) =
        PrintServiceResult(false, code, message, data, payloadJson = payloadJson)

    /**
     * Converts a driver result into the AIDL result. On Ok, map builds the Bundle and mapJson,
     * when given, builds the JSON payload. Calls written as toServiceResult(r) { null } bind the
     * trailing lambda to map, so mapJson stays null and both data and payload are empty. On Fail,
     * the PrintError code and message become the result's code and message.
     */
    private fun <T> toServiceResult(
        r: PrintResult<T>,
        mapJson: ((T) -> String)? = null,
        map: (T) -> Bundle? = { null }
    ): PrintServiceResult = when (r) {
        is PrintResult.Ok -> ok(data = map(r.value), payloadJson = mapJson?.invoke(r.value))
        is PrintResult.Fail -> {
            // The failure Bundle always holds category, the ErrorCategory name such as "DRIVER".
            // It adds vendorCode and vendorMessage only when the error carries them, and no JSON
            // payload is produced for failures.
            val extra = Bundle().apply {
                putString("category", r.error.category.name)
                r.error.vendorCode?.let { putInt("vendorCode", it) }
                r.error.vendorMessage?.let { putString("vendorMessage", it) }
            }
            fail(r.error.code, r.error.message, extra)
        }
    }

    /**
     * Serializes a status as JSON. The type key is the status subclass's simple name, e.g.
     * "OutOfPaper", and exactly one boolean flag named after the state is set; note that the
     * Overheat flag is spelled overHeat. Error adds its message and, when present, raw, while
     * Unknown always adds raw.
     */
    private fun printerStatusToJson(st: PrinterStatus): String {
        val o = JSONObject()
        o.put("type", st::class.java.simpleName)
        when (st) {
            is PrinterStatus.Ready -> o.put("ready", true)
            is PrinterStatus.Busy -> o.put("busy", true)
            is PrinterStatus.OutOfPaper -> o.put("outOfPaper", true)
            is PrinterStatus.PaperLow -> o.put("paperLow", true)
            is PrinterStatus.CoverOpen -> o.put("coverOpen", true)
            is PrinterStatus.Offline -> o.put("offline", true)
            is PrinterStatus.Overheat -> o.put("overHeat", true)
            is PrinterStatus.VoltageLow -> o.put("voltageLow", true)
            is PrinterStatus.Error -> {
                o.put("error", true)
                o.put("message", st.message)
                st.raw?.let { o.put("raw", it) }
            }
            is PrinterStatus.Unknown -> {
                o.put("unknown", true)
                o.put("raw", st.raw)
            }
        }
        return o.toString()
    }

    /**
     * Integer alignment code used by the Bundle-based binder calls: 0 is LEFT, 2 is RIGHT, and any
     * other value, e.g. 1 or 5, falls to CENTER.
     */
    private fun parseAlignInt(v: Int): Align = when (v) {
        0 -> Align.LEFT
        2 -> Align.RIGHT
        else -> Align.CENTER
    }

    /**
     * 1 gives SINGLE and 2 gives DOUBLE; 0 and any other value, e.g. -1 or 3, give NONE.
     */
    private fun parseUnderlineInt(v: Int): Underline = when (v) {
        1 -> Underline.SINGLE
        2 -> Underline.DOUBLE
        else -> Underline.NONE
    }

    /**
     * 1, 2 and 3 map to 90, 180 and 270 degrees. Any other value, including 4, gives R0 rather
     * than wrapping around.
     */
    private fun parseRotationInt(v: Int): Rotation = when (v) {
        1 -> Rotation.R90
        2 -> Rotation.R180
        3 -> Rotation.R270
        else -> Rotation.R0
    }

    /**
     * A null Bundle yields the TextStyle defaults. Otherwise missing keys mean LEFT alignment
     * (code 0), no underline and every flag off, so a Bundle holding only bold=true prints
     * left-aligned bold text.
     */
    private fun textStyleFromBundle(b: Bundle?): TextStyle {
        if (b == null) return TextStyle()
        return TextStyle(
            align = parseAlignInt(b.getInt("align", 0)),
            bold = b.getBoolean("bold", false),
            underline = parseUnderlineInt(b.getInt("underline", 0)),
            invert = b.getBoolean("invert", false),
            doubleWidth = b.getBoolean("doubleWidth", false),
            doubleHeight = b.getBoolean("doubleHeight", false)
        )
    }
    /**
     * A size of 0, a negative size or a missing size key leaves asciiFont null. The name and path
     * pass through as given, possibly null.
     */
    private fun fontFromBundle(b: Bundle?): FontSpec {
        if (b == null) return FontSpec()
        return FontSpec(
            name = b.getString("name"),
            asciiFont = b.getInt("size", 0).takeIf { it > 0 },
            fontPath = b.getString("path")
        )
    }
    /**
     * With a Bundle, a missing t1 becomes 60 and a missing t2 becomes 120. A null Bundle uses
     * DrawerPulse's own defaults instead.
     */
    private fun pulseFromBundle(b: Bundle?): DrawerPulse {
        if (b == null) return DrawerPulse()
        return DrawerPulse(
            t1 = b.getInt("t1", 60),
            t2 = b.getInt("t2", 120)
        )
    }
    /**
     * Unlike text styles, images default to CENTER (code 1). threshold uses -1 as its absent
     * marker and maxWidthDots uses 0, so a threshold of 0 is kept but a maxWidthDots of 0 becomes
     * null. Dithering defaults to on.
     */
    private fun imageSpecFromBundle(b: Bundle?): ImageSpec {
        if (b == null) return ImageSpec()
        return ImageSpec(
            align = parseAlignInt(b.getInt("align", 1)),
            dithering = b.getBoolean("dithering", true),
            threshold = b.getInt("threshold", -1).takeIf { it >= 0 },
            maxWidthDots = b.getInt("maxWidthDots", 0).takeIf { it > 0 },
            rotation = parseRotationInt(b.getInt("rotation", 0))
        )
    }
    /**
     * A null Bundle gives the QrSpec defaults; otherwise alignment defaults to CENTER (code 1).
     */
    private fun qrSpecFromBundle(b: Bundle?): QrSpec {
        if (b == null) return QrSpec()
        val align = parseAlignInt(b.getInt("align", 1))
        // Aceita 'size' ou, na falta dele, 'moduleSize'
        val moduleSize = when {
            b.containsKey("size") -> b.getInt("size", 6)
            b.containsKey("moduleSize") -> b.getInt("moduleSize", 6)
            else -> 6
        }
        // Values outside 1..16 are clamped: 20 becomes 16 and 0 becomes 1. With neither key
        // present the size is 6, and 'size' wins when both keys are present.
        val size = moduleSize.coerceIn(1, 16)
        val ecc = parseQrEccFromBundle(b)
        return QrSpec(size = size, align = align, ecc = ecc)
    }

    /**
     * Bundle.getString returns null when 'ecc' holds a non-String value, so an Int 'ecc' falls
     * through to the numeric branch, where 'ecLevel' is still checked first. The level is clamped
     * to 1..4 before mapping: ecLevel 7 becomes 4 (H) and 0 becomes 1 (L). With no key the level
     * is 2 (M), so the final else branch is never reached.
     */
    private fun parseQrEccFromBundle(b: Bundle): QrEcc {
        // Prioridade: 'ecc' (String) -> 'ecLevel' (Int 1..4) -> 'ecc' (Int 1..4)
        b.getString("ecc")?.let { return parseQrEccStr(it) }
        val lvl = when {
            b.containsKey("ecLevel") -> b.getInt("ecLevel", 2)
            b.containsKey("ecc") -> b.getInt("ecc", 2)
            else -> 2
        }.coerceIn(1, 4)
        return when (lvl) {
            1 -> QrEcc.L
            2 -> QrEcc.M
            3 -> QrEcc.Q
            4 -> QrEcc.H
            else -> QrEcc.M
        }
    }

    /**
     * Trims and uppercases, so " q " gives Q. Any other text, including full words such as "HIGH",
     * gives M.
     */
    private fun parseQrEccStr(v: String): QrEcc = when (v.trim().uppercase()) {
        "L" -> QrEcc.L
        "M" -> QrEcc.M
        "Q" -> QrEcc.Q
        "H" -> QrEcc.H
        else -> QrEcc.M
    }
    /**
     * Symbology text is uppercased but not trimmed, so "ean13" maps to EAN13 while " EAN13" falls
     * to CODE128. Several spellings, including BOLETO and FEBRABAN, all map to ITF, and a missing
     * or unknown value also gives CODE128.
     */
    private fun barcodeSpecFromBundle(b: Bundle?): Barcode1DSpec {
        if (b == null) return Barcode1DSpec()
        val symbology = when ((b.getString("symbology") ?: "CODE128").uppercase()) {
            "EAN13" -> Barcode1D.EAN13
            "EAN8" -> Barcode1D.EAN8
            "UPC_A", "UPCA" -> Barcode1D.UPC_A
            "UPC_E", "UPCE" -> Barcode1D.UPC_E
            "ITF", "I25", "INTERLEAVED_2_OF_5", "BOLETO", "FEBRABAN" -> Barcode1D.ITF
            "CODE39" -> Barcode1D.CODE39
            "CODE93" -> Barcode1D.CODE93
            "CODABAR" -> Barcode1D.CODABAR
            "CODE128" -> Barcode1D.CODE128
            else -> Barcode1D.CODE128
        }
        // hri is uppercased without trimming. Anything besides BOTH, ABOVE or NONE, or a missing
        // key, gives BELOW.
        val hri = when ((b.getString("hri") ?: "BELOW").uppercase()) {
            "BOTH" -> HriPosition.BOTH
            "ABOVE" -> HriPosition.ABOVE
            "NONE" -> HriPosition.NONE
            else -> HriPosition.BELOW
        }
        // Missing numeric keys default to 120 dots high, width 2 and CENTER alignment. The values
        // go to the driver without range checks here.
        return Barcode1DSpec(
            symbology = symbology,
            heightDots = b.getInt("heightDots", 120),
            width = b.getInt("width", 2),
            hri = hri,
            align = parseAlignInt(b.getInt("align", 1))
        )
    }
    /**
     * columns, rows and eccLevel default to 0 when absent and are forwarded unchanged; alignment
     * defaults to CENTER.
     */
    private fun pdf417SpecFromBundle(b: Bundle?): Pdf417Spec {
        if (b == null) return Pdf417Spec()
        return Pdf417Spec(
            columns = b.getInt("columns", 0),
            rows = b.getInt("rows", 0),
            eccLevel = b.getInt("eccLevel", 0),
            align = parseAlignInt(b.getInt("align", 1))
        )
    }
    /**
     * Bundle counterpart of printerStatusToJson with the same keys, so Bundle and JSON readers use
     * identical names. raw is stored as an Int.
     */
    private fun printerStatusToBundle(st: PrinterStatus): Bundle {
        val b = Bundle()
        b.putString("type", st::class.java.simpleName)
        when (st) {
            is PrinterStatus.Ready -> b.putBoolean("ready", true)
            is PrinterStatus.Busy -> b.putBoolean("busy", true)
            is PrinterStatus.OutOfPaper -> b.putBoolean("outOfPaper", true)
            is PrinterStatus.PaperLow -> b.putBoolean("paperLow", true)
            is PrinterStatus.CoverOpen -> b.putBoolean("coverOpen", true)
            is PrinterStatus.Offline -> b.putBoolean("offline", true)
            is PrinterStatus.Overheat -> b.putBoolean("overHeat", true)
            is PrinterStatus.VoltageLow -> b.putBoolean("voltageLow", true)
            is PrinterStatus.Error -> {
                b.putBoolean("error", true)
                b.putString("message", st.message)
                st.raw?.let { b.putInt("raw", it) }
            }
            is PrinterStatus.Unknown -> {
                b.putBoolean("unknown", true)
                b.putInt("raw", st.raw)
            }
        }
        return b
    }

    /**
     * Parses a JSON array of column objects for printColumns. Alignment here uses the integer
     * codes of parseAlignInt, not the strings of the job JSON. A widthWeight of 0 or below becomes
     * 1, and missing text becomes an empty string. Malformed JSON or a non-object element throws,
     * which printColumns turns into INVALID_INPUT.
     */
    private fun parseColumns(json: String): List<PrintCommand.Columns.Column> {
        val arr = JSONArray(json)
        val out = ArrayList<PrintCommand.Columns.Column>(arr.length())
        for (i in 0 until arr.length()) {
            val o = arr.getJSONObject(i)
            val text = o.optString("text", "")
            val weight = o.optInt("widthWeight", 1).coerceAtLeast(1)
            val align = parseAlignInt(o.optInt("align", 0))
            out.add(PrintCommand.Columns.Column(text, weight, align))
        }
        return out
    }

    /**
     * Builds a PrintJob from a JSON object with an optional commands array, an optional cutAtEnd
     * (default true) and an optional jobId. Commands keep their array order. Any element that is
     * not an object, or whose type is unknown or absent, throws, so one bad command rejects the
     * whole job. A document with no commands array parses to an empty command list.
     */
    fun parseJobJson(jobJson: String): PrintJob {
        val root = JSONObject(jobJson)
        val cutAtEnd = root.optBoolean("cutAtEnd", root.optBoolean("cutAtEnd", true))
        val commandsArr = root.optJSONArray("commands") ?: JSONArray()

        val commands = ArrayList<PrintCommand>(commandsArr.length())
        for (i in 0 until commandsArr.length()) {
            val c = commandsArr.getJSONObject(i)
            // Lowercased, so "QR" and "Barcode1D" match. A missing type reads as an empty string
            // and reaches the unsupported-command branch.
            val type = c.optString("type").lowercase()
            when (type) {
                "text" -> {
                    val text = c.optString("text")
                    val styleObj = c.optJSONObject("style")
                    val style = textStyleFromJson(styleObj)
                    commands.add(PrintCommand.Text(text, style))
                }
                "line" -> {
                    val text = c.optString("text")
                    val styleObj = c.optJSONObject("style")
                    val style = textStyleFromJson(styleObj)
                    commands.add(PrintCommand.Line(text, style))
                }
                "feed" -> {
                    // A missing lines value means 1, and negative counts are raised to 0.
                    val lines = c.optInt("lines", 1).coerceAtLeast(0)
                    commands.add(PrintCommand.FeedLines(lines))
                }
                "cut" -> {
                    // Only PARTIAL, in any case, gives a partial cut; any other mode, e.g. "HALF",
                    // is a full cut.
                    val mode = c.optString("mode", "FULL").uppercase()
                    commands.add(PrintCommand.Cut(if (mode == "PARTIAL") CutType.PARTIAL else CutType.FULL))
                }
                "qr" -> {
                    val data = c.optString("data")

                    // Aceita 'size'/'ecc' ou 'moduleSize'/'ecLevel'
                    val moduleSize = if (c.has("size")) {
                        c.optInt("size", 6)
                    } else {
                        c.optInt("moduleSize", 6)
                    }.coerceIn(1, 16)

                    // 'ecc' is read with optString, which turns a number into its text, so {"ecc":
                    // 3} yields "3" and maps to M rather than Q. Numeric levels belong in
                    // 'ecLevel', clamped to 1..4. With neither key the level is M.
                    val ecc = if (c.has("ecc")) {
                        val eccStr = c.optString("ecc", "M")
                        parseQrEccStr(eccStr)
                    } else if (c.has("ecLevel")) {
                        val lvl = c.optInt("ecLevel", 2).coerceIn(1, 4)
                        when (lvl) {
                            1 -> QrEcc.L
                            2 -> QrEcc.M
                            3 -> QrEcc.Q
                            4 -> QrEcc.H
                            else -> QrEcc.M
                        }
                    } else {
                        QrEcc.M
                    }

                    // JSON commands name alignments as strings. QR, barcode and bitmap commands
                    // default to CENTER, while text styles default to LEFT.
                    val alignStr = c.optString("align", "CENTER")
                    val align = parseAlignStr(alignStr)

                    val spec = QrSpec(size = moduleSize, align = align, ecc = ecc)
                    commands.add(PrintCommand.QrCode(data, spec))
                }
                "barcode1d" -> {
                    val data = c.optString("data")
                    // Uses the same symbology aliases as barcodeSpecFromBundle. Unlike the Bundle
                    // path, the JSON hri value is also trimmed, through parseHriStr.
                    val symStr = c.optString("symbology", "CODE128").uppercase()
                    val symbology = when (symStr) {
                        "EAN13" -> Barcode1D.EAN13
                        "EAN8" -> Barcode1D.EAN8
                        "UPC_A", "UPCA" -> Barcode1D.UPC_A
                        "UPC_E", "UPCE" -> Barcode1D.UPC_E
                        "ITF","I25","INTERLEAVED_2_OF_5","BOLETO","FEBRABAN" ->Barcode1D.ITF
                        "CODE39" -> Barcode1D.CODE39
                        "CODE93" -> Barcode1D.CODE93
                        "CODABAR" -> Barcode1D.CODABAR
                        "CODE128" -> Barcode1D.CODE128
                        else -> Barcode1D.CODE128
                    }
                    val hriStr = c.optString("hri", "BELOW")
                    val hri = parseHriStr(hriStr)
                    val spec = Barcode1DSpec(
                        symbology = symbology,
                        heightDots = c.optInt("heightDots", 120),
                        width = c.optInt("width", 2),
                        hri = hri,
                        align = parseAlignStr(c.optString("align", "CENTER"))
                    )
                    commands.add(PrintCommand.Barcode1DCode(data, spec))
                }

                "bitmapbytes" -> {
                    val align = parseAlignStr(c.optString("align", "CENTER"))
                    val dithering = c.optBoolean("dithering", true)
                    // threshold and maxWidthDots are read only when present, and getInt throws
                    // JSONException when the value is not numeric, which rejects the job. Rotation
                    // is not read here, so the ImageSpec default applies.
                    val threshold = if (c.has("threshold")) c.getInt("threshold") else null
                    val maxWidthDots = if (c.has("maxWidthDots")) c.getInt("maxWidthDots") else null

                    // 'bytesBase64' wins over 'drawableName' when both are set. Base64.decode
                    // throws IllegalArgumentException on malformed input.
                    val bytes: ByteArray = when {
                        c.has("bytesBase64") -> {
                            val b64 = c.getString("bytesBase64")
                            Base64.decode(b64, Base64.DEFAULT)
                        }
                        c.has("drawableName") -> {
                            // Accepts "@drawable/logo", "drawable/logo" or "logo" alike. The name
                            // is looked up among this service's own app resources, not the
                            // caller's, and getIdentifier returns 0 when nothing matches.
                            val name = c.getString("drawableName")
                                .trim()
                                .removePrefix("@drawable/")
                                .removePrefix("drawable/")
                            if (name.isEmpty()) throw IllegalArgumentException("drawableName vazio")
                            val resId = applicationContext.resources.getIdentifier(name, "drawable", applicationContext.packageName)
                            if (resId == 0) throw IllegalArgumentException("Drawable não encontrado: $name")
                            val drawable = applicationContext.getDrawable(resId) ?: throw IllegalArgumentException("Falha ao carregar drawable")
                            // A BitmapDrawable's bitmap is used directly. Other drawables, such as
                            // vectors, are drawn onto a new ARGB_8888 bitmap at their intrinsic
                            // size, with 512 used for any side that reports 0 or less; a drawable
                            // with no intrinsic size therefore becomes 512x512.
                            val bmp = if (drawable is BitmapDrawable) {
                                drawable.bitmap
                            } else {
                                val w = if (drawable.intrinsicWidth > 0) drawable.intrinsicWidth else 512
                                val h = if (drawable.intrinsicHeight > 0) drawable.intrinsicHeight else 512
                                val b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
                                val cvs = Canvas(b)
                                drawable.setBounds(0, 0, cvs.width, cvs.height)
                                drawable.draw(cvs)
                                b
                            }
                            // Either source ends up as encoded image bytes, so the command carries
                            // the same kind of input as printBitmapBytes. The quality argument has
                            // no effect on PNG, which is lossless.
                            val baos = ByteArrayOutputStream()
                            bmp.compress(Bitmap.CompressFormat.PNG, 100, baos)
                            baos.toByteArray()
                        }
                        else -> throw IllegalArgumentException("bitmapbytes requer 'bytesBase64' ou 'drawableName'")
                    }
                    val spec = ImageSpec(
                        align = align,
                        dithering = dithering,
                        threshold = threshold,
                        maxWidthDots = maxWidthDots
                    )
                    commands.add(PrintCommand.BitmapBytes(bytes, spec))
                }
                "output" -> {
                    commands.add(PrintCommand.Output)
                }
                else -> {
                    throw IllegalArgumentException("Comando não suportado no JSON: $type")
                }
            }
        }

        // When jobId is absent, a fresh random UUID is used, so each such job gets a distinct id.
        val jobId = root.optString("jobId", UUID.randomUUID().toString())
        return PrintJob(
            jobId = jobId,
            commands = commands,
            cutAtEnd = cutAtEnd
        )
    }

    /**
     * Text style from JSON: missing keys mean LEFT, no underline and all flags off. align and
     * underline go through the trimming, case-insensitive string parsers.
     */
    private fun textStyleFromJson(o: JSONObject?): TextStyle {
        if (o == null) return TextStyle()
        return TextStyle(
            align = parseAlignStr(o.optString("align", "LEFT")),
            bold = o.optBoolean("bold", false),
            underline = parseUnderlineStr(o.optString("underline", "NONE")),
            invert = o.optBoolean("invert", false),
            doubleWidth = o.optBoolean("doubleWidth", false),
            doubleHeight = o.optBoolean("doubleHeight", false)
        )
    }

    /**
     * Only LEFT and RIGHT are recognized explicitly, after trimming and uppercasing. Any other
     * text, such as "middle", gives CENTER.
     */
    private fun parseAlignStr(v: String): Align = when (v.trim().uppercase()) {
        "LEFT" -> Align.LEFT
        "RIGHT" -> Align.RIGHT
        else -> Align.CENTER
    }

    /**
     * Matches "SINGLE" and "DOUBLE" after trimming and uppercasing; anything else gives NONE.
     */
    private fun parseUnderlineStr(v: String): Underline = when (v.trim().uppercase()) {
        "SINGLE" -> Underline.SINGLE
        "DOUBLE" -> Underline.DOUBLE
        else -> Underline.NONE
    }
    /**
     * Trimmed and uppercased. Unrecognized text gives BELOW, the same as a missing key.
     */
    private fun parseHriStr(v: String): HriPosition = when (v.trim().uppercase()) {
        "BOTH" -> HriPosition.BOTH
        "ABOVE" -> HriPosition.ABOVE
        "NONE" -> HriPosition.NONE
        else -> HriPosition.BELOW
    }

    // ======================
    // AIDL implementation
    // ======================
    private val binder = object : IMdmPrintService.Stub() {
        // Answers without touching any driver, so it succeeds even when no printer is reachable.
        // The Bundle carries the current wall-clock time in milliseconds under ts.
        override fun ping(): PrintServiceResult {
            val b = Bundle().apply { putLong("ts", System.currentTimeMillis()) }
            return ok("pong", b)
        }

        // Reports the same package, process, uid and sdk values twice, once in the Bundle and once
        // as the JSON payload. sdk is sent as a string in both.
        override fun getServiceInfo(): PrintServiceResult {
            val payload = JSONObject().apply {
                put("package", applicationContext.packageName)
                put("process", applicationContext.applicationInfo.processName)
                put("uid", applicationContext.applicationInfo.uid)
                put("sdk", Build.VERSION.SDK_INT.toString())
            }.toString()
            val data = Bundle().apply {
                putString("package", applicationContext.packageName)
                putString("process", applicationContext.applicationInfo.processName)
                putInt("uid", applicationContext.applicationInfo.uid)
                putString("sdk", Build.VERSION.SDK_INT.toString())
            }
            return ok("service-info", data, payload)
        }

        override fun getPrinterInfo(): PrintServiceResult {
            // Classifies the device on every call to find an attached USB device, then queries the
            // active driver. driverKey starts as "Unknown" and is overwritten with the driver's
            // class name only when withActiveDriver obtains a driver, which happens before either
            // mapping lambda runs.
            val profile = DeviceClassifier(applicationContext).classify()
            val callerPkg = getCallerPackageName()
            val usb = profile.usbDevice

            var driverKey = "Unknown"
            
            val r = runBlocking { 
                withActiveDriver(callerPkg) { driver ->
                    driverKey = driver.javaClass.simpleName
                    driver.getPrinterInfo()
                }
            }
            // Model precedence is the USB product name, then a non-blank model from the driver,
            // then the driver class name. The manufacturer prefers the USB name over the driver's
            // value and falls back to an empty string in JSON. org.json drops a key whose value is
            // null, so serial or firmware may be absent from the payload.
            return toServiceResult(
                r = r,
                mapJson = { info ->
                    val resolvedModel = info.model?.takeIf { it.isNotBlank() } ?: driverKey
                    val modelToReport = usb?.productName?.takeIf { it.isNotBlank() } ?: resolvedModel
                    val mfg = usb?.manufacturerName?.takeIf { it.isNotBlank() } ?: info.manufacturer ?: ""
                    JSONObject().apply {
                        put("manufacturer", mfg)
                        put("model", modelToReport)
                        put("serial", info.serial)
                        put("firmware", info.firmware)
                        // vendorId and productId are 0 when no USB device was classified.
                        put("vendorId", usb?.vendorId ?: 0)
                        put("productId", usb?.productId ?: 0)
                        put("driverKey", driverKey)
                    }.toString()
                },
                map = { info ->
                    val resolvedModel = info.model?.takeIf { it.isNotBlank() } ?: driverKey
                    val mfg = usb?.manufacturerName?.takeIf { it.isNotBlank() } ?: info.manufacturer
                    val modelToReport = usb?.productName?.takeIf { it.isNotBlank() } ?: resolvedModel
                    Bundle().apply {
                        // The Bundle mirrors the JSON but may hold a null manufacturer, and it
                        // also carries the driver's extra Bundle when present.
                        putString("manufacturer", mfg)
                        putString("model", modelToReport)
                        putString("serial", info.serial)
                        putString("firmware", info.firmware)
                        putInt("vendorId", usb?.vendorId ?: 0)
                        putInt("productId", usb?.productId ?: 0)
                        putString("driverKey", driverKey)
                        info.extra?.let { putBundle("extra", it) }
                    }
                }
            )
        }

        override fun getCapabilities(): PrintServiceResult {
            val callerPkg = getCallerPackageName()
            val r = runBlocking { withActiveDriver(callerPkg) { it.getCapabilities() } }
            // paperWidthMm, maxDotsPerLine and printerSizeInches appear in either form only when
            // the driver reports them. The charset list is copied as-is.
            return toServiceResult(
                r = r,
                mapJson = { caps ->
                    JSONObject().apply {
                        val arr = JSONArray()
                        caps.supportedFeatures.forEach { arr.put(it.name) }
                        put("supportedFeatures", arr)
                        caps.paperWidthMm?.let { put("paperWidthMm", it) }
                        caps.maxDotsPerLine?.let { put("maxDotsPerLine", it) }
                        caps.printerSizeInches?.let { put("printerSizeInches", it) }
                        val charsetsObj = JSONArray()
                        caps.supportedCharsets.forEach { charsetsObj.put(it) }
                        put("supportedCharsets", charsetsObj)
                    }.toString()
                },
                map = { caps ->
                    Bundle().apply {
                        // The Bundle stores features as enum ordinals while the JSON stores their
                        // names, so Bundle readers depend on the enum's declaration order.
                        putIntArray("supportedFeatures", caps.supportedFeatures.map { it.ordinal }.toIntArray())
                        caps.paperWidthMm?.let { putInt("paperWidthMm", it) }
                        caps.maxDotsPerLine?.let { putInt("maxDotsPerLine", it) }
                        caps.printerSizeInches?.let { putInt("printerSizeInches", it) }
                        putStringArray("supportedCharsets", caps.supportedCharsets.toTypedArray())
                        caps.extra?.let { putBundle("extra", it) }
                    }
                }
            )
        }

        override fun initialize(): PrintServiceResult {
            val callerPkg = getCallerPackageName()
            val r = runBlocking { withActiveDriver(callerPkg) { it.initialize() } }
            return toServiceResult(r) { null }
        }

        override fun connectDefault(): PrintServiceResult {
            val callerPkg = getCallerPackageName()
            val r = runBlocking { withActiveDriver(callerPkg) { it.connectDefault() } }
            return toServiceResult(r) { null }
        }

        override fun disconnect(): PrintServiceResult {
            val callerPkg = getCallerPackageName()
            val r = runBlocking { withActiveDriver(callerPkg) { it.disconnect() } }
            return toServiceResult(r) { null }
        }

        // Reads the active driver without ensureConnected, so asking never triggers a connection
        // attempt. success is always true. connected is true only when a driver exists and its
        // isConnected result is Ok(true); a Fail from the manager or from the driver reads as
        // false.
        override fun isConnected(): PrintServiceResult {
            val connected = runBlocking {
                when (val active = driverManager.getActiveDriver()) {
                    is PrintResult.Ok -> active.value.isConnected().getOrNull() == true
                    is PrintResult.Fail -> false
                }
            }
            return PrintServiceResult(success = true, code = "OK", message = "isConnected", data = Bundle().apply { putBoolean("connected", connected) })
        }

        override fun shutdown(): PrintServiceResult {
            val callerPkg = getCallerPackageName()
            val r = runBlocking { withActiveDriver(callerPkg) { it.shutdown() } }
            return toServiceResult(r) { null }
        }

        // Status & diagnostics
        override fun getStatus(): PrintServiceResult {
            val callerPkg = getCallerPackageName()
            val r = runBlocking { withActiveDriver(callerPkg) { it.getStatus() } }
            return toServiceResult(r, { st -> printerStatusToJson(st) }) { st -> printerStatusToBundle(st) }
        }
        override fun getRawStatus(): PrintServiceResult {
            val callerPkg = getCallerPackageName()
            val r = runBlocking { withActiveDriver(callerPkg) { it.getRawStatus() } }
            return toServiceResult(r) { raw -> Bundle().apply { putInt("rawStatus", raw) } }
        }
        override fun clearError(): PrintServiceResult {
            val callerPkg = getCallerPackageName()
            val r = runBlocking { withActiveDriver(callerPkg) { it.clearError() } }
            return toServiceResult(r) { null }
        }
        override fun selfTest(): PrintServiceResult {
            val callerPkg = getCallerPackageName()
            val r = runBlocking { withActiveDriver(callerPkg) { it.selfTest() } }
            return toServiceResult(r) { null }
        }

        // Totais & odômetro
        override fun getTotalPrinted(): Double {
            val callerPkg = getCallerPackageName()
            // Any failure, including having no driver, is reported as 0.0 and cannot be told apart
            // from a real zero.
            return when (val r = runBlocking { withActiveDriver(callerPkg) { it.getTotalPrinted() } }) {
                is PrintResult.Ok -> r.value
                is PrintResult.Fail -> 0.0
            }
        }
        override fun resetTotalPrinted(): PrintServiceResult {
            val callerPkg = getCallerPackageName()
            val r = runBlocking { withActiveDriver(callerPkg) { it.resetTotalPrinted() } }
            return toServiceResult(r) { null }
        }
        // The odometer comes straight from consumptionTracker, so it works with no driver or
        // printer. The reset below always reports success with a fixed message.
        override fun getAccumulatedPrinted(): Double = consumptionTracker.getAccumulatedPrinted()
        override fun resetAccumulatedPrinted(): PrintServiceResult {
            consumptionTracker.resetAccumulatedPrinted()
            return ok("Odômetro zerado com sucesso")
        }

        // Config & Text/Style
        override fun setPrinterSizeInches(size: Int): PrintServiceResult {
            val callerPkg = getCallerPackageName()
            val r = runBlocking { withActiveDriver(callerPkg) { it.setPrinterSizeInches(size) } }
            return toServiceResult(r) { null }
        }
        override fun setCharset(charset: String?): PrintServiceResult {
            val callerPkg = getCallerPackageName()
            // A null charset is sent to the driver as "UTF-8".
            val r = runBlocking { withActiveDriver(callerPkg) { it.setCharset(charset ?: "UTF-8") } }
            return toServiceResult(r) { null }
        }
        override fun setCodePage(codePage: Int): PrintServiceResult {
            val callerPkg = getCallerPackageName()
            val r = runBlocking { withActiveDriver(callerPkg) { it.setCodePage(codePage) } }
            return toServiceResult(r) { null }
        }
        override fun setInternationalCharset(country: Int): PrintServiceResult {
            val callerPkg = getCallerPackageName()
            val r = runBlocking { withActiveDriver(callerPkg) { it.setInternationalCharset(country) } }
            return toServiceResult(r) { null }
        }
        override fun setFont(fontSpec: Bundle?): PrintServiceResult {
            val callerPkg = getCallerPackageName()
            // The font Bundle is parsed before the driver is reached; see fontFromBundle for how
            // size 0 is treated.
            val spec = fontFromBundle(fontSpec)
            val r = runBlocking { withActiveDriver(callerPkg) { it.setFont(spec) } }
            return toServiceResult(r) { null }
        }
        override fun setDefaultTextStyle(style: Bundle?): PrintServiceResult {
            val callerPkg = getCallerPackageName()
            val ts = textStyleFromBundle(style)
            val r = runBlocking { withActiveDriver(callerPkg) { it.setDefaultTextStyle(ts) } }
            return toServiceResult(r) { null }
        }
        override fun setAlign(align: Int): PrintServiceResult {
            val callerPkg = getCallerPackageName()
            val a = parseAlignInt(align)
            val r = runBlocking { withActiveDriver(callerPkg) { it.setAlign(a) } }
            return toServiceResult(r) { null }
        }
        override fun setInvert(enabled: Boolean): PrintServiceResult {
            val callerPkg = getCallerPackageName()
            val r = runBlocking { withActiveDriver(callerPkg) { it.setInvert(enabled) } }
            return toServiceResult(r) { null }
        }
        override fun setBold(enabled: Boolean): PrintServiceResult {
            val callerPkg = getCallerPackageName()
            val r = runBlocking { withActiveDriver(callerPkg) { it.setBold(enabled) } }
            return toServiceResult(r) { null }
        }
        override fun setUnderline(underline: Int): PrintServiceResult {
            val callerPkg = getCallerPackageName()
            val u = parseUnderlineInt(underline)
            val r = runBlocking { withActiveDriver(callerPkg) { it.setUnderline(u) } }
            return toServiceResult(r) { null }
        }
        override fun setTextScale(doubleWidth: Boolean, doubleHeight: Boolean): PrintServiceResult {
            val callerPkg = getCallerPackageName()
            val r = runBlocking { withActiveDriver(callerPkg) { it.setTextScale(doubleWidth, doubleHeight) } }
            return toServiceResult(r) { null }
        }
        override fun setLineSpacing(dots: Int): PrintServiceResult {
            val callerPkg = getCallerPackageName()
            val r = runBlocking { withActiveDriver(callerPkg) { it.setLineSpacing(dots) } }
            return toServiceResult(r) { null }
        }
        override fun setWordSpacing(dots: Int): PrintServiceResult {
            val callerPkg = getCallerPackageName()
            val r = runBlocking { withActiveDriver(callerPkg) { it.setWordSpacing(dots) } }
            return toServiceResult(r) { null }
        }
        override fun setLeftIndent(dots: Int): PrintServiceResult {
            val callerPkg = getCallerPackageName()
            val r = runBlocking { withActiveDriver(callerPkg) { it.setLeftIndent(dots) } }
            return toServiceResult(r) { null }
        }
        override fun setLeftMargin(dots: Int): PrintServiceResult {
            val callerPkg = getCallerPackageName()
            val r = runBlocking { withActiveDriver(callerPkg) { it.setLeftMargin(dots) } }
            return toServiceResult(r) { null }
        }
        override fun setPrintAreaWidth(dots: Int): PrintServiceResult {
            val callerPkg = getCallerPackageName()
            val r = runBlocking { withActiveDriver(callerPkg) { it.setPrintAreaWidth(dots) } }
            return toServiceResult(r) { null }
        }
        override fun setGrayLevel(level: Int): PrintServiceResult {
            val callerPkg = getCallerPackageName()
            val r = runBlocking { withActiveDriver(callerPkg) { it.setGrayLevel(level) } }
            return toServiceResult(r) { null }
        }
        override fun setDensity(level: Int): PrintServiceResult {
            val callerPkg = getCallerPackageName()
            val r = runBlocking { withActiveDriver(callerPkg) { it.setDensity(level) } }
            return toServiceResult(r) { null }
        }
        override fun setSpeed(level: Int): PrintServiceResult {
            val callerPkg = getCallerPackageName()
            val r = runBlocking { withActiveDriver(callerPkg) { it.setSpeed(level) } }
            return toServiceResult(r) { null }
        }
        override fun setRotation(rotation: Int): PrintServiceResult {
            val callerPkg = getCallerPackageName()
            val rot = parseRotationInt(rotation)
            val r = runBlocking { withActiveDriver(callerPkg) { it.setRotation(rot) } }
            return toServiceResult(r) { null }
        }

        override fun beginTransaction(): PrintServiceResult {
            // The service keeps no transaction state of its own. begin, commit, abort and flush
            // each go straight to the driver.
            val callerPkg = getCallerPackageName()
            val r = runBlocking { withActiveDriver(callerPkg) { it.beginTransaction() } }
            return toServiceResult(r) { null }
        }
        override fun commitTransaction(): PrintServiceResult {
            val callerPkg = getCallerPackageName()
            val r = runBlocking { withActiveDriver(callerPkg) { it.commitTransaction() } }
            return toServiceResult(r) { null }
        }
        override fun abortTransaction(): PrintServiceResult {
            val callerPkg = getCallerPackageName()
            val r = runBlocking { withActiveDriver(callerPkg) { it.abortTransaction() } }
            return toServiceResult(r) { null }
        }
        override fun flush(): PrintServiceResult {
            val callerPkg = getCallerPackageName()
            val r = runBlocking { withActiveDriver(callerPkg) { it.flush() } }
            return toServiceResult(r) { null }
        }

        // Printing primitives
        override fun printText(text: String?, style: Bundle?): PrintServiceResult {
            val callerPkg = getCallerPackageName()
            // A null text is printed as an empty string rather than rejected; printLine does the
            // same.
            val t = text.orEmpty()
            val ts = textStyleFromBundle(style)
            val r = runBlocking { withActiveDriver(callerPkg) { it.printText(t, ts) } }
            return toServiceResult(r) { null }
        }
        override fun printLine(text: String?, style: Bundle?): PrintServiceResult {
            val callerPkg = getCallerPackageName()
            val t = text.orEmpty()
            val ts = textStyleFromBundle(style)
            val r = runBlocking { withActiveDriver(callerPkg) { it.printLine(t, ts) } }
            return toServiceResult(r) { null }
        }
        override fun printColumns(columnsJson: String?, style: Bundle?, totalWidthDots: Int): PrintServiceResult {
            val callerPkg = getCallerPackageName()
            // Columns are parsed before the driver is contacted, so malformed JSON fails with
            // INVALID_INPUT without a connection attempt. Null JSON becomes "[]" and so an empty
            // column list.
            val cols = runCatching { parseColumns(columnsJson ?: "[]") }.getOrElse { return fail("INVALID_INPUT", it.message ?: "JSON de colunas inválido") }
            val ts = textStyleFromBundle(style)
            // A width of 0 or below is passed as null.
            val total = if (totalWidthDots > 0) totalWidthDots else null
            val r = runBlocking { withActiveDriver(callerPkg) { it.printColumns(cols, ts, total) } }
            return toServiceResult(r) { null }
        }
        override fun printBitmapBytes(bytes: ByteArray?, imageSpec: Bundle?): PrintServiceResult {
            val callerPkg = getCallerPackageName()
            // Null bytes become an empty array and are still forwarded to the driver.
            val data = bytes ?: ByteArray(0)
            val spec = imageSpecFromBundle(imageSpec)
            val r = runBlocking { withActiveDriver(callerPkg) { it.printBitmapBytes(data, spec) } }
            return toServiceResult(r) { null }
        }
        override fun printQrCode(data: String?, qrSpec: Bundle?): PrintServiceResult {
            val callerPkg = getCallerPackageName()
            val payload = data.orEmpty()
            // Goes through the Bundle QR parser, where 'ecc' may be a letter string or an Int
            // level.
            val spec = qrSpecFromBundle(qrSpec)
            val r = runBlocking { withActiveDriver(callerPkg) { it.printQrCode(payload, spec) } }
            return toServiceResult(r) { null }
        }
        override fun printBarcode1D(data: String?, barcodeSpec: Bundle?): PrintServiceResult {
            val callerPkg = getCallerPackageName()
            val payload = data.orEmpty()
            val spec = barcodeSpecFromBundle(barcodeSpec)
            val r = runBlocking { withActiveDriver(callerPkg) { it.printBarcode1D(payload, spec) } }
            return toServiceResult(r) { null }
        }
        override fun printPdf417(data: String?, pdf417Spec: Bundle?): PrintServiceResult {
            val callerPkg = getCallerPackageName()
            val payload = data.orEmpty()
            val spec = pdf417SpecFromBundle(pdf417Spec)
            val r = runBlocking { withActiveDriver(callerPkg) { it.printPdf417(payload, spec) } }
            return toServiceResult(r) { null }
        }

        // Layout & control
        override fun feed(lines: Int): PrintServiceResult {
            val callerPkg = getCallerPackageName()
            val r = runBlocking { withActiveDriver(callerPkg) { it.feed(lines) } }
            return toServiceResult(r) { null }
        }
        override fun feedDots(dots: Int): PrintServiceResult {
            val callerPkg = getCallerPackageName()
            val r = runBlocking { withActiveDriver(callerPkg) { it.feedDots(dots) } }
            return toServiceResult(r) { null }
        }
        override fun carriageReturn(): PrintServiceResult {
            val callerPkg = getCallerPackageName()
            val r = runBlocking { withActiveDriver(callerPkg) { it.carriageReturn() } }
            return toServiceResult(r) { null }
        }
        override fun cut(cutType: Int): PrintServiceResult {
            val callerPkg = getCallerPackageName()
            // 1 selects a partial cut; 0, 2 and every other value give a full cut.
            val t = if (cutType == 1) CutType.PARTIAL else CutType.FULL
            val r = runBlocking { withActiveDriver(callerPkg) { it.cut(t) } }
            return toServiceResult(r) { null }
        }

        override fun openCashDrawer(pulse: Bundle?): PrintServiceResult {
            val callerPkg = getCallerPackageName()
            // A null pulse Bundle uses DrawerPulse defaults, and missing timings become 60 and
            // 120.
            val p = pulseFromBundle(pulse)
            val r = runBlocking { withActiveDriver(callerPkg) { it.openCashDrawer(p) } }
            return toServiceResult(r) { null }
        }
        override fun getCashDrawerStatus(): PrintServiceResult {
            val callerPkg = getCallerPackageName()
            val r = runBlocking { withActiveDriver(callerPkg) { it.getCashDrawerStatus() } }
            // The driver's drawer state is returned as a boolean under cashDrawerStatus.
            return toServiceResult(r) { st -> Bundle().apply { putBoolean("cashDrawerStatus", st) } }
        }
        override fun beep(times: Int, durationMs: Int): PrintServiceResult {
            val callerPkg = getCallerPackageName()
            val r = runBlocking { withActiveDriver(callerPkg) { it.beep(times, durationMs) } }
            return toServiceResult(r) { null }
        }

        // Advanced layout
        override fun enablePageMode(enabled: Boolean): PrintServiceResult {
            val callerPkg = getCallerPackageName()
            val r = runBlocking { withActiveDriver(callerPkg) { it.enablePageMode(enabled) } }
            return toServiceResult(r) { null }
        }
        override fun setAbsolutePosition(dots: Int): PrintServiceResult {
            val callerPkg = getCallerPackageName()
            val r = runBlocking { withActiveDriver(callerPkg) { it.setAbsolutePosition(dots) } }
            return toServiceResult(r) { null }
        }
        override fun setRelativePosition(dots: Int): PrintServiceResult {
            val callerPkg = getCallerPackageName()
            val r = runBlocking { withActiveDriver(callerPkg) { it.setRelativePosition(dots) } }
            return toServiceResult(r) { null }
        }
        override fun drawBox(x: Int, y: Int, w: Int, h: Int, thickness: Int): PrintServiceResult {
            val callerPkg = getCallerPackageName()
            val r = runBlocking { withActiveDriver(callerPkg) { it.drawBox(x, y, w, h, thickness) } }
            return toServiceResult(r) { null }
        }
        override fun printPageAndExit(): PrintServiceResult {
            val callerPkg = getCallerPackageName()
            val r = runBlocking { withActiveDriver(callerPkg) { it.printPageAndExit() } }
            return toServiceResult(r) { null }
        }

        // NV logos
        override fun storeNvLogoBytes(id: Int, bytes: ByteArray?): PrintServiceResult {
            val callerPkg = getCallerPackageName()
            val data = bytes ?: ByteArray(0)
            // The bytes are decoded here, before any driver call. BitmapFactory returns null for
            // empty or undecodable data, which ends as INVALID_INPUT without a connection attempt.
            val bmp = BitmapFactory.decodeByteArray(data, 0, data.size)
            if (bmp == null) return fail("INVALID_INPUT", "Bytes inválidos para bitmap")
            val r = runBlocking { withActiveDriver(callerPkg) { it.storeNvLogo(id, bmp) } }
            return toServiceResult(r) { null }
        }
        override fun printNvLogo(id: Int, align: Int): PrintServiceResult {
            val callerPkg = getCallerPackageName()
            val a = parseAlignInt(align)
            val r = runBlocking { withActiveDriver(callerPkg) { it.printNvLogo(id, a) } }
            return toServiceResult(r) { null }
        }
        override fun clearNvLogos(): PrintServiceResult {
            val callerPkg = getCallerPackageName()
            val r = runBlocking { withActiveDriver(callerPkg) { it.clearNvLogos() } }
            return toServiceResult(r) { null }
        }

        // Vendor/raw
        override fun sendEscPosRaw(bytes: ByteArray?): PrintServiceResult {
            val callerPkg = getCallerPackageName()
            // Null bytes become an empty array and are forwarded as-is. Raw and vendor payloads
            // are not inspected by the service.
            val b = bytes ?: ByteArray(0)
            val r = runBlocking { withActiveDriver(callerPkg) { it.sendEscPosRaw(b) } }
            return toServiceResult(r) { null }
        }
        override fun sendVendorCommand(bytes: ByteArray?): PrintServiceResult {
            val callerPkg = getCallerPackageName()
            val b = bytes ?: ByteArray(0)
            val r = runBlocking { withActiveDriver(callerPkg) { it.sendVendorCommand(b) } }
            return toServiceResult(r) { null }
        }
        // Always answers NOT_IMPLEMENTED without reading its arguments or contacting a driver.
        override fun sendVendorBundle(command: String?, extras: Bundle?): PrintServiceResult {
            // Não implementado neste serviço
            return fail("NOT_IMPLEMENTED", "sendVendorBundle não implementado no serviço")
        }
        override fun setPaperWidth(paperWidthMm: Int): PrintServiceResult {
            val callerPkg = getCallerPackageName()
            // Widths of 80 or more select MM_80, and anything smaller, e.g. 76 or 0, selects
            // MM_58. The block returns Ok(Unit) after the call, so success here reflects only that
            // a connected driver was obtained.
            val w = if (paperWidthMm >= 80) PaperWidth.MM_80 else PaperWidth.MM_58
            val r = runBlocking { withActiveDriver(callerPkg) { it.setPaperWidth(w); PrintResult.Ok(Unit) } }
            return toServiceResult(r) { null }
        }
        override fun output(): PrintServiceResult {
            val callerPkg = getCallerPackageName()
            val r = runBlocking { withActiveDriver(callerPkg) { it.output() } }
            return toServiceResult(r) { null }
        }

        // JSON job (com opção paperWidthMm)
        override fun submitJobJsonEx(jobJson: String?, options: Bundle?): PrintServiceResult {
            val callerPkg = getCallerPackageName()
            options?.getBoolean("outputAtEnd", true)
            // paperWidthMm is 0 when options is null or the key is absent. A null job text becomes
            // an empty string before SubmitJobJsonExRunner runs.
            val paperWidthMm = options?.getInt("paperWidthMm", 0) ?: 0

            val r = runBlocking {
                // runCatching turns any exception from the runner into a Fail with category DRIVER
                // and code INVALID_JOB, keeping the exception as its cause, so the binder call
                // returns a result instead of throwing across the process boundary.
                runCatching { SubmitJobJsonExRunner(this@FastDevAutomacaoService, callerPkg, paperWidthMm, jobJson.orEmpty()).run() }
                    .getOrElse { PrintResult.Fail(PrintError(ErrorCategory.DRIVER, "INVALID_JOB", it.message ?: "JSON inválido", it)) }
            }
            return toServiceResult(r) { null }
        }

        // Callbacks AIDL
        override fun registerCallback(cb: IPrintCallback?) {
            // A null callback is ignored. After onDestroy has called kill, register refuses new
            // clients.
            cb?.let { callbacks.register(it) }
        }

        override fun unregisterCallback(cb: IPrintCallback?) {
            // A null callback is ignored. Unregistering a client that was never registered has no
            // effect.
            cb?.let { callbacks.unregister(it) }
        }

        // Printer selection flow
        override fun getAvailablePrinters(): PrintServiceResult {
            // Reads the current snapshot of the printer flow without waiting for a new emission.
            // Each printer is serialized with the same ten fields as the callback broadcast.
            val list = printerRepository.printers.value
            val arr = JSONArray().apply {
                list.forEach { p ->
                    put(JSONObject().apply {
                        put("uniqueId", p.uniqueId)
                        put("manufacturerName", p.manufacturerName)
                        put("printerIndex", p.printerIndex)
                        put("printerInstalledPosition", p.printerInstalledPosition)
                        put("qrcodeModeEnable", p.qrcodeModeEnable)
                        put("internalDriverValidated", p.internalDriverValidated)
                        put("codePage", p.codePage)
                        put("charset", p.charset)
                        put("isConnected", p.isConnected)
                        put("hasPermission", p.hasPermission)
                    })
                }
            }
            return ok("OK", payloadJson = arr.toString())
        }

        override fun selectPrinter(uniqueId: String?): PrintServiceResult {
            // A null id fails at once; otherwise the id is matched exactly against the current
            // snapshot.
            if (uniqueId == null) return fail("INVALID_INPUT", "uniqueId null")
            val p = printerRepository.printers.value.find { it.uniqueId == uniqueId }
            return if (p != null) {
                // The qualified this calls the service's own selectPrinter with the found printer,
                // not this binder method, and blocks the binder thread until it returns. The
                // success message is then built from the printer's manufacturer name regardless of
                // what that call produced.
                runBlocking { this@FastDevAutomacaoService.selectPrinter(p) }
                ok("Impressora selecionada: ${p.manufacturerName}")
            } else {
                fail("NOT_FOUND", "Impressora não encontrada: $uniqueId")
            }
        }
    }
}
