package br.com.zentarex.fastdevautomacao.viewmodel

import android.app.Application
import android.content.Context
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import br.com.zentarex.fastdevautomacao.AdvancedPrintServiceUiContract
import br.com.zentarex.fastdevautomacao.PrintServiceUiContract
import br.com.zentarex.fastdevautomacao.drivers.DriverManager
import br.com.zentarex.fastdevautomacao.store.SQLitePaperConsumptionTracker
import br.com.zentarex.fastdevautomacao.util.round
import br.com.zentarex.printer_driver_api.FastDevPrinterDriver
import br.com.zentarex.printer_driver_api.sealed.PrintResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class PrintServiceViewModel(
    application: Application
) : AndroidViewModel(application),
    PrintServiceUiContract,
    AdvancedPrintServiceUiContract {

    private val appContext: Context = application.applicationContext

    /**
     * Built with the application context so the tracker and driver manager do not hold an Activity
     * after it is destroyed.
     */
    private val consumptionTracker = SQLitePaperConsumptionTracker(appContext)

    private val driverManager = DriverManager(appContext)

    /**
     * Changes only after a successful driver read.
     */
    private val _totalPrinted = MutableStateFlow(0.0)

    private val _totalAccumulated = MutableStateFlow(0.0)

    override fun clearError() {
        // Connection and driver calls run on Dispatchers.IO to keep blocking work off the main
        // thread.
        viewModelScope.launch(Dispatchers.IO) {
            // Connects on demand, identifying this app by its package name, before each command.
            val conn = driverManager.ensureConnected(appContext.packageName)
            if (conn is PrintResult.Fail) {
                setLast("FAIL: clearError(connect) -> ${conn.error.code} ${conn.error.message}")
                return@launch
            }
            // Reaching this line means conn is not Fail, so it is cast to Ok; any other
            // PrintResult subtype would throw here.
            val r = (conn as PrintResult.Ok<FastDevPrinterDriver>).value.clearError()
            when (r) {
                is PrintResult.Ok -> setLast("OK: clearError")
                is PrintResult.Fail -> setLast("FAIL: clearError -> ${r.error.code} ${r.error.message}")
            }
        }
    }

    override fun selfTest() {
        viewModelScope.launch(Dispatchers.IO) {
            val conn = driverManager.ensureConnected(appContext.packageName)
            if (conn is PrintResult.Fail) {
                setLast("FAIL: selfTest(connect) -> ${conn.error.code} ${conn.error.message}")
                return@launch
            }
            val r = (conn as PrintResult.Ok<FastDevPrinterDriver>).value.selfTest()
            when (r) {
                is PrintResult.Ok -> setLast("OK: selfTest")
                is PrintResult.Fail -> setLast("FAIL: selfTest -> ${r.error.code} ${r.error.message}")
            }
        }
    }

    /**
     * Atualiza o odômetro na tela.
     * Se não houver driver ativo ou a leitura falhar, mostra o valor persistido.
     */
    override fun getTotalPrinted() {
        viewModelScope.launch(Dispatchers.IO) {
            // Only an already active driver is used; this method never calls ensureConnected, so
            // with no connection it falls back to the store.
            val d = driverManager.getActiveDriver()
            // Valor persistido usado como reserva caso a leitura da impressora falhe:
            val fallbackAccumulated = consumptionTracker.getAccumulatedPrinted().round(1)
            
            if (d is PrintResult.Ok) {
                val driver = d.value
                val accRes = driver.getAccumulatedPrinted()
                val jobRes = driver.getTotalPrinted()
                
                // Usa o total da impressora quando a leitura dá certo; senão usa o valor persistido:
                if (accRes is PrintResult.Ok) {
                    // Driver and stored totals both go through round(1), so the screen shows them
                    // the same way whatever their source.
                    _totalAccumulated.update { accRes.value.round(1) }
                } else {
                    _totalAccumulated.update { fallbackAccumulated }
                }
                
                // On a failed job read, _totalPrinted keeps its previous value (0.0 at start), so
                // the log below can show a stale figure.
                if (jobRes is PrintResult.Ok) _totalPrinted.value = jobRes.value.round(1)
                setLast("getTotalPrinted -> ${_totalPrinted.value} cm")
                setLast("Odometer Refreshed: Total -> ${_totalAccumulated.value} cm")
            } else {
                // Sem driver ativo: usa o valor persistido.
                _totalAccumulated.update { fallbackAccumulated }
                Log.e("PrintServiceViewModel", "Fail to get driver for odometer. Showing persisted value.")
                setLast("Odometer Refreshed (persisted): Total -> ${_totalAccumulated.value} cm")
            }
        }
    }

    /**
     * Pede ao provedor de forma explícita o getAccumulatedPrinted().
     */
    override fun getAccumulatedPrinted() {
        viewModelScope.launch(Dispatchers.IO) {
            val d = driverManager.getActiveDriver()
            val fallbackAccumulated = consumptionTracker.getAccumulatedPrinted().round(1)
            
            if (d is PrintResult.Ok) {
                val driver = d.value
                val accRes = driver.getAccumulatedPrinted()
                
                if (accRes is PrintResult.Ok) {
                    _totalAccumulated.update { accRes.value.round(1) }
                } else {
                    _totalAccumulated.update { fallbackAccumulated }
                }
                setLast("Odometer Refreshed: Total -> ${_totalAccumulated.value} cm")
            } else {
                _totalAccumulated.update { fallbackAccumulated }
                Log.e("PrintServiceViewModel", "Fail to get driver for odometer. Showing persisted value.")
                setLast("Odometer Refreshed (persisted): Total -> ${_totalAccumulated.value} cm")
            }
        }
    }

    /**
     * Recarrega o total acumulado a partir do valor persistido.
     */
    private fun refreshAccumulatedFromStore() {
        _totalAccumulated.value = consumptionTracker.getAccumulatedPrinted().round(1)
    }
}
