package br.com.zentarex.printer_driver_ynhapi

import br.com.zentarex.printer_driver_api.BaseFastDevPrinterDriver
import br.com.zentarex.printer_driver_api.enums.Underline
import br.com.zentarex.printer_driver_api.models.TextStyle
import br.com.zentarex.printer_driver_api.sealed.PrintResult
import com.csnprintersdk.csnio.csnbase.CSNIO
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

// This file shows part of the class GeneralPrinterDriver: the printer settings
// (word spacing, left indent, print area width, speed), the transaction calls,
// and the text and line printing. Members used here but declared in other parts:
//   private fun CSNIO.cmd(vararg bytes: Byte)
//   private fun resetTextStyles(io: CSNIO)
//   protected fun mapException(e: Exception): PrintError
//   suspend fun clearError(): PrintResult<Unit>
//   private fun ensurePos(): CSNPOS
//   private fun ensureIo(): CSNIO
//   private fun ensureConnected()
//   private fun getSafeCharset(charsetName: String): Charset
//   private fun mergeStyle(style: TextStyle): TextStyle
//   private fun applyAlign(align: Align)
class GeneralPrinterDriver : BaseFastDevPrinterDriver() {

    // ---- SDK fields ----
    private var io: CSNIO? = null
    private var charset: String = ""
    private val mutex = Mutex()

    // ---- Paper consumption ----
    private var consumedCm: Double = 0.0
    private var isExecutingJob: Boolean = false

    // ---- Layout parameters ----
    /** Left margin in dots before every line. Call [setLeftIndent] to change. */
    private var leftIndentDots: Int = 0

    /** Effective print-area width in dots. Call [setPrintAreaWidth] to change. */
    private var printAreaWidthDots: Int? = null

    /** Maximum dots per line; updated by [setPrintAreaWidth] when a positive width is set. */
    private var maxDotsPerLine: Int? = null


    // ========================================================================
    //  Extended driver configuration — layout & speed
    // ========================================================================

    /**
     * Sets additional spacing to the right of each character.
     *
     * @param dots Extra dots to add between characters, clamped to 0..255.
     */
    override suspend fun setWordSpacing(dots: Int): PrintResult<Unit> = try {
        mutex.withLock {
            ensureConnected()
            // Out-of-range values are clamped rather than rejected, so 300 sends 255 and -5 sends
            // 0.
            val ok = ensurePos().POS_SetRightSpacing(dots.coerceIn(0, 255))
            // A false return is turned into an exception, which the catch maps to
            // PrintResult.Fail.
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
        // The indent is only stored here. No printer command is sent and the mutex is not taken.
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
        val clamped = dots.coerceAtLeast(0)
        printAreaWidthDots = clamped
        // A width of 0 is stored in printAreaWidthDots but leaves the previous maxDotsPerLine
        // unchanged.
        if (clamped > 0) maxDotsPerLine = clamped
        mutex.withLock {
            // Unlike the other setters, this works without a connection. When the port is closed
            // the width is only stored and nothing is sent to the printer.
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
        mutex.withLock {
            ensureConnected()
            // A level outside 0..9 is clamped to the nearest bound, so 12 sends 9.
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
        ensureConnected()
        val s = mergeStyle(style)

        val activeIo = ensureIo()

        // Apply alignment
        applyAlign(s.align)

        // ESC/POS Text Mode (ESC !)
        var mode = 0x00
        // The ESC ! bits are combined. For example, bold plus double width gives 0x08 | 0x20 =
        // 0x28. Bold, italic and underline are also sent again by the separate commands below.
        if (s.bold) mode = mode or 0x08
        if (s.italic) mode = mode or 0x40
        // Any underline style sets this bit. The single or double thickness is chosen afterwards
        // by ESC -.
        if (s.underline != Underline.NONE) mode = mode or 0x80
        if (s.doubleHeight) mode = mode or 0x10
        if (s.doubleWidth) mode = mode or 0x20

        // Send ESC ! command using SDK Write
        activeIo.cmd(0x1B, 0x21, mode.toByte())

        // Character size (GS !): width in the high nibble, height in the low nibble
        val gs = ((if (s.doubleWidth) 0x10 else 0) or (if (s.doubleHeight) 1 else 0)).toByte()
        activeIo.cmd(0x1D, '!'.code.toByte(), gs)

        // Italic (ESC 4)
        activeIo.cmd('\u001B'.code.toByte(), '4'.code.toByte(), (if (s.italic) 1 else 0).toByte())

        // Underline (ESC -)
        val ul: Byte = when (s.underline) {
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
        // The text is encoded with the charset returned by getSafeCharset for the stored charset
        // name, not with the platform default.
        val textBytes = text.toByteArray(activeCharset)
        activeIo.Write(textBytes, 0, textBytes.size)

        // Paper consumption: 0.38 cm per printed line break
        val lineCount = text.count { it == '\n' }
        if (lineCount > 0) {
            // Each '\n' counts as 0.38 cm. For example, "a\nb\n" adds 2 × 0.38 = 0.76 cm, and text
            // with no line break adds nothing.
            val consumption = lineCount * 0.38
            consumedCm += consumption
            // The tracker only hears about consumption outside a running job, while consumedCm
            // always accumulates, so the two totals can differ.
            if (!isExecutingJob && consumption > 0.0) {
                consumptionTracker?.addConsumption(consumption, currentPackageName)
            }
        }

        // Styles are reset after every call so the next print does not inherit bold, size,
        // underline or inverse from this one.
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

}
