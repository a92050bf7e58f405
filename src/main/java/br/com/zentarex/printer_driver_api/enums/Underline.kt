package br.com.zentarex.printer_driver_api.enums

/** Underline rendering mode. */
enum class Underline { NONE, SINGLE, DOUBLE }
