/*
 * Holds one installed printer's ids, position, encoding settings and connection and permission
 * flags as a value of read-only properties.
 */
package br.com.zentarex.printer_driver_api.models

/**
 * Generated equality compares all twelve properties, so two instances that differ only in
 * isConnected are unequal.
 */
data class PrinterInstalled(
    val printerIndex: Int,
    val vendorId: Int,
    val productId: Int,
    val uniqueId: String,
    val manufacturerName: String,
    val printerInstalledPosition: Int,
    val qrcodeModeEnable: Boolean,
    val internalDriverValidated: String,
    val codePage: Int,
    val charset: String,
    val isConnected: Boolean,
    val hasPermission: Boolean,
)
