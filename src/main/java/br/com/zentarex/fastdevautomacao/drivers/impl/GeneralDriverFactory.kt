/*
 * Builds a new GeneralPrinterDriver on each call, exposed only through the FastDevPrinterDriver
 * interface.
 */
package br.com.zentarex.fastdevautomacao.drivers.impl

import br.com.zentarex.printer_driver_api.FastDevPrinterDriver
import br.com.zentarex.printer_driver_ynhapi.GeneralPrinterDriver

object GeneralDriverFactory {
    fun create(): FastDevPrinterDriver = GeneralPrinterDriver()
}
