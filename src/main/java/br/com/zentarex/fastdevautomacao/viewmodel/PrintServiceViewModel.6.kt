package br.com.zentarex.fastdevautomacao.viewmodel

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.util.Base64
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import br.com.zentarex.fastdevautomacao.AdvancedPrintServiceUiContract
import br.com.zentarex.fastdevautomacao.PrintServiceUiContract
import br.com.zentarex.fastdevautomacao.drivers.DriverManager
import br.com.zentarex.printer_driver_api.FastDevPrinterDriver
import br.com.zentarex.printer_driver_api.enums.Align
import br.com.zentarex.printer_driver_api.enums.CutType
import br.com.zentarex.printer_driver_api.enums.Underline
import br.com.zentarex.printer_driver_api.models.ImageSpec
import br.com.zentarex.printer_driver_api.sealed.PrintCommand
import br.com.zentarex.printer_driver_api.sealed.PrintResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class PrintServiceViewModel(application: Application) :
    AndroidViewModel(application),
    PrintServiceUiContract,
    AdvancedPrintServiceUiContract {

    /**
     * The application context outlives any Activity, so the singleton below does not hold a screen
     * alive.
     */
    internal val appContext: Context = application.applicationContext
    internal val driverManager: DriverManager = DriverManager.getInstance(appContext)
    private val submissionMutex = Mutex()

    // -------------------------
    // Printer settings
    // -------------------------
    override fun setAlign(align: Int) {
        // Each setter launches its own IO coroutine without the mutex, so two quick calls may
        // reach the driver in either order.
        viewModelScope.launch(Dispatchers.IO) {
            val cRes = driverManager.ensureConnected(appContext.packageName)
            // On a connection failure, the reason is reported through setLast and no setting is
            // sent.
            if (cRes is PrintResult.Fail) {
                setLast("FAIL: setAlign(connect) -> ${cRes.error.code} ${cRes.error.message}")
                return@launch
            }

            // 1 selects center and 2 selects right. Every other value, including 0 or negatives,
            // falls back to left.
            val a = when (align) {
                1 -> Align.CENTER
                2 -> Align.RIGHT
                else -> Align.LEFT
            }

            // The Fail case returned above, so this cast only sees Ok.
            when (val r = (cRes as PrintResult.Ok<FastDevPrinterDriver>).value.setAlign(a)) {
                is PrintResult.Ok -> setLast("OK: setAlign($a)")
                is PrintResult.Fail -> setLast("FAIL: setAlign -> ${r.error.code} ${r.error.message}")
            }
        }
    }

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

            // 1 selects single and 2 selects double. Any other value means no underline.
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

    override fun buildQrSpecBundle(size: Int, align: Int, ecc: String): Bundle = Bundle().apply {
        putInt("size", size)
        putInt("align", align)
        putString("ecc", ecc)
    }

    override fun buildImageSpecBundle(
        align: Int,
        dithering: Boolean,
        threshold: Int?,
        maxWidthDots: Int?
    ): Bundle = Bundle().apply {
        putInt("align", align)
        putBoolean("dithering", dithering)
        // Null values are left out rather than stored, so a missing key differs from an explicit
        // 0.
        if (threshold != null) putInt("threshold", threshold)
        if (maxWidthDots != null) putInt("maxWidthDots", maxWidthDots)
    }

    // -------------------------
    // Print actions
    // -------------------------
    override fun printText(text: String, style: Bundle) {
        enqueueJob(listOf(PrintCommand.Text(text, styleFromBundle(style))), cutAtEnd = false)
    }

    override fun printLine(text: String, style: Bundle) {
        enqueueJob(listOf(PrintCommand.Line(text, styleFromBundle(style))), cutAtEnd = false)
    }

    override fun feed(lines: Int) {
        enqueueJob(listOf(PrintCommand.FeedLines(lines)), cutAtEnd = false)
    }

    override fun cut(cutType: Int) {
        // Only 1 selects a partial cut. Any other value, such as 0, gives a full cut.
        val ct = if (cutType == 1) CutType.PARTIAL else CutType.FULL
        enqueueJob(listOf(PrintCommand.Cut(ct)), cutAtEnd = false)
    }

    override fun printQr(data: String, qrSpec: Bundle) {
        enqueueJob(listOf(PrintCommand.QrCode(data, qrSpecFromBundle(qrSpec))), cutAtEnd = false)
    }

    override fun printBitmapBytesBase64(b64: String, imageSpec: Bundle) {
        // Malformed Base64 throws IllegalArgumentException here, on the caller's thread, before
        // any job is queued.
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
        // Malformed Base64 throws here, so nothing is queued.
        val bytes = Base64.decode(b64, Base64.DEFAULT)
        enqueueJob(listOf(PrintCommand.EscPosRaw(bytes)), cutAtEnd = false)
    }

    /**
     * Holding submissionMutex makes concurrent printDrawable calls resolve and queue one at a
     * time, so drawables are queued in the order the locks are acquired. The lock is taken before
     * switching to IO, and resources are read off the main thread.
     */
    override fun printDrawable(drawableName: String, imageSpec: Bundle) {
        viewModelScope.launch {
            submissionMutex.withLock {
                withContext(Dispatchers.IO) {
                    // Resolve the drawable by name in this app's resources and queue its bytes as an image
                    val res = appContext.resources
                    val resId = res.getIdentifier(drawableName, "drawable", appContext.packageName)
                    // getIdentifier returns 0 for an unknown name. Returning from withContext
                    // skips only the queueing step, and the lock is still released.
                    if (resId == 0) {
                        setLast("FAIL: printDrawable -> drawable not found: $drawableName")
                        return@withContext
                    }
                    // The resource file's stored bytes are queued unchanged, and use closes the
                    // stream even if reading throws.
                    val bytes = res.openRawResource(resId).use { it.readBytes() }
                    enqueueJob(
                        listOf(PrintCommand.BitmapBytes(bytes, imageSpecFromBundle(imageSpec))),
                        cutAtEnd = false
                    )
                }
            }
        }
    }

}
