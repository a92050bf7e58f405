package br.com.zentarex.printer_driver_api.models

import android.os.Bundle
import br.com.zentarex.printer_driver_api.enums.EventType
import br.com.zentarex.printer_driver_api.sealed.PrinterStatus

/* ---------------------------- Eventos ---------------------------- */

/**
 * Evento de alto nível normalizado.
 *
 * Um backend pode traduzir ações assíncronas (broadcasts, callbacks do SDK,
 * códigos de erro, etc.) para este formato único.
 *
 * @property type Tipo do evento (ver [EventType]).
 * @property jobId Identificador de job relacionado (se houver).
 * @property status Status **normalizado** (ver [PrinterStatus]), quando for o caso.
 * @property message Mensagem opcional (para logs/diagnóstico).
 * @property raw Código bruto do SDK/Serviço (se houver).
 * @property extras Dados adicionais (nível de bateria, temperatura etc.).
 */
data class PrinterEvent(
    val type: EventType,
    val jobId: String? = null,
    val status: PrinterStatus? = null,
    val message: String? = null,
    val raw: Int? = null,
    val extras: Bundle? = null
)
