package br.com.zentarex.testing

import android.content.Context
import android.hardware.usb.IUsbSerialReader
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import androidx.test.core.app.ApplicationProvider
import org.robolectric.Shadows.shadowOf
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

    /** What a stand-in printer received: "SunmiPrinter", "PaxPrinter" or "UsbPrinter". */
    fun printed(tag: String): List<String> = ShadowLog.getLogsForTag(tag).map { it.msg }
}
