/*
 * Suspending wrapper that binds the print service by calling `vm.bind()`.
 */
package br.com.zentarex.fastdevautomacao

import br.com.zentarex.fastdevautomacao.viewmodel.PrintServiceViewModel

suspend fun bindPrintService(vm: PrintServiceViewModel) {
    vm.bind()
}
