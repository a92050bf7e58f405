/*
 * Runs the ESC/POS driver against a simulated USB printer and compares the hex strings written to
 * it with the expected bytes. The tests cover a job, text styles, cuts, the QR error level, a
 * failing job followed by a good one, and the real-time status queries.
 */
package br.com.zentarex.printer_driver_ynhapi

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import br.com.zentarex.printer_driver_api.enums.Align
import br.com.zentarex.printer_driver_api.enums.CutType
import br.com.zentarex.printer_driver_api.enums.QrEcc
import br.com.zentarex.printer_driver_api.models.PrintJob
import br.com.zentarex.printer_driver_api.models.PrinterInstalled
import br.com.zentarex.printer_driver_api.models.QrSpec
import br.com.zentarex.printer_driver_api.models.TextStyle
import br.com.zentarex.printer_driver_api.sealed.PrintCommand
import br.com.zentarex.printer_driver_api.sealed.PrintResult
import br.com.zentarex.printer_driver_api.sealed.PrinterStatus
import br.com.zentarex.testing.SimulatedDevice
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class GeneralPrinterDriverTest {

    /**
     * Each entry is one write to the printer, as space-separated hex bytes.
     */
    private fun written() = SimulatedDevice.printed("UsbPrinter")

    /** A listed USB printer (1155/30016) plugged in and allowed, and the driver connected to it. */
    private fun connected(): GeneralPrinterDriver = runBlocking {
        val ctx = ApplicationProvider.getApplicationContext<Context>()
        SimulatedDevice.plugIn()
        val d = GeneralPrinterDriver()
        d.setPrinterInstalled(PrinterInstalled(0, 1155, 30016, "usb:1155:30016", "POS-80", 0, true,
            "GeneralPrinterDriver", 2, "CP850", false, true))
        assertEquals(PrintResult.Ok(Unit), d.attach(ctx))
        assertEquals(PrintResult.Ok(Unit), d.initialize())
        // Clearing the log here keeps the setup's writes out of each test's expectations.
        ShadowLog.clear()
        d
    }

    @Test
    fun aJobReachesThePrinterAsEscPos() = runBlocking {
        val d = connected()
        val job = PrintJob("j", listOf(PrintCommand.Line("Oi", TextStyle(align = Align.CENTER)), PrintCommand.FeedLines(1)))
        assertEquals(PrintResult.Ok(Unit), d.print(job))
        assertEquals(listOf(
            "1B 52 00", "1B 74 02",                        // charset and code page for the job
            "1B 61 01",                                    // centre
            "1B 21 00", "1D 21 00", "1B 34 00", "1B 2D 00", "1B 45 00", "1D 42 00",
            "4F 69 0A",                                    // "Oi\n"
            "1B 21 00", "1B 45 00", "1D 21 00", "1B 34 00", "1B 2D 00", "1D 42 00",
            "0A",                                          // feed
            "1D 56 00"), written())                        // cutAtEnd: full cut
    }

    @Test
    fun textStyleAndCutModes() = runBlocking {
        val d = connected()
        d.printText("A", TextStyle(bold = true, doubleWidth = true, doubleHeight = true))
        // ESC ! 0x38 sets emphasized (0x08), double height (0x10) and double width (0x20). GS !
        // 0x11 doubles width and height, ESC E 01 turns bold on, and the text "A" is 0x41.
        assertEquals(listOf("1B 61 00", "1B 21 38", "1D 21 11", "1B 34 00", "1B 2D 00", "1B 45 01", "1D 42 00", "41"),
            written().take(8))
        ShadowLog.clear()
        d.cut(CutType.PARTIAL)
        d.cut(CutType.FULL)
        // PARTIAL is written as GS V 1 and FULL as GS V 0.
        assertEquals(listOf("1D 56 01", "1D 56 00"), written())
    }

    @Test
    fun qrErrorLevelReachesThePrinter() = runBlocking {
        val d = connected()
        d.printQrCode("pix", QrSpec(ecc = QrEcc.L))
        d.printQrCode("pix", QrSpec(ecc = QrEcc.H))
        // the error level's byte (GS ( k ... 31 45 n): 30 for L, 33 for H
        assertEquals(listOf("30", "33"), written().filter { "1D 28 6B 03 00 31 45" in it }.map { it.substringAfter("31 45 ").take(2) })
    }

    @Test
    fun aFailingJobNeitherHangsNorLosesTheNext() = runBlocking {
        val d = connected()
        // A PDF417 job must fail within 10 s rather than hang, and withTimeout throws if it does
        // not return in time.
        val bad = withTimeout(10_000) { d.print(PrintJob("bad", listOf(PrintCommand.Pdf417Code("x")))) }
        assertTrue(bad.isFail)
        ShadowLog.clear()
        // The next job must still be written, which shows the failure left the driver able to take
        // more work.
        val next = withTimeout(10_000) { d.print(PrintJob("next", listOf(PrintCommand.EscPosRaw(byteArrayOf(0x1B, 0x40))), cutAtEnd = false)) }
        assertEquals(PrintResult.Ok(Unit), next)
        assertTrue(written().contains("1B 40"))
    }

    @Test
    fun statusIsDecodedFromTheRealTimeBytes() = runBlocking {
        val d = connected()
        assertEquals(PrintResult.Ok(PrinterStatus.Ready), d.getStatus())
        // getStatus sends three DLE EOT real-time queries, for n = 2, 3 and 4.
        assertEquals(listOf("10 04 02", "10 04 03", "10 04 04"), written())
        // The raw status is the byte the simulated device answers, here 0x12.
        assertEquals(PrintResult.Ok(0x12), d.getRawStatus())
    }
}
