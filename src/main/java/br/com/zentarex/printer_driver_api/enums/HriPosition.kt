package br.com.zentarex.printer_driver_api.enums

/**
 * HRI (Human Readable Interpretation) placement for barcodes:
 * - [NONE]: do not render the human readable text
 * - [ABOVE]: render above the symbol
 * - [BELOW]: render beneath the symbol
 * - [BOTH]: render on both sides when supported by the driver
 */
enum class HriPosition { NONE, ABOVE, BELOW, BOTH }
