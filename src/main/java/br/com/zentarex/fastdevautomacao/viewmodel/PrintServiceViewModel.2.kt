package br.com.zentarex.fastdevautomacao.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import br.com.zentarex.fastdevautomacao.AdvancedPrintServiceUiContract
import br.com.zentarex.fastdevautomacao.PrintServiceUiContract
import br.com.zentarex.fastdevautomacao.drivers.DriverManager
import br.com.zentarex.printer_driver_api.sealed.PrintResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

// Driver actions run on the IO dispatcher and report their outcome through setLast.
class PrintServiceViewModel(
    application: Application
) : AndroidViewModel(application),
    PrintServiceUiContract,
    AdvancedPrintServiceUiContract {

    /**
     * The application context outlives this ViewModel, so the driver manager holds no screen.
     */
    private val appContext = application.applicationContext

    /**
     * Written from IO coroutines; a StateFlow value can be set from any thread.
     */
    private val _isBound = MutableStateFlow(false)

    private val driverManager = DriverManager(appContext)

    override fun connectDefault() {
        viewModelScope.launch(Dispatchers.IO) {
            // The app's own package name is passed as the connection key.
            when (val r = driverManager.ensureConnected(appContext.packageName)) {
                is PrintResult.Ok -> {
                    val d = r.value // FastDevPrinterDriver
                    setLast("OK: connectDefault -> ${d.driverKey}")
                    // The flag is set before the follow-up call below, which runs on this same IO
                    // coroutine.
                    _isBound.value = true
                    getTotalPrinted_2()
                }
                is PrintResult.Fail -> {
                    setLast("FAIL: connectDefault -> ${r.error.code} ${r.error.message}")
                    _isBound.value = false
                }
            }
        }
    }

    override fun getServiceInfo() {
        viewModelScope.launch(Dispatchers.IO) {
            when (val d = driverManager.getActiveDriver()) {
                is PrintResult.Ok -> {
                    setLast("OK: driver=${d.value.driverKey} ver=${d.value.driverVersion}")
                }
                is PrintResult.Fail -> {
                    setLast("FAIL: getServiceInfo -> ${d.error.code} ${d.error.message}")
                }
            }
        }
    }

    override fun getPrinterInfo() {
        viewModelScope.launch(Dispatchers.IO) {
            val d = when (val x = driverManager.getActiveDriver()) {
                is PrintResult.Ok -> x.value
                is PrintResult.Fail -> {
                    setLast("FAIL: getPrinterInfo -> ${x.error.code} ${x.error.message}")
                    // Without an active driver the coroutine ends here and the printer is never
                    // queried.
                    return@launch
                }
            }

            when (val r = d.getPrinterInfo()) {
                is PrintResult.Ok -> setLast("OK: getPrinterInfo -> ${r.value}")
                is PrintResult.Fail -> setLast("FAIL: getPrinterInfo -> ${r.error.code} ${r.error.message}")
            }
        }
    }

    override fun getCapabilities() {
        viewModelScope.launch(Dispatchers.IO) {
            val d = when (val x = driverManager.getActiveDriver()) {
                is PrintResult.Ok -> x.value
                is PrintResult.Fail -> {
                    setLast("FAIL: getCapabilities -> ${x.error.code} ${x.error.message}")
                    // Same early exit as getPrinterInfo: no active driver means no driver call.
                    return@launch
                }
            }

            when (val r = d.getCapabilities()) {
                is PrintResult.Ok -> setLast("OK: getCapabilities -> ${r.value}")
                is PrintResult.Fail -> setLast("FAIL: getCapabilities -> ${r.error.code} ${r.error.message}")
            }
        }
    }

    override fun initialize() {
        viewModelScope.launch(Dispatchers.IO) {
            // This only checks that a driver can be resolved; no driver method is called.
            when (val r = driverManager.getActiveDriver()) {
                is PrintResult.Ok -> setLast("OK: initialize (driver selecionado)")
                is PrintResult.Fail -> setLast("FAIL: initialize -> ${r.error.code} ${r.error.message}")
            }
        }
    }

    override fun disconnect() {
        viewModelScope.launch(Dispatchers.IO) {
            when (val d = driverManager.getActiveDriver()) {
                is PrintResult.Ok -> {
                    when (val r = d.value.disconnect()) {
                        is PrintResult.Ok -> {
                            setLast("OK: disconnect")
                            _isBound.value = false
                        }
                        is PrintResult.Fail -> {
                            setLast("FAIL: disconnect -> ${r.error.code} ${r.error.message}")
                            // The bound flag is cleared even when the driver's disconnect fails,
                            // so the UI never keeps showing a link that may be half closed.
                            _isBound.value = false
                        }
                    }
                }
                is PrintResult.Fail -> {
                    // With no active driver there is nothing bound, so the flag is cleared before
                    // the failure is reported.
                    _isBound.value = false
                    setLast("FAIL: disconnect -> ${d.error.code} ${d.error.message}")
                }
            }
        }
    }

}
