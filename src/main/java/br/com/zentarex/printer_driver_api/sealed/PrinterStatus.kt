/*
 * Lists printer states as singleton objects, plus Unknown for a raw code with no matching state
 * and Error carrying a message and an optional raw code.
 */
package br.com.zentarex.printer_driver_api.sealed

public sealed class PrinterStatus {
    public data object Ready : PrinterStatus()
    public data object Busy : PrinterStatus()
    public data object Offline : PrinterStatus()
    public data object CoverOpen : PrinterStatus()
    public data object OutOfPaper : PrinterStatus()
    public data object PaperLow : PrinterStatus()
    public data object Overheat : PrinterStatus()
    public data object VoltageLow : PrinterStatus()
    public data class Unknown(
        val raw: Int,
    ) : PrinterStatus()

    /**
     * raw defaults to null when no numeric code comes with the message.
     */
    public data class Error(
        val message: String,
        val raw: Int? = null,
    ) : PrinterStatus()
}
