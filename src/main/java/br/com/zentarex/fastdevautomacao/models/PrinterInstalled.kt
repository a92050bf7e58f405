/*
 * Immutable record of one installed printer's identity, position, driver and text-encoding
 * settings, with its connection and permission flags; every field except uniqueId has a default.
 */
package br.com.zentarex.fastdevautomacao.models

data class PrinterInstalled(
    val uniqueId: String,
    val vendorId: Int = 0,
    val productId: Int = 0,
    val manufacturerName: String = "",
    val printerIndex: Int = 0,
    val printerInstalledPosition: Int = 0,
    val qrcodeModeEnable: Boolean = true,
    val internalDriverValidated: String = "GeneralPrinterDriver",
    val codePage: Int = 2,
    val charset: String = "CP850",
    val isConnected: Boolean = false,
    val hasPermission: Boolean = false
)
