package br.com.zentarex.fastdevautomacao

import androidx.compose.runtime.MutableState

import br.com.zentarex.fastdevautomacao.viewmodel.PrintServiceViewModel

/**
 * Executa a opção de impressão selecionada, verificando antes o status da impressora.
 */
suspend fun runPrintOption(
    optionId: String,
    vm: PrintServiceViewModel,
    activity: MainActivity,
    showLegacy: MutableState<Boolean>,
    printerError: MutableState<PrinterResult.Error>
) {
    // Legacy tests only open their screen, so they skip the printer status check.
    if (optionId == "legacy_tests") {
        showLegacy.value = true
        return
    }
    // Any status error is handed to the UI and nothing is sent to the printer.
    val status = vm.getStatus()
    if (status is PrinterResult.Error) {
        printerError.value = status
        return
    }
    // An unknown option id matches no branch, so nothing is printed after the status check.
    when (optionId) {
        "qr_code" -> vm.submitJobJson(activity.jobQrCodeJson)
        "qr_code_mini" -> vm.submitJobJson(activity.jobQrCodeJsonMini)
        "boleto" -> vm.printBarcode(activity.imageSpecBoleto, activity.defaultBoletoCode)
        "roll_paper" -> vm.submitJobJson(activity.jobRollPaperJson)
        "text_test" -> {
            // The image uses the spec without cut so the text job follows it.
            vm.printDrawable("ic_zentarex", activity.imageSpecGraphicsWithoutCut)
            vm.submitJobJson(activity.jobTextTestJson)
        }
        "graphics_test" -> vm.printDrawable("ic_zentarex", activity.imageSpecGraphics)
        "mini_test" -> vm.submitJobJson(activity.jobMiniTestJsonText)
        "all_tests" -> vm.submitJobJson(activity.jobAllTextJson)
    }
}
