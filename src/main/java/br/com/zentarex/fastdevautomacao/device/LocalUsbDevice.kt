/*
 * Holds a USB device's ids, with names defaulting to empty.
 */
package br.com.zentarex.fastdevautomacao.device

data class LocalUsbDevice(
    val vendorId: Int,
    val productId: Int,
    val manufacturerName: String = "",
    val productName: String = ""
)
