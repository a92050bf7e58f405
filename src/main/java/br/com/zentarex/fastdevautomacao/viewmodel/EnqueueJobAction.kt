/*
 * Packages a command list and cut flag so that invoking it passes both to the view model's locked
 * enqueue.
 */
package br.com.zentarex.fastdevautomacao.viewmodel

import br.com.zentarex.printer_driver_api.sealed.PrintCommand

class EnqueueJobAction(
    private val model: PrintServiceViewModel,
    private val commands: List<PrintCommand>,
    private val cutAtEnd: Boolean
) {
    suspend operator fun invoke() {
        model.enqueueJobLocked(commands, cutAtEnd)
    }
}
