package br.com.zentarex.printer_driver_api

import android.graphics.Bitmap
import android.os.Bundle
import br.com.zentarex.printer_driver_api.enums.CutType
import br.com.zentarex.printer_driver_api.models.Barcode1DSpec
import br.com.zentarex.printer_driver_api.models.DrawerPulse
import br.com.zentarex.printer_driver_api.models.ImageSpec
import br.com.zentarex.printer_driver_api.models.Pdf417Spec
import br.com.zentarex.printer_driver_api.models.PrintJob
import br.com.zentarex.printer_driver_api.models.QrSpec
import br.com.zentarex.printer_driver_api.models.TextStyle
import br.com.zentarex.printer_driver_api.sealed.PrintCommand
import java.util.UUID

/**
 * Fluent builder for a single receipt/label [PrintJob].
 */
class ReceiptBuilder(
    private val jobId: String = UUID.randomUUID().toString(),
    private var cutAtEnd: Boolean = true,
    private var metadata: Bundle? = null
) {
    /**
     * Insertion order is print order. build() copies the list with toList, so later calls don't
     * change an already built job. Every job built from this builder shares the jobId fixed when
     * the builder was created.
     */
    private val commands = mutableListOf<PrintCommand>()

    // ----- Top-level job knobs -----

    /** Attach arbitrary metadata that downstream drivers can interpret. */
    fun metadata(bundle: Bundle?): ReceiptBuilder {
        // Replaces any earlier metadata rather than merging, and null clears it.
        metadata = bundle; return this
    }

    /** Whether to cut automatically at the end (default = true). */
    fun cutAtEnd(enabled: Boolean): ReceiptBuilder {
        // This is a job-level flag, kept apart from explicit Cut commands added with cut().
        cutAtEnd = enabled; return this
    }

    // ----- Commands -----

    /** Prints a text segment with an optional [TextStyle]. */
    fun text(text: String, style: TextStyle = TextStyle()): ReceiptBuilder {
        commands += PrintCommand.Text(text, style); return this
    }

    /** Prints a full line. */
    fun line(text: String = "", style: TextStyle = TextStyle()): ReceiptBuilder {
        // With the default empty text, a Line command is still added.
        commands += PrintCommand.Line(text, style); return this
    }

    /**
     * Columnar text printing.
     *
     * @param cols list of columns for this row.
     * @param style style to be applied for this row.
     * @param totalWidthDots optional total width of the row in dots.
     */
    fun columns(
        cols: List<PrintCommand.Columns.Column>,
        style: TextStyle = TextStyle(),
        totalWidthDots: Int? = null
    ): ReceiptBuilder {
        // Columns and width are stored as given, and a null totalWidthDots is passed through
        // unchanged.
        commands += PrintCommand.Columns(cols, style, totalWidthDots); return this
    }

    /** Prints a QR code with a given [QrSpec]. */
    fun qr(data: String, spec: QrSpec = QrSpec()): ReceiptBuilder {
        commands += PrintCommand.QrCode(data, spec); return this
    }

    /** Prints a linear barcode (1D) with a given [Barcode1DSpec]. */
    fun barcode1d(data: String, spec: Barcode1DSpec = Barcode1DSpec()): ReceiptBuilder {
        commands += PrintCommand.Barcode1DCode(data, spec); return this
    }

    /** Prints a PDF417 barcode with a given [Pdf417Spec]. */
    fun pdf417(data: String, spec: Pdf417Spec = Pdf417Spec()): ReceiptBuilder {
        commands += PrintCommand.Pdf417Code(data, spec); return this
    }

    /**
     * Prints a bitmap image. Drivers should resize/convert to the printer's pixel format if needed.
     * @param bitmap source bitmap (should generally be mono or high-contrast for thermal printing).
     */
    fun bitmap(bitmap: Bitmap, spec: ImageSpec = ImageSpec()): ReceiptBuilder {
        commands += PrintCommand.BitmapImage(bitmap, spec); return this
    }

    /**
     * Prints an image given as raw bytes.
     */
    fun bitmapBytes(bytes: ByteArray, spec: ImageSpec = ImageSpec()): ReceiptBuilder {
        commands += PrintCommand.BitmapBytes(bytes, spec); return this
    }

    /** Feeds the paper by [lines] lines. */
    fun feed(lines: Int = 3): ReceiptBuilder {
        // There is no range check here, so zero or negative counts end up in the job as given.
        commands += PrintCommand.FeedLines(lines); return this
    }

    /** Feeds the paper by [dots] dots. */
    fun feedDots(dots: Int): ReceiptBuilder {
        commands += PrintCommand.FeedDots(dots); return this
    }

    /** Carriage return. */
    fun cr(): ReceiptBuilder {
        commands += PrintCommand.CarriageReturn; return this
    }

    /** Cuts the paper. Prefer [CutType.PARTIAL] when fully cutting is not necessary. */
    fun cut(type: CutType = CutType.FULL): ReceiptBuilder {
        // Each call appends another Cut, so several cuts can be queued in one job.
        commands += PrintCommand.Cut(type); return this
    }

    /** Opens the cash drawer (pulse). */
    fun openDrawer(pulse: DrawerPulse = DrawerPulse()): ReceiptBuilder {
        commands += PrintCommand.OpenDrawer(pulse); return this
    }

    /** Makes a beep with [times] repetitions and [durationMs] for each beep (if driver supports). */
    fun beep(times: Int = 1, durationMs: Int = 120): ReceiptBuilder {
        // Counts and durations are not validated; the defaults give one 120 ms beep.
        commands += PrintCommand.Beep(times, durationMs); return this
    }

    /** Sends raw ESC/POS bytes to the printer. */
    fun escposRaw(bytes: ByteArray): ReceiptBuilder {
        commands += PrintCommand.EscPosRaw(bytes); return this
    }

    /** Vendor SDK-specific commands; interpretation is delegated to the driver. */
    fun vendorRaw(bytes: ByteArray): ReceiptBuilder {
        commands += PrintCommand.VendorRaw(bytes); return this
    }

    /**
     * Vendor SDK-specific commands simplified, Ex.: commands not supported by the SDK.
     *
     * @param command Command to be sent to the printer.
     * @param extras Extras to be included with the command.
     */
    fun vendorBundle(command: String, extras: Bundle? = null): ReceiptBuilder {
        // extras defaults to null, so a command may carry only its name.
        commands += PrintCommand.VendorBundle(command, extras)
        return this
    }

    /** Finalizes and returns the [PrintJob]. */
    fun build(): PrintJob = PrintJob(jobId, commands.toList(), cutAtEnd, metadata)
}
