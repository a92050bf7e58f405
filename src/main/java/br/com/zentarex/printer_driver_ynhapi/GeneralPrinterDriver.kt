/*
 * Drives a USB thermal receipt printer through the CSN SDK. It finds the selected printer's USB
 * device by vendor and product id, opens it, and binds the CSNPOS handle to the opened CSNIO
 * stream before each operation. Formatting either goes straight to the printer as ESC/POS bytes or
 * SDK calls, or is kept in a default text style that printText uses. print() holds the mutex while
 * it runs each PrintCommand of a job in order through the same public methods, retries once after
 * reinitializing, and reports the job's estimated paper use in centimetres to the consumption
 * tracker. The expected order of calls is setPrinterInstalled and attach, then connectDefault or
 * initialize, then printing.
 */
package br.com.zentarex.printer_driver_ynhapi

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import br.com.zentarex.printer_driver_api.BaseFastDevPrinterDriver
import br.com.zentarex.printer_driver_api.enums.Align
import br.com.zentarex.printer_driver_api.enums.CutType
import br.com.zentarex.printer_driver_api.enums.ErrorCategory
import br.com.zentarex.printer_driver_api.enums.PaperWidth
import br.com.zentarex.printer_driver_api.enums.PrinterFeature
import br.com.zentarex.printer_driver_api.enums.Underline
import br.com.zentarex.printer_driver_api.graphics.PrintGraphicsRenderer
import br.com.zentarex.printer_driver_api.models.Barcode1DSpec
import br.com.zentarex.printer_driver_api.models.DrawerPulse
import br.com.zentarex.printer_driver_api.models.ImageSpec
import br.com.zentarex.printer_driver_api.models.PrintError
import br.com.zentarex.printer_driver_api.models.PrintJob
import br.com.zentarex.printer_driver_api.models.PrinterCapabilities
import br.com.zentarex.printer_driver_api.models.PrinterEvent
import br.com.zentarex.printer_driver_api.models.PrinterInfo
import br.com.zentarex.printer_driver_api.models.PrinterInstalled
import br.com.zentarex.printer_driver_api.models.QrSpec
import br.com.zentarex.printer_driver_api.models.TextStyle
import br.com.zentarex.printer_driver_api.sealed.PrintCommand
import br.com.zentarex.printer_driver_api.sealed.PrintResult
import br.com.zentarex.printer_driver_api.sealed.PrinterStatus
import com.csnprintersdk.csnio.CSNPOS
import com.csnprintersdk.csnio.CSNUSBPrinting
import com.csnprintersdk.csnio.csnbase.CSNIO
import java.nio.charset.Charset
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Tag for the bitmap logging; getStatus, the QR fallback warning and the QR data log use their own
 * literal tags.
 */
private const val logTag = "PinnacleDriver"

/**
 * Driver de impressoras térmicas USB baseado na SDK CSN (Pinnacle/CSN).
 */
class GeneralPrinterDriver : BaseFastDevPrinterDriver() {

    companion object {
        // Bytes de controle ESC/POS
        private const val ESC: Byte = 0x1B
        private const val FS: Byte = 0x1C
        private const val GS: Byte = 0x1D
        private const val ESTIMATED_NATIVE_QR_HEIGHT_PX = 200.0

        // --- Constantes para o cálculo de consumo de papel ---
        const val CONSUMPTION_PIXELS_PER_CM = 85.0
        /**
         * These rates are public. printText, feed and cut use the literal 0.38, and printBitmap
         * divides by the literal 85.0, which match these values.
         */
        const val CONSUMPTION_CM_PER_LINE = 0.38
        /**
         * Starting value of internationalCharset; it is sent as the first argument of
         * POS_SetCharSetAndCodePage.
         */
        private const val DEFAULT_INTERNATIONAL_CHARSET = 0
    }

    /* ===================== METADADOS DO DRIVER ===================== */
    override val driverKey = "GeneralPrinterDriver"
    /**
     * Reported as "driverVersion" in both the getPrinterInfo and getCapabilities bundles.
     */
    override val driverVersion: String? = "csn-printer-sdk"

    /* ===================== SDK / DISPOSITIVO (USB) ===================== */
    private val mutex = Mutex()
    /**
     * Exposed by events(). With no replay, a collector only sees events emitted after it
     * subscribes; up to 64 are buffered for slow collectors.
     */
    private val _events = MutableSharedFlow<PrinterEvent>(extraBufferCapacity = 64)
    private val usbScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * pos is created by attach or connectDefault and survives output(). io and usb hold the same
     * CSNUSBPrinting object once a connection opens, and output() clears them together.
     */
    private var pos: CSNPOS? = null
    private var io: CSNIO? = null
    private var usb: CSNUSBPrinting? = null

    // INFORMAÇÕES DO DISPOSITIVO (lidas dinamicamente em getPrinterInfo)
    private var printerInstalled: PrinterInstalled? = null
    /**
     * Set only after a successful USB open and cleared by output(), so the USB fields in the info
     * and capability bundles appear only while connected.
     */
    private var usbDevice: UsbDevice? = null
    /**
     * Reapplied at the end of every connect through setPaperWidth, which also overwrites
     * maxDotsPerLine.
     */
    private var paperWidth: PaperWidth = PaperWidth.MM_80
    /**
     * Null until setPrintAreaWidth is called. Once set, it is also pushed to the printer on every
     * later connect.
     */
    private var printAreaWidthDots: Int? = null
    /**
     * Name of the Java charset used to encode text in printText, resolved through getSafeCharset.
     * It is overwritten by setPrinterInstalled and setCharset.
     */
    private var charset = "CP850"
    /**
     * When non-null, connect and each job send it through POS_SetCharSetAndCodePage. When null,
     * applyLatinCharset sends ESC t with 2 instead.
     */
    private var codePage: Int? = 2
    /**
     * Caps bitmap width in printBitmap and drives the paper-width guess in getCapabilities. Both
     * setPaperWidth and a positive setPrintAreaWidth overwrite it.
     */
    private var maxDotsPerLine: Int? = 384

    // --- Variáveis de instância para o cálculo e relatório de consumo ---
    private var consumedCm: Double = 0.0
    private var internationalCharset: Int = DEFAULT_INTERNATIONAL_CHARSET
    /**
     * While true, printText and printBitmap skip their per-call tracker reports, because print()
     * reports the job total once at the end. This keeps the same paper from being counted twice.
     */
    private var isExecutingJob: Boolean = false // Indica se há um job em execução
    private var leftIndentDots: Int = 0

    /**
     * Used in place of the caller's style only when that style equals a default-constructed
     * TextStyle (see mergeStyle). The setBold, setInvert, setUnderline and setTextScale setters
     * change only this value and send nothing.
     */
    private var defaultTextStyle: TextStyle = TextStyle()

    /** Envia bytes ESC/POS crus para a impressora. */
    private fun CSNIO.cmd(vararg bytes: Byte) {
        // Writes a copy of the vararg bytes in a single call. The Write return value is ignored
        // here, unlike sendEscPosRaw, which checks the byte count.
        Write(bytes.copyOf(), 0, bytes.size)
    }

    /** Restaura o modo de impressão, negrito, tamanho, itálico, sublinhado e inversão para o padrão. */
    private fun resetTextStyles(io: CSNIO) {
        // Each line clears one setting that printText turns on: ESC ! mode, ESC E emphasis, GS !
        // size, ESC 4 italic, ESC - underline and GS B reverse. After this, later text and raw
        // bytes start from plain text. Alignment is not reset.
        io.cmd(ESC, 33, 0)
        io.cmd(ESC, 69, 0)
        io.cmd(GS, 33, 0)
        io.cmd(ESC, 52, 0)
        io.cmd(ESC, 45, 0)
        io.cmd(GS, 66, 0)
    }

    /**
     * Stores the printer selection that connectDefaultLocked needs to find the USB device. It also
     * replaces codePage and charset, which take effect at the next connect or printText; an open
     * connection is not reapplied.
     */
    override fun setPrinterInstalled(printer: PrinterInstalled) {
        this.printerInstalled = printer
        this.codePage = printer.codePage
        this.charset = printer.charset
    }

    // EVENTOS ------------------------------------------------------
    override fun events(): Flow<PrinterEvent> = _events.asSharedFlow()

    // ERROS --------------------------------------------------------
    override fun mapException(e: Exception): PrintError =
        when (e) {
            is SecurityException -> PrintError(ErrorCategory.SECURITY, "USB_NO_PERMISSION", e.message ?: "Sem permissão USB", e)
            else                 -> PrintError(ErrorCategory.DRIVER, "PINNACLE_ERROR", e.message ?: "Erro no driver Pinnacle/CSN", e)
        }

    /**
     * Only stores state and never talks to the printer. Because connectDefaultLocked calls this
     * last, a print-area width pushed earlier in the same connect no longer sets maxDotsPerLine
     * afterwards; the paper width's maxDots wins.
     */
    override suspend fun setPaperWidth(width: PaperWidth) {
        paperWidth = width
        maxDotsPerLine = width.maxDots
    }

    // INFO / CAPABILITIES -----------------------------------------
    override suspend fun getPrinterInfo(): PrintResult<PrinterInfo> = try {
        // Builds the result from cached state only and sends no printer query. It works while
        // disconnected, but then the USB-derived fields are empty.
        val info = printerInstalled
        val usb = usbDevice
        // The manufacturer prefers the USB descriptor, then the installed-printer record, then an
        // empty string. The model has only the USB descriptor as a source.
        val vendor = usb?.manufacturerName ?: info?.manufacturerName ?: ""
        val model = usbDevice?.productName ?: ""
        // Any exception from Build.getSerial, for example a missing permission, yields a null
        // serial.
        val serial = runCatching { @Suppress("DEPRECATION") Build.getSerial() }.getOrNull()
        // The firmware field carries Build.DISPLAY, the Android build string of the device, not a
        // value read from the printer.
        val version = Build.DISPLAY
        val extra = Bundle().apply {
            putString("driverKey", driverKey)
            putString("driverVersion", driverVersion ?: "")
            putString("transport", "usb")
            usbDevice?.let {
                putString("usbDeviceName", it.deviceName ?: "")
                putInt("usbVendorId", it.vendorId)
                putInt("usbProductId", it.productId)
            }
            info?.let {
                putString("uniqueId", it.uniqueId)
                putString("internalDriver", it.internalDriverValidated)
            }
            // Optional numbers are added only when known, so a consumer must treat these keys as
            // possibly absent.
            maxDotsPerLine?.let { putInt("maxDotsPerLine", it) }
            printAreaWidthDots?.let { putInt("printAreaWidthDots", it) }
        }
        PrintResult.Ok(PrinterInfo(manufacturer = vendor, model = model, serial = serial, firmware = version, extra = extra))
    } catch (e: Exception) {
        PrintResult.Fail(mapException(e))
    }

    /**
     * Creates the CSNPOS handle once and keeps it across calls; no USB device is opened here. The
     * mutex keeps this from racing a concurrent connect that also creates pos.
     */
    override suspend fun attach(context: Context): PrintResult<Unit> = try {
        mutex.withLock {
            // The application context is stored so that the driver does not keep an Activity or
            // Service alive.
            appContext = context.applicationContext
            if (pos == null) {
                pos = CSNPOS()
            }
        }
        ok()
    } catch (e: Exception) {
        PrintResult.Fail(mapException(e))
    }

    override suspend fun getCapabilities(): PrintResult<PrinterCapabilities> = try {
        val baseFeatures = setOf(
            PrinterFeature.TEXT, PrinterFeature.BITMAP, PrinterFeature.STATUS,
            PrinterFeature.CUT_FULL, PrinterFeature.QRCODE, PrinterFeature.BARCODE_1D,
        )
        // paperWidthMm comes from guessPaperWidthMm: 384 dots gives 58, 576 gives 80, and a null
        // maxDotsPerLine gives null. Everything else here is fixed, except the USB ids.
        val caps = PrinterCapabilities(
            supportedFeatures = baseFeatures,
            paperWidthMm = guessPaperWidthMm(maxDotsPerLine),
            maxDotsPerLine = maxDotsPerLine,
            supportedCharsets = setOf("UTF-8", "GBK"),
            extra = Bundle().apply {
                putString("driver", driverKey)
                putString("driverVersion", driverVersion ?: "")
                putString("transport", "usb")
                // These features are not in baseFeatures but are advertised as a string. They
                // match the names that the else branch of supports() accepts.
                putString("extraFeatures", "CUT_PARTIAL,BEEP,CASH_DRAWER,ESC_POS_RAW")
                usbDevice?.let {
                    putInt("usbVid", it.vendorId)
                    putInt("usbPid", it.productId)
                }
            },
        )
        PrintResult.Ok(caps)
    } catch (e: Exception) {
        PrintResult.Fail(mapException(e))
    }

    /**
     * Six enum values return true directly. Any other value is accepted only when its name is one
     * of the four strings, so the check works by name.
     */
    override fun supports(feature: PrinterFeature): Boolean = when (feature) {
        PrinterFeature.TEXT, PrinterFeature.BITMAP, PrinterFeature.QRCODE,
        PrinterFeature.BARCODE_1D, PrinterFeature.CUT_FULL, PrinterFeature.STATUS ->
            true
        else -> feature.name in setOf("CUT_PARTIAL", "ESC_POS_RAW", "BEEP", "CASH_DRAWER")
    }

    /**
     * Inicializa porta + POS.
     */
    override suspend fun initialize(): PrintResult<Unit> = try {
        // initializeLocked is shared with print(), which already holds the mutex; Kotlin's Mutex
        // is not reentrant.
        mutex.withLock { initializeLocked() }
        ok()
    } catch (e: Exception) {
        PrintResult.Fail(mapException(e))
    }

    /** The body of initialize, for callers that already hold the mutex (print's retry). */
    private suspend fun initializeLocked() {
        // Opens the device only when no open stream exists. Calling output() first drops any stale
        // handles, so connectDefaultLocked does not take its early return.
        if (io?.IsOpened() != true) {
            output()
            val r = connectDefaultLocked()
            // Rethrowing skips reset and charset setup and lands in the caller's catch.
            if (r is PrintResult.Fail) throw IllegalStateException(r.error.message, r.error.cause)
        }
        // Reset and charset setup run on every initialize, even when the connection was already
        // open. A false reset aborts before the charset is sent.
        val ok = ensurePos().POS_Reset()
        if (!ok) throw IllegalStateException("POS_Reset retornou false")
        // Always sends the code page through raw ESC t with international set 0, not the combined
        // SDK call used by connect.
        applyLatinCharset()
    }

    override suspend fun connectDefault(): PrintResult<Unit> = try {
        // connectDefaultLocked reports failure by throwing, so the catch below is where a failed
        // connect becomes Fail; its returned value is not inspected.
        mutex.withLock { connectDefaultLocked() }
        ok()
    } catch (e: Exception) {
        PrintResult.Fail(mapException(e))
    }

    private suspend fun connectDefaultLocked(): PrintResult<Unit> {
        val ctx = requireContext()
        if (pos == null) {
            pos = CSNPOS()
        }
        // An already open stream returns at once, so area width, charset and paper width are not
        // resent in that case.
        if (io?.IsOpened() == true) {
            return ok()
        }
        // Precondition: setPrinterInstalled must have run first, or connecting fails with a DRIVER
        // error.
        val installed = printerInstalled
            ?: throw IllegalStateException("PrinterInstalled não definido. Selecione uma impressora antes de conectar.")

        val usbManager = ctx.getSystemService(Context.USB_SERVICE) as UsbManager
        // Procura o dispositivo USB pelo par vendorId/productId da impressora selecionada
        val device = usbManager.deviceList.values.firstOrNull {
            it.vendorId == installed.vendorId && it.productId == installed.productId
        } ?: throw IllegalStateException(
            "Dispositivo USB não encontrado para impressora '" + installed.manufacturerName +
                "' (" + installed.uniqueId + "). Verifique se a impressora está conectada e tente novamente."
        )

        // This method does not request permission. A missing grant throws SecurityException, which
        // mapException turns into SECURITY / USB_NO_PERMISSION.
        if (!usbManager.hasPermission(device)) {
            throw SecurityException(
                "Sem permissão USB para '" + installed.manufacturerName +
                    "'. A permissão deve ser concedida antes de conectar."
            )
        }

        val usbPrinting = CSNUSBPrinting()
        // When Open fails, the half-opened object is closed with errors ignored. usb, io and
        // usbDevice keep their previous (null) values.
        val opened = usbPrinting.Open(usbManager, device, ctx)
        if (!opened) {
            runCatching { usbPrinting.Close() }
            throw IllegalStateException("CSNUSBPrinting.Open retornou false")
        }

        // The same object fills both roles: usb is what output() closes, and io is used for Write
        // and IsOpened.
        usb = usbPrinting
        io = usbPrinting
        usbDevice = device
        // Binds the POS command layer to this stream. ensureConnected repeats the binding before
        // every later operation.
        ensurePos().Set(usbPrinting)

        // The area width is pushed only if one was set earlier; the SDK's return value is ignored
        // here.
        printAreaWidthDots?.let { ensurePos().POS_S_SetAreaWidth(it) }

        // Connect-time charset setup. A known code page goes through the combined SDK call with
        // failures ignored; otherwise raw ESC bytes are sent with code page 2.
        val ic = internationalCharset
        val cp = codePage
        if (cp != null) {
            runCatching { ensurePos().POS_SetCharSetAndCodePage(ic, cp) }
        } else {
            applyLatinCharset()
        }

        // Each connect reapplies the stored paper width (80 mm until one is set).
        setPaperWidth(paperWidth)
        return ok()
    }

    /**
     * Closes the stream but keeps pos and the stored settings, so connectDefault can reopen later
     * without attach.
     */
    override suspend fun disconnect(): PrintResult<Unit> = output()

    /**
     * Reads the stream state without taking the mutex. A driver that has never connected reports
     * false.
     */
    override suspend fun isConnected(): PrintResult<Boolean> = try {
        PrintResult.Ok(io?.IsOpened() == true)
    } catch (e: Exception) {
        PrintResult.Fail(mapException(e))
    }

    /**
     * Errors from Close are swallowed and the handles are cleared regardless, so the next connect
     * always opens a fresh stream.
     */
    override suspend fun output(): PrintResult<Unit> {
        runCatching { usb?.Close() }
        return try {
            usb = null
            io = null
            usbDevice = null
            ok()
        } catch (e: Exception) {
            PrintResult.Fail(mapException(e))
        }
    }

    override suspend fun getRawStatus(): PrintResult<Int> = try {
        val result = mutex.withLock {
            getRawStatusLocked()
        }
        PrintResult.Ok(result)
    } catch (e: Exception) {
        PrintResult.Fail(mapException(e))
    }

    /**
     * Needs an open connection. It tries the real-time query with n=1 first and falls back to
     * POS_QueryStatus. Masking with 0xFF turns a byte of 0x80 into 128 instead of -128.
     */
    private fun getRawStatusLocked(): Int {
        ensureConnected()
        // 1) Status em tempo real
        val status = ByteArray(1)
        if (ensurePos().POS_RTQueryStatus(status, 1, 1000, 2)) {
            return status[0].toInt() and 0xFF
        }
        // 2) Fallback: POS_QueryStatus
        val status2 = ByteArray(1)
        if (ensurePos().POS_QueryStatus(status2, 1000, 2)) {
            return status2[0].toInt() and 0xFF
        }
        // Throws IllegalStateException, which callers map to DRIVER / PINNACLE_ERROR.
        error("POS_RTQueryStatus e POS_QueryStatus retornaram false")
    }

    override suspend fun getStatus(): PrintResult<PrinterStatus> {
        return try {

            mutex.withLock {
                ensureConnected()

                // Status is read with POS_RTQueryStatus, one byte per query:
                //   n=2 (offline) : 0x04 cover open | 0x40 offline error | 0x20 paper out
                //   n=3 (error)   : 0x20 unrecoverable | 0x0C cutter/motor error | 0x40 overheat
                //   n=4 (paper)   : 0x60 paper out | 0x0C paper near end

                val byteOffline = ByteArray(1)
                val byteError   = ByteArray(1)
                val bytePaper   = ByteArray(1)

                // The three queries run one after another and each may fail on its own. A failed
                // query leaves its byte unused and is logged as -1, which prints as "0x-1".
                val okOffline = ensurePos().POS_RTQueryStatus(byteOffline, 2, 1000, 1)
                val okError   = ensurePos().POS_RTQueryStatus(byteError,   3, 1000, 1)
                val okPaper   = ensurePos().POS_RTQueryStatus(bytePaper,   4, 1000, 1)

                val rawOffline = if (okOffline) byteOffline[0].toInt() and 0xFF else -1
                val rawError   = if (okError)   byteError[0].toInt()   and 0xFF else -1
                val rawPaper   = if (okPaper)   bytePaper[0].toInt()   and 0xFF else -1

                Log.d("GeneralPrinterDriver",
                    "getStatus raw bytes: " +
                    "offline=0x${rawOffline.toString(16)} " +
                    "error=0x${rawError.toString(16)} " +
                    "paper=0x${rawPaper.toString(16)} " +
                    "(ok2=$okOffline ok3=$okError ok4=$okPaper)"
                )

                // The order of the branches sets priority. For example, paper 0x0C with offline
                // 0x04 gives PaperLow, not CoverOpen. A result is Ready when no tested bit is set
                // in any byte that was read, even if one or two queries failed.
                val status: PrinterStatus = when {
                    // 1. Paper out (0x60)
                    okPaper && (rawPaper and 0x60) != 0 -> PrinterStatus.OutOfPaper
                    // 2. Paper near end (0x0C)
                    okPaper && (rawPaper and 0x0C) != 0 -> PrinterStatus.PaperLow
                    // 3. Hardware / mechanical errors
                    okError && (rawError and 0x20) != 0 -> PrinterStatus.Error("Erro irrecuperável na impressora", rawError)
                    okError && (rawError and 0x0C) != 0 -> PrinterStatus.Error("Erro mecânico (cutter/motor)", rawError)
                    okError && (rawError and 0x40) != 0 -> PrinterStatus.Overheat
                    // 4. Cover open, offline error or paper out from the offline byte
                    okOffline && (rawOffline and 0x04) != 0 -> PrinterStatus.CoverOpen
                    okOffline && (rawOffline and 0x40) != 0 -> PrinterStatus.Error("Erro offline reportado pela impressora", rawOffline)
                    okOffline && (rawOffline and 0x20) != 0 -> PrinterStatus.OutOfPaper
                    // 5. All byte queries failed
                    !okOffline && !okError && !okPaper -> {
                        // Reached only when all three queries failed. If the raw-status fallback
                        // also fails, it throws and getStatus returns Fail instead of Unknown.
                        val uncode = getRawStatusLocked()
                        PrinterStatus.Unknown(uncode)
                    }
                    else -> PrinterStatus.Ready
                }

                PrintResult.Ok(status)
            }
        } catch (e: Exception) {
            return PrintResult.Fail(mapException(e))
        }
    }

    /**
     * Runs without the mutex and needs an open connection. abortTransaction delegates here, so
     * aborting means a printer reset.
     */
    override suspend fun clearError(): PrintResult<Unit> {
        return try {
            ensureConnected()

            val ok = ensurePos().POS_Reset()
            if (!ok) throw IllegalStateException("POS_Reset retornou false")
            ok()
        } catch (e: Exception) {
            return PrintResult.Fail(mapException(e))
        }
    }

    override suspend fun getTotalPrinted(): PrintResult<Double> {
        // print() zeroes this at the start of each job, so the value covers the last job plus
        // anything printed outside a job since then.
        return PrintResult.Ok(consumedCm)
    }

    /**
     * Clears only the driver-local counter; the tracker's accumulated total is untouched.
     */
    override suspend fun resetTotalPrinted(): PrintResult<Unit> {
        val ok = ok()
        consumedCm = 0.0
        return ok
    }

    override suspend fun getAccumulatedPrinted(): PrintResult<Double> {
        return try {
            val tracker = consumptionTracker
            // Without a tracker this reports 0.0 rather than failing.
            val v = tracker?.getAccumulatedPrinted() ?: 0.0
            PrintResult.Ok(v)
        } catch (e: Exception) {
            return PrintResult.Fail(mapException(e))
        }
    }

    override suspend fun resetAccumulatedPrinted(): PrintResult<Unit> {
        return try {
            val tracker = consumptionTracker
            tracker?.resetAccumulatedPrinted()
            ok()
        } catch (e: Exception) {
            return PrintResult.Fail(mapException(e))
        }
    }

    /**
     * Only stores the name; the next printText encodes with it. Names that are unknown or invalid
     * fall back to UTF-8 in getSafeCharset.
     */
    override suspend fun setCharset(charset: String): PrintResult<Unit> {
        return try {
            // Just store
            this.charset = charset
            ok()
        } catch (e: Exception) {
            return PrintResult.Fail(mapException(e))
        }
    }

    override suspend fun setCodePage(codePage: Int): PrintResult<Unit> {
        return try {

            // The code page is stored before the lock, so a later connect or job uses it even when
            // nothing is open now.
            this.codePage = codePage

            mutex.withLock {

                // Apply immediately if already connected
                val s = io
                if (s != null && s.IsOpened()) {
                    runCatching { ensurePos().POS_Codepage(codePage) }

                    // Also try the combined API; failures are ignored
                    runCatching { ensurePos().POS_SetCharSetAndCodePage(internationalCharset, codePage) }
                }
            }

            return ok()

        } catch (e: Exception) {
            return PrintResult.Fail(mapException(e))
        }
    }

    override suspend fun setInternationalCharset(country: Int): PrintResult<Unit> = try {
        // Stored first, so connect and later jobs pass it to POS_SetCharSetAndCodePage even when
        // it cannot be applied now.
        internationalCharset = country

        mutex.withLock {
            val cp = codePage
            val localIo = io
            // Only applied while the connection is open and a code page is known; failures are ignored
            if (localIo?.IsOpened() == true && cp != null) {
                runCatching {
                    ensurePos().POS_SetCharSetAndCodePage(country, cp)
                }
            }
        }
        ok()
    } catch (e: Exception) {
        PrintResult.Fail(mapException(e))
    }

    /**
     * Takes effect only on later printText calls whose style argument equals TextStyle().
     */
    override suspend fun setDefaultTextStyle(style: TextStyle): PrintResult<Unit> = try {
        defaultTextStyle = style
        ok()
    } catch (e: Exception) {
        PrintResult.Fail(mapException(e))
    }

    /**
     * Sent to the printer immediately. The next printText, bitmap, QR or barcode call sends its
     * own alignment and replaces this one.
     */
    override suspend fun setAlign(align: Align): PrintResult<Unit> = try {
        mutex.withLock {
            ensureConnected()
            val mode = when (align) {
                Align.LEFT -> 0
                Align.CENTER -> 1
                Align.RIGHT -> 2
            }
            val ok = ensurePos().POS_S_Align(mode)
            if (!ok) error("POS_S_Align retornou false")
        }
        ok()
    } catch (e: Exception) {
        PrintResult.Fail(mapException(e))
    }

    override suspend fun setInvert(enabled: Boolean): PrintResult<Unit> = try {
        // The invert flag is stored in the default style; no bytes are sent until printText uses
        // that style.
        defaultTextStyle = defaultTextStyle.copy(invert = enabled)
        ok()
    } catch (e: Exception) {
        PrintResult.Fail(mapException(e))
    }

    override suspend fun setBold(enabled: Boolean): PrintResult<Unit> = try {
        defaultTextStyle = defaultTextStyle.copy(bold = enabled)
        ok()
    } catch (e: Exception) {
        PrintResult.Fail(mapException(e))
    }

    override suspend fun setUnderline(underline: Underline): PrintResult<Unit> = try {
        defaultTextStyle = defaultTextStyle.copy(underline = underline)
        ok()
    } catch (e: Exception) {
        PrintResult.Fail(mapException(e))
    }

    override suspend fun setTextScale(
        doubleWidth: Boolean,
        doubleHeight: Boolean
    ): PrintResult<Unit> = try {
        defaultTextStyle = defaultTextStyle.copy(
            doubleWidth = doubleWidth,
            doubleHeight = doubleHeight
        )
        ok()
    } catch (e: Exception) {
        PrintResult.Fail(mapException(e))
    }

    /**
     * Clamps the value before sending, for example 300 becomes 255 and -5 becomes 0. A false
     * return from the SDK becomes Fail.
     */
    override suspend fun setLineSpacing(dots: Int): PrintResult<Unit> = try {
        mutex.withLock {
            ensureConnected()
            val ok = ensurePos().POS_SetLineHeight(dots.coerceIn(0, 255))
            if (!ok) error("POS_SetLineHeight retornou false")
        }
        ok()
    } catch (e: Exception) {
        PrintResult.Fail(mapException(e))
    }

    // ========================================================================
    //  Extended driver configuration — layout & speed
    // ========================================================================

    /**
     * Sets additional spacing to the right of each character.
     *
     * @param dots Extra dots to add between characters, clamped to 0..255.
     */
    override suspend fun setWordSpacing(dots: Int): PrintResult<Unit> = try {
        // Holds the mutex and needs an open connection; the clamp matches setLineSpacing.
        mutex.withLock {
            ensureConnected()
            val ok = ensurePos().POS_SetRightSpacing(dots.coerceIn(0, 255))
            if (!ok) error("POS_SetRightSpacing retornou false")
        }
        ok()
    } catch (e: Exception) {
        PrintResult.Fail(mapException(e))
    }

    /**
     * Sets the left margin applied before each line of printed text.
     *
     * Use this to shift all output to the right without changing paragraph alignment.
     * Pass 0 to disable the indent.
     *
     * @param dots Number of dots to indent from the left; negative values become 0.
     */
    override suspend fun setLeftIndent(dots: Int): PrintResult<Unit> = try {
        leftIndentDots = dots.coerceAtLeast(0)
        ok()
    } catch (e: Exception) {
        PrintResult.Fail(mapException(e))
    }

    /**
     * Overrides the effective print-area width in dots.
     *
     * Stores the width (and, when positive, the maximum dots per line) and calls
     * `POS_S_SetAreaWidth` on the POS handle when the connection is open.
     *
     * @param dots Print-area width in dots; negative values become 0.
     */
    override suspend fun setPrintAreaWidth(dots: Int): PrintResult<Unit> = try {
        // Zero is stored and sent to the printer, but it leaves maxDotsPerLine unchanged. While
        // closed, the width is only stored and pushed at the next connect.
        val clamped = dots.coerceAtLeast(0)
        printAreaWidthDots = clamped
        if (clamped > 0) maxDotsPerLine = clamped
        mutex.withLock {
            if (io?.IsOpened() == true) {
                val ok = ensurePos().POS_S_SetAreaWidth(clamped)
                if (!ok) error("POS_S_SetAreaWidth retornou false")
            }
        }
        ok()
    } catch (e: Exception) {
        PrintResult.Fail(mapException(e))
    }

    /**
     * Adjusts the print head speed.
     *
     * @param level Speed level passed to `POS_SetPrintSpeed`, clamped to 0..9.
     */
    override suspend fun setSpeed(level: Int): PrintResult<Unit> = try {
        // Clamps the level before sending, for example 12 becomes 9. Like the other live setters,
        // it needs an open connection.
        mutex.withLock {
            ensureConnected()
            val ok = ensurePos().POS_SetPrintSpeed(level.coerceIn(0, 9))
            if (!ok) error("POS_SetPrintSpeed retornou false")
        }
        ok()
    } catch (e: Exception) {
        PrintResult.Fail(mapException(e))
    }

    /**
     * Starts building a print job. Nothing to do on this printer.
     */
    override suspend fun beginTransaction(): PrintResult<Unit> = ok()

    /**
     * Sends the transaction to the printer. Nothing to do on this printer.
     */
    override suspend fun commitTransaction(): PrintResult<Unit> = ok()

    /**
     * Cancels the transaction by clearing the printer error state.
     */
    override suspend fun abortTransaction(): PrintResult<Unit> = clearError()

    /**
     * Nothing is buffered by the driver, so this always succeeds.
     */
    override suspend fun flush(): PrintResult<Unit> = ok()

    // ========================================================================
    //  Text
    // ========================================================================

    /**
     * Prints text with optional style override.
     */
    override suspend fun printText(text: String, style: TextStyle): PrintResult<Unit> = try {
        // Runs without the mutex, so print() can call it while holding the lock. It needs an open
        // connection, which ensureConnected also rebinds.
        ensureConnected()
        // The style is chosen whole, not merged field by field. For example, TextStyle(bold =
        // true) ignores an underline stored in the default style.
        val s = mergeStyle(style)

        val activeIo = ensureIo()

        // Apply alignment
        applyAlign(s.align)

        // ESC/POS Text Mode (ESC !)
        var mode = 0x00
        // Bits are ORed into the ESC ! byte; for example, bold plus double width gives 0x08 | 0x20
        // = 0x28.
        if (s.bold) mode = mode or 0x08
        if (s.italic) mode = mode or 0x40
        if (s.underline != Underline.NONE) mode = mode or 0x80
        if (s.doubleHeight) mode = mode or 0x10
        if (s.doubleWidth) mode = mode or 0x20

        // Send ESC ! command using SDK Write
        activeIo.cmd(0x1B, 0x21, mode.toByte())

        // Character size (GS !): width in the high nibble, height in the low nibble
        val gs = ((if (s.doubleWidth) 0x10 else 0) or (if (s.doubleHeight) 1 else 0)).toByte()
        // For example, double width and double height give 0x11, while double width alone gives
        // 0x10.
        activeIo.cmd(0x1D, '!'.code.toByte(), gs)

        // Italic (ESC 4)
        activeIo.cmd('\u001B'.code.toByte(), '4'.code.toByte(), (if (s.italic) 1 else 0).toByte())

        // Underline (ESC -)
        val ul: Byte = when (s.underline) {
            // These values are sent as the argument of ESC -.
            Underline.NONE -> 0
            Underline.SINGLE -> 1
            Underline.DOUBLE -> 2
        }
        activeIo.cmd('\u001B'.code.toByte(), '-'.code.toByte(), ul)

        // Emphasized (ESC E)
        activeIo.cmd(0x1B, 'E'.code.toByte(), (if (s.bold) 1 else 0).toByte())

        // Inverse/reverse printing (GS B)
        activeIo.cmd('\u001D'.code.toByte(), 'B'.code.toByte(), (if (s.invert) 1 else 0).toByte())

        // Write text using the SDK's Write(byte[], offset, length)
        val activeCharset = getSafeCharset(charset)
        // Characters that the charset cannot represent are replaced by that charset's replacement
        // bytes during encoding, so they do not raise an error.
        val textBytes = text.toByteArray(activeCharset)
        // The number of bytes written is not checked here.
        activeIo.Write(textBytes, 0, textBytes.size)

        // Paper consumption: 0.38 cm per printed line break
        val lineCount = text.count { it == '\n' }
        // Only explicit '\n' characters count, so text without one adds nothing. For example,
        // "a\nb\n" gives 2 × 0.38 = 0.76 cm.
        if (lineCount > 0) {
            val consumption = lineCount * 0.38
            consumedCm += consumption
            // Outside a job, the amount goes to the tracker at once. Inside a job, it waits for
            // print()'s single report.
            if (!isExecutingJob && consumption > 0.0) {
                consumptionTracker?.addConsumption(consumption, currentPackageName)
            }
        }

        // Styles are cleared after every call, so one call's bold or size does not carry into the
        // next call or into raw bytes.
        resetTextStyles(activeIo)
        ok()
    } catch (e: Exception) {
        PrintResult.Fail(mapException(e))
    }

    /**
     * Prints a full line and appends `'\n'` if [text] does not already end with one.
     */
    override suspend fun printLine(text: String, style: TextStyle): PrintResult<Unit> =
        printText(if (text.endsWith("\n")) text else "$text\n", style)

    override suspend fun printBitmap(bitmap: Bitmap, spec: ImageSpec): PrintResult<Unit> {
        try {
            // Runs without the mutex and needs an open connection. Alignment is sent through
            // applyAlign, and its result is ignored.
            ensureConnected()
            val pos = ensurePos()
            applyAlign(spec.align)

            // Largura alvo em pixels
            val targetWidth = maxDotsPerLine ?: 576
            // Clamps the width between 64 and the line width. For example, 1000 px becomes 576 on
            // a 576-dot line, and 40 px becomes 64.
            val widthDots = (bitmap.width.coerceIn(64, targetWidth))

            // Keeps the aspect ratio, with a height of at least 1. For example, 1152×400 scaled to
            // 576 uses a ratio of 0.5 and gives 576×200.
            val processedBmp = if (bitmap.width != widthDots) {
                val ratio = widthDots.toFloat() / bitmap.width
                val newHeight = (bitmap.height * ratio).toInt().coerceAtLeast(1)
                Log.d(logTag, "printBitmap: Redimensionando de ${bitmap.width}x${bitmap.height} para ${widthDots}x$newHeight")
                Bitmap.createScaledBitmap(bitmap, widthDots, newHeight, true)
            } else bitmap

            // Passes 1 or 0 from spec.dithering to POS_PrintPicture, together with mode 0.
            val useDithering = if (spec.dithering) 1 else 0
            val mode = 0

            Log.d(logTag, "printBitmap: bmp=${processedBmp.width}x${processedBmp.height}, targetWidth=$widthDots, maxDots=$targetWidth, binary=$useDithering")

            // The result of the pre-feed is not checked. Each fed line adds 0.38 cm through
            // feed().
            if (spec.feedBefore > 0) feed(spec.feedBefore)

            // Envia a imagem completa de uma vez
            Log.d(logTag, "printBitmap: Enviando imagem completa ${processedBmp.width}x${processedBmp.height}")

            val ok = pos.POS_PrintPicture(processedBmp, widthDots, useDithering, mode)
            if (!ok) throw IllegalStateException("POS_PrintPicture retornou false")

            // CONTROLE DE CONSUMO: 1cm = 85 pixels
            val cm = processedBmp.height / 85.0
            // Height converts at 85 px per cm; for example, a 200 px image adds 200 / 85 ≈ 2.35
            // cm.
            consumedCm += cm
            if (!isExecutingJob && cm > 0.0) {
                consumptionTracker?.addConsumption(cm, currentPackageName)
            }

            // Pausa curta após enviar a imagem
            delay(100)

            // Avança feedAfter linhas, ou 1 linha por padrão
            if (spec.feedAfter > 0) {
                feed(spec.feedAfter)
            } else {
                // unwrapUnit turns a failed default feed into an exception, so printBitmap then
                // returns Fail.
                feed(1).unwrapUnit()
            }

            return ok()
        } catch (e: Exception) {
            return PrintResult.Fail(mapException(e))
        }
    }

    override suspend fun printBitmapBytes(pngOrJpg: ByteArray, spec: ImageSpec): PrintResult<Unit> {
        try {
            // Data that cannot be decoded throws IllegalArgumentException, which maps to DRIVER.
            val bmp = BitmapFactory.decodeByteArray(pngOrJpg, 0, pngOrJpg.size) ?: throw IllegalArgumentException("Bitmap inválido (bytes)")
            // A Fail from printBitmap is rethrown and mapped again, which keeps its message but
            // reports it as DRIVER.
            printBitmap(bmp, spec).unwrapUnit()
            return ok()
        } catch (e: Exception) {
            return PrintResult.Fail(mapException(e))
        }
    }

    override suspend fun printQrCode(data: String, spec: QrSpec): PrintResult<Unit> = try {

        Log.d("Print QR","data=$data")
        ensureConnected()
        // Uses the spec's align property when reflection finds one, and centre otherwise.
        applyAlign(extractAlign(spec, Align.CENTER))

        // Spec values are clamped before use, e.g. a module size of 20 is sent as 16. The EC
        // level L, M, Q, H is sent as 1 to 4.
        val module = readIntProperty(spec, listOf("moduleSize", "size", "boxSize", "scale"), 6).coerceIn(1, 16)
        val ec = spec.ecc.ordinal + 1
        val versionOrMode = readIntProperty(spec, listOf("version", "qrVersion"), 0).coerceIn(0, 16)

        val p = ensurePos()

        // The native path is tried when no printer is installed or when its qrcodeModeEnable flag
        // is true.
        val supportsNativeQr = printerInstalled?.qrcodeModeEnable ?: true

        var nativeOk = false

        if (supportsNativeQr) {
            // Tenta o comando QR Epson; se falhar ou lançar, tenta o comando QR próprio do SDK
            val okEpson = runCatching {
                // runCatching turns an exception from the first SDK call into false, so the second
                // call still runs.
                p.POS_EPSON_SetQRCode(data, module, ec)
            }.getOrDefault(false)
            // POS_S_SetQRcode runs only when the first call did not succeed. An exception from it
            // goes to the outer catch as Fail, with no bitmap fallback.
            nativeOk = okEpson || p.POS_S_SetQRcode(data, module, versionOrMode, ec)
        }

        // The bitmap fallback records its own paper through printBitmap. The native path adds
        // 2.3529411764705883 cm, which equals 200 / 85, to consumedCm only; that amount reaches
        // the tracker only through print()'s end-of-job report.
        if (!nativeOk) {
            Log.w("GeneralPrinterDriver", "QR nativo não suportado ou falhou. Forçando Bitmap...")
            printQrCodeAsBitmap(data, spec, module)
        } else {
            // Papel estimado (cm) gasto por um QR nativo
            consumedCm += 2.3529411764705883
        }

        // Pauses 100 ms after either path before returning.
        delay(100)
        ok()
    } catch (e: Exception) {
        PrintResult.Fail(mapException(e))
    }

    /**
     * Barcodes are always rendered and sent as a bitmap, so they use the same paper accounting as
     * printBitmap.
     */
    override suspend fun printBarcode1D(data: String, spec: Barcode1DSpec): PrintResult<Unit> = try {
        // Sempre imprime o código de barras no modo Bitmap.
        printBarcodeBitmap(data, spec)
        ok()
    } catch (e: Exception) {
        PrintResult.Fail(mapException(e))
    }

    override suspend fun feed(lines: Int): PrintResult<Unit> = try {
        ensureConnected()

        // A negative count becomes 0, so no lines are fed and no paper is added.
        val count = lines.coerceAtLeast(0)

        // The result of POS_FeedLine is not checked.
        repeat(count) {
            val p = ensurePos()
            p.POS_FeedLine()
        }

        // For example, feeding 3 lines adds 1.14 cm. This adds only to consumedCm; feed() never
        // calls the tracker directly.
        consumedCm += count * 0.38

        ok()
    } catch (e: Exception) {
        PrintResult.Fail(mapException(e))
    }

    override suspend fun carriageReturn(): PrintResult<Unit> {
        // Sends the single byte 0x0A through the raw path, so the write-length check applies; no
        // paper is counted.
        return sendEscPosRaw(byteArrayOf(0x0A))
    }

    /**
     * A full cut uses POS_FullCutPaper, a partial cut uses POS_HalfCutPaper. A false return fails
     * the call.
     */
    override suspend fun cut(type: CutType): PrintResult<Unit> = try {
        ensureConnected()

        val p = ensurePos()
        val ok =
            when (type) {
                CutType.FULL -> p.POS_FullCutPaper()
                CutType.PARTIAL -> p.POS_HalfCutPaper()
            }

        if (!ok) {
            throw IllegalStateException("Cut retornou false ($type)")
        }

        // Each cut counts as one line of paper, 0.38 cm. The call then waits 500 ms before
        // returning.
        consumedCm += 0.38

        delay(500)

        ok()
    } catch (e: Exception) {
        PrintResult.Fail(mapException(e))
    }

    override suspend fun openCashDrawer(pulse: DrawerPulse): PrintResult<Unit> = try {
        ensureConnected()

        // Pulse timings are read by reflection from the first matching property name. They default
        // to 60 and 120 and are clamped to 0..255 before POS_KickDrawer.
        val t1 = readIntProperty(pulse, listOf("t1", "on", "onTime", "onTimeMs", "timeOn", "openMs"), 60).coerceIn(0, 255)
        val t2 = readIntProperty(pulse, listOf("t2", "off", "offTime", "offTimeMs", "timeOff", "closeMs"), 120).coerceIn(0, 255)
        val p = ensurePos()
        val ok = p.POS_KickDrawer(t1, t2)

        if (!ok) {
            throw IllegalStateException("POS_KickDrawer retornou false")
        }

        ok()
    } catch (e: Exception) {
        PrintResult.Fail(mapException(e))
    }

    override suspend fun beep(times: Int, durationMs: Int): PrintResult<Unit> = try {
        ensureConnected()

        val p = ensurePos()
        // For example, times 12 becomes 9 and a duration of 0 becomes 1.
        val t = times.coerceIn(1, 9)
        val d = durationMs.coerceIn(1, 255)
        val ok = p.POS_Beep(t, d)

        if (!ok) {
            throw IllegalStateException("POS_Beep retornou false")
        }

        ok()
    } catch (e: Exception) {
        PrintResult.Fail(mapException(e))
    }

    override suspend fun sendEscPosRaw(bytes: ByteArray): PrintResult<Unit> = try {
        ensureConnected()

        val io = ensureIo()
        // Anything other than a full write fails. For example, 5 of 8 bytes gives "Write
        // incompleto: 5/8".
        val written = io.Write(bytes, 0, bytes.size)

        if (written != bytes.size) {
            throw IllegalStateException("Write incompleto: $written/${bytes.size}")
        }

        ok()
    } catch (e: Exception) {
        PrintResult.Fail(mapException(e))
    }

    /**
     * Vendor commands use the same unframed write as raw ESC/POS.
     */
    override suspend fun sendVendorCommand(bytes: ByteArray): PrintResult<Unit> {
        return sendEscPosRaw(bytes)
    }

    // Sets the charset, runs each command in order and optionally cuts at the end.
    private suspend fun executePrintJobInternal(job: PrintJob) {
        // Each command goes through its public method, and unwrapUnit turns a Fail into an
        // exception. The first failing or unsupported command stops the job, and later commands
        // are not sent.
        ensureConnected()
        val ic = internationalCharset
        val cp = codePage
        // Charset selection is sent at the start of every job, before any text.
        if (cp != null) {
            // A failure while setting the code page is ignored.
            runCatching { ensurePos().POS_SetCharSetAndCodePage(ic, cp) }
        } else {
            applyLatinCharset()
        }
        for (cmd in job.commands) {
            when (cmd) {
                is PrintCommand.Text -> printText(cmd.text, cmd.style).unwrapUnit()
                is PrintCommand.Line -> printLine(cmd.text, cmd.style).unwrapUnit()
                is PrintCommand.Columns -> throw UnsupportedOperationException(
                    "printColumns deve ser formatado no service para Pinnacle/CSN",
                )
                is PrintCommand.BitmapImage -> printBitmap(cmd.bitmap, cmd.spec).unwrapUnit()
                is PrintCommand.BitmapBytes -> printBitmapBytes(cmd.bytes, cmd.spec).unwrapUnit()
                is PrintCommand.QrCode -> printQrCode(cmd.data, cmd.spec).unwrapUnit()
                is PrintCommand.Barcode1DCode -> printBarcode1D(cmd.data, cmd.spec).unwrapUnit()
                is PrintCommand.Pdf417Code -> throw UnsupportedOperationException(
                    "PDF417 não suportado no CSNPrinterSDK",
                )
                is PrintCommand.FeedLines -> feed(cmd.lines).unwrapUnit()
                is PrintCommand.FeedDots -> throw UnsupportedOperationException(
                    "feedDots não suportado no CSNPrinterSDK",
                )
                // Sends an LF through sendEscPosRaw.
                PrintCommand.CarriageReturn -> carriageReturn().unwrapUnit()
                is PrintCommand.Cut -> cut(cmd.type).unwrapUnit()
                is PrintCommand.OpenDrawer -> openCashDrawer(cmd.pulse).unwrapUnit()
                is PrintCommand.Beep -> beep(cmd.times, cmd.durationMs).unwrapUnit()
                // Closes the connection in the middle of a job. Any later command then fails in
                // ensureConnected, which ends the job with a failure.
                PrintCommand.Output -> output().unwrapUnit()
                is PrintCommand.EscPosRaw -> sendEscPosRaw(cmd.bytes).unwrapUnit()
                is PrintCommand.VendorRaw -> sendVendorCommand(cmd.bytes).unwrapUnit()
                // Page-mode and NV-logo commands are skipped.
                is PrintCommand.EnablePageMode,
                is PrintCommand.SetAbsolutePosition,
                is PrintCommand.SetRelativePosition,
                is PrintCommand.DrawBox,
                PrintCommand.PrintPageAndExit,
                is PrintCommand.StoreNvLogo,
                is PrintCommand.PrintNvLogo,
                PrintCommand.ClearNvLogos,
                -> Unit
                is PrintCommand.VendorBundle -> throw UnsupportedOperationException(
                    "sendVendorBundle não suportado",
                )
            }
        }
        // The final full cut runs only when every command succeeded, and it adds 0.38 cm.
        if (job.cutAtEnd) {
            cut(CutType.FULL).unwrapUnit()
        }
    }

    /**
     * The whole job runs under the mutex. The print methods it calls do not lock, and the retry
     * uses initializeLocked, because Kotlin's Mutex is not reentrant.
     */
    override suspend fun print(job: PrintJob): PrintResult<Unit> = mutex.withLock {
        // The total starts at zero for each job. It is not cleared again before the retry, so
        // paper counted by the failed first attempt stays in the total.
        consumedCm = 0.0
        isExecutingJob = true
        try {
            var result: PrintResult<Unit> = try {
                executePrintJobInternal(job)
                ok()
            } catch (e: Exception) {
                PrintResult.Fail(mapException(e))
            }

            // On connection-level failures, flush, reinitialize and retry the job once
            if (result is PrintResult.Fail && result.error.category in listOf(
                    ErrorCategory.DRIVER,
                    ErrorCategory.CONNECT,
                    ErrorCategory.IO,
                    ErrorCategory.SECURITY
                )
            ) {
                // mapException here only produces DRIVER or SECURITY, so every failure, including
                // an unsupported command, qualifies for the retry. In that case, commands that
                // already printed are sent again. Calling output() first makes initializeLocked
                // open a fresh stream.
                runCatching { output() }
                // If reinitializing fails, the first failure is returned unchanged and the job is
                // not run again.
                val reinit = runCatching { initializeLocked() }
                if (reinit.isSuccess) {
                    result = try {
                        executePrintJobInternal(job)
                        ok()
                    } catch (e: Exception) {
                        PrintResult.Fail(mapException(e))
                    }
                }
            }

            // The tracker gets one report per job, and only when the job succeeded with a positive
            // total.
            if (result is PrintResult.Ok && consumedCm > 0.0) {
                consumptionTracker?.addConsumption(consumedCm, currentPackageName)
            }
            result
        } finally {
            // The flag is cleared even on exceptions or cancellation, so later direct calls report
            // to the tracker again.
            isExecutingJob = false
        }
    }

    /**
     * Same as disconnect(): pos and the application context stay, so attach is not required again.
     */
    override suspend fun shutdown(): PrintResult<Unit> = disconnect()

    /**
     * Both guards throw IllegalStateException, which mapException reports as DRIVER.
     */
    private fun ensurePos(): CSNPOS = pos ?: error("CSNPOS não inicializado. Chame attach(context).")
    private fun ensureIo(): CSNIO = io ?: error("IO não conectado. Chame connectDefault().")

    private fun ensureConnected() {
        // Every operation rebinds pos to the current stream, so pos always writes to the most
        // recently opened device.
        check(io != null && io!!.IsOpened()) { "Printer não conectado. Chame connectDefault()." }
        ensurePos().Set(ensureIo())
    }

    private fun applyLatinCharset() {
        // Each write is wrapped separately, so a failure in one still lets the next run. The code
        // page defaults to 2, and toByte keeps the low 8 bits, for example 256 is sent as 0.
        val io = ensureIo()
        val cp = codePage ?: 2

        // FS .
        runCatching { io.cmd(0x1C, 0x2E) }

        // ESC t n: select code page
        runCatching { io.cmd(0x1B, 0x74, cp.toByte()) }

        // ESC R 0: select international character set
        runCatching { io.cmd(0x1B, 0x52, 0x00) }
    }

    /**
     * Upper-casing makes the aliases match in any case: "cp850" maps to IBM850 and "utf8" maps to
     * UTF-8. Names that are unsupported or illegal fall back to UTF-8 instead of throwing.
     */
    private fun getSafeCharset(charsetName: String): Charset {
        val mapped = when (charsetName.uppercase()) {
            "PC850", "CP850", "IBM850" -> "IBM850"
            "WPC1252", "CP1252", "WINDOWS-1252" -> "windows-1252"
            "UTF8" -> "UTF-8"
            else -> charsetName
        }
        return runCatching { Charset.forName(mapped) }.getOrElse { Charset.forName("UTF-8") }
    }

    private fun mergeStyle(style: TextStyle): TextStyle =
        if (style == TextStyle()) defaultTextStyle else style

    private fun applyAlign(align: Align) {
        val mode = when (align) {
            Align.LEFT -> 0
            Align.CENTER -> 1
            Align.RIGHT -> 2
        }
        // Unlike setAlign, the SDK result is ignored here, so an alignment failure never fails a
        // print call.
        ensurePos().POS_S_Align(mode)
    }

    /** Extrai um Align "qualquer" do spec (getAlign, [QrSpec] e Barcode1DSpec). */
    private fun extractAlign(obj: Any, fallback: Align): Align {
        return try {
            // Looks for a public no-argument method named getAlign, ignoring case, which a Kotlin
            // align property provides. A missing method, a non-Align value or any throwable gives
            // the fallback.
            val m = obj.javaClass.methods.firstOrNull {
                it.parameterTypes.isEmpty() && it.name.equals("getAlign", ignoreCase = true)
            }
            (m?.invoke(obj) as? Align) ?: fallback
        } catch (_: Throwable) {
            fallback
        }
    }

    /** Extrai int-like property (ex.: moduleSize, height, width). */
    private fun readIntProperty(obj: Any, names: List<String>, fallback: Int): Int {
        // For each name in order, it tries the getter form first, for example "moduleSize" becomes
        // getModuleSize, and then the bare name. The first Number found wins and is truncated by
        // toInt, so 6.9 gives 6.
        for (n in names) {
            try {
                val getter = obj.javaClass.methods.firstOrNull {
                    it.parameterTypes.isEmpty() && it.name.equals("get" + n.replaceFirstChar { c -> c.uppercase(Locale.ROOT) }, ignoreCase = true)
                }
                val v = getter?.invoke(obj)
                if (v is Number) return v.toInt()
            } catch (_: Throwable) {}
            // fallback: tenta um método sem parâmetros com o nome exato
            try {
                val m = obj.javaClass.methods.firstOrNull { it.parameterTypes.isEmpty() && it.name.equals(n, ignoreCase = true) }
                val v = m?.invoke(obj)
                if (v is Number) return v.toInt()
            } catch (_: Throwable) {}
        }
        return fallback
    }

    private fun guessPaperWidthMm(maxDots: Int?): Int? {
        if (maxDots == null) return null
        // For example, 384 gives 58 and 576 gives 80. 432 or more, and any negative value, also
        // give 80.
        return when {
            maxDots in 0..431 -> 58
            else -> 80
        }
    }

    private fun PrintResult<Unit>.unwrapUnit() {
        // A Fail becomes IllegalStateException with the same message and cause. When that
        // exception is mapped again, the error is reported as DRIVER, even one that started as
        // SECURITY.
        when (this) {
            is PrintResult.Ok -> Unit
            is PrintResult.Fail -> throw IllegalStateException(error.message, error.cause)
        }
    }

    // ---- 1D BARCODE (via Bitmap Renderizado) ----

    private suspend fun printBarcodeBitmap(content: String, spec: Barcode1DSpec) {
        // The renderer receives a width of 940. printBitmap then scales the result to at most
        // maxDotsPerLine wide, keeping its aspect ratio.
        val renderingWidth = 940

        val bitmap = PrintGraphicsRenderer.generateBarcodeBitmap(content, spec, renderingWidth, 0)

        // Because feedAfter is 0, printBitmap still feeds its default single line after the
        // barcode.
        val simulatedSpec = ImageSpec(
            align = Align.LEFT,
            feedAfter = 0
        )

        // A Fail is turned into one exception, which printBarcode1D maps back to a DRIVER Fail.
        when (val result = printBitmap(bitmap, simulatedSpec)) {
            is PrintResult.Ok -> {
            }
            is PrintResult.Fail -> throw IllegalStateException("Falha total no Barcode (Bitmap): ${result.error.message}")
        }
    }

    // ---- QR (via Bitmap Renderizado) ----

    private suspend fun printQrCodeAsBitmap(content: String, spec: QrSpec, moduleSize: Int) {
        // maxDots and the alignment are passed to applyPadding, and the result is sent
        // left-aligned. Placement therefore comes from the padded bitmap, not from a printer
        // alignment command.
        val maxDots = maxDotsPerLine ?: 576
        val align = extractAlign(spec, Align.CENTER)

        val qrBitmap = PrintGraphicsRenderer.generateQrBitmap(content, spec)
        val finalBitmap = PrintGraphicsRenderer.applyPadding(qrBitmap, maxDots, align)

        val simulatedSpec = ImageSpec(
            align = Align.LEFT,
            feedAfter = 0
        )

        // Exceptions and Fail results both count as failure, and the caller receives a single
        // combined error.
        val bmpOk = runCatching {
            when (printBitmap(finalBitmap, simulatedSpec)) {
                is PrintResult.Ok -> true
                is PrintResult.Fail -> false
            }
        }.getOrDefault(false)

        if (!bmpOk) {
            throw IllegalStateException("Falha total do QRCode (nativo e Fallback Bitmap)")
        }
    }
}
