/*
 * Renders QR and 1D barcode bitmaps under Robolectric's native graphics. The tests check their
 * size, the colours at chosen pixels, alignment within the line, and the band added for
 * human-readable text.
 */
package br.com.zentarex.printer_driver_api.graphics

import android.graphics.Color
import br.com.zentarex.printer_driver_api.enums.Align
import br.com.zentarex.printer_driver_api.enums.HriPosition
import br.com.zentarex.printer_driver_api.models.Barcode1DSpec
import br.com.zentarex.printer_driver_api.models.QrSpec
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PrintGraphicsRendererTest {

    @Test
    fun qrBitmapHasTheAskedSizeWithDarkModules() = runBlocking {
        val bmp = PrintGraphicsRenderer.generateQrBitmap("https://example.com/nota/123", QrSpec(size = 6))
        // QrSpec(size = 6) gives a 240-dot square here.
        assertEquals(240, bmp.width)
        assertEquals(240, bmp.height)
        // a quiet zone, then the top-left finder pattern crossing the diagonal
        assertEquals(Color.WHITE, bmp.getPixel(0, 0))
        // Scans the diagonal of the top-left half for a black pixel.
        assertTrue((0 until 120).any { bmp.getPixel(it, it) == Color.BLACK })
    }

    @Test
    fun barcodeBitmapSpansTheLineAndFollowsAlignment() = runBlocking {
        val spec = Barcode1DSpec(heightDots = 80, hri = HriPosition.NONE, align = Align.LEFT)
        val left = PrintGraphicsRenderer.generateBarcodeBitmap("123456789012", spec, 384)
        // The bitmap is as wide as the 384-dot line passed in, whatever the barcode's own length,
        // and as tall as heightDots.
        assertEquals(384, left.width)
        assertEquals(80, left.height)
        // CODE128 starts with a bar; the quiet zone is left over on the right when aligned LEFT
        assertEquals(Color.BLACK, left.getPixel(0, 40))
        assertEquals(Color.WHITE, left.getPixel(383, 40))

        val withText = PrintGraphicsRenderer.generateBarcodeBitmap("123456789012", spec.copy(hri = HriPosition.BELOW, align = Align.RIGHT), 384)
        // HRI BELOW adds 44 rows under the 80 rows of bars for the digits, and row 100 lies in
        // that band.
        assertEquals(124, withText.height)
        // Aligned RIGHT, the leftover quiet space is now on the left.
        assertEquals(Color.WHITE, withText.getPixel(0, 40))
        assertTrue((0 until 384).any { withText.getPixel(it, 100) != Color.WHITE })
    }
}
