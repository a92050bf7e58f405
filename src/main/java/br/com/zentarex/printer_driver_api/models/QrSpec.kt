package br.com.zentarex.printer_driver_api.models

import br.com.zentarex.printer_driver_api.enums.Align
import br.com.zentarex.printer_driver_api.enums.QrEcc

/** Specification for QR code rendering. */
data class QrSpec(
    val size: Int = 6,
    val align: Align = Align.CENTER,
    val ecc: QrEcc = QrEcc.M
)
