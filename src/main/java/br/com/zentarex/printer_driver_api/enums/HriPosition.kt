@file:JvmName("HriPositionKt")

package br.com.zentarex.printer_driver_api.enums

/**
 * HRI (Human Readable Interpretation) placement for barcodes:
 * - [NONE]: do not render the human readable text
 * - [ABOVE]: render above the symbol
 * - [BELOW]: render beneath the symbol
 * - [BOTH]: render on both sides when supported by the driver
 */
enum class HriPosition { NONE, ABOVE, BELOW, BOTH }


/**
 * Converts a string representation to an [HriPosition].
 *
 * If the input string is null, it defaults to [HriPosition.BELOW].
 * The input string is compared, ignoring case and any leading or
 * trailing whitespace, with predefined mappings:
 * - "NO", "OFF", "NONE" return [HriPosition.NONE]
 * - "TOP", "ABOVE" return [HriPosition.ABOVE]
 * - "BOTTOM", "BELOW" return [HriPosition.BELOW]
 * - "BOTH" returns [HriPosition.BOTH]
 *
 * If no mapping matches the input string, the default return is [HriPosition.BELOW].
 *
 * @param value The string representation of the HRI position, can be nullable.
 * @return The corresponding [HriPosition] based on the input string.
 */
fun parseHriStr(value: String?): HriPosition = when (value?.trim()?.uppercase()) {
    "NO", "OFF", "NONE" -> HriPosition.NONE
    "TOP", "ABOVE" -> HriPosition.ABOVE
    "BOTTOM", "BELOW" -> HriPosition.BELOW
    "BOTH" -> HriPosition.BOTH
    else -> HriPosition.BELOW
}
