package br.com.zentarex.printer_driver_api.models

import android.os.Bundle
import br.com.zentarex.printer_driver_api.enums.PrinterFeature

/* ---------------------------- Capacidades do Modelo/Driver ---------------------------- */

/**
 * Descreve **capacidades** suportadas pelo **modelo/driver** usado no backend.
 *
 * @property supportedFeatures Conjunto de [PrinterFeature] suportados.
 * @property paperWidthMm Largura útil do papel em **milímetros**, se aplicável (58/80...).
 * @property maxDotsPerLine Quantidade máxima de **pontos por linha** renderizáveis (impacto em imagens).
 * @property printerSizeInches Tamanho alvo em polegadas (2/3/4), se aplicável.
 * @property supportedCharsets Conjunto de charsets aceitos (ECI/tabelas) para textos.
 * @property extra Extras de compatibilidade (p.ex., flags do SDK).
 */
data class PrinterCapabilities(
    val supportedFeatures: Set<PrinterFeature> = emptySet(),
    val paperWidthMm: Int? = null,
    val maxDotsPerLine: Int? = null,
    val printerSizeInches: Int? = null,
    val supportedCharsets: Set<String> = emptySet(),
    val extra: Bundle? = null
) {
    /** Retorna `true` se a [feature] indicada está na lista de suportadas. */
    fun supports(feature: PrinterFeature) = feature in supportedFeatures
}
