package br.com.zentarex.fastdevautomacao.drivers

import br.com.zentarex.printer_driver_api.FastDevPrinterDriver

/**
 * Registro de drivers disponíveis para o APP consumidor.
 * O `create(key)` retorna a IMPLEMENTAÇÃO do driver.
 */
interface DriverRegistry {
    /** Retorna as chaves de driver disponíveis (ex.: "GeneralPrinterDriver"). */
    fun availableDriverKeys(): Set<String>

    /** Cria a instância do driver pela chave. */
    fun create(driverKey: String): FastDevPrinterDriver

    /** Helper opcional. */
    fun has(driverKey: String): Boolean = availableDriverKeys().contains(driverKey)
}
