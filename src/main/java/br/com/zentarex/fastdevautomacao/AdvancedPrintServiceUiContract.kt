package br.com.zentarex.fastdevautomacao

import android.os.Bundle

import kotlinx.coroutines.flow.StateFlow

/**
 * Define o contrato da interface de usuário para operações avançadas de impressão e gerenciamento via Binder.
 */
interface AdvancedPrintServiceUiContract {
    /**
     * Action methods return Unit, so callers see their outcome only through these StateFlows.
     */
    val totalPrinted: StateFlow<Double>
    val totalAccumulated: StateFlow<Double>
    val lastResult: StateFlow<String>
    val statusJson: StateFlow<String>

    // --- Ações de Conexão ---
    fun initialize()
    fun connectDefault()
    fun disconnect()
    /**
     * Returns nothing; the connection state has to be read from the flows after the call.
     */
    fun isConnected()
    fun shutdown()

    // --- Ações de Impressão Dinâmica (Fluxo Principal) ---
    fun printText(text: String, style: Bundle)
    fun printLine(text: String, style: Bundle)
    fun printQr(data: String, qrSpec: Bundle)
    fun printBitmapBytesBase64(b64: String, imageSpec: Bundle)

    // --- Ações de Comandos ESC/POS Brutos ---
    fun feed(lines: Int)
    fun cut(cutType: Int)
    fun setAlign(align: Int)
    fun setBold(enabled: Boolean)
    fun setUnderline(underline: Int)
    fun setRotation(rotation: Int)
    fun sendEscPosRawBase64(b64: String)

    // --- Ações de Inicialização/Configuração ---
    fun setCharset(charset: String)
    fun setPrinterSizeInches(size: Int)

    // --- Helpers Construtores ---
    // Estes métodos auxiliares constroem Bundles complexos
    fun buildQrSpecBundle(size: Int, align: Int, ecc: String): Bundle
    fun buildTextStyleBundle(align: Int, bold: Boolean, italic: Boolean, invert: Boolean, doubleWidth: Boolean, doubleHeight: Boolean, underline: Int): Bundle
    /**
     * threshold and maxWidthDots are nullable so callers can leave them unset.
     */
    fun buildImageSpecBundle(align: Int, dithering: Boolean, threshold: Int?, maxWidthDots: Int?): Bundle

    // --- Ações de Status e Info ---
    fun getServiceInfo()
    fun getPrinterInfo()
    fun getRawStatus()
    fun getTotalPrinted()
    fun resetTotalPrinted()
    fun getAccumulatedPrinted()
    fun selfTest()
    fun getCapabilities()
    fun clearError()
}
