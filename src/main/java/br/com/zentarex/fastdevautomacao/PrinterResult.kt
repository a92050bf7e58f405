package br.com.zentarex.fastdevautomacao

/**
 * Representa o resultado de uma operação no serviço de impressão.
 * É uma "selada" classe, o que significa que todas as suas subclasses devem ser conhecidas
 * em tempo de compilação.
 */
sealed class PrinterResult {
    object Success : PrinterResult()
    /**
     * Error is sealed too, so a when over its subclasses can be exhaustive; fixed conditions are
     * singletons with fixed messages.
     */
    sealed class Error(val message: String) : PrinterResult() {
        object NotConnected : Error("A impressora não está conectada ao serviço.")
        object CoverOpen : Error("A tampa da impressora está aberta.")
        object OutOfPaper : Error("A impressora está sem papel.")
        object VoltageLow : Error("A voltagem da bateria está muito baixa para imprimir.")
        object Overheat : Error("A impressora está superaquecida.")
        object Busy : Error("A impressora está ocupada no momento.")
        /**
         * These take a runtime message, so they are plain classes that compare by identity, not by
         * value.
         */
        class ExecutionFailed(message: String) : Error(message)
        class Unknown(message: String) : Error(message)
    }
}
