package br.com.zentarex.printer_driver_api.models

import android.os.Bundle

/* ---------------------------- Informações do Dispositivo ---------------------------- */

/**
 * Informações estáticas do dispositivo/impressora (normalizadas).
 *
 * @property manufacturer Fabricante.
 * @property model Modelo.
 * @property serial Número de série (se disponível).
 * @property firmware Versão de firmware (se disponível).
 * @property extra Campos extras normalizados pelo backend para consumo opcional.
 */
data class PrinterInfo(
    val manufacturer: String? = null,
    val model: String? = null,
    val serial: String? = null,
    val firmware: String? = null,
    val extra: Bundle? = null
)
