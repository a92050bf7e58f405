package br.com.zentarex.printer_driver_api.enums

/** Cut type for the paper cut command. */
enum class CutType { FULL, PARTIAL }
