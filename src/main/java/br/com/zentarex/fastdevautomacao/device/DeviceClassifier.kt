/*
 * Builds a DeviceProfile snapshot of the running device from local checks: installed packages,
 * loadable SDK classes, serial device nodes, and the first attached USB device whose product name
 * contains "print". Each check that succeeds adds a fixed tag to the hint set, and the Build
 * fields are lowercased before they are stored. Nothing is cached, so each classify() call repeats
 * every check.
 */
package br.com.zentarex.fastdevautomacao.device

import android.content.Context
import android.content.pm.PackageManager
import android.hardware.usb.UsbManager
import android.os.Build
import java.io.File
import kotlin.text.Regex
import kotlin.text.RegexOption

/** Classifica o dispositivo atual com base em heurísticas locais. */
class DeviceClassifier(private val context: Context) {

    fun classify(): DeviceProfile {
        val pm = context.packageManager

        // A linked set keeps the tags in the order the checks run and drops duplicates.
        val hints = linkedSetOf<String>()

        // Heurísticas por pacotes conhecidos
        if (hasPackage(pm, "com.sunmi.printerservice")) hints += "HAS_SUNMI_PRINTER_SERVICE"
        if (hasPackage(pm, "com.pax.appstore")) hints += "HAS_PAX_ENV"

        // Heurística por classes conhecidas de SDKs
        if (hasClass("com.szsicod.print.escpos.PrinterAPI")) hints += "HAS_YNHAPI"

        // Heurística por portas seriais com nomes típicos
        if (File("/dev/ttyS0").exists() || File("/dev/ttyMT0").exists()) hints += "HAS_SERIAL_DEV"

        // Dispositivo USB plausível como impressora
        val usbManager = context.getSystemService(Context.USB_SERVICE) as? UsbManager
        // The first match in deviceList iteration order wins. A device with a null productName
        // never matches. With no USB service or no match, usbDevice is null.
        val usbDevice = usbManager?.deviceList?.values
            ?.firstOrNull { d ->
                // Reconhece pelo nome do produto quando disponível
                val byName = d.productName?.let { REGEX_PRINTER.containsMatchIn(it) } ?: false
                byName
            }?.let {
                LocalUsbDevice(
                    vendorId = it.vendorId,
                    productId = it.productId,
                    manufacturerName = it.manufacturerName ?: "",
                    productName = it.productName ?: ""
                )
            }

        // orEmpty guards against null Build fields, and Kotlin's lowercase() does not depend on
        // locale, so "SUNMI" is always stored as "sunmi".
        val manufacturer = Build.MANUFACTURER.orEmpty().lowercase()
        val brand = Build.BRAND.orEmpty().lowercase()
        val model = Build.MODEL.orEmpty().lowercase()
        val device = Build.DEVICE.orEmpty().lowercase()
        val product = Build.PRODUCT.orEmpty().lowercase()
        val sdk = Build.VERSION.SDK_INT

        return DeviceProfile(
            manufacturer = manufacturer,
            brand = brand,
            model = model,
            device = device,
            product = product,
            sdkInt = sdk,
            hints = hints,
            usbDevice = usbDevice
        )
    }

    /**
     * A missing package throws NameNotFoundException, which yields false. Any other exception
     * propagates to classify().
     */
    private fun hasPackage(pm: PackageManager, pkg: String): Boolean = try {
        pm.getPackageInfo(pkg, 0)
        true
    } catch (_: PackageManager.NameNotFoundException) { false }

    /**
     * Class.forName also initializes the class. Catching Throwable turns both
     * ClassNotFoundException and linkage errors into false.
     */
    private fun hasClass(name: String): Boolean = try {
        Class.forName(name)
        true
    } catch (_: Throwable) { false }

    companion object {
        /**
         * containsMatchIn searches for a substring with case ignored, so "USB PRINTER" and "ePrint
         * Hub" both match.
         */
        private val REGEX_PRINTER = Regex("print(er)?", RegexOption.IGNORE_CASE)
    }
}
