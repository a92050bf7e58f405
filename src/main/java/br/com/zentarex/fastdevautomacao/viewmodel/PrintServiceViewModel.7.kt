package br.com.zentarex.fastdevautomacao.viewmodel

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Bundle
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.createBitmap
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import br.com.zentarex.fastdevautomacao.AdvancedPrintServiceUiContract
import br.com.zentarex.fastdevautomacao.PrintServiceUiContract
import br.com.zentarex.fastdevautomacao.drivers.DriverManager
import br.com.zentarex.fastdevautomacao.queue.PrintQueue
import br.com.zentarex.printer_driver_api.enums.Align
import br.com.zentarex.printer_driver_api.enums.Rotation
import br.com.zentarex.printer_driver_api.enums.Underline
import br.com.zentarex.printer_driver_api.models.ImageSpec
import br.com.zentarex.printer_driver_api.models.PrintJob
import br.com.zentarex.printer_driver_api.models.TextStyle
import br.com.zentarex.printer_driver_api.sealed.PrintCommand
import br.com.zentarex.printer_driver_api.sealed.PrintResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import java.util.UUID
import kotlin.math.roundToInt

class PrintServiceViewModel(
    application: Application,
    private val appContext: Context,
    private val driverManager: DriverManager,
    private val submissionMutex: Mutex,
    private val printQueue: PrintQueue,
) : AndroidViewModel(application), PrintServiceUiContract, AdvancedPrintServiceUiContract {

    override fun printBarcode(imageSpec: Bundle, intBarcode: String) {
        gerarBoleto(intBarcode) { bitmap ->
            viewModelScope.launch(Dispatchers.IO) {
                printBarcodeWork(this@PrintServiceViewModel, bitmap, imageSpec)
            }
        }
    }

    private fun drawableToBitmapForPrint(
        context: Context,
        @DrawableRes resId: Int,
        targetWidthDots: Int,
        maxHeightPx: Int = 4096,
    ): Bitmap {
        // A resource id that resolves to no drawable throws instead of printing an empty image.
        val d = AppCompatResources.getDrawable(context, resId)
            ?: throw IllegalArgumentException("Drawable não encontrado para resId=$resId")
        // Drawables with no intrinsic size report a non-positive value; falling back to the target
        // width for both sides renders them square.
        val iw = if (d.intrinsicWidth > 0) d.intrinsicWidth else targetWidthDots
        val ih = if (d.intrinsicHeight > 0) d.intrinsicHeight else targetWidthDots
        // For example, with a target of 384 dots and a 200x100 drawable, the scale is 1.92 and the
        // height is 192, clamped to the range 1..maxHeightPx.
        val scale = targetWidthDots.toFloat() / iw.toFloat()
        val targetHeight = (ih * scale).roundToInt().coerceIn(1, maxHeightPx)

        val bmp = createBitmap(targetWidthDots, targetHeight)
        val canvas = Canvas(bmp)
        // A new bitmap starts transparent, so it is filled white first and uncovered areas come
        // out blank.
        canvas.drawColor(Color.WHITE)
        // The drawable is stretched to the whole bitmap, whatever its own aspect ratio.
        d.setBounds(0, 0, canvas.width, canvas.height)
        d.draw(canvas)
        return bmp
    }

    override fun submitJobJson(json: String) {
        viewModelScope.launch {
            // The lock is held across the IO work, so JSON and command submissions never overlap.
            submissionMutex.withLock {
                withContext(Dispatchers.IO) {
                    submitJobJsonWork(this@PrintServiceViewModel, json)
                }
            }
        }
    }

    internal fun enqueueJob(commands: List<PrintCommand>, cutAtEnd: Boolean) {
        viewModelScope.launch {
            submissionMutex.withLock {
                withContext(Dispatchers.IO) {
                    enqueueJobLocked(commands, cutAtEnd)
                }
            }
        }
    }

    /**
     * Expects submissionMutex to be held by the caller, as enqueueJob does, so only one submission
     * reaches the queue at a time.
     */
    internal suspend fun enqueueJobLocked(commands: List<PrintCommand>, cutAtEnd: Boolean) {
        (driverManager.ensureConnected(appContext.packageName) as? PrintResult.Fail)?.let { conn ->
            setLast("FAIL: ensureConnected -> ${conn.error.code} ${conn.error.message}")
            // A failed connection ends here, before any job id is created, so no JOB_ENQUEUED line
            // is logged for it.
            return
        }
        val jobId = UUID.randomUUID().toString()
        val job = PrintJob(jobId, commands, cutAtEnd, null)
        appendLog("JOB_ENQUEUED: $jobId cmds=${commands.size}")
        when (val r = printQueue.submit(job)) {
            is PrintResult.Ok -> {
                appendLog("JOB_FINISHED: $jobId -> OK")
                // Runs only when the queue reports OK.
                getTotalPrinted()
            }

            is PrintResult.Fail -> {
                appendLog("JOB_FINISHED: $jobId -> FAIL ${r.error.code} ${r.error.message}")
            }
        }
    }

    private fun styleFromBundle(b: Bundle?): TextStyle {
        // A null bundle gives the default style; unknown align or underline codes fall back to
        // LEFT and NONE.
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
        if (b == null) return ImageSpec()

        val alignStr = b.getString("align")
            ?: (b.get("align") as? String)

        // A missing or non-string align value defaults to CENTER.
        val align = parseAlignStr(alignStr ?: "CENTER")

        val dithering = b.readBoolCompat("dithering", true)
        val thresholdInt = b.readIntCompat("threshold", 0)
        // An absent key stays null, which is kept apart from an explicit 0.
        val maxWidthDots: Int? =
            if (b.containsKey("maxWidthDots")) b.readIntCompat("maxWidthDots", 0) else null
        // Accepts the enum itself, its name, or its ordinal; anything unparseable falls back to R0
        val rotation: Rotation =
            runCatching {
                // An unknown name makes valueOf throw; runCatching turns that into R0, and
                // out-of-range ordinals also become R0.
                when (val raw = b.get("rotation")) {
                    is Rotation -> raw
                    is String -> Rotation.valueOf(raw.trim().uppercase())
                    is Int -> Rotation.entries.getOrNull(raw) ?: Rotation.R0
                    is Long -> Rotation.entries.getOrNull(raw.toInt()) ?: Rotation.R0
                    else -> Rotation.R0
                }
            }.getOrDefault(Rotation.R0)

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

}
