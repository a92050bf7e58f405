package br.com.zentarex.printer_driver_ynhapi

import android.content.Context
import android.hardware.usb.UsbDevice
import android.os.Build
import android.os.Bundle
import br.com.zentarex.printer_driver_api.BaseFastDevPrinterDriver
import br.com.zentarex.printer_driver_api.enums.ErrorCategory
import br.com.zentarex.printer_driver_api.enums.PaperWidth
import br.com.zentarex.printer_driver_api.enums.PrinterFeature
import br.com.zentarex.printer_driver_api.models.PrintError
import br.com.zentarex.printer_driver_api.models.PrinterCapabilities
import br.com.zentarex.printer_driver_api.models.PrinterEvent
import br.com.zentarex.printer_driver_api.models.PrinterInfo
import br.com.zentarex.printer_driver_api.models.PrinterInstalled
import br.com.zentarex.printer_driver_api.models.TextStyle
import br.com.zentarex.printer_driver_api.sealed.PrintResult
import com.csnprintersdk.csnio.CSNPOS
import com.csnprintersdk.csnio.CSNUSBPrinting
import com.csnprintersdk.csnio.csnbase.CSNIO
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Driver de impressoras térmicas USB baseado na SDK CSN (Pinnacle/CSN).
 */
class GeneralPrinterDriver : BaseFastDevPrinterDriver() {

    companion object {
        // Bytes de controle ESC/POS
        private const val ESC: Byte = 0x1B
        private const val FS: Byte = 0x1C
        private const val GS: Byte = 0x1D
        /**
         * At 85 px/cm, an estimated QR of 200 px is about 2.35 cm.
         */
        private const val ESTIMATED_NATIVE_QR_HEIGHT_PX = 200.0

        // --- Constantes para o cálculo de consumo de papel ---
        const val CONSUMPTION_PIXELS_PER_CM = 85.0
        /**
         * 170 px of image converts to 2 cm at 85 px/cm, and 10 text lines add 3.8 cm.
         */
        const val CONSUMPTION_CM_PER_LINE = 0.38
        private const val DEFAULT_INTERNATIONAL_CHARSET = 0
    }

    /* ===================== METADADOS DO DRIVER ===================== */
    private val driverKey = "GeneralPrinterDriver"
    private val driverVersion = "csn-printer-sdk"

    /* ===================== SDK / DISPOSITIVO (USB) ===================== */
    private val mutex = Mutex()
    /**
     * Up to 64 events can be buffered before emit suspends or tryEmit fails. With no subscriber
     * and no replay, events are dropped.
     */
    private val _events = MutableSharedFlow<PrinterEvent>(extraBufferCapacity = 64)
    /**
     * With SupervisorJob, one failing child does not cancel the other coroutines in this scope.
     */
    private val usbScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private var pos: CSNPOS? = null
    private var io: CSNIO? = null
    private var usb: CSNUSBPrinting? = null

    // INFORMAÇÕES DO DISPOSITIVO (lidas dinamicamente em getPrinterInfo)
    private var printerInstalled: PrinterInstalled? = null
    private var usbDevice: UsbDevice? = null
    private var paperWidth: PaperWidth = PaperWidth.MM_80
    private var printAreaWidthDots: Int? = null
    private var charset = "CP850"
    private var codePage: Int? = 2
    private var maxDotsPerLine: Int? = 384

    // --- Variáveis de instância para o cálculo e relatório de consumo ---
    private var consumedCm: Double = 0.0
    private var internationalCharset: Int = DEFAULT_INTERNATIONAL_CHARSET
    private var isExecutingJob: Boolean = false // Indica se há um job em execução
    private var leftIndentDots: Int = 0

    private var defaultTextStyle: TextStyle = TextStyle()

    /** Envia bytes ESC/POS crus para a impressora. */
    private fun CSNIO.cmd(vararg bytes: Byte) {
        // Write gets a fresh copy of the vararg bytes, so nothing it does with the buffer can
        // reach the caller's array. The length always equals bytes.size.
        Write(bytes.copyOf(), 0, bytes.size)
    }

    /** Restaura o modo de impressão, negrito, tamanho, itálico, sublinhado e inversão para o padrão. */
    private fun resetTextStyles(io: CSNIO) {
        // ESC ! 0 clears the combined print-mode byte first. The commands after it then switch off
        // each attribute one by one, so a style set through either path is undone.
        io.cmd(ESC, 33, 0)
        io.cmd(ESC, 69, 0)
        io.cmd(GS, 33, 0)
        io.cmd(ESC, 52, 0)
        io.cmd(ESC, 45, 0)
        io.cmd(GS, 66, 0)
    }

    override fun getDriverKey() = driverKey

    override fun getDriverVersion(): String? = driverVersion

    override fun setPrinterInstalled(printer: PrinterInstalled) {
        this.printerInstalled = printer
        // These replace the CP850 and 2 defaults for every later job.
        this.codePage = printer.codePage
        this.charset = printer.charset
    }

    // 4) EVENTOS ------------------------------------------------------
    override fun events(): Flow<PrinterEvent> = _events.asSharedFlow()

    // 5) ERROS --------------------------------------------------------
    override fun mapException(e: Exception): PrintError =
        when (e) {
            is SecurityException -> PrintError(ErrorCategory.SECURITY, "USB_NO_PERMISSION", e.message ?: "Sem permissão USB", e)
            else                 -> PrintError(ErrorCategory.DRIVER, "PINNACLE_ERROR", e.message ?: "Erro no driver Pinnacle/CSN", e)
        }

    override suspend fun setPaperWidth(width: PaperWidth) {
        paperWidth = width
        // paperWidth and maxDotsPerLine are always updated together here.
        maxDotsPerLine = width.maxDots
    }

    // 7) INFO / CAPABILITIES -----------------------------------------
    override suspend fun getPrinterInfo(): PrintResult<PrinterInfo> = try {
        val info = printerInstalled
        val usb = usbDevice
        // Vendor falls back from the USB manufacturer to the installed printer's name, then to an
        // empty string. Model has no such fallback.
        val vendor = usb?.manufacturerName ?: info?.manufacturerName ?: ""
        val model = usbDevice?.productName ?: ""
        // Build.getSerial throws when the app lacks the needed permission, and it does not exist
        // on older APIs. runCatching turns either case into a null serial instead of failing the
        // whole result.
        val serial = runCatching { @Suppress("DEPRECATION") Build.getSerial() }.getOrNull()
        val version = Build.DISPLAY
        val extra = Bundle().apply {
            putString("driverKey", getDriverKey())
            putString("driverVersion", getDriverVersion() ?: "")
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
            maxDotsPerLine?.let { putInt("maxDotsPerLine", it) }
            printAreaWidthDots?.let { putInt("printAreaWidthDots", it) }
        }
        PrintResult.Ok(PrinterInfo(vendor = vendor, model = model, serial = serial, version = version, extra = extra))
    } catch (e: Exception) {
        PrintResult.Fail(mapException(e))
    }

    override suspend fun attach(context: Context): PrintResult<Unit> = try {
        // Under the mutex, concurrent attach calls create only one CSNPOS, and a repeated attach
        // keeps the existing one. The application context is stored rather than the caller's.
        mutex.withLock {
            setAppContext(context.applicationContext)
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
        val caps = PrinterCapabilities(
            supportedFeatures = baseFeatures,
            paperWidthMm = guessPaperWidthMm(maxDotsPerLine),
            maxDotsPerLine = maxDotsPerLine,
            minMarginDots = null,
            supportedEncodings = setOf("UTF-8", "GBK"),
            extras = Bundle().apply {
                putString("driver", getDriverKey())
                putString("driverVersion", getDriverVersion() ?: "")
                putString("transport", "usb")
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
     * Base features are matched by enum value. The extra ones are matched by name, so they must
     * stay in step with the "extraFeatures" list in getCapabilities.
     */
    override fun supports(feature: PrinterFeature): Boolean = when (feature) {
        PrinterFeature.TEXT, PrinterFeature.BITMAP, PrinterFeature.QRCODE,
        PrinterFeature.BARCODE_1D, PrinterFeature.CUT_FULL, PrinterFeature.STATUS ->
            true
        else -> feature.name in setOf("CUT_PARTIAL", "ESC_POS_RAW", "BEEP", "CASH_DRAWER")
    }

}
