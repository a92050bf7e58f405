/*
 * Carries a print outcome as exactly one of Ok with a value or Fail with a PrintError.
 */
package br.com.zentarex.printer_driver_api.sealed

import br.com.zentarex.printer_driver_api.models.PrintError

public sealed class PrintResult<out T> {

    public data class Ok<T>(
        public val value: T,
    ) : PrintResult<T>()

    public data class Fail(
        public val error: PrintError,
    ) : PrintResult<Nothing>()

    public val isOk: Boolean get() = this is Ok
    public val isFail: Boolean get() = this is Fail

    /**
     * Null here means the result was Fail, unless Ok itself holds a null value.
     */
    public fun getOrNull(): T? = (this as? Ok)?.value

    public fun errorOrNull(): PrintError? = (this as? Fail)?.error
}
