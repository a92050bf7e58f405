package br.com.zentarex.printer_driver_api.enums

/** Rotation of the printing area. */
enum class Rotation { R0, R90, R180, R270 }
