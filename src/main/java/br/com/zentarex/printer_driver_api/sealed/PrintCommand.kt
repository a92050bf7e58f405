/*
 * Models every print request as a sealed hierarchy of immutable value types: text, weighted column
 * rows, QR, 1D and PDF417 codes, images, stored logos, feed, cut, drawer and beep control,
 * page-mode positioning, and raw or vendor payloads. Each subtype only carries its parameters,
 * with style and spec fields defaulting to a fresh default instance. Because the class is sealed,
 * a `when` over PrintCommand can cover every subtype without an else branch, and adding a subtype
 * makes such exhaustive branches stop compiling until it is handled.
 */
package br.com.zentarex.printer_driver_api.sealed

import android.graphics.Bitmap
import android.os.Bundle
import br.com.zentarex.printer_driver_api.enums.Align
import br.com.zentarex.printer_driver_api.enums.CutType
import br.com.zentarex.printer_driver_api.models.Barcode1DSpec
import br.com.zentarex.printer_driver_api.models.DrawerPulse
import br.com.zentarex.printer_driver_api.models.ImageSpec
import br.com.zentarex.printer_driver_api.models.Pdf417Spec
import br.com.zentarex.printer_driver_api.models.QrSpec
import br.com.zentarex.printer_driver_api.models.TextStyle

sealed class PrintCommand {

    data class Text(
        val text: String,
        val style: TextStyle = TextStyle()
    ): PrintCommand()

    data class Line(
        val text: String = "",
        val style: TextStyle = TextStyle()
    ): PrintCommand()

    /**
     * Each column carries an integer weight and its own alignment; totalWidthDots stays null
     * unless the caller sets it.
     */
    data class Columns(
        val columns: List<Column>,
        val style: TextStyle = TextStyle(),
        val totalWidthDots: Int? = null
    ): PrintCommand() {
        data class Column(
            val text: String,
            val widthWeight: Int,
            val align: Align = Align.LEFT
        )
    }

    data class QrCode(
        val data: String,
        val spec: QrSpec = QrSpec()
    ): PrintCommand()

    data class Barcode1DCode(
        val data: String,
        val spec: Barcode1DSpec = Barcode1DSpec()
    ): PrintCommand()

    data class Pdf417Code(
        val data: String,
        val spec: Pdf417Spec = Pdf417Spec()
    ): PrintCommand()

    data class BitmapImage(
        val bitmap: Bitmap,
        val spec: ImageSpec = ImageSpec()
    ): PrintCommand()

    /**
     * Generated equals and hashCode compare the ByteArray by reference, so two commands holding
     * equal bytes in separate arrays are not equal.
     */
    data class BitmapBytes(
        val bytes: ByteArray,
        val spec: ImageSpec = ImageSpec()
    ): PrintCommand()

    /**
     * Nothing here checks the id's range or that a PrintNvLogo id matches an earlier StoreNvLogo.
     */
    data class StoreNvLogo(val id: Int, val bitmap: Bitmap): PrintCommand()
    data class PrintNvLogo(val id: Int, val align: Align = Align.CENTER): PrintCommand()
    /**
     * Data objects are singletons, so their equality and toString depend only on the type.
     */
    data object ClearNvLogos: PrintCommand()

    /**
     * No bounds are enforced on these counts, so zero or negative values pass through unchanged.
     */
    data class FeedLines(val lines: Int = 3): PrintCommand()
    data class FeedDots(val dots: Int): PrintCommand()
    data class Cut(val type: CutType = CutType.FULL): PrintCommand()
    data class OpenDrawer(val pulse: DrawerPulse = DrawerPulse()): PrintCommand()
    data class Beep(val times: Int = 1, val durationMs: Int = 120): PrintCommand()

    data object CarriageReturn: PrintCommand()

    data class EnablePageMode(val enabled: Boolean): PrintCommand()
    data object PrintPageAndExit: PrintCommand()
    data object Output: PrintCommand()

    data class SetRelativePosition(val dots: Int): PrintCommand()
    data class SetAbsolutePosition(val dots: Int): PrintCommand()

    data class DrawBox(val x: Int, val y: Int, val w: Int, val h: Int, val thickness: Int = 1):
        PrintCommand()

    /**
     * As with BitmapBytes, equality of these raw commands compares array references, not contents.
     */
    data class VendorRaw(val bytes: ByteArray): PrintCommand()
    data class EscPosRaw(val bytes: ByteArray): PrintCommand()
    data class VendorBundle(val command: String, val extras: Bundle? = null) : PrintCommand()
}
