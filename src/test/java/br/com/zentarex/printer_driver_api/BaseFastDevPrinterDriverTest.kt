/*
 * Drives the base class's print(job) through a driver that only logs its calls. The tests check
 * dispatch order, the extra cut from cutAtEnd, that a job stops at its first failure, and that
 * safeUnit lets a cancellation end the caller.
 */
package br.com.zentarex.printer_driver_api

import br.com.zentarex.printer_driver_api.enums.CutType
import br.com.zentarex.printer_driver_api.models.PrintJob
import br.com.zentarex.printer_driver_api.models.QrSpec
import br.com.zentarex.printer_driver_api.models.TextStyle
import br.com.zentarex.printer_driver_api.sealed.PrintCommand
import br.com.zentarex.printer_driver_api.sealed.PrintResult
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BaseFastDevPrinterDriverTest {

    /** Records the calls that the base class's print(job) dispatches; it supports text, QR, feed and cut. */
    private class Recorder : BaseFastDevPrinterDriver() {
        override val driverKey = "Recorder"
        val calls = mutableListOf<String>()
        override suspend fun printText(text: String, style: TextStyle) = ok().also { calls += "text:$text" }
        override suspend fun printQrCode(data: String, spec: QrSpec) = ok().also { calls += "qr:$data:${spec.size}" }
        override suspend fun feed(lines: Int) = ok().also { calls += "feed:$lines" }
        override suspend fun cut(type: CutType) = ok().also { calls += "cut:$type" }
        /**
         * A 10-second delay, so only cancellation can end it within the test.
         */
        suspend fun waitLong() = safeUnit { delay(10_000) }
    }

    @Test
    fun printDispatchesEachCommandThenCutsAtEnd() = runBlocking {
        val d = Recorder()
        val job = PrintJob("j1", listOf(PrintCommand.Text("olá"), PrintCommand.QrCode("abc", QrSpec(size = 4)),
            PrintCommand.FeedLines(2), PrintCommand.Cut(CutType.PARTIAL)), cutAtEnd = true)
        assertEquals(PrintResult.Ok(Unit), d.print(job))
        // The job's own PARTIAL cut runs in place, and cutAtEnd = true adds a FULL cut after all
        // commands.
        assertEquals(listOf("text:olá", "qr:abc:4", "feed:2", "cut:PARTIAL", "cut:FULL"), d.calls)

        d.calls.clear()
        d.print(job.copy(cutAtEnd = false))
        // Without cutAtEnd, the job's own cut is the last call.
        assertEquals("cut:PARTIAL", d.calls.last())
    }

    @Test
    fun printStopsAtTheFirstFailingCommand() = runBlocking {
        val d = Recorder()
        // Beep has no override in Recorder, so it fails with NOT_SUPPORTED and Text("b") is never
        // dispatched.
        val r = d.print(PrintJob("j2", listOf(PrintCommand.Text("a"), PrintCommand.Beep(), PrintCommand.Text("b"))))
        assertEquals("NOT_SUPPORTED", (r as PrintResult.Fail).error.code)
        assertEquals(listOf("text:a"), d.calls)
    }

    @Test
    fun aCancelledCallStaysCancelled() = runBlocking {
        val d = Recorder()
        var goneOn = false
        val call = launch { d.waitLong(); goneOn = true }
        // yield lets the launched coroutine reach the delay before it is cancelled.
        yield()
        call.cancelAndJoin()
        // Had safeUnit turned the cancellation into a result, waitLong would return and goneOn
        // would be set.
        assertEquals(false, goneOn)
    }
}
