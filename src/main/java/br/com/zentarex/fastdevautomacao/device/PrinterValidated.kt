/*
 * Maps a USB vendor/product id pair to the driver name, QR code flag, code page and charset to
 * use, and supplies a built-in default list. Three of the default entries take their display name
 * from the current device's Build.MODEL, uppercased.
 */
package br.com.zentarex.fastdevautomacao.device

import android.os.Build

/** Definição de driver conhecido para determinados dispositivos/impressoras. */
data class PrinterValidated(
    val vendorId: Int,
    val productId: Int,
    val suggestionName: String = "",
    val qrcodeModeEnable: Boolean,
    val internalDriverValidated: String,
    val codePage: Int,
    val charset: String
) {

    companion object {
        /**
         * Builds a new list on each call and reads Build.MODEL at that moment. Two entries share
         * vendorId 1155 and differ only in productId (30016 vs 22338), so a lookup needs both ids
         * to select a single entry.
         */
        fun loadDefaults(): List<PrinterValidated> = listOf(
            PrinterValidated(
                vendorId = 1155, productId = 30016, suggestionName = Build.MODEL.uppercase(),
                qrcodeModeEnable = true, internalDriverValidated = "GeneralPrinterDriver",
                codePage = 2, charset =  "CP850"
            ),
            PrinterValidated( // Q4 TECTOY
                vendorId = 1155, productId = 22338, suggestionName = "Q4 Tectoy",
                qrcodeModeEnable = true, internalDriverValidated = "GeneralPrinterDriver",
                codePage = 2, charset = "CP850"
            ),
            PrinterValidated(
                vendorId = 1305, productId = 8211, suggestionName = Build.MODEL.uppercase(),
                qrcodeModeEnable = false, internalDriverValidated = "GeneralPrinterDriver",
                codePage = 16, charset = "CP1252"
            ),
            PrinterValidated(
                vendorId = 4070, productId = 33054, suggestionName = Build.MODEL.uppercase(),
                qrcodeModeEnable = true, internalDriverValidated = "GeneralPrinterDriver",
                codePage = 2, charset = "CP850"
            )
        )
    }
}
