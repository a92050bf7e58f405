/*
 * Applies a rotation to the printer for pkg, calling the driver's setRotation only after
 * driverManager.ensureConnected succeeds.
 */
package br.com.zentarex.fastdevautomacao.service

import br.com.zentarex.printer_driver_api.enums.Rotation
import br.com.zentarex.printer_driver_api.sealed.PrintResult

/**
 * If the connection fails, the driver is never called and a new Fail carrying the same error is
 * returned.
 */
suspend fun FastDevAutomacaoService.setRotationCoroutine(pkg: String, rot: Rotation): PrintResult<Unit> =
    when (val r = driverManager.ensureConnected(pkg)) {
        is PrintResult.Fail -> PrintResult.Fail(r.error)
        is PrintResult.Ok -> r.value.setRotation(rot)
    }
