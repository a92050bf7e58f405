/*
 * Feeds JSON jobs to the view model's parser and checks the PrintCommand list it builds: aliases
 * for types and values, defaults for omitted fields, images taken from bytes or a drawable name,
 * and the exceptions that reject a job. The last test draws a boleto barcode, reads it back with
 * ZXing and checks its printed width.
 */
package br.com.zentarex.fastdevautomacao.viewmodel

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import br.com.zentarex.printer_driver_api.enums.Align
import br.com.zentarex.printer_driver_api.enums.Barcode1D
import br.com.zentarex.printer_driver_api.enums.CutType
import br.com.zentarex.printer_driver_api.enums.QrEcc
import br.com.zentarex.printer_driver_api.enums.Underline
import br.com.zentarex.printer_driver_api.models.QrSpec
import br.com.zentarex.printer_driver_api.models.TextStyle
import br.com.zentarex.printer_driver_api.sealed.PrintCommand
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import kotlinx.coroutines.runBlocking
import org.json.JSONException
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class JobJsonParsingTest {
    private val vm = PrintServiceViewModel(ApplicationProvider.getApplicationContext<Application>())

    @Test
    fun commandsAliasesAndDefaults() {
        // Types are mixed case or aliased, and options use lower case or other words, so each
        // assertion below checks one mapping.
        val job = vm.parseJobJson("""{ "commands": [
            { "type": "QRCODE", "data": "pix", "ecc": "h", "align": "right" },
            { "type": "barcode_1d", "data": "1234", "symbology": "boleto" },
            { "type": "Line", "text": "a", "style": { "align": "middle", "bold": true, "underline": "THIN" } },
            { "type": "feed" },
            { "type": "cut", "mode": "partial" },
            { "type": "cut", "mode": "halfcut" },
            { "type": "escposraw", "bytesBase64": "G0A=" } ] }""")
        // No jobId is given, so the parser supplies a non-blank one.
        assertTrue(job.jobId.isNotBlank())
        // cutAtEnd is absent and defaults to true.
        assertEquals(true, job.cutAtEnd)
        val c = job.commands
        // The omitted QR size comes out as 6.
        assertEquals(PrintCommand.QrCode("pix", QrSpec(6, Align.RIGHT, QrEcc.H)), c[0])
        // The symbology word "boleto" maps to ITF.
        assertEquals(Barcode1D.ITF, (c[1] as PrintCommand.Barcode1DCode).spec.symbology)
        // Align "middle" comes out as LEFT, and underline "THIN" comes out as SINGLE.
        assertEquals(PrintCommand.Line("a", TextStyle(align = Align.LEFT, bold = true, underline = Underline.SINGLE)), c[2])
        // A feed without "lines" feeds 3.
        assertEquals(PrintCommand.FeedLines(3), c[3])
        assertEquals(PrintCommand.Cut(CutType.PARTIAL), c[4])
        // "halfcut" gives a FULL cut, unlike "partial".
        assertEquals(PrintCommand.Cut(CutType.FULL), c[5])
        assertArrayEquals(byteArrayOf(0x1B, 0x40), (c[6] as PrintCommand.EscPosRaw).bytes)
    }

    @Test
    fun imagesComeFromBytesOrADrawableByName() {
        // The "@drawable/" prefix is accepted, and the jobId and cutAtEnd given in the JSON are
        // kept.
        val job = vm.parseJobJson("""{ "jobId": "j1", "cutAtEnd": false, "commands": [
            { "type": "bitmapbytes", "drawableName": "@drawable/ic_zentarex", "maxWidthDots": 576 } ] }""")
        assertEquals("j1", job.jobId)
        val img = job.commands.single() as PrintCommand.BitmapBytes
        assertEquals(576, img.spec.maxWidthDots)
        // a PNG file
        assertEquals(0x89.toByte(), img.bytes[0])
        // A drawable that does not exist, or no image source at all, rejects the whole job with
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException::class.java) {
            vm.parseJobJson("""{ "commands": [ { "type": "bitmapbytes", "drawableName": "nao_existe" } ] }""")
        }
        assertThrows(IllegalArgumentException::class.java) { vm.parseJobJson("""{ "commands": [ { "type": "bitmapbytes" } ] }""") }
    }

    @Test
    fun anUnknownOrMissingTypeRejectsTheJob() {
        assertThrows(IllegalArgumentException::class.java) { vm.parseJobJson("""{ "commands": [ { "type": "sing" } ] }""") }
        // A command without "type" fails in org.json with JSONException instead.
        assertThrows(JSONException::class.java) { vm.parseJobJson("""{ "commands": [ { "text": "x" } ] }""") }
        assertThrows(IllegalArgumentException::class.java) {
            vm.parseJobJson("""{ "commands": [ { "type": "barcode", "data": "1", "symbology": "AZTEC" } ] }""")
        }
    }

    @Test
    fun boletoBarcodesAreInterleaved2Of5() = runBlocking {
        val code = "34192910700000020001790001043510049102015000"
        // The digits drawn as bars must decode back to ITF with the same text.
        val bmp = stringToBoletoBarcode(code)
        // getPixels copies the bitmap into ARGB ints, the form RGBLuminanceSource reads.
        val px = IntArray(bmp.width * bmp.height).also { bmp.getPixels(it, 0, bmp.width, 0, 0, bmp.width, bmp.height) }
        val read = MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bmp.width, bmp.height, px))))
        assertEquals(BarcodeFormat.ITF to code, read.barcodeFormat to read.text)
        // the printed boleto: start, 22 digit pairs of 18 modules and stop, 405 modules of 2 dots
        assertEquals(810, vm.stringToBoletoBarcode(code).width)
    }
}
