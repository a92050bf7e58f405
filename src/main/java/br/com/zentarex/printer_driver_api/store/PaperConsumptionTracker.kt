/*
 * Records printed paper amounts tagged with a package name, exposing an accumulated figure that
 * can be reset and a total read separately.
 */
package br.com.zentarex.printer_driver_api.store

public interface PaperConsumptionTracker {
    public fun addConsumption(
        cm: Double,
        packageName: String,
    )

    public fun getAccumulatedPrinted(): Double

    public fun resetAccumulatedPrinted()

    public fun getTotalPrinted(): Double
}
