package br.com.zentarex.fastdevautomacao.device

import android.os.Bundle

/** Perfil do dispositivo para guiar seleção. */
data class DeviceProfile(
    val manufacturer: String,
    val brand: String,
    val model: String,
    val device: String,
    val product: String,
    val sdkInt: Int,
    val hints: Set<String> = emptySet(),
    val usbDevice: LocalUsbDevice?,
    val extra: Bundle? = null
)
