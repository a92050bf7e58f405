package br.com.zentarex.printer_driver_ynhapi

import br.com.zentarex.printer_driver_api.BaseFastDevPrinterDriver
import br.com.zentarex.printer_driver_api.enums.CutType
import br.com.zentarex.printer_driver_api.models.PrintJob
import br.com.zentarex.printer_driver_api.sealed.PrintCommand

class GeneralPrinterDriver: BaseFastDevPrinterDriver() {

  companion object

  private var internationalCharset: Int = 0
  /**
   * When this is null, jobs fall back to applyLatinCharset.
   */
  private var codePage: Int? = null

  // Sets the charset, runs each command in order and optionally cuts at the end.
  private suspend fun executePrintJobInternal(job: PrintJob) {
    ensureConnected()
    val ic = internationalCharset
    // Copied to locals because a mutable property can't be smart-cast, so cp is non-null in the
    // branch below. Both values also stay fixed for this job.
    val cp = codePage
    if (cp != null) {
      // A failure while setting the code page is ignored.
      runCatching { ensurePos().POS_SetCharSetAndCodePage(ic, cp) }
    } else {
      applyLatinCharset()
    }
    // Commands run in list order. An unsupported command throws and ends the job midway, so
    // earlier commands have already been sent and the end cut is skipped.
    for (cmd in job.commands) {
      when (cmd) {
        is PrintCommand.Text -> unwrapUnit(printText(cmd.text, cmd.style))
        is PrintCommand.Line -> unwrapUnit(printLine(cmd.text, cmd.style))
        is PrintCommand.Columns -> throw UnsupportedOperationException(
          "printColumns deve ser formatado no service para Pinnacle/CSN",
        )
        is PrintCommand.BitmapImage -> unwrapUnit(printBitmap(cmd.bitmap, cmd.spec))
        is PrintCommand.BitmapBytes -> unwrapUnit(printBitmapBytes(cmd.bytes, cmd.spec))
        is PrintCommand.QrCode -> unwrapUnit(printQrCode(cmd.data, cmd.spec))
        is PrintCommand.Barcode1DCode -> unwrapUnit(printBarcode1D(cmd.data, cmd.spec))
        is PrintCommand.Pdf417Code -> throw UnsupportedOperationException(
          "PDF417 não suportado no CSNPrinterSDK",
        )
        is PrintCommand.FeedLines -> unwrapUnit(feed(cmd.lines))
        is PrintCommand.FeedDots -> throw UnsupportedOperationException(
          "feedDots não suportado no CSNPrinterSDK",
        )
        PrintCommand.CarriageReturn -> unwrapUnit(carriageReturn())
        is PrintCommand.Cut -> unwrapUnit(cut(cmd.type))
        is PrintCommand.OpenDrawer -> unwrapUnit(openCashDrawer(cmd.pulse))
        is PrintCommand.Beep -> unwrapUnit(beep(cmd.times, cmd.durationMs))
        PrintCommand.Output -> unwrapUnit(output())
        is PrintCommand.EscPosRaw -> unwrapUnit(sendEscPosRaw(cmd.bytes))
        is PrintCommand.VendorRaw -> unwrapUnit(sendVendorCommand(cmd.bytes))
        // Page-mode and NV-logo commands are skipped.
        is PrintCommand.EnablePageMode,
        is PrintCommand.SetAbsolutePosition,
        is PrintCommand.SetRelativePosition,
        is PrintCommand.DrawBox,
        PrintCommand.PrintPageAndExit,
        is PrintCommand.StoreNvLogo,
        is PrintCommand.PrintNvLogo,
        PrintCommand.ClearNvLogos,
        -> Unit
        is PrintCommand.VendorBundle -> throw UnsupportedOperationException(
          "sendVendorBundle não suportado",
        )
      }
    }
    // This full cut is added even when the job already ends with its own Cut command.
    if (job.cutAtEnd) {
      unwrapUnit(cut(CutType.FULL))
    }
  }

}
