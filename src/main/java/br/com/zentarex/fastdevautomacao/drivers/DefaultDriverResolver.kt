/*
 * Returns the driver key stored on the previously selected USB printer, ignoring the device
 * profile, and fails unless the registry lists that key.
 */
package br.com.zentarex.fastdevautomacao.drivers

import br.com.zentarex.fastdevautomacao.device.DeviceProfile
import br.com.zentarex.printer_driver_api.models.PrinterInstalled

class DefaultDriverResolver : DriverResolver {
    /** Impressora USB selecionada, com internalDriverValidated (ex.: "SunmiPrinterDriver"). */
    var selectedPrinter: PrinterInstalled? = null

    override suspend fun resolve(profile: DeviceProfile, registry: DriverRegistry): String {
        // Both failures throw IllegalStateException through error, so selectedPrinter must be set
        // before resolve is called.
        val printer = selectedPrinter
            ?: error("Nenhuma impressora selecionada. Verifique se há impressoras USB pré-validadas conectadas.")

        val driverName = printer.internalDriverValidated

        if (!registry.has(driverName)) {
            error("Driver '$driverName' não está registrado. Disponíveis: ${registry.availableDriverKeys()}")
        }

        return driverName
    }
}
