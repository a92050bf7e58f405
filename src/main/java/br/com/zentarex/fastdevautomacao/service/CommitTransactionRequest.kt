package br.com.zentarex.fastdevautomacao.service

import br.com.zentarex.printer_driver_api.sealed.PrintResult

/**
 * Confirma a transação de impressão no driver, conectando antes se necessário.
 */
internal class CommitTransactionRequest(
    private val service: FastDevAutomacaoService,
    private val pkg: String,
) {
    /**
     * The commit runs only after ensureConnected succeeds; a connection failure returns that
     * error, rewrapped as PrintResult<Unit>, uncommitted.
     */
    suspend operator fun invoke(): PrintResult<Unit> = when (val conn = service.driverManager.ensureConnected(pkg)) {
        is PrintResult.Fail -> PrintResult.Fail(conn.error)
        is PrintResult.Ok   -> conn.value.commitTransaction()
    }
}
