/*
 * Reports whether driverManager has an active driver: Ok maps to true, Fail to false.
 */
package br.com.zentarex.fastdevautomacao.service

import br.com.zentarex.printer_driver_api.sealed.PrintResult

suspend fun FastDevAutomacaoService.isDriverConnected(): Boolean =
        when (driverManager.getActiveDriver()) {
            is PrintResult.Ok -> true
            is PrintResult.Fail -> false
        }
