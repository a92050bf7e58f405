package br.com.zentarex.fastdevautomacao.service

import br.com.zentarex.printer_driver_api.sealed.PrintResult

/**
 * Garante a conexão e chama a conexão padrão do driver.
 */
internal class ConnectDefaultRequest(
    private val service: FastDevAutomacaoService,
    private val pkg: String,
) {
    /**
     * ensureConnected runs before connectDefault, so a failed connection returns its error and
     * connectDefault is never called.
     */
    suspend operator fun invoke(): PrintResult<Unit> = when (val conn = service.driverManager.ensureConnected(pkg)) {
        is PrintResult.Fail -> PrintResult.Fail(conn.error)
        is PrintResult.Ok   -> conn.value.connectDefault()
    }
}
