/*
 * Builds the failure result returned for a feature the driver lacks.
 */
package br.com.zentarex.printer_driver_api.internal

import br.com.zentarex.printer_driver_api.enums.ErrorCategory
import br.com.zentarex.printer_driver_api.models.PrintError
import br.com.zentarex.printer_driver_api.sealed.PrintResult

/**
 * Category and code are fixed; feature only appears inside the Portuguese message text.
 */
internal fun notSupportedError(feature: String): PrintResult.Fail =
    PrintResult.Fail(
        PrintError(
            category = ErrorCategory.DRIVER,
            code = "NOT_SUPPORTED",
            message = "Recurso não suportado pelo driver: $feature"
        )
    )
