package br.com.zentarex.fastdevautomacao.drivers

import br.com.zentarex.fastdevautomacao.drivers.impl.GeneralDriverFactory
import br.com.zentarex.fastdevautomacao.drivers.impl.NeptuneDriverFactory
import br.com.zentarex.fastdevautomacao.drivers.impl.SunmiDriverFactory
import br.com.zentarex.printer_driver_api.FastDevPrinterDriver
import java.util.concurrent.ConcurrentHashMap

/**
 * Registro de drivers conhecido pelo APP consumidor.
 *
 * Drivers disponíveis:
 *
 * - GeneralPrinterDriver (GeneralDriverFactory)
 * - NeptunePrinterDriver (NeptuneDriverFactory)
 * - SunmiPrinterDriver (SunmiDriverFactory)
 */
class AppDriverRegistry : DriverRegistry {

    // Mapa simples de factories
    private val factories: Map<String, () -> FastDevPrinterDriver> = linkedMapOf(
        "GeneralPrinterDriver"  to { GeneralDriverFactory.create() },
        "NeptunePrinterDriver" to { NeptuneDriverFactory.create() },
        "SunmiPrinterDriver"   to { SunmiDriverFactory.create() },
    )

    // instâncias em cache, liberadas por clearCachedInstances
    private val instances = ConcurrentHashMap<String, FastDevPrinterDriver>()

    /**
     * Keys come back in registration order, since the map is a linkedMapOf.
     */
    override fun availableDriverKeys(): Set<String> = factories.keys

    override fun create(driverKey: String): FastDevPrinterDriver {
        // Lookup is exact and case-sensitive after trimming, so " SunmiPrinterDriver " resolves
        // but "sunmiprinterdriver" throws IllegalArgumentException.
        val key = driverKey.trim()

        // Cada chamada constrói uma nova instância.
        val factory = factories[key]
            ?: throw IllegalArgumentException("Driver não registrado: '$driverKey'. Disponíveis: ${factories.keys}")

        // Not stored in instances, so callers own the returned driver.
        return factory()
    }

    /**
     * Descarta as instâncias em cache, chamando onDispose para cada uma.
     */
    fun clearCachedInstances(onDispose: (FastDevPrinterDriver) -> Unit = {}) {
        // onDispose runs before clear(); if it throws, the map is left uncleared.
        instances.values.forEach(onDispose)
        instances.clear()
    }
}
