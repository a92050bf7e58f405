package br.com.zentarex.printer_driver_api.enums

/** Linear barcode symbologies supported by the API (mapped by drivers). */
enum class Barcode1D { CODE39, CODE93, CODE128, EAN8, EAN13, UPC_A, UPC_E, ITF, CODABAR }
