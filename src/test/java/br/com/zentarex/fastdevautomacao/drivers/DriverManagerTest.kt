/*
 * Checks that DriverManager prints a queued job on the selected printer's driver and counts its
 * paper per calling package. It also checks that a job fails when no printer is selected. The
 * Sunmi printer is built by hand with the same id and driver key that PrinterRepositoryTest
 * expects for a Sunmi terminal's built-in printer.
 */
package br.com.zentarex.fastdevautomacao.drivers

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import br.com.zentarex.fastdevautomacao.device.DeviceClassifier
import br.com.zentarex.fastdevautomacao.queue.PrintQueue
import br.com.zentarex.fastdevautomacao.store.SQLitePaperConsumptionTracker
import br.com.zentarex.printer_driver_api.models.PrintJob
import br.com.zentarex.printer_driver_api.models.PrinterInstalled
import br.com.zentarex.printer_driver_api.sealed.PrintCommand
import br.com.zentarex.printer_driver_api.sealed.PrintResult
import br.com.zentarex.testing.SimulatedDevice
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DriverManagerTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val sunmi = PrinterInstalled(98, 0, 0, "VIRTUAL:SUNMI:INTERNAL", "V2 (Sunmi Internal)", 98, true,
        "SunmiPrinterDriver", 0, "UTF-8", true, true)

    @Test
    fun aQueuedJobPrintsOnTheSelectedPrintersDriverAndIsCounted() = runBlocking {
        val tracker = SQLitePaperConsumptionTracker(context)
        val dm = DriverManager(context, AppDriverRegistry(), DeviceClassifier(context)).apply { consumptionTracker = tracker }
        dm.setSelectedPrinter(sunmi)
        val scope = CoroutineScope(SupervisorJob())
        // The queue calls DriverManager.print for each job and names "com.client" as the caller,
        // which is the key the tracker counts under.
        val queue = PrintQueue(scope) { dm.print(it, "com.client") }
        // submit returns the job's result, so the scope can be cancelled as soon as it comes back.
        val r = queue.submit(PrintJob("j", listOf(PrintCommand.Line("Olá"), PrintCommand.FeedLines(4)), cutAtEnd = false))
        scope.cancel()
        assertEquals(PrintResult.Ok(Unit), r)
        // The line prints at font size 16 with a newline, and FeedLines(4) becomes lineWrap 4.
        // Since cutAtEnd is false, no closing feed follows.
        assertEquals(listOf("init", "raw 1B 32", "align 0", "raw", "raw", "fontSize 16.0", "text Olá\\n", "raw", "raw", "lineWrap 4"),
            SimulatedDevice.printed("SunmiPrinter"))
        // five lines of 0.38 cm, rounded to a tenth
        assertEquals(1.9, tracker.getConsumption("com.client"), 1e-9)
    }

    @Test
    fun withNoPrinterSelectedAJobFailsWithNoPrinter() = runBlocking {
        val r = DriverManager(context, AppDriverRegistry(), DeviceClassifier(context)).print(PrintJob("j", listOf(PrintCommand.Line("x"))), "com.client")
        assertEquals("NO_PRINTER", (r as PrintResult.Fail).error.code)
    }
}
