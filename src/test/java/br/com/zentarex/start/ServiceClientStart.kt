/*
 * Acts as a separate client of the print service: it binds through the AIDL interface and
 * registers a callback. It then calls ping, info, printer listing and selection, direct text and
 * QR prints, a JSON job, status and the consumption total. Each result is printed, and finally the
 * printer's log.
 */
package br.com.zentarex.start

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import br.com.zentarex.fastdevautomacao.ipc.IMdmPrintService
import br.com.zentarex.fastdevautomacao.ipc.IPrintCallback
import br.com.zentarex.fastdevautomacao.ipc.PrintServiceResult
import br.com.zentarex.testing.SimulatedDevice
import org.json.JSONArray
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * A client app of the print service, on a simulated device with a stand-in printer:
 *   mvn -B test -Dtest=ServiceClientStart -Dsurefire.failIfNoSpecifiedTests=false -Dprinter=sunmi|pax|usb
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ServiceClientStart {

    /**
     * Each result is shown as its success flag, code and message.
     */
    private fun show(r: PrintServiceResult) = "success=${r.success} code=${r.code} message=${r.message}"

    @Test
    fun start() {
        // usb is the default, and any value other than sunmi or pax also falls back to the USB
        // printer.
        val printer = System.getProperty("printer", "usb").lowercase()
        val tag = when (printer) {
            "sunmi" -> "SunmiPrinter".also { SimulatedDevice.terminal("SUNMI") }
            "pax" -> "PaxPrinter".also { SimulatedDevice.terminal("PAX") }
            else -> "UsbPrinter".also { SimulatedDevice.plugIn() }
        }
        val context = ApplicationProvider.getApplicationContext<Context>()
        // The intent's action is the interface DESCRIPTOR and is limited to this app's package,
        // where the next line installs the service.
        val intent = Intent(IMdmPrintService.DESCRIPTOR).setPackage(context.packageName)
        SimulatedDevice.installPrintService(intent)

        // --- the client's own code ---
        var service: IMdmPrintService? = null
        context.bindService(intent, object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName, binder: IBinder) { service = IMdmPrintService.Stub.asInterface(binder) }
            override fun onServiceDisconnected(name: ComponentName) { service = null }
        }, Context.BIND_AUTO_CREATE)
        // bindService delivers onServiceConnected through the main looper, so the looper is idled
        // before service is read. Otherwise service would still be null.
        shadowOf(Looper.getMainLooper()).idle()
        val s = service ?: error("not bound")
        s.registerCallback(object : IPrintCallback.Stub() {
            override fun onPrintersDiscovered(printersJson: String) = println("callback onPrintersDiscovered: $printersJson")
        })
        println("ping: ${show(s.ping())}")
        println("getServiceInfo: ${s.getServiceInfo().payloadJson}")
        Thread.sleep(500)
        val printers = s.getAvailablePrinters()
        println("getAvailablePrinters: ${printers.payloadJson}")
        // The first listed printer is selected, and an empty list would make getJSONObject(0)
        // throw.
        val uniqueId = JSONArray(printers.payloadJson).getJSONObject(0).getString("uniqueId")
        println("selectPrinter: ${show(s.selectPrinter(uniqueId))}")
        // Text options travel in a Bundle: align 1 and bold.
        println("printText: ${show(s.printText("Olá do cliente\n", Bundle().apply { putInt("align", 1); putBoolean("bold", true) }))}")
        println("printQrCode: ${show(s.printQrCode("https://example.com/nfce", Bundle().apply { putInt("size", 5) }))}")
        val job = """{ "cutAtEnd": true, "commands": [ { "type": "line", "text": "Job JSON" }, { "type": "feed", "lines": 2 } ] }"""
        // submitJobJsonEx takes the job JSON plus options, here a paper width of 80 mm.
        println("submitJobJsonEx: ${show(s.submitJobJsonEx(job, Bundle().apply { putInt("paperWidthMm", 80) }))}")
        println("getStatus: ${s.getStatus().payloadJson}")
        println("getAccumulatedPrinted: ${s.getAccumulatedPrinted()} cm")

        println("== What the stand-in printer received ($tag)")
        // Lines longer than 120 characters are shortened and end with an ellipsis.
        SimulatedDevice.printed(tag).forEach { println("  " + if (it.length > 120) it.take(120) + "…" else it) }
    }
}
