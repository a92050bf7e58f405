/*
 * Binds the AIDL print service as a client app would and checks each call against what the printer
 * receives. For a USB printer, SimulatedDevice.printed returns the received bytes as hex lines.
 * Most tests first plug in a USB printer and call initialize. The others cover the Sunmi built-in
 * printer with the discovery callback, and a device with no printer. The codes checked include
 * those for unsupported, unimplemented and invalid calls.
 */
package br.com.zentarex.fastdevautomacao.service

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.graphics.Bitmap
import android.hardware.usb.UsbManager
import android.os.Bundle
import android.os.IBinder
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import br.com.zentarex.fastdevautomacao.ipc.IMdmPrintService
import br.com.zentarex.fastdevautomacao.ipc.IPrintCallback
import br.com.zentarex.testing.SimulatedDevice
import java.io.ByteArrayOutputStream
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog

/** The print service as a client app binds and calls it, on a device with a USB printer. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FastDevAutomacaoServiceTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    private fun bound(): IMdmPrintService {
        val intent = Intent(IMdmPrintService.DESCRIPTOR).setPackage(context.packageName)
        SimulatedDevice.installPrintService(intent)
        var service: IMdmPrintService? = null
        context.bindService(intent, object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName, binder: IBinder) { service = IMdmPrintService.Stub.asInterface(binder) }
            override fun onServiceDisconnected(name: ComponentName) {}
        }, Context.BIND_AUTO_CREATE)
        // Binding completes on the main looper, so the looper is idled before the service is read.
        // service!! fails if onServiceConnected never ran.
        shadowOf(Looper.getMainLooper()).idle()
        return service!!
    }

    /** Bound with a USB printer plugged in and connected; the log holds only what comes next. */
    private fun withUsbPrinter(): IMdmPrintService {
        SimulatedDevice.plugIn()
        val s = bound()
        assertTrue(s.initialize().success)
        ShadowLog.clear()
        return s
    }

    private fun written() = SimulatedDevice.printed("UsbPrinter")

    @Test
    fun healthInfoAndStatus() {
        val s = withUsbPrinter()
        assertEquals("pong", s.ping().message)
        assertEquals(context.packageName, JSONObject(s.getServiceInfo().payloadJson!!).getString("package"))
        assertEquals("GeneralPrinterDriver", JSONObject(s.getPrinterInfo().payloadJson!!).getString("driverKey"))
        assertTrue(s.isConnected().data!!.getBoolean("connected"))
        assertEquals("{\"type\":\"Ready\",\"ready\":true}", s.getStatus().payloadJson)
        assertEquals(0x12, s.getRawStatus().data!!.getInt("rawStatus"))
        assertTrue(s.clearError().success)
        assertEquals("NOT_SUPPORTED", s.selfTest().code)
    }

    @Test
    fun textSettingsAndCodesReachThePrinter() {
        val s = withUsbPrinter()
        assertTrue(s.setCodePage(16).success)
        assertTrue(s.printLine("Oi", Bundle().apply { putInt("align", 2); putBoolean("bold", true) }).success)
        assertTrue(s.printQrCode("pix", Bundle().apply { putInt("size", 4); putString("ecc", "H") }).success)
        val out = written()
        // the code page alone, then with the international charset; then right-aligned bold text
        assertEquals(listOf("1B 74 10", "1B 52 00", "1B 74 10", "1B 61 02", "1B 21 08"), out.take(5))
        // 4F 69 0A is "Oi" followed by a line feed.
        assertTrue("4F 69 0A" in out)
        // QR model 2 with modules of 4 dots
        assertTrue(out.any { it.startsWith("1D 28 6B 04 00 31 41 32 00 1D 28 6B 03 00 31 43 04") })
        assertEquals("NOT_SUPPORTED", s.printColumns("""[{"text":"a","widthWeight":1}]""", null, 0).code)
        // Malformed JSON gives INVALID_INPUT instead of NOT_SUPPORTED, so a bad input is told
        // apart from an unsupported call.
        assertEquals("INVALID_INPUT", s.printColumns("[{", null, 0).code)
    }

    @Test
    fun imagesMotionPeripheralsAndRawBytes() {
        val s = withUsbPrinter()
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(64, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        assertTrue(s.printBitmapBytes(png, null).success)
        // GS v 0 in mode 0, then a width of 8 bytes (64 dots / 8) and a height of 8 rows, each as
        // little-endian pairs.
        assertTrue(written().any { it.startsWith("1D 76 30 00 08 00 08 00") })
        // Cleared so that the list below holds only the motion, peripheral and raw commands.
        ShadowLog.clear()
        assertTrue(s.feed(2).success && s.cut(1).success && s.openCashDrawer(null).success && s.beep(2, 3).success)
        assertTrue(s.sendEscPosRaw(byteArrayOf(0x1B, 0x40)).success)
        // Two line feeds, the GS V 1 cut, ESC p with m = 0 and times 0x3C and 0x78, ESC B with 2
        // and 3 for the beep, and the raw ESC @ passed through unchanged.
        assertEquals(listOf("0A", "0A", "1D 56 01", "1B 70 00 3C 78", "1B 42 02 03", "1B 40"), written())
        assertEquals("NOT_SUPPORTED", s.enablePageMode(true).code)
        assertEquals("NOT_IMPLEMENTED", s.sendVendorBundle("x", null).code)
    }

    @Test
    fun aJsonJobPrintsAndIsCountedForTheCaller() {
        val s = withUsbPrinter()
        // Reset so that the total checked below counts only this job.
        assertTrue(s.resetAccumulatedPrinted().success)
        val job = """{ "cutAtEnd": true, "commands": [ { "type": "line", "text": "Job" }, { "type": "feed", "lines": 4 } ] }"""
        // a client may send no options
        assertTrue(s.submitJobJsonEx(job, null).success)
        assertTrue("4A 6F 62 0A" in written())
        // cutAtEnd true ends the job with GS V 0.
        assertEquals("1D 56 00", written().last())
        // 1 line + 4 fed lines + the cut, 0.38 cm each
        assertEquals(2.3, s.getAccumulatedPrinted(), 1e-9)
        assertEquals("INVALID_JOB", s.submitJobJsonEx("""{ "commands": [ { "type": "nope" } ] }""", Bundle()).code)
        assertEquals("INVALID_JOB", s.submitJobJsonEx(null, Bundle()).code)
    }

    @Test
    fun printerListSelectionAndTheCallback() {
        SimulatedDevice.terminal("SUNMI")
        val s = bound()
        val got = CountDownLatch(1)
        var json = ""
        s.registerCallback(object : IPrintCallback.Stub() {
            // Counts down only once the list holds both the built-in printer and the USB one.
            override fun onPrintersDiscovered(printersJson: String) { json = printersJson; if (JSONArray(json).length() == 2) got.countDown() }
        })
        // a USB printer plugged in while the client listens
        val device = SimulatedDevice.plugIn()
        context.sendBroadcast(Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED).putExtra(UsbManager.EXTRA_DEVICE, device))
        // Idling delivers the attach broadcast, after which the callback may run on another
        // thread; the latch waits for it.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(got.await(5, TimeUnit.SECONDS))
        val ids = (0 until 2).map { JSONArray(json).getJSONObject(it).getString("uniqueId") }
        assertTrue("VIRTUAL:SUNMI:INTERNAL" in ids)
        assertEquals(2, JSONArray(s.getAvailablePrinters().payloadJson).length())
        assertTrue(s.selectPrinter("VIRTUAL:SUNMI:INTERNAL").success)
        assertTrue(s.printText("na Sunmi", null).success)
        // After selectPrinter, the text goes to the Sunmi printer's log instead of the USB
        // printer.
        assertTrue("text na Sunmi\\n" in SimulatedDevice.printed("SunmiPrinter"))
        assertEquals("NOT_FOUND", s.selectPrinter("nenhuma").code)
    }

    @Test
    fun withNoPrinterACallAnswersNoPrinter() {
        val s = bound()
        // This test sets up no device and skips initialize, so the service has no printer to print
        // on.
        assertEquals("NO_PRINTER", s.printText("x", null).code)
    }
}
