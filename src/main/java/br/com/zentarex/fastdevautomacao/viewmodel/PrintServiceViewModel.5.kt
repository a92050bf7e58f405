package br.com.zentarex.fastdevautomacao.viewmodel

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import br.com.zentarex.fastdevautomacao.AdvancedPrintServiceUiContract
import br.com.zentarex.fastdevautomacao.PrintServiceUiContract
import br.com.zentarex.fastdevautomacao.drivers.DriverManager
import br.com.zentarex.printer_driver_api.enums.Rotation
import br.com.zentarex.printer_driver_api.sealed.PrintResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Each operation runs on Dispatchers.IO inside viewModelScope, so pending driver work is cancelled
 * when the ViewModel is cleared. Outcomes are reported only through setLast as "OK: …" or "FAIL: …
 * code message" strings; nothing is thrown to the caller.
 */
class PrintServiceViewModel(app: Application) : AndroidViewModel(app),
    PrintServiceUiContract,
    AdvancedPrintServiceUiContract {

    private val _totalPrinted = MutableStateFlow(0.0)
    private val _totalAccumulated = MutableStateFlow(0.0)
    /**
     * The application context outlives any Activity, so the driver manager holds no screen
     * reference.
     */
    private val appContext: Context = app.applicationContext
    private val driverManager = DriverManager(appContext)

    // -------- Advanced / Setters --------
    override fun resetTotalPrinted() {
        viewModelScope.launch(Dispatchers.IO) {
            // Uses whichever driver is already active and does not connect first. With no active
            // driver, the failure is reported and neither counter changes.
            val d = driverManager.getActiveDriver().let {
                when (it) {
                    is PrintResult.Ok -> it.value
                    is PrintResult.Fail -> {
                        setLast("FAIL: resetTotalPrinted -> ${it.error.code} ${it.error.message}")
                        // Ends this coroutine only; the caller has already returned.
                        return@launch
                    }
                }
            }
            when (val r = d.resetTotalPrinted()) {
                is PrintResult.Ok -> {
                    // Local counters are zeroed only after the driver confirms the reset, so a
                    // failed reset leaves the displayed totals unchanged.
                    _totalPrinted.value = 0.0
                    // The result of this call is not checked. The accumulated total is cleared
                    // whenever the printed-total reset succeeds.
                    d.resetAccumulatedPrinted()
                    _totalAccumulated.value = 0.0
                    setLast("OK: resetTotalPrinted (Accumulated cleared)")
                }
                is PrintResult.Fail -> setLast("FAIL: resetTotalPrinted -> ${r.error.code} ${r.error.message}")
            }
        }
    }

    override fun setCharset(charset: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // Each setter connects on demand, identifying this app by its package name. A
            // connection failure is reported with a "(connect)" tag, separate from a failure of
            // the setting itself.
            val d = driverManager.ensureConnected(appContext.packageName).let {
                when (it) {
                    is PrintResult.Ok -> it.value
                    is PrintResult.Fail -> {
                        setLast("FAIL: setCharset(connect) -> ${it.error.code} ${it.error.message}")
                        return@launch
                    }
                }
            }
            when (val r = d.setCharset(charset)) {
                is PrintResult.Ok -> setLast("OK: setCharset($charset)")
                is PrintResult.Fail -> setLast("FAIL: setCharset -> ${r.error.code} ${r.error.message}")
            }
        }
    }

    override fun setPrinterSizeInches(size: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            val d = driverManager.ensureConnected(appContext.packageName).let {
                when (it) {
                    is PrintResult.Ok -> it.value
                    is PrintResult.Fail -> {
                        setLast("FAIL: setPrinterSizeInches(connect) -> ${it.error.code} ${it.error.message}")
                        return@launch
                    }
                }
            }
            when (val r = d.setPrinterSizeInches(size)) {
                is PrintResult.Ok -> setLast("OK: setPrinterSizeInches($size)")
                is PrintResult.Fail -> setLast("FAIL: setPrinterSizeInches -> ${r.error.code} ${r.error.message}")
            }
        }
    }

    override fun setRotation(rotation: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            val d = driverManager.ensureConnected(appContext.packageName).let {
                when (it) {
                    is PrintResult.Ok -> it.value
                    is PrintResult.Fail -> {
                        setLast("FAIL: setRotation(connect) -> ${it.error.code} ${it.error.message}")
                        return@launch
                    }
                }
            }
            // 1/2/3 map to quarter turns; any other value means no rotation
            val rot = when (rotation) {
                1 -> Rotation.R90
                2 -> Rotation.R180
                3 -> Rotation.R270
                else -> Rotation.R0
            }
            when (val r = d.setRotation(rot)) {
                is PrintResult.Ok -> setLast("OK: setRotation($rot)")
                is PrintResult.Fail -> setLast("FAIL: setRotation -> ${r.error.code} ${r.error.message}")
            }
        }
    }
}
