package br.com.zentarex.printer_driver_ynhapi

import br.com.zentarex.printer_driver_api.BaseFastDevPrinterDriver
import br.com.zentarex.printer_driver_api.sealed.PrintResult
import com.csnprintersdk.csnio.csnbase.CSNIO
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/*
 * initialize and connectDefault serialise their work under the driver's mutex.
 */
class GeneralPrinterDriver : BaseFastDevPrinterDriver() {

    private val mutex = Mutex()
    private var io: CSNIO? = null

    /**
     * Inicializa porta + POS.
     */
    override suspend fun initialize(): PrintResult<Unit> = try {
        // Uses connectDefaultLocked, not connectDefault: the Mutex is not reentrant, so locking
        // again would suspend forever.
        mutex.withLock {
            // A null io counts as closed, so the first call connects.
            if (io?.IsOpened() != true) {
                output()
                val r = connectDefaultLocked()
                // Rethrowing skips reset and charset setup and lands in the catch below.
                if (r is PrintResult.Fail) throw IllegalStateException(r.error.message, r.error.cause)
            }
            val ok = ensurePos().POS_Reset()
            if (!ok) throw IllegalStateException("POS_Reset retornou false")
            applyLatinCharset()
        }
        ok()
    } catch (e: Exception) {
        PrintResult.Fail(mapException(e))
    }

    override suspend fun connectDefault(): PrintResult<Unit> = try {
        mutex.withLock { connectDefaultLocked() }
        ok()
    } catch (e: Exception) {
        PrintResult.Fail(mapException(e))
    }

}
