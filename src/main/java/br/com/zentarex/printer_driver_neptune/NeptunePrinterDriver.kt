/*
 * Drives the device printer through the Neptune Lite DAL, turning the base driver's text, image,
 * QR, barcode and feed calls into IPrinter calls. The printer handle is fetched in attach, or
 * fetched lazily by most methods while it is still null; init() resets the device and clears the
 * cached text style. Outside a job, each printing call buffers its content and then calls start()
 * at once. print() instead sets isExecutingJob, lets the base class dispatch the job's commands,
 * and calls start() once at the end. Paper use is estimated per line and per bitmap pixel row,
 * summed into consumedCm and reported to the consumption tracker either per call or once per
 * successful job.
 */
package br.com.zentarex.printer_driver_neptune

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

import com.pax.dal.IDAL
import com.pax.dal.IPrinter
import com.pax.dal.entity.EFontTypeAscii
import com.pax.dal.entity.EFontTypeExtCode
import com.pax.neptunelite.api.NeptuneLiteUser

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Driver de impressora para PAX Neptune Lite.
 * Serializa attach, connectDefault e print com Mutex e evita chamadas repetidas
 * de formatação comparando o estilo pedido com o último estilo aplicado.
 */
public class NeptunePrinterDriver : BaseFastDevPrinterDriver() {

    override val driverKey: String = "NeptunePrinterDriver"
    override val driverVersion: String = "neptune-lite-v4.20"

    /**
     * Only attach, connectDefault and print take this lock; the other methods read and write the
     * fields below without it.
     */
    private val mutex: Mutex = Mutex()
    private var dal: IDAL? = null
    private var printer: IPrinter? = null
    /**
     * Printable width in dots, 384 until setPaperWidth changes it. It feeds capability reporting
     * and barcode rendering.
     */
    private var maxDotsPerLine: Int = 384
    
    /**
     * Estimated centimetres of paper. print() zeroes it at each job start and on job failure,
     * resetTotalPrinted zeroes it, and getTotalPrinted returns it.
     */
    private var consumedCm: Double = 0.0
    /**
     * True only while print() dispatches a job. During a job, the single-command methods skip
     * their own start() and tracker report, so the job does both once.
     */
    private var isExecutingJob: Boolean = false
    
    // Variável para reduzir chamadas à API comparando estado (Memoização)
    private var currentStyle: TextStyle? = null
    /**
     * Alignment code last sent: 0 left, 1 center, 2 right.
     */
    private var currentAlignMode: Int? = null

    /**
     * Stores the application context for later lazy lookups and fetches the DAL and its printer
     * under the mutex. A lookup failure is logged, rethrown, and turned into Fail by the outer
     * catch.
     */
    override suspend fun attach(context: Context): PrintResult<Unit> = try {
        mutex.withLock {
            appContext = context.applicationContext
            try {
                dal = NeptuneLiteUser.getInstance().getDal(context)
                printer = dal?.printer
            } catch (e: Exception) {
                Log.e("NeptuneDriver", "Failed to get DAL or Printer", e)
                throw e
            }
            Unit
        }
        ok()
    } catch (e: Exception) {
        PrintResult.Fail(mapException(e))
    }

    override suspend fun connectDefault(): PrintResult<Unit> = try {
        mutex.withLock {
            if (printer == null) {
                dal = NeptuneLiteUser.getInstance().getDal(requireContext())
                printer = dal?.printer
            }
            // init() runs even when the printer was already obtained, so each connect resets
            // printer state, and the next text applies its style again.
            printer?.init()
            currentStyle = null
        }
        ok()
    } catch (e: Exception) {
        PrintResult.Fail(mapException(e))
    }

    /**
     * Reports only whether a printer handle has been obtained; the device itself is not queried.
     */
    override suspend fun isConnected(): PrintResult<Boolean> = try {
        PrintResult.Ok(printer != null)
    } catch (e: Exception) {
        PrintResult.Fail(mapException(e))
    }

    /**
     * Unlike the printing methods, a missing printer is not an error here: a null handle yields
     * status -1, which mapStatus reports as Unknown(-1).
     */
    override suspend fun getStatus(): PrintResult<PrinterStatus> = try {
        val p = printer ?: run {
            dal = NeptuneLiteUser.getInstance().getDal(requireContext())
            printer = dal?.printer
            printer
        }
        
        val statusInt = p?.status ?: -1
        PrintResult.Ok(mapStatus(statusInt))
    } catch (e: Exception) {
        PrintResult.Fail(mapException(e))
    }

    /**
     * Translates the DAL's numeric status. Codes 5 to 7, negative values and any other unlisted
     * number become Unknown carrying the raw value.
     */
    private fun mapStatus(status: Int): PrinterStatus {
        return when (status) {
            0 -> PrinterStatus.Ready
            1 -> PrinterStatus.Busy
            2 -> PrinterStatus.OutOfPaper
            3 -> PrinterStatus.Error("Data format error", 3)
            4 -> PrinterStatus.Error("Printer malfunctions", 4)
            8 -> PrinterStatus.Overheat
            9 -> PrinterStatus.VoltageLow
            else -> PrinterStatus.Unknown(status)
        }
    }


    /**
     * The width in mm is derived from the dot count: more than 400 dots reports 80, otherwise 58,
     * so the default 384 reports 58.
     */
    override suspend fun getCapabilities(): PrintResult<PrinterCapabilities> = try {
        PrintResult.Ok(
            PrinterCapabilities(
                setOf(
                    PrinterFeature.TEXT,
                    PrinterFeature.BITMAP,
                    PrinterFeature.BITMAP_BYTES,
                    PrinterFeature.STATUS,
                    PrinterFeature.QRCODE,
                    PrinterFeature.BARCODE_1D
                ),
                if (maxDotsPerLine > 400) 80 else 58,
                maxDotsPerLine
            )
        )
    } catch (e: Exception) {
        PrintResult.Fail(mapException(e))
    }

    /**
     * Lists the same six features as getCapabilities; every other feature is reported unsupported.
     */
    override fun supports(feature: PrinterFeature): Boolean {
        return when (feature) {
            PrinterFeature.TEXT,
            PrinterFeature.BITMAP,
            PrinterFeature.BITMAP_BYTES,
            PrinterFeature.STATUS,
            PrinterFeature.QRCODE,
            PrinterFeature.BARCODE_1D -> true
            else -> false
        }
    }

    /**
     * Only changes the local dot width; nothing is sent to the printer.
     */
    override suspend fun setPaperWidth(width: PaperWidth) {
        maxDotsPerLine = width.maxDots
    }

    override suspend fun printText(text: String, style: TextStyle): PrintResult<Unit> = try {
        val p = printer ?: run {
            dal = NeptuneLiteUser.getInstance().getDal(requireContext())
            printer = dal?.printer
            printer ?: throw IllegalStateException("Printer not available")
        }
        

        // Font and spacing are sent only when no style is cached, that is, for the first text
        // after construction, connectDefault, initialize or a job start.
        if (currentStyle == null) {
            p.fontSet(
                EFontTypeAscii.FONT_8_16,
                EFontTypeExtCode.FONT_16_16,
            )
            p.spaceSet(0, 0)
        }

        val alignMode = when (style.align) {
            Align.LEFT -> 0
            Align.CENTER -> 1
            Align.RIGHT -> 2
        }
        
        // Atualiza Gray somente se mudou o negrito
        val targetGray = if (style.bold) 5 else 3
        if (currentStyle == null || style.bold != currentStyle?.bold) {
            p.setGray(targetGray)
        }
        if (currentStyle == null || style.doubleWidth != currentStyle?.doubleWidth) {
            p.doubleWidth(style.doubleWidth, style.doubleWidth)
        }
        if (currentStyle == null || style.doubleHeight != currentStyle?.doubleHeight) {
            p.doubleHeight(style.doubleHeight, style.doubleHeight)
        }
        if (currentStyle == null || style.invert != currentStyle?.invert) {
            p.invert(style.invert)
        }
        
        // The cache is updated before any line is printed, matching what was just sent to the
        // device even if printStr fails afterwards.
        currentStyle = style
        
        // For example, "A\nB\n" splits into ["A","B",""]. The trailing empty entry is dropped,
        // leaving two lines, each printed with a newline and counted at 0.38 cm, so 0.76 cm.
        // "A\nB" prints "A\n" and then "B", counting only 0.38 cm.
        val lines = text.split("\n")
        val lastNewline = text.endsWith("\n")
        
        val sList = if (lastNewline && lines.last() == "") lines.dropLast(1) else lines
        var cmsForText = 0.0

        for (i in sList.indices) {
            // Alinhamento aplicado a cada linha
            p.setAlignMode(alignMode.toShort())
            currentAlignMode = alignMode

            val str = sList[i]
            // A line gets a newline when it is not the last one or the text ended with one. A
            // final fragment without a newline is printed as is and not counted, and an empty
            // final fragment is skipped. Empty text therefore prints nothing, but outside a job it
            // still calls start().
            if (i < sList.size - 1 || text.endsWith("\n")) {
                p.printStr(str + "\n", "utf-8")
                cmsForText += CONSUMPTION_CM_PER_LINE
            } else if (str.isNotEmpty()) {
                p.printStr(str, "utf-8")
            }
        }

        // A non-zero start() throws here, before consumption is added, so a failed call counts
        // nothing.
        if (!isExecutingJob) checkStart(p)
        consumedCm += cmsForText
        // Outside a job only this text's lines are reported. consumedCm still grows and is not
        // zeroed here.
        if (!isExecutingJob && cmsForText > 0.0) {
            consumptionTracker?.addConsumption(cmsForText, currentPackageName)
        }
        ok()
    } catch (e: Exception) {
        PrintResult.Fail(mapException(e))
    }

    /**
     * A newline is appended only when missing, so "Total" and "Total\n" both print one counted
     * line.
     */
    override suspend fun printLine(text: String, style: TextStyle): PrintResult<Unit> {
        return printText(if (text.endsWith("\n")) text else "$text\n", style)
    }

    override suspend fun printBitmap(bitmap: Bitmap, spec: ImageSpec): PrintResult<Unit> = try {
        val p = printer ?: run {
            dal = NeptuneLiteUser.getInstance().getDal(requireContext())
            printer = dal?.printer
            printer ?: throw IllegalStateException("Printer not available")
        }

        val alignMode = when (spec.align) {
            Align.LEFT -> 0
            Align.CENTER -> 1
            Align.RIGHT -> 2
        }
        // Alignment is set before each bitmap, because the text path does not restore it.
        p.setAlignMode(alignMode.toShort())
        p.printBitmap(bitmap)
        if (!isExecutingJob) checkStart(p)
        currentAlignMode = alignMode
        
        // Paper is estimated from pixel rows only: a 170-row bitmap counts 170 / 85 = 2.0 cm,
        // whatever its width.
        val cmsForImage = bitmap.height / CONSUMPTION_PIXELS_PER_CM
        
        consumedCm += cmsForImage
        
        if (!isExecutingJob && cmsForImage > 0.0) {
            consumptionTracker?.addConsumption(cmsForImage, currentPackageName)
        }
        ok()
    } catch (e: Exception) {
        PrintResult.Fail(mapException(e))
    }

    override suspend fun printBitmapBytes(pngOrJpg: ByteArray, spec: ImageSpec): PrintResult<Unit> = try {
        // Decoding returns null for unreadable bytes, which becomes IllegalArgumentException. A
        // Fail from printBitmap is rethrown by unwrapUnit and mapped again by this method's catch.
        val bmp = BitmapFactory.decodeByteArray(pngOrJpg, 0, pngOrJpg.size)
            ?: throw IllegalArgumentException("Failed to decode bitmap from bytes")
        printBitmap(bmp, spec).unwrapUnit()
        ok()
    } catch (e: Exception) {
        PrintResult.Fail(mapException(e))
    }

    override suspend fun feed(lines: Int): PrintResult<Unit> = try {
        val p = printer ?: run {
            dal = NeptuneLiteUser.getInstance().getDal(requireContext())
            printer = dal?.printer
            printer ?: throw IllegalStateException("Printer not available")
        }
        // step receives lines times 24, so 3 lines step 72, while consumption counts 3 × 0.38 =
        // 1.14 cm. A count of zero reports nothing to the tracker.
        p.step(lines * 24) 
        if (!isExecutingJob) checkStart(p)
        val cmsForFeed = lines * CONSUMPTION_CM_PER_LINE
        consumedCm += cmsForFeed
        if (!isExecutingJob && cmsForFeed > 0.0) {
            consumptionTracker?.addConsumption(cmsForFeed, currentPackageName)
        }
        ok()
    } catch (e: Exception) {
        PrintResult.Fail(mapException(e))
    }

    override suspend fun printQrCode(data: String, spec: QrSpec): PrintResult<Unit> = try {
        // The QR code is rendered to a bitmap and printed as an image, so its paper use is counted
        // by height like any bitmap.
        val qrBitmap = PrintGraphicsRenderer.generateQrBitmap(data, spec)
        val imgSpec = ImageSpec(align = spec.align)
        printBitmap(qrBitmap, imgSpec).unwrapUnit()
        ok()
    } catch (e: Exception) {
        PrintResult.Fail(mapException(e))
    }

    override suspend fun printBarcode1D(data: String, spec: Barcode1DSpec): PrintResult<Unit> = try {
        // The barcode is rendered for the current dot width, so setPaperWidth affects how wide it
        // can be drawn.
        val barBitmap = PrintGraphicsRenderer.generateBarcodeBitmap(data, spec, maxDotsPerLine)
        val imgSpec = ImageSpec(align = spec.align)
        printBitmap(barBitmap, imgSpec).unwrapUnit()
        ok()
    } catch (e: Exception) {
        PrintResult.Fail(mapException(e))
    }

    override suspend fun getPrinterInfo(): PrintResult<PrinterInfo> = try {
        // The model comes from the Android build rather than from the printer, and the extras
        // carry only the driver key.
        val model = Build.MODEL
        val extras = Bundle().apply {
            putString("driver", driverKey)
        }
        PrintResult.Ok(
            PrinterInfo(
                manufacturer = "PAX",
                model = model,
                extra = extras
            )
        )
    } catch (e: Exception) {
        PrintResult.Fail(mapException(e))
    }

    /**
     * Returns the job-scoped or since-reset estimate, not the tracker's persisted total, which
     * getAccumulatedPrinted returns.
     */
    override suspend fun getTotalPrinted(): PrintResult<Double> = PrintResult.Ok(consumedCm)

    override suspend fun cut(type: CutType): PrintResult<Unit> = try {
        // Succeeds without sending anything to the printer, whatever the cut type.
        Log.d("NeptuneDriver", "Comando de corte ignorado (Hardware PAX com serrilha manual)")
        ok()
    } catch (e: Exception) {
        PrintResult.Fail(mapException(e))
    }

    /**
     * Resets the device like connectDefault, but without the mutex. A missing printer is not an
     * error here: init is skipped and ok is returned.
     */
    override suspend fun initialize(): PrintResult<Unit> = try {
        val p = printer ?: run {
            dal = NeptuneLiteUser.getInstance().getDal(requireContext())
            printer = dal?.printer
            printer
        }
        p?.init()
        currentStyle = null
        ok()
    } catch (e: Exception) {
        PrintResult.Fail(mapException(e))
    }

    /**
     * Clears only the local counter; the tracker's accumulated total is left unchanged.
     */
    override suspend fun resetTotalPrinted(): PrintResult<Unit> {
        val res = ok()
        consumedCm = 0.0
        return res
    }

    override suspend fun getAccumulatedPrinted(): PrintResult<Double> = try {
        // Reports 0.0 when no tracker is set.
        PrintResult.Ok(consumptionTracker?.getAccumulatedPrinted() ?: 0.0)
    } catch (e: Exception) {
        PrintResult.Fail(mapException(e))
    }

    override suspend fun resetAccumulatedPrinted(): PrintResult<Unit> = try {
        consumptionTracker?.resetAccumulatedPrinted()
        ok()
    } catch (e: Exception) {
        PrintResult.Fail(mapException(e))
    }

    override suspend fun print(job: PrintJob): PrintResult<Unit> = try {
        mutex.withLock {
            val p = printer ?: run {
                dal = NeptuneLiteUser.getInstance().getDal(requireContext())
                printer = dal?.printer
                printer ?: throw IllegalStateException("Printer not available")
            }
            
            // 1. Inicializa a impressora e zera o consumo do job
            p.init()
            consumedCm = 0.0
            isExecutingJob = true
            
            try {
                // Zera o estado de estilo para que o primeiro texto do job reaplique as formatações
                currentStyle = null
                currentAlignMode = null
                
                // 2. Despacha os comandos mantendo a sequência do driver base
                val jobResult = super.print(job)
                // A Fail from any dispatched command becomes an exception, so the catch below
                // zeroes consumedCm and the outer catch maps it to Fail.
                if (jobResult is PrintResult.Fail) {
                    throw Exception("Failed during job commands mapping: ${jobResult.error.message}")
                }
                
                // 3. Dispara a impressão
                checkStart(p)

                // 4. Após sucesso, persiste o consumo no nosso Tracker interno
                if (consumedCm > 0.0) {
                    consumptionTracker?.addConsumption(consumedCm, currentPackageName)
                }

            } catch (e: Exception) {
                // The failed job's paper was never printed, so it is not kept for getTotalPrinted.
                consumedCm = 0.0
                throw e
            } finally {
                // The flag is cleared on both success and failure, so later single calls print and
                // report on their own again.
                isExecutingJob = false
            }
        }
        ok()
    } catch (e: Exception) {
        PrintResult.Fail(mapException(e))
    }

    private fun checkStart(p: IPrinter) {
        // start() returns 0 on success. Any other code becomes an exception carrying it, which
        // every caller lets propagate into its own Fail.
        val retStart = p.start()
        if (retStart != 0) {
            throw Exception("Printer start() failed with status: $retStart")
        }
    }

    /**
     * Turns a nested Fail back into an exception, keeping the message and cause, so the calling
     * method's catch can map it.
     */
    private fun PrintResult<Unit>.unwrapUnit() {
        when (this) {
            is PrintResult.Ok -> {}
            is PrintResult.Fail -> throw IllegalStateException(error.message, error.cause)
        }
    }

    public companion object {
        private const val ESTIMATED_NATIVE_QR_HEIGHT_PX: Double = 200.0
        /**
         * Estimated paper per printed text line or per fed line.
         */
        public const val CONSUMPTION_CM_PER_LINE: Double = 0.38
        /**
         * Bitmap pixel rows per centimetre, used to convert image height into paper length.
         */
        public const val CONSUMPTION_PIXELS_PER_CM: Double = 85.0
    }
}
