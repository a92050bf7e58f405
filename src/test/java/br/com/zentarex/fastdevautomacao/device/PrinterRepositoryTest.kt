/*
 * Checks printer discovery: the built-in printer of a Sunmi terminal, USB printers with known ids,
 * a permission granted later, and index reuse after a detach. discovered blocks for up to 5 s
 * until the printers flow holds a list that the predicate accepts. Broadcasts reach the repository
 * only once the main looper is idled.
 */
package br.com.zentarex.fastdevautomacao.device

import android.content.Context
import android.content.Intent
import android.hardware.usb.UsbManager
import androidx.test.core.app.ApplicationProvider
import br.com.zentarex.printer_driver_api.models.PrinterInstalled
import br.com.zentarex.testing.SimulatedDevice
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper

@RunWith(RobolectricTestRunner::class)
class PrinterRepositoryTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    private fun discovered(repo: PrinterRepository, until: (List<PrinterInstalled>) -> Boolean) = runBlocking {
        // first(until) returns the first emitted list that the predicate accepts, so partial lists
        // emitted earlier are skipped.
        withTimeout(5000) { repo.printers.first(until) }
    }

    @Test
    fun findsTheBuiltInPrinterOfASunmiTerminal() {
        SimulatedDevice.terminal("SUNMI")
        val repo = PrinterRepository(context)
        repo.startMonitoring()
        // single fails unless exactly one printer is listed.
        val p = discovered(repo) { it.isNotEmpty() }.single()
        assertEquals("VIRTUAL:SUNMI:INTERNAL", p.uniqueId)
        assertEquals("SunmiPrinterDriver", p.internalDriverValidated)
        assertEquals(true, p.hasPermission)
    }

    @Test
    fun findsAListedUsbPrinterAndMarksItUsableOnceAllowed() {
        val device = SimulatedDevice.plugIn(SimulatedDevice.usbPrinter(1305, 8211), granted = false)
        // The single() below expects this 1234:1 device to stay out of the list even though it has
        // permission.
        SimulatedDevice.plugIn(SimulatedDevice.usbPrinter(1234, 1, "/dev/bus/usb/001/009"), granted = true)
        val repo = PrinterRepository(context)
        repo.startMonitoring()
        val p = discovered(repo) { it.isNotEmpty() }.single()
        // The id is made of vendor, product and device path; the path here is the default that
        // usbPrinter gave the first device.
        assertEquals("1305:8211:/dev/bus/usb/001/002", p.uniqueId)
        assertEquals("GeneralPrinterDriver", p.internalDriverValidated)
        assertEquals(16, p.codePage)
        assertEquals(false, p.hasPermission)

        // the system's answer to the permission request, as it fills in the app's PendingIntent
        context.sendBroadcast(Intent("br.com.zentarex.fastdevautomacao.USB_PERMISSION_REPO").setPackage(context.packageName)
            .putExtra(UsbManager.EXTRA_DEVICE, device).putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, true))
        // Delivers the broadcast to the repository's receiver before the wait below.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, discovered(repo) { it.single().hasPermission }.single().hasPermission)
    }

    @Test
    fun aPrinterAttachedAfterADetachTakesAnIdNoListedPrinterHolds() {
        val first = SimulatedDevice.plugIn(SimulatedDevice.usbPrinter(1305, 8211, "/dev/bus/usb/001/002"))
        SimulatedDevice.plugIn(SimulatedDevice.usbPrinter(1305, 8211, "/dev/bus/usb/001/003"))
        val repo = PrinterRepository(context)
        repo.startMonitoring()
        discovered(repo) { it.size == 2 }
        context.sendBroadcast(Intent(UsbManager.ACTION_USB_DEVICE_DETACHED).putExtra(UsbManager.EXTRA_DEVICE, first))
        shadowOf(Looper.getMainLooper()).idle()
        discovered(repo) { it.size == 1 }
        val third = SimulatedDevice.usbPrinter(1305, 8211, "/dev/bus/usb/001/004")
        context.sendBroadcast(Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED).putExtra(UsbManager.EXTRA_DEVICE, third))
        shadowOf(Looper.getMainLooper()).idle()
        val ids = discovered(repo) { it.size == 2 }.map { it.printerIndex }
        // The printer at 003 keeps index 1. The one attached at 004 takes index 0, which the
        // detach of 002 freed.
        assertEquals(listOf(1, 0), ids)
    }

    @Test
    fun aPlainDeviceHasNoPrinter() {
        val repo = PrinterRepository(context)
        repo.discoverAndRequestPermissions()
        // The list starts empty, so there is no change to wait for. The sleep gives discovery time
        // to add any printer it would find.
        Thread.sleep(300)
        assertEquals(emptyList<PrinterInstalled>(), repo.printers.value)
    }
}
