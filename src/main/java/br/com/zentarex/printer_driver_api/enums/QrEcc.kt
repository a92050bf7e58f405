package br.com.zentarex.printer_driver_api.enums

/** QR error-correction level. Higher levels are more resilient but produce denser codes. */
enum class QrEcc { L, M, Q, H }
