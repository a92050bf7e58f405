/*
 * Hands out one attached driver per printer and makes sure it is connected before printing.
 * setSelectedPrinter stores the chosen printer in the default resolver and remembers its uniqueId.
 * getActiveDriver then builds, attaches and caches a driver under the mutex. ensureConnected
 * initializes that driver with a timeout and one retry, and print passes the job to the connected
 * driver. Cached drivers stay in activeDrivers until shutdownAll shuts them down and empties the
 * map.
 */
package br.com.zentarex.fastdevautomacao.drivers

import android.content.Context
import br.com.zentarex.fastdevautomacao.device.DeviceClassifier
import br.com.zentarex.printer_driver_api.BaseFastDevPrinterDriver
import br.com.zentarex.printer_driver_api.FastDevPrinterDriver
import br.com.zentarex.printer_driver_api.enums.ErrorCategory
import br.com.zentarex.printer_driver_api.models.PrintError
import br.com.zentarex.printer_driver_api.models.PrintJob
import br.com.zentarex.printer_driver_api.models.PrinterInstalled
import br.com.zentarex.printer_driver_api.sealed.PrintResult
import br.com.zentarex.printer_driver_api.store.PaperConsumptionTracker
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * DriverManager: dono do ciclo de vida dos drivers.
 *
 * Mantém uma instância de driver por impressora (uniqueId) e serializa
 * o acesso ao mapa interno com um mutex.
 */
class DriverManager(
    private val appContext: Context,
    private val registry: DriverRegistry,
    private val classifier: DeviceClassifier,

    private val resolver: DriverResolver = DefaultDriverResolver()

) {
    private val mutex = Mutex()
    /**
     * Keyed by uniqueId. An entry is added only after attach succeeds, so a failed attach starts
     * over from scratch on the next call.
     */
    private val activeDrivers = ConcurrentHashMap<String, FastDevPrinterDriver>()

    /**
     * Fallback id used when the resolver holds no selected printer; shutdownAll resets it.
     */
    private var lastSelectedUniqueId: String? = null
    /**
     * Read only when a driver is created, so setting it later does not reach drivers already
     * cached.
     */
    public var consumptionTracker: PaperConsumptionTracker? = null

    suspend fun setSelectedPrinter(printer: PrinterInstalled) = mutex.withLock {
        // Only the default resolver can hold the printer object; with any other resolver only the
        // id is kept.
        if (resolver is DefaultDriverResolver) {
            resolver.selectedPrinter = printer
        }
        lastSelectedUniqueId = printer.uniqueId
    }

    suspend fun getActiveDriver(): PrintResult<FastDevPrinterDriver> {
        // Aguarda até 25 x 100 ms que uma impressora seja selecionada antes de falhar.
        var retries = 0
        var printer = (resolver as? DefaultDriverResolver)?.selectedPrinter
        var id = printer?.uniqueId ?: lastSelectedUniqueId

        // Polls up to 25 times at 100 ms, about 2.5 s in total, and stops as soon as any id is
        // found.
        while (id == null && retries < 25) {
            delay(100)
            printer = (resolver as? DefaultDriverResolver)?.selectedPrinter
            id = printer?.uniqueId ?: lastSelectedUniqueId
            retries++
        }

        // Both are required, so an id known only through lastSelectedUniqueId, with no printer
        // object, still ends in NO_PRINTER.
        if (id == null || printer == null) {
            return PrintResult.Fail(
                PrintError(
                    ErrorCategory.DRIVER,
                    "NO_PRINTER",
                    "O servidor ainda está rastreando impressoras ou nehuma foi selecionada."
                )
            )
        }
        return getActiveDriver(printer)
    }

    suspend fun getActiveDriver(printer: PrinterInstalled): PrintResult<FastDevPrinterDriver> = mutex.withLock {
        val key = printer.uniqueId

        // On a cache hit the stored driver is returned unchanged, even if the passed printer
        // object differs from the one it was built with.
        activeDrivers[key]?.let { return PrintResult.Ok(it) }

        val tier = classifier.classify()

        val driverKey = printer.internalDriverValidated

        val driver = registry.create(driverKey)
        driver.setPrinterInstalled(printer)

        // An attach failure returns here, before the tracker is set or the driver is cached.
        driver.attach(appContext).let { if (it is PrintResult.Fail) return it }
        if (driver is BaseFastDevPrinterDriver) {
            driver.consumptionTracker = consumptionTracker
        }
        activeDrivers[key] = driver

        return PrintResult.Ok(driver)
    }

    suspend fun ensureConnected(packageName: String, timeoutMs: Long = 3500L): PrintResult<FastDevPrinterDriver> {
        val driverRes = getActiveDriver()
        if (driverRes is PrintResult.Fail) return driverRes
        val driver = (driverRes as PrintResult.Ok).value
        if (driver is BaseFastDevPrinterDriver) {
            // Set on every call, so the driver holds the package name of the latest caller.
            driver.currentPackageName = packageName
        }
        return ensureConnected(driver, timeoutMs)
    }

    suspend fun ensureConnected(printer: PrinterInstalled, packageName: String, timeoutMs: Long = 3500L): PrintResult<FastDevPrinterDriver> {
        val driverRes = getActiveDriver(printer)
        if (driverRes is PrintResult.Fail) return driverRes
        val driver = (driverRes as PrintResult.Ok).value
        if (driver is BaseFastDevPrinterDriver) {
            driver.currentPackageName = packageName
        }
        return ensureConnected(driver, timeoutMs)
    }

    private suspend fun ensureConnected(
        driver: FastDevPrinterDriver,
        timeoutMs: Long
    ): PrintResult<FastDevPrinterDriver> {
        // Verifica se já está conectado antes de reinicializar
        val isUp = driver.isConnected()
        // A Fail from isConnected, or Ok(false), falls through to initialization.
        if (isUp is PrintResult.Ok && isUp.value) {
            return PrintResult.Ok(driver)
        }

        // Inicializa com timeout; null indica que o tempo se esgotou
        var initRes = withTimeoutOrNull(timeoutMs) {
            driver.initialize()
        }
        
        // Em PINNACLE_ERROR, aguarda 500 ms e tenta inicializar mais uma vez
        if (initRes is PrintResult.Fail && initRes.error.code == "PINNACLE_ERROR") {
            delay(500)
            initRes = withTimeoutOrNull(timeoutMs) {
                driver.initialize()
            }
        }

        // Checked before Fail because null means the last attempt ran out of time.
        if (initRes == null) {
            return PrintResult.Fail(
                PrintError(
                    ErrorCategory.CONNECT,
                    "CONNECT_TIMEOUT",
                    "Timeout ao inicializar a interface USB. A impressora pode estar ocupada."
                )
            )
        }

        if (initRes is PrintResult.Fail) return initRes

        return PrintResult.Ok(driver)
    }

    suspend fun print(job: PrintJob, packageName: String): PrintResult<Unit> {
        // Uses the selected printer and may wait about 2.5 s for one to be chosen.
        val driverRes = ensureConnected(packageName)
        if (driverRes is PrintResult.Fail) return driverRes
        
        return (driverRes as PrintResult.Ok).value.print(job)
    }

    suspend fun shutdownAll() = mutex.withLock {
        // runCatching keeps one failing shutdown from stopping the rest.
        activeDrivers.values.forEach { runCatching { it.shutdown() } }
        activeDrivers.clear()
        // The resolver's selectedPrinter is left in place, so a later getActiveDriver() can still
        // find that printer and rebuild its driver.
        lastSelectedUniqueId = null
    }
}
