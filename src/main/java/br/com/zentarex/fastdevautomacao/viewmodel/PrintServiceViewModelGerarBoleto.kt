package br.com.zentarex.fastdevautomacao.viewmodel

import android.graphics.Bitmap

import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Encodes off the main thread so the screen stays responsive.
 */
fun PrintServiceViewModel.gerarBoleto(onResult: (Bitmap) -> Unit, intBarcode: String) { // GERA OS BOLETOS EM "THREAD" ASSINCRONA PRA NAO TRAVAR A TELA
    viewModelScope.launch {
        val bitmap = withContext(Dispatchers.Default) {
            stringToBoletoBarcode(intBarcode)
        }
        // Back on viewModelScope's main dispatcher here; skipped if the ViewModel is cleared
        // first.
        onResult(bitmap)
    }
}
