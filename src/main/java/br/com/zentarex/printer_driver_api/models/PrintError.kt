/*
 * Describes a print failure: category, code and message are required; cause and vendor details are
 * optional.
 */
package br.com.zentarex.printer_driver_api.models

import br.com.zentarex.printer_driver_api.enums.ErrorCategory

data class PrintError(
    val category: ErrorCategory,
    val code: String,
    val message: String,
    val cause: Throwable? = null,
    val vendorCode: Int? = null,
    val vendorMessage: String? = null
)
