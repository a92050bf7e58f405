package br.com.zentarex.printer_driver_api.enums

/** Text horizontal alignment. */
enum class Align { LEFT, CENTER, RIGHT }
