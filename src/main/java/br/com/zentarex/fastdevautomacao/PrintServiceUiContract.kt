/*
 * Declares what the UI observes as StateFlows, plus the binding, printing and status calls it may
 * invoke.
 */
package br.com.zentarex.fastdevautomacao

import android.os.Bundle

import kotlinx.coroutines.flow.StateFlow

// Contrato para a camada de UI.
interface PrintServiceUiContract {
    val printerName: StateFlow<String>
    val isBound: StateFlow<Boolean>
    val log: StateFlow<List<String>>
    fun bind()
    fun unbind()
    fun submitJobJson(json: String)
    fun printDrawable(drawableName: String, imageSpec: Bundle)
    fun printBarcode(imageSpec: Bundle, intBarcode: String)
    /**
     * Suspends and returns a PrinterResult directly instead of publishing the outcome through the
     * flows.
     */
    suspend fun getStatus(): PrinterResult
}
