package br.com.zentarex.printer_driver_api.models

import android.os.Bundle
import br.com.zentarex.printer_driver_api.sealed.PrintCommand

/* ---------------------------- Modelo de Job (Lista de Comandos) ---------------------------- */

/**
 * Representa um **trabalho de impressão**.
 *
 * Um job agrupa uma sequência de [PrintCommand] que serão enviados ao backend
 * para execução em ordem. Pode incluir metadados adicionais.
 *
 * @property jobId Identificador único do trabalho (UUID, número sequencial etc.).
 * @property commands Lista de comandos/elementos de impressão (texto, imagem, barcode, corte...).
 * @property cutAtEnd Se `true`, solicita um **corte** ao final.
 * @property metadata Dados livres adicionais para auditoria, correlação de logs etc.
 */
data class PrintJob(
    val jobId: String,
    val commands: List<PrintCommand>,
    val cutAtEnd: Boolean = true,
    val metadata: Bundle? = null
)
