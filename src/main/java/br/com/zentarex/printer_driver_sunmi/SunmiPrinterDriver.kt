/*
 * Drives a Sunmi built-in printer through SunmiPrinterService, turning the driver API's text,
 * image, QR, barcode, feed and status calls into service calls and reporting each outcome as a
 * PrintResult instead of throwing. attach or initialize binds the service first, and each printing
 * method then reads the shared printerService and fails with "not available" while it is null, so
 * binding must come before printing. Printing and feeding methods turn their output into
 * centimetres of paper and add it to consumedCm. Outside a job each call commits its own amount to
 * the consumption tracker at once, while print(job) sets isExecutingJob under the mutex so amounts
 * pile up and are committed once when the job succeeds.
 */
package br.com.zentarex.printer_driver_sunmi

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.util.Log

import br.com.zentarex.printer_driver_api.BaseFastDevPrinterDriver
import br.com.zentarex.printer_driver_api.enums.Align
import br.com.zentarex.printer_driver_api.enums.CutType
import br.com.zentarex.printer_driver_api.enums.PaperWidth
import br.com.zentarex.printer_driver_api.enums.PrinterFeature
import br.com.zentarex.printer_driver_api.graphics.PrintGraphicsRenderer
import br.com.zentarex.printer_driver_api.models.Barcode1DSpec
import br.com.zentarex.printer_driver_api.models.ImageSpec
import br.com.zentarex.printer_driver_api.models.PrintJob
import br.com.zentarex.printer_driver_api.models.PrinterCapabilities
import br.com.zentarex.printer_driver_api.models.PrinterInfo
import br.com.zentarex.printer_driver_api.models.QrSpec
import br.com.zentarex.printer_driver_api.models.TextStyle
import br.com.zentarex.printer_driver_api.sealed.PrintResult
import br.com.zentarex.printer_driver_api.sealed.PrinterStatus

import com.sunmi.peripheral.printer.InnerPrinterCallback
import com.sunmi.peripheral.printer.InnerPrinterManager
import com.sunmi.peripheral.printer.SunmiPrinterService

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeout

class SunmiPrinterDriver : BaseFastDevPrinterDriver() {

    override val driverKey: String = "SunmiPrinterDriver"
    override val driverVersion: String = "sunmi-printer-v1.4.124"

    /**
     * Serialises attach and whole jobs; the single-command methods do not take it, so a command
     * issued from outside a job can interleave with a running job.
     */
    private val mutex = Mutex()
    /**
     * Set by the binding callback and cleared on disconnect; while null no command can be sent.
     */
    private var printerService: SunmiPrinterService? = null

    /**
     * While true, per-command consumption stays in consumedCm instead of being committed.
     */
    private var isExecutingJob = false
    /**
     * Printable width in dots, 384 until setPaperWidth changes it; it drives both the reported
     * paper width and bitmap downscaling.
     */
    private var maxDotsPerLine = 384

    /**
     * Centimetres printed since the last commit or reset; after a committed job it still holds
     * that job's total until the next command or reset.
     */
    private var consumedCm = 0.0

    companion object {
        /**
         * Each text line or fed line counts as 0.38 cm, so three lines count as 1.14 cm.
         */
        const val CONSUMPTION_CM_PER_LINE = 0.38 // cm por linha aproximado
        /**
         * Bitmap heights and dot feeds are divided by this, so 170 px counts as 2 cm.
         */
        const val CONSUMPTION_PIXELS_PER_CM = 85.0
    }

    override suspend fun attach(context: Context): PrintResult<Unit> = try {
        mutex.withLock {
            // The context is stored before the bind, so it is kept even if the bind then fails or
            // times out.
            appContext = context.applicationContext
            // A service that never connects fails the attach instead of holding the lock forever.
            if (printerService == null) withTimeout(10_000) { initSunmiSdk(context.applicationContext) }
        }
        ok()
    } catch (e: Exception) {
        // A timeout arrives here as a cancellation exception and becomes a Fail like any other
        // error.
        PrintResult.Fail(mapException(e))
    }

    /**
     * Suspends until the service first connects; a false bind result or a throw from bindService
     * resumes with an error, and the isActive checks keep a later callback from resuming twice.
     */
    private suspend fun initSunmiSdk(context: Context) = suspendCancellableCoroutine<Unit> { cont ->
        try {
            val bound = InnerPrinterManager.getInstance().bindService(context, object : InnerPrinterCallback() {
                // Runs again on each reconnection; only the first call resumes the waiter, later
                // ones just replace the service reference.
                override fun onConnected(service: SunmiPrinterService) {
                    printerService = service
                    if (cont.isActive) cont.resume(Unit)
                }

                override fun onDisconnected() {
                    // Afterwards every printing method fails with "not available" until a
                    // reconnection sets the service again.
                    printerService = null
                }
            })
            if (!bound && cont.isActive) cont.resumeWithException(IllegalStateException("Sunmi printer service not bound"))
        } catch (e: Exception) {
            if (cont.isActive) cont.resumeWithException(e)
        }
    }

    /**
     * Nothing to open: the service bound in attach is the connection.
     */
    override suspend fun connectDefault(): PrintResult<Unit> = ok()
    override suspend fun isConnected(): PrintResult<Boolean> =
        try {
            // Reports only whether a service reference is held, not whether the hardware is ready.
            PrintResult.Ok(printerService != null)
        } catch (e: Exception) {
            PrintResult.Fail(mapException(e))
        }

    override suspend fun getStatus(): PrintResult<PrinterStatus> = try {
        // With no service the code is -1, which falls through to Unknown(-1).
        val s = printerService?.updatePrinterState() ?: -1
        PrintResult.Ok(
            when (s) {
                // Service codes 1 to 7 map to fixed states; any other value is passed through in
                // Unknown.
                1 -> PrinterStatus.Ready; 2 -> PrinterStatus.Busy; 3 -> PrinterStatus.OutOfPaper
                4 -> PrinterStatus.Error("Data format error", s)
                5 -> PrinterStatus.Error("Printer malfunctions", s); 6 -> PrinterStatus.Overheat
                7 -> PrinterStatus.VoltageLow
                else -> PrinterStatus.Unknown(s)
            }
        )
    } catch (e: Exception) {
        PrintResult.Fail(mapException(e))
    }

    override suspend fun getCapabilities(): PrintResult<PrinterCapabilities> = try {
        PrintResult.Ok(
            PrinterCapabilities(
                supportedFeatures = setOf(
                    PrinterFeature.TEXT, PrinterFeature.BITMAP, PrinterFeature.BITMAP_BYTES,
                    PrinterFeature.STATUS, PrinterFeature.QRCODE, PrinterFeature.BARCODE_1D,
                    PrinterFeature.FEED, PrinterFeature.FEED_DOTS
                ),
                paperWidthMm = if (maxDotsPerLine > 400) 80 else 58,
                maxDotsPerLine = maxDotsPerLine
            )
        )
    } catch (e: Exception) {
        PrintResult.Fail(mapException(e))
    }

    /**
     * Lists the same eight features as getCapabilities; the two must be changed together.
     */
    override fun supports(feature: PrinterFeature): Boolean = when (feature) {
        PrinterFeature.TEXT, PrinterFeature.BITMAP, PrinterFeature.BITMAP_BYTES,
        PrinterFeature.STATUS, PrinterFeature.QRCODE, PrinterFeature.BARCODE_1D,
        PrinterFeature.FEED, PrinterFeature.FEED_DOTS,
        -> true

        else -> false
    }

    override suspend fun setPaperWidth(width: PaperWidth) {
        // Only the dot count is kept; later bitmaps and barcodes are sized against it.
        maxDotsPerLine = width.maxDots
    }

    /**
     * Converte Align para modo alinhamento da SDK oficial.
     * 0 = LEFT, 1 = CENTER, 2 = RIGHT
     */
    private fun getAlignMode(align: Align): Int = when (align) {
        Align.LEFT -> 0
        Align.CENTER -> 1
        Align.RIGHT -> 2
    }

    override suspend fun printText(text: String, style: TextStyle): PrintResult<Unit> = try {
        val p = printerService ?: throw IllegalStateException("Sunmi Printer not available")

        // Mapeia o Align para o modo da SDK oficial
        val alignMode = getAlignMode(style.align)
        p.setAlignment(alignMode, null)
        p.sendRAWData(byteArrayOf(), null)
        p.sendRAWData(byteArrayOf(), null)

        // Either double flag raises the font from 16 to 32; width and height are not applied
        // separately.
        val fontSize = if (style.doubleWidth || style.doubleHeight) 32 else 16
        p.setFontSize(fontSize.toFloat(), null)

        // A newline is added when missing so each call ends its own line and the count below sees
        // at least one line.
        val lineText = if (text.endsWith("\n")) text else "$text\n"
        p.printText(lineText, null)

        p.sendRAWData(byteArrayOf(), null)
        p.sendRAWData(byteArrayOf(), null)

        // Counts newlines: "A\nB" becomes "A\nB\n", two lines, 0.76 cm.
        val numLines = lineText.count { it == '\n' }
        val textCm = (numLines * CONSUMPTION_CM_PER_LINE)
        consumedCm += textCm

        // Acumular e commit apenas se não estiver em job
        if (!isExecutingJob && textCm > 0) {
            // Outside a job this amount is committed at once and the running total cleared; inside
            // a job it stays in consumedCm for print(job).
            consumptionTracker?.addConsumption(textCm, currentPackageName)
            consumedCm = 0.0
        }

        ok()
    } catch (e: Exception) { PrintResult.Fail(mapException(e)) }

    /**
     * Same as printText, which already ends every call with a newline.
     */
    override suspend fun printLine(text: String, style: TextStyle): PrintResult<Unit> =
        printText(text, style)

    override suspend fun printBitmap(bitmap: Bitmap, spec: ImageSpec): PrintResult<Unit> {
        return try {
            val p = printerService ?: throw IllegalStateException("Sunmi Printer not available")

            // feed counts its own paper, so feeds before and after an image add to consumption
            // apart from the image height.
            if (spec.feedBefore > 0) feed(spec.feedBefore)

            // Escalonamento inteligente se a imagem for mais larga que o suporte da bobina
            val finalBitmap = if (bitmap.width > maxDotsPerLine) {
                // Wider images are scaled to the dot width keeping the aspect ratio: 576x200 at
                // 384 dots gives ratio 0.667 and height 133; narrower images print at their own
                // size.
                val ratio = maxDotsPerLine.toFloat() / bitmap.width
                val targetHeight = (bitmap.height * ratio).toInt()
                Log.d("SunmiDriver", "Scaling bitmap from ${bitmap.width}$maxDotsPerLine (height: $targetHeight)")
                Bitmap.createScaledBitmap(bitmap, maxDotsPerLine, targetHeight, true)
            } else {
                bitmap
            }

            // Mapeia o Align para o modo da SDK oficial
            val alignMode = getAlignMode(spec.align)
            p.setAlignment(alignMode, null)

            p.printBitmap(finalBitmap, null)

            // Contabiliza baseado na altura do Bitmap (Altura em pixels / 85 p/cm)
            val cm = (finalBitmap.height / CONSUMPTION_PIXELS_PER_CM)
            // The 133 px image above counts as about 1.56 cm.
            consumedCm += cm

            // Acumular e commit apenas se não estiver em job
            if (!isExecutingJob && cm > 0) {
                consumptionTracker?.addConsumption(cm, currentPackageName)
                consumedCm = 0.0
            }

            // Without feedAfter a single newline follows the image, and that newline is not
            // counted as consumption.
            if (spec.feedAfter > 0) feed(spec.feedAfter) else p.printText("\n", null)

            ok()
        } catch (e: Exception) {
            PrintResult.Fail(mapException(e))
        }
    }

    override suspend fun printBitmapBytes(pngOrJpg: ByteArray, spec: ImageSpec): PrintResult<Unit> =
        try {
            // A decode failure gives null, turned into an exception so it maps to Fail.
            val bitmap = BitmapFactory.decodeByteArray(pngOrJpg, 0, pngOrJpg.size)
                ?: throw IllegalArgumentException("Failed to decode bitmap bytes")
            // unwrapUnit rethrows an inner Fail, so this method returns that error instead of Ok.
            printBitmap(bitmap, spec).unwrapUnit()
            ok()
        } catch (e: Exception) {
            PrintResult.Fail(mapException(e))
        }

    override suspend fun feed(lines: Int): PrintResult<Unit> = try {
        val p = printerService ?: throw IllegalStateException("Sunmi Printer not available")
        p.lineWrap(lines, null)
        // Zero lines add 0 cm, so nothing is committed.
        val feedCm = (lines * CONSUMPTION_CM_PER_LINE)
        consumedCm += feedCm

        // Acumular e commit apenas se não estiver em job
        if (!isExecutingJob && feedCm > 0) {
            consumptionTracker?.addConsumption(feedCm, currentPackageName)
            consumedCm = 0.0
        }

        ok()
    } catch (e: Exception) {
        PrintResult.Fail(mapException(e))
    }

    override suspend fun feedDots(dots: Int): PrintResult<Unit> = try {
        val p = printerService ?: throw IllegalStateException("Sunmi Printer not available")
        // Usamos lineWrap com um valor baseado na altura do dot
        // Aproximando: 1 linha ≈ 30 dots, então convertemos e aplicamos (mínimo 1 linha)
        val linesToFeed = (dots / 30).coerceAtLeast(1)
        // Dots become lines by integer division with a floor of one: 45 dots feed 1 line, 90 feed
        // 3, and 0 still feeds 1.
        p.lineWrap(linesToFeed, null)
        // Consumption uses the dot count, not the lines fed: 45 dots count as about 0.53 cm, and 0
        // dots count nothing although a line was fed.
        val feedCm = (dots / CONSUMPTION_PIXELS_PER_CM)
        consumedCm += feedCm

        // Acumular e commit apenas se não estiver em job
        if (!isExecutingJob && feedCm > 0) {
            consumptionTracker?.addConsumption(feedCm, currentPackageName)
            consumedCm = 0.0
        }

        ok()
    } catch (e: Exception) {
        PrintResult.Fail(mapException(e))
    }

    override suspend fun getPrinterInfo(): PrintResult<PrinterInfo> = try {
        val manufacturer = "Sunmi"
        // The model is the host device's Build.MODEL.
        val printerModel = Build.MODEL
        PrintResult.Ok(
            PrinterInfo(
                manufacturer,
                printerModel,
                extra = Bundle().apply { putString("driver", driverKey) }
            )
        )
    } catch (e: Exception) {
        PrintResult.Fail(mapException(e))
    }

    override suspend fun printQrCode(data: String, spec: QrSpec): PrintResult<Unit> = try {
        val p = printerService ?: throw IllegalStateException("Sunmi Printer not available")

        // Mapeia o Align para o modo da SDK oficial
        val alignMode = getAlignMode(spec.align)
        p.setAlignment(alignMode, null)

        // Matched by enum name; L, M, Q and H give 0 to 3, and any other name falls back to 1.
        val errorLevel = when (spec.ecc.name) {
            "L" -> 0
            "M" -> 1
            "Q" -> 2
            "H" -> 3
            else -> 1
        }

        // Neither the QR code nor the trailing newline is added to consumption.
        p.printQRCode(data, spec.size, errorLevel, null)
        p.printText("\n", null)
        ok()
    } catch (e: Exception) {
        PrintResult.Fail(mapException(e))
    }

    override suspend fun printBarcode1D(data: String, spec: Barcode1DSpec): PrintResult<Unit> =
        try {
            // The barcode is rendered for the current dot width and printed as an image, so its
            // consumption follows the bitmap height.
            val bitmap = PrintGraphicsRenderer.generateBarcodeBitmap(data, spec, maxDotsPerLine)
            printBitmap(bitmap, ImageSpec(align = spec.align)).unwrapUnit()
            ok()
        } catch (e: Exception) {
            PrintResult.Fail(mapException(e))
        }

    override suspend fun cut(type: CutType): PrintResult<Unit> = try {
        // The cut type is ignored; three lines are fed and not counted as consumption.
        val p = printerService ?: throw IllegalStateException("Sunmi Printer not available")

        // O corte é ignorado; mantemos apenas um feed de segurança.
        p.lineWrap(3, null)
        Log.d("SunmiDriver", "Comando de corte ignorado (Hardware Sunmi com serrilha manual)")
        ok()
    } catch (e: Exception) {
        PrintResult.Fail(mapException(e))
    }

    override suspend fun initialize(): PrintResult<Unit> = try {
        // Unlike attach, this bind has no timeout and does not take the mutex.
        if (printerService == null) initSunmiSdk(requireContext())
        ok()
    } catch (e: Exception) {
        PrintResult.Fail(mapException(e))
    }

    override suspend fun getTotalPrinted(): PrintResult<Double> {
        // Returns the uncommitted amount, which outside a job is normally 0 after each command.
        return PrintResult.Ok(consumedCm)
    }

    override suspend fun resetTotalPrinted(): PrintResult<Unit> {
        consumedCm = 0.0
        return ok()
    }

    override suspend fun getAccumulatedPrinted(): PrintResult<Double> {
        return try {
            val tracker = consumptionTracker
            // Without a tracker the total reads 0.0.
            PrintResult.Ok(tracker?.getAccumulatedPrinted() ?: 0.0)
        } catch (e: Exception) {
            PrintResult.Fail(mapException(e))
        }
    }

    override suspend fun resetAccumulatedPrinted(): PrintResult<Unit> {
        return try {
            val tracker = consumptionTracker
            // A missing tracker makes this a no-op that still returns Ok.
            tracker?.resetAccumulatedPrinted()
            ok()
        } catch (e: Exception) {
            PrintResult.Fail(mapException(e))
        }
    }

    override suspend fun print(job: PrintJob): PrintResult<Unit> {
        return try {
            // The mutex is held for the whole job, so a second job or an attach waits until this
            // one ends.
            mutex.withLock {
                val p = printerService ?: throw IllegalStateException("Sunmi Printer not available")

                consumedCm = 0.0 // Reset antes do Job
                isExecutingJob = true // Marcar como em execução de job

                try {
                    p.printerInit(null)
                    // Comando ESC 2 (espaçamento de linha)
                    p.sendRAWData(byteArrayOf(0x1B, 0x32), null)

                    Log.d("SunmiDriver", "print(job) cmds=${job.commands.size}${job.cutAtEnd}")
                    // The base class runs the job's commands; a Fail is turned into an exception
                    // so nothing is committed.
                    val result = super.print(job)
                    if (result is PrintResult.Fail) {
                        throw Exception("Failed during job commands mapping: ${result.error.message}")
                    }

                    // Commit consolidado apenas ao final do job
                    if (consumedCm > 0) {
                        // Reached only when all commands succeeded; a failed job leaves its amount
                        // in consumedCm uncommitted.
                        consumptionTracker?.addConsumption(consumedCm, currentPackageName)
                    }
                } finally {
                    // Cleared even on failure so later single commands commit again.
                    isExecutingJob = false
                }
            }
            ok()
        } catch (e: Exception) {
            PrintResult.Fail(mapException(e))
        }
    }

    /**
     * Turns an inner Fail back into an exception carrying its message and cause, letting callers
     * reuse their own catch.
     */
    private fun PrintResult<Unit>.unwrapUnit() {
        when (this) {
            is PrintResult.Ok -> Unit
            is PrintResult.Fail -> throw IllegalStateException(error.message, error.cause)
        }
    }
}
