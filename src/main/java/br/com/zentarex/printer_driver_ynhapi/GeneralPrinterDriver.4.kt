package br.com.zentarex.printer_driver_ynhapi

import android.util.Log
import br.com.zentarex.printer_driver_api.BaseFastDevPrinterDriver
import br.com.zentarex.printer_driver_api.sealed.PrintResult
import br.com.zentarex.printer_driver_api.sealed.PrinterStatus
import com.csnprintersdk.csnio.csnbase.CSNIO
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class GeneralPrinterDriver : BaseFastDevPrinterDriver() {

    /**
     * The session total in centimetres, returned by getTotalPrinted and zeroed by
     * resetTotalPrinted.
     */
    private var consumedCm: Double = 0.0
    private var internationalCharset: Int = 0

    private var io: CSNIO? = null
    private val mutex = Mutex()

    private var charset: String? = null
    private var codePage: Int? = null

    override suspend fun getStatus(): PrintResult<PrinterStatus> {
        return try {

            // The lock keeps the three queries together so other locked device I/O cannot
            // interleave with them.
            mutex.withLock {
                ensureConnected()

                // Status is read with POS_RTQueryStatus, one byte per query:
                //   n=2 (offline) : 0x04 cover open | 0x40 offline error | 0x20 paper out
                //   n=3 (error)   : 0x20 unrecoverable | 0x0C cutter/motor error | 0x40 overheat
                //   n=4 (paper)   : 0x60 paper out | 0x0C paper near end

                val byteOffline = ByteArray(1)
                val byteError   = ByteArray(1)
                val bytePaper   = ByteArray(1)

                val okOffline = ensurePos().POS_RTQueryStatus(byteOffline, 2, 1000, 1)
                val okError   = ensurePos().POS_RTQueryStatus(byteError,   3, 1000, 1)
                val okPaper   = ensurePos().POS_RTQueryStatus(bytePaper,   4, 1000, 1)

                // The mask turns the signed byte into 0..255 (a byte of -96 becomes 0xA0), and -1
                // marks a failed query so the log shows it apart from a real zero.
                val rawOffline = if (okOffline) byteOffline[0].toInt() and 0xFF else -1
                val rawError   = if (okError)   byteError[0].toInt()   and 0xFF else -1
                val rawPaper   = if (okPaper)   bytePaper[0].toInt()   and 0xFF else -1

                Log.d("GeneralPrinterDriver",
                    "getStatus raw bytes: " +
                    "offline=0x${rawOffline.toString(16)} " +
                    "error=0x${rawError.toString(16)} " +
                    "paper=0x${rawPaper.toString(16)} " +
                    "(ok2=$okOffline ok3=$okError ok4=$okPaper)"
                )

                // Branch order sets priority and the first match wins: paper bits beat hardware
                // errors, which beat the offline byte. Failed queries (-1) are skipped, so a
                // partial failure with no set bit reports Ready.
                val status: PrinterStatus = when {
                    // 1. Paper out (0x60)
                    okPaper && (rawPaper and 0x60) != 0 -> PrinterStatus.OutOfPaper
                    // 2. Paper near end (0x0C)
                    okPaper && (rawPaper and 0x0C) != 0 -> PrinterStatus.PaperLow
                    // 3. Hardware / mechanical errors
                    okError && (rawError and 0x20) != 0 -> PrinterStatus.Error("Erro irrecuperável na impressora", rawError)
                    okError && (rawError and 0x0C) != 0 -> PrinterStatus.Error("Erro mecânico (cutter/motor)", rawError)
                    okError && (rawError and 0x40) != 0 -> PrinterStatus.Overheat
                    // 4. Cover open, offline error or paper out from the offline byte
                    okOffline && (rawOffline and 0x04) != 0 -> PrinterStatus.CoverOpen
                    okOffline && (rawOffline and 0x40) != 0 -> PrinterStatus.Error("Erro offline reportado pela impressora", rawOffline)
                    okOffline && (rawOffline and 0x20) != 0 -> PrinterStatus.OutOfPaper
                    // 5. All byte queries failed
                    !okOffline && !okError && !okPaper -> {
                        // This runs only when all three reads failed, and it runs with the mutex
                        // still held.
                        val uncode = getRawStatusLocked()
                        PrinterStatus.Unknown(uncode)
                    }
                    else -> PrinterStatus.Ready
                }

                PrintResult.Ok(status)
            }
        } catch (e: Exception) {
            return PrintResult.Fail(mapException(e))
        }
    }

    override suspend fun clearError(): PrintResult<Unit> {
        return try {
            ensureConnected()

            val ok = ensurePos().POS_Reset()
            if (!ok) throw IllegalStateException("POS_Reset retornou false")
            ok()
        } catch (e: Exception) {
            return PrintResult.Fail(mapException(e))
        }
    }

    override suspend fun getTotalPrinted(): PrintResult<Double> {
        return PrintResult.Ok(consumedCm)
    }

    override suspend fun resetTotalPrinted(): PrintResult<Unit> {
        // Resetting touches only the in-memory counter and always returns Ok.
        val ok = ok()
        consumedCm = 0.0
        return ok
    }

    override suspend fun getAccumulatedPrinted(): PrintResult<Double> {
        return try {
            val tracker = getConsumptionTracker()
            // With no tracker, 0.0 is reported as a success, not a failure.
            val v = tracker?.getAccumulatedPrinted() ?: 0.0
            PrintResult.Ok(v)
        } catch (e: Exception) {
            return PrintResult.Fail(mapException(e))
        }
    }

    override suspend fun resetAccumulatedPrinted(): PrintResult<Unit> {
        return try {
            val tracker = getConsumptionTracker()
            tracker?.resetAccumulatedPrinted()
            ok()
        } catch (e: Exception) {
            return PrintResult.Fail(mapException(e))
        }
    }

    override suspend fun setCharset(charset: String): PrintResult<Unit> {
        return try {
            // Just store
            this.charset = charset
            ok()
        } catch (e: Exception) {
            return PrintResult.Fail(mapException(e))
        }
    }

    override suspend fun setCodePage(codePage: Int): PrintResult<Unit> {
        return try {

            // The value is stored before the lock, whether or not the device is connected or
            // accepts it, and the method returns Ok either way.
            this.codePage = codePage

            mutex.withLock {

                // Apply immediately if already connected
                val s = io
                // The code page is sent only over an open connection. Each runCatching keeps a
                // failure of one call from skipping the other.
                if (s != null && s.IsOpened()) {
                    runCatching { ensurePos().POS_Codepage(codePage) }

                    // Also try the combined API; failures are ignored
                    runCatching { ensurePos().POS_SetCharSetAndCodePage(internationalCharset, codePage) }
                }
            }

            return ok()

        } catch (e: Exception) {
            return PrintResult.Fail(mapException(e))
        }
    }

    companion object
}
