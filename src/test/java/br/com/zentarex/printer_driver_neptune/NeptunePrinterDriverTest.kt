/*
 * Runs the Neptune driver against the simulated PAX printer, whose calls are logged under
 * "PaxPrinter". A job is buffered and started once, and single calls each start and count their
 * own paper. The style is resent after a reset, and failing commands or a printer that will not
 * start leave the paper untouched.
 */
package br.com.zentarex.printer_driver_neptune

import android.graphics.Bitmap
import androidx.test.core.app.ApplicationProvider
import br.com.zentarex.printer_driver_api.enums.Align
import br.com.zentarex.printer_driver_api.models.ImageSpec
import br.com.zentarex.printer_driver_api.models.PrintJob
import br.com.zentarex.printer_driver_api.models.TextStyle
import br.com.zentarex.printer_driver_api.sealed.PrintCommand
import br.com.zentarex.printer_driver_api.sealed.PrintResult
import br.com.zentarex.printer_driver_api.sealed.PrinterStatus
import br.com.zentarex.printer_driver_api.store.PaperConsumptionTracker
import com.pax.dal.IPrinter
import com.pax.dal.exceptions.LPRException
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NeptunePrinterDriverTest {

    private fun printed() = ShadowLog.getLogsForTag("PaxPrinter").map { it.msg }

    /**
     * Every test starts from an attached driver connected to the default printer, and both steps
     * must return Ok.
     */
    private fun attached() = NeptunePrinterDriver().also {
        runBlocking {
            assertEquals(PrintResult.Ok(Unit), it.attach(ApplicationProvider.getApplicationContext()))
            assertEquals(PrintResult.Ok(Unit), it.connectDefault())
        }
    }

    @Test
    fun aJobIsBufferedAndPrintedOnStart() = runBlocking {
        val d = attached()
        val job = PrintJob("j", listOf(
            PrintCommand.Text("Cupom\n", TextStyle(align = Align.CENTER, bold = true)),
            PrintCommand.BitmapImage(Bitmap.createBitmap(100, 40, Bitmap.Config.ARGB_8888), ImageSpec(align = Align.LEFT)),
            PrintCommand.FeedLines(2)))
        assertEquals(PrintResult.Ok(Unit), d.print(job))
        // The style is sent once before the text, then align 1 centres it and align 0 the image.
        // FeedLines(2) becomes step 48, which is 24 dots a line, as feed(1) shows later.
        assertEquals(listOf("font FONT_8_16 FONT_16_16", "space 0 0", "gray 5", "doubleWidth false", "doubleHeight false",
            "invert false", "align 1", "text Cupom\\n", "align 0", "bitmap 100x40", "step 48"), printed())
    }

    @Test
    fun aSingleCallOutsideAJobReachesPaper() = runBlocking {
        val d = attached()
        val added = mutableListOf<Double>()
        d.consumptionTracker = object : PaperConsumptionTracker {
            override fun addConsumption(cm: Double, packageName: String) { added += cm }
            override fun getAccumulatedPrinted() = added.sum()
            override fun resetAccumulatedPrinted() = added.clear()
            override fun getTotalPrinted() = added.sum()
        }
        // The earlier job runs first, and its consumption and log are then cleared, so what
        // follows counts only the single calls.
        d.print(PrintJob("earlier", listOf(PrintCommand.FeedLines(4)), cutAtEnd = false))
        added.clear()
        ShadowLog.clear()
        // each line ends, and each call counts only what it printed, not the earlier job
        assertEquals(PrintResult.Ok(Unit), d.printLine("Item 1", TextStyle()))
        assertEquals(PrintResult.Ok(Unit), d.printLine("R$ 10,00", TextStyle()))
        assertEquals(PrintResult.Ok(Unit), d.feed(1))
        assertEquals(listOf("text Item 1\\n", "text R$ 10,00\\n", "step 24"),
            printed().filter { it.startsWith("text") || it.startsWith("step") })
        // Each call adds its own 0.38 cm at once: one text line for each printLine and one fed
        // line for feed(1).
        assertEquals(listOf(0.38, 0.38, 0.38), added)
        // a printer that does not start (out of paper) fails the call
        val outOfPaper = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IPrinter::class.java)) { _, m, _ ->
            if (m.returnType == Int::class.javaPrimitiveType) 2 else null
        }
        // The private field "printer" is overwritten by reflection, so the attached driver now
        // talks to the proxy.
        NeptunePrinterDriver::class.java.getDeclaredField("printer").apply { isAccessible = true }.set(d, outOfPaper)
        assertTrue(d.feed(1).isFail)
        assertTrue(d.printText("x\n", TextStyle()).isFail)
        // nor is a job that does not start counted
        assertTrue(d.print(PrintJob("lost", listOf(PrintCommand.FeedLines(3)))).isFail)
        assertEquals(PrintResult.Ok(0.0), d.getTotalPrinted())
    }

    @Test
    fun aResetPrinterGetsTheStyleAgain() = runBlocking {
        val d = attached()
        val bold = TextStyle(bold = true)
        d.printText("a", bold)
        ShadowLog.clear()
        // initialize() and later connectDefault() each make the next styled text send its style
        // again, so "gray 5" appears twice after the log is cleared.
        d.initialize()
        d.printText("b", bold)
        d.connectDefault()
        d.printText("c", bold)
        assertEquals(2, printed().count { it == "gray 5" })
    }

    @Test
    fun statusAndAFailingCommand() = runBlocking {
        val d = attached()
        assertEquals(PrintResult.Ok(PrinterStatus.Ready), d.getStatus())
        // Three bytes that form no image make the call fail with DRIVER_ERROR.
        val bad = d.printBitmapBytes(byteArrayOf(1, 2, 3), ImageSpec())
        assertEquals("DRIVER_ERROR", (bad as PrintResult.Fail).error.code)
        // a job whose command fails does not reach paper
        assertTrue(d.print(PrintJob("j", listOf(PrintCommand.Text("x\n"), PrintCommand.Beep()))).isFail)
        // The job fails on Beep, and nothing of it is logged, not even the text before the Beep.
        assertEquals(emptyList<String>(), printed())
    }

    @Test
    fun exceptionCarriesModuleCodeAndMessage() {
        val e = LPRException(-3, "Plate not found")
        assertEquals("LPR", e.errModule)
        assertEquals(-3, e.errCode)
        assertEquals("Plate not found", e.errMsg)
    }
}
