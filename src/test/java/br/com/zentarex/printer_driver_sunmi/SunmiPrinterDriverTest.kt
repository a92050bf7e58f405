/*
 * Runs the Sunmi driver against the simulated printer logged under "SunmiPrinter" and checks the
 * calls a job turns into. Consumption is committed once per job to the client package set on the
 * driver. Unsupported commands fail a job without committing anything, and single calls outside a
 * job are each counted on their own.
 */
package br.com.zentarex.printer_driver_sunmi

import android.graphics.Bitmap
import androidx.test.core.app.ApplicationProvider
import br.com.zentarex.printer_driver_api.enums.Align
import br.com.zentarex.printer_driver_api.enums.QrEcc
import br.com.zentarex.printer_driver_api.models.ImageSpec
import br.com.zentarex.printer_driver_api.models.PrintJob
import br.com.zentarex.printer_driver_api.models.QrSpec
import br.com.zentarex.printer_driver_api.models.TextStyle
import br.com.zentarex.printer_driver_api.sealed.PrintCommand
import br.com.zentarex.printer_driver_api.sealed.PrintResult
import br.com.zentarex.printer_driver_api.sealed.PrinterStatus
import br.com.zentarex.printer_driver_api.store.PaperConsumptionTracker
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class SunmiPrinterDriverTest {

    /**
     * Each entry is one commit: the centimetres and the package they were charged to.
     */
    private val added = mutableListOf<Pair<Double, String>>()
    private val tracker = object : PaperConsumptionTracker {
        override fun addConsumption(cm: Double, packageName: String) { added += cm to packageName }
        override fun getAccumulatedPrinted() = added.sumOf { it.first }
        override fun resetAccumulatedPrinted() = added.clear()
        override fun getTotalPrinted() = getAccumulatedPrinted()
    }

    private fun printed() = ShadowLog.getLogsForTag("SunmiPrinter").map { it.msg }

    /**
     * attached() gives every test the recording tracker and the package name "com.client" that
     * commits are charged to.
     */
    private fun attached() = SunmiPrinterDriver().also {
        runBlocking { assertEquals(PrintResult.Ok(Unit), it.attach(ApplicationProvider.getApplicationContext())) }
        it.consumptionTracker = tracker
        it.currentPackageName = "com.client"
    }

    @Test
    fun aJobReachesThePrinterAndIsCountedOnce() = runBlocking {
        val d = attached()
        val img = Bitmap.createBitmap(170, 85, Bitmap.Config.ARGB_8888)
        val job = PrintJob("j", listOf(
            PrintCommand.Text("Total", TextStyle(align = Align.RIGHT, doubleHeight = true)),
            PrintCommand.QrCode("pix", QrSpec(size = 5, ecc = QrEcc.H)),
            PrintCommand.BitmapImage(img, ImageSpec(align = Align.CENTER, feedAfter = 2)),
            PrintCommand.FeedLines(1)), cutAtEnd = false)
        assertEquals(PrintResult.Ok(Unit), d.print(job))
        // doubleHeight shows as fontSize 32.0, QrEcc.H shows as level=3, and the QR is followed by
        // an empty text line. The image's feedAfter = 2 and FeedLines(1) give lineWrap 2 and
        // lineWrap 1.
        assertEquals(listOf("init", "raw 1B 32", "align 2", "raw", "raw", "fontSize 32.0", "text Total\\n", "raw", "raw",
            "align 1", "qr pix size=5 level=3", "text \\n", "align 1", "bitmap 170x85", "lineWrap 2", "lineWrap 1"), printed())
        // one line of text (0.38), 85 px of image (1 cm), 3 fed lines, committed once for the job
        assertEquals(1, added.size)
        // 0.38 + 1.0 + 1.14 = 2.52 cm, where the 1.14 is the 2 lines from feedAfter plus the 1
        // from FeedLines(1).
        assertEquals(0.38 + 1.0 + 3 * 0.38, added[0].first, 1e-9)
        assertEquals("com.client", added[0].second)
    }

    @Test
    fun statusAndUnsupportedCalls() = runBlocking {
        val d = attached()
        assertEquals(PrintResult.Ok(PrinterStatus.Ready), d.getStatus())
        assertEquals(PrintResult.Ok(true), d.isConnected())
        // beep is not supported on this printer and fails with NOT_SUPPORTED.
        assertEquals("NOT_SUPPORTED", (d.beep(1, 100) as PrintResult.Fail).error.code)
        // a job with an unsupported command fails and commits nothing
        val r = d.print(PrintJob("j", listOf(PrintCommand.Text("a"), PrintCommand.OpenDrawer())))
        assertEquals(true, r.isFail)
        // OpenDrawer fails the job after Text("a"), and the commit list stays empty.
        assertEquals(emptyList<Pair<Double, String>>(), added)
    }

    @Test
    fun aSingleCallOutsideAJobIsCountedAtOnce() = runBlocking {
        val d = attached()
        d.print(PrintJob("earlier", listOf(PrintCommand.FeedLines(4)), cutAtEnd = false))
        added.clear()
        ShadowLog.clear()
        // each call counts only what it printed, not the earlier job still in the driver's total
        d.printText("b", TextStyle())
        d.feed(2)
        // feed(2) is one commit of 2 × 0.38 = 0.76 cm, not two commits of 0.38.
        assertEquals(listOf(0.38 to "com.client", 2 * 0.38 to "com.client"), added)
        assertEquals("lineWrap 2", printed().last())
    }
}
