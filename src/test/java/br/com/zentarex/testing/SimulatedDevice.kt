package br.com.zentarex.testing

import android.app.Application
import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.hardware.usb.IUsbSerialReader
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import androidx.test.core.app.ApplicationProvider
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowLog

/** The simulated device that tests and starts run on: a Sunmi or PAX terminal, or a USB printer plugged in. */
object SimulatedDevice {
    private val context: Context get() = ApplicationProvider.getApplicationContext()

    fun usbPrinter(vendorId: Int = 1155, productId: Int = 30016, name: String = "/dev/bus/usb/001/002"): UsbDevice =
        UsbDevice.Builder(name, vendorId, productId, 7, 1, 2, "Fab", "POS-80 Printer", "1.0", emptyArray(), "SN1",
            false, false, false, false, false).build(object : IUsbSerialReader.Stub() { override fun getSerial(pkg: String?) = "SN1" })

    /** Plugs a USB device in, with or without the user's permission. */
    fun plugIn(device: UsbDevice = usbPrinter(), granted: Boolean = true): UsbDevice =
        device.also { shadowOf(context.getSystemService(UsbManager::class.java)).addOrUpdateUsbDevice(it, granted) }

    fun terminal(manufacturer: String) {
        ShadowBuild.setManufacturer(manufacturer)
        ShadowBuild.setBrand(manufacturer)
    }

    /**
     * What Android does when an app binds the print service: it resolves the intent through the
     * manifest, creates the service and hands its binder to the client's connection.
     */
    fun installPrintService(intent: Intent): ServiceController<out Service> {
        val info = context.packageManager.resolveService(intent, 0) ?: error("no service answers $intent")
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(info.serviceInfo.name) as Class<Service>
        val controller = Robolectric.buildService(type, intent).create()
        shadowOf(context as Application).setComponentNameAndServiceForBindServiceForIntent(
            intent, ComponentName(info.serviceInfo.packageName, info.serviceInfo.name), controller.get().onBind(intent))
        return controller
    }

    /** What a stand-in printer received: "SunmiPrinter", "PaxPrinter" or "UsbPrinter". */
    fun printed(tag: String): List<String> = ShadowLog.getLogsForTag(tag).map { it.msg }
}
