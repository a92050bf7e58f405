package br.com.zentarex.printer_driver_api.enums

/** Broad error categories. */
enum class ErrorCategory { DRIVER, CONNECT, STATUS, CONFIG, PRINT, IO, SECURITY }
