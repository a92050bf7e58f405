package br.com.zentarex.fastdevautomacao.viewmodel

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import br.com.zentarex.fastdevautomacao.AdvancedPrintServiceUiContract
import br.com.zentarex.fastdevautomacao.PrintServiceUiContract
import br.com.zentarex.fastdevautomacao.PrinterResult
import br.com.zentarex.fastdevautomacao.drivers.DriverManager
import br.com.zentarex.printer_driver_api.FastDevPrinterDriver
import br.com.zentarex.printer_driver_api.sealed.PrintResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Implements both UI contracts; every driver call runs on Dispatchers.IO and reports its outcome
 * as an "OK:" or "FAIL:" line through setLast.
 */
class PrintServiceViewModel(app: Application) : AndroidViewModel(app),
    PrintServiceUiContract,
    AdvancedPrintServiceUiContract {

    // estado interno
    private val _isBound = MutableStateFlow(false)
    private lateinit var _status: MutableStateFlow<String>
    private lateinit var appContext: Context
    private lateinit var driverManager: DriverManager

    override fun isConnected() {
        // Fire and forget: the caller gets nothing back, and the result is visible only through
        // setLast.
        viewModelScope.launch(Dispatchers.IO) {
            val res = driverManager.getActiveDriver()
            if (res is PrintResult.Fail) {
                setLast("FAIL: isConnected -> ${res.error.code} ${res.error.message}")
                return@launch
            }

            // The cast holds because the Fail case returned above; the code treats PrintResult as
            // only Ok or Fail.
            val driver = (res as PrintResult.Ok<FastDevPrinterDriver>).value

            when (val r = driver.isConnected()) {
                is PrintResult.Ok -> setLast("OK: isConnected -> ${r.value}")
                is PrintResult.Fail -> setLast("FAIL: isConnected -> ${r.error.code} ${r.error.message}")
            }
        }
    }

    override fun shutdown() {
        viewModelScope.launch(Dispatchers.IO) {
            val res = driverManager.getActiveDriver()
            if (res is PrintResult.Fail) {
                // Clear stale bound flag even if driver resolution failed
                _isBound.value = false
                setLast("FAIL: shutdown -> ${res.error.code} ${res.error.message}")
                return@launch
            }

            val driver = (res as PrintResult.Ok<FastDevPrinterDriver>).value

            when (val r = driver.shutdown()) {
                is PrintResult.Ok -> {
                    setLast("OK: shutdown")
                    // Clear our bound flag to prevent subsequent calls from assuming connection.
                    _isBound.value = false
                }
                is PrintResult.Fail -> {
                    setLast("FAIL: shutdown -> ${r.error.code} ${r.error.message}")
                    // Clear bound flag on failure too to avoid stale state.
                    _isBound.value = false
                }
            }
        }
    }

    /**
     * Consulta o status da impressora e o converte em PrinterResult
     */
    override suspend fun getStatus(): PrinterResult = withContext(Dispatchers.IO) {
        val packageName = appContext.packageName
        // getStatus and getRawStatus connect on demand using this app's package name, while
        // isConnected and shutdown only resolve the already active driver and fail if there is
        // none.
        val conn = driverManager.ensureConnected(packageName)
        if (conn is PrintResult.Fail) {
            setLast("FAIL: getStatus(connect) -> ${conn.error.code} ${conn.error.message}")
            // The connection error code and message go only to setLast; the caller just gets
            // NotConnected.
            return@withContext PrinterResult.Error.NotConnected
        }

        val driver = (conn as PrintResult.Ok<FastDevPrinterDriver>).value

        when (val st = driver.getStatus()) {
            is PrintResult.Ok -> {
                // The JSON is stored in _status before mapping, so any successfully read status,
                // even one mapped to an error, replaces the previous value.
                val json = statusToJson(st.value)
                _status.value = json
                setLast("OK: getStatus -> $json")
                // Ready and PaperLow both map to Success, so low paper does not block use; Offline
                // maps to NotConnected, the same result as a failed connection. The else branch
                // catches any status type not listed here.
                return@withContext when (val s = st.value) {
                    is br.com.zentarex.printer_driver_api.sealed.PrinterStatus.Ready -> PrinterResult.Success
                    is br.com.zentarex.printer_driver_api.sealed.PrinterStatus.OutOfPaper -> PrinterResult.Error.OutOfPaper
                    is br.com.zentarex.printer_driver_api.sealed.PrinterStatus.PaperLow -> PrinterResult.Success
                    is br.com.zentarex.printer_driver_api.sealed.PrinterStatus.CoverOpen -> PrinterResult.Error.CoverOpen
                    is br.com.zentarex.printer_driver_api.sealed.PrinterStatus.Busy -> PrinterResult.Error.Busy
                    is br.com.zentarex.printer_driver_api.sealed.PrinterStatus.Overheat -> PrinterResult.Error.Overheat
                    is br.com.zentarex.printer_driver_api.sealed.PrinterStatus.VoltageLow -> PrinterResult.Error.VoltageLow
                    is br.com.zentarex.printer_driver_api.sealed.PrinterStatus.Offline -> PrinterResult.Error.NotConnected
                    is br.com.zentarex.printer_driver_api.sealed.PrinterStatus.Error -> PrinterResult.Error.Unknown(s.message)
                    else -> PrinterResult.Error.Unknown("Erro desconhecido: ${st.value}")
                }
            }
            is PrintResult.Fail -> {
                setLast("FAIL: getStatus -> ${st.error.code} ${st.error.message}")
                // A driver failure keeps its message in ExecutionFailed but drops the error code.
                return@withContext PrinterResult.Error.ExecutionFailed(st.error.message)
            }
        }
    }

    override fun getRawStatus() {
        viewModelScope.launch(Dispatchers.IO) {
            val packageName = appContext.packageName
            val conn = driverManager.ensureConnected(packageName)
            if (conn is PrintResult.Fail) {
                setLast("FAIL: getRawStatus(connect) -> ${conn.error.code} ${conn.error.message}")
                return@launch
            }

            val driver = (conn as PrintResult.Ok<FastDevPrinterDriver>).value

            when (val st = driver.getRawStatus()) {
                is PrintResult.Ok -> setLast("OK: getRawStatus -> ${st.value}")
                is PrintResult.Fail -> setLast("FAIL: getRawStatus -> ${st.error.code} ${st.error.message}")
            }
        }
    }

}
