package br.com.zentarex.printer_driver_ynhapi

import br.com.zentarex.printer_driver_api.BaseFastDevPrinterDriver
import br.com.zentarex.printer_driver_api.enums.ErrorCategory
import br.com.zentarex.printer_driver_api.models.PrintJob
import br.com.zentarex.printer_driver_api.models.TextStyle
import br.com.zentarex.printer_driver_api.sealed.PrintResult
import com.csnprintersdk.csnio.CSNPOS
import com.csnprintersdk.csnio.csnbase.CSNIO
import java.nio.charset.Charset
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class GeneralPrinterDriver : BaseFastDevPrinterDriver() {
    companion object

    private var defaultTextStyle: TextStyle = TextStyle()
    private val mutex = Mutex()

    private var isExecutingJob: Boolean = false
    private var codePage: Int? = null
    private var consumedCm: Double = 0.0

    private var pos: CSNPOS? = null
    private var io: CSNIO? = null

    /**
     * The mutex serializes jobs, so consumedCm and isExecutingJob belong to one job at a time.
     */
    override suspend fun print(job: PrintJob): PrintResult<Unit> = mutex.withLock {
        consumedCm = 0.0
        isExecutingJob = true
        try {
            var result: PrintResult<Unit> = try {
                executePrintJobInternal(job)
                ok()
            } catch (e: Exception) {
                PrintResult.Fail(mapException(e))
            }

            // On connection-level failures, flush, reinitialize and retry the job once
            if (result is PrintResult.Fail && result.error.category in listOf(
                    ErrorCategory.DRIVER,
                    ErrorCategory.CONNECT,
                    ErrorCategory.IO,
                    ErrorCategory.SECURITY
                )
            ) {
                // A failing flush is ignored so that reinitialization is still attempted.
                runCatching { output() }
                val reinit = initialize()
                // If reinitialization fails, the first failure is returned and the job is not
                // retried.
                if (reinit is PrintResult.Ok) {
                    result = try {
                        executePrintJobInternal(job)
                        ok()
                    } catch (e: Exception) {
                        PrintResult.Fail(mapException(e))
                    }
                }
            }

            // Consumption is recorded only for a successful job, never for a failed one.
            if (result is PrintResult.Ok && consumedCm > 0.0) {
                consumptionTracker?.addConsumption(consumedCm, getCurrentPackageName())
            }
            result
        } finally {
            // Runs on every exit path, including exceptions not caught above, so the flag never
            // stays set.
            isExecutingJob = false
        }
    }

    override suspend fun shutdown(): PrintResult<Unit> = disconnect()

    private fun ensurePos(): CSNPOS = pos ?: error("CSNPOS não inicializado. Chame attach(context).")
    private fun ensureIo(): CSNIO = io ?: error("IO não conectado. Chame connectDefault().")

    private fun ensureConnected() {
        check(io != null && io!!.IsOpened()) { "Printer não conectado. Chame connectDefault()." }
        // Binds pos to the current io on every call.
        ensurePos().Set(ensureIo())
    }

    private fun applyLatinCharset() {
        val io = ensureIo()
        val cp = codePage ?: 2

        // FS .
        runCatching { cmd(io, 0x1C, 0x2E) }

        // ESC t n: select code page
        runCatching { cmd(io, 0x1B, 0x74, cp.toByte()) }

        // ESC R 0: select international character set
        runCatching { cmd(io, 0x1B, 0x52, 0x00) }
    }

    private fun getSafeCharset(charsetName: String): Charset {
        val mapped = when (charsetName.uppercase()) {
            "PC850", "CP850", "IBM850" -> "IBM850"
            "WPC1252", "CP1252", "WINDOWS-1252" -> "windows-1252"
            "UTF8" -> "UTF-8"
            else -> charsetName
        }
        // Lookup is case-insensitive, so "cp850" maps to IBM850. Unknown or unsupported names fall
        // back to UTF-8.
        return runCatching { Charset.forName(mapped) }.getOrElse { Charset.forName("UTF-8") }
    }

    /**
     * A style equal to the default TextStyle() counts as unspecified and is replaced by
     * defaultTextStyle.
     */
    private fun mergeStyle(style: TextStyle): TextStyle =
        if (style == TextStyle()) defaultTextStyle else style

}
