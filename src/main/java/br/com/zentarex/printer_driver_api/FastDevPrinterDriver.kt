package br.com.zentarex.printer_driver_api

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle

import br.com.zentarex.printer_driver_api.enums.Align
import br.com.zentarex.printer_driver_api.enums.CutType
import br.com.zentarex.printer_driver_api.enums.PaperWidth
import br.com.zentarex.printer_driver_api.enums.PrinterFeature
import br.com.zentarex.printer_driver_api.enums.Rotation
import br.com.zentarex.printer_driver_api.enums.Underline
import br.com.zentarex.printer_driver_api.models.Barcode1DSpec
import br.com.zentarex.printer_driver_api.models.DrawerPulse
import br.com.zentarex.printer_driver_api.models.FontSpec
import br.com.zentarex.printer_driver_api.models.ImageSpec
import br.com.zentarex.printer_driver_api.models.Pdf417Spec
import br.com.zentarex.printer_driver_api.models.PrintJob
import br.com.zentarex.printer_driver_api.models.PrinterCapabilities
import br.com.zentarex.printer_driver_api.models.PrinterEvent
import br.com.zentarex.printer_driver_api.models.PrinterInfo
import br.com.zentarex.printer_driver_api.models.PrinterInstalled
import br.com.zentarex.printer_driver_api.models.QrSpec
import br.com.zentarex.printer_driver_api.models.TextStyle
import br.com.zentarex.printer_driver_api.sealed.PrintCommand
import br.com.zentarex.printer_driver_api.sealed.PrintResult
import br.com.zentarex.printer_driver_api.sealed.PrinterStatus

import kotlinx.coroutines.flow.Flow

/**
 * Contrato comum dos drivers de impressora. Operações de I/O são suspend e devolvem PrintResult.
 */
interface FastDevPrinterDriver {
    val driverKey: String
    val driverVersion: String?

    fun events(): Flow<PrinterEvent>
    suspend fun attach(context: Context): PrintResult<Unit>
    suspend fun setPaperWidth(width: PaperWidth)
    suspend fun output(): PrintResult<Unit>
    suspend fun getPrinterInfo(): PrintResult<PrinterInfo>
    suspend fun getCapabilities(): PrintResult<PrinterCapabilities>
    fun supports(feature: PrinterFeature): Boolean
    suspend fun initialize(): PrintResult<Unit>
    suspend fun connectDefault(): PrintResult<Unit>
    suspend fun disconnect(): PrintResult<Unit>
    suspend fun isConnected(): PrintResult<Boolean>
    suspend fun getStatus(): PrintResult<out PrinterStatus>
    suspend fun getRawStatus(): PrintResult<Int>
    suspend fun clearError(): PrintResult<Unit>
    suspend fun selfTest(): PrintResult<Unit>
    suspend fun getTotalPrinted(): PrintResult<Double>
    suspend fun resetTotalPrinted(): PrintResult<Unit>
    suspend fun getAccumulatedPrinted(): PrintResult<Double>
    suspend fun resetAccumulatedPrinted(): PrintResult<Unit>
    suspend fun setPrinterSizeInches(size: Int): PrintResult<Unit>
    suspend fun setCharset(charset: String): PrintResult<Unit>
    suspend fun setCodePage(codePage: Int): PrintResult<Unit>
    suspend fun setInternationalCharset(country: Int): PrintResult<Unit>
    suspend fun setFont(font: FontSpec): PrintResult<Unit>
    suspend fun setDefaultTextStyle(style: TextStyle): PrintResult<Unit>
    suspend fun setAlign(align: Align): PrintResult<Unit>
    suspend fun setInvert(enabled: Boolean): PrintResult<Unit>
    suspend fun setBold(enabled: Boolean): PrintResult<Unit>
    suspend fun setUnderline(underline: Underline): PrintResult<Unit>
    suspend fun setTextScale(doubleWidth: Boolean, doubleHeight: Boolean): PrintResult<Unit>
    suspend fun setLineSpacing(dots: Int): PrintResult<Unit>
    suspend fun setWordSpacing(dots: Int): PrintResult<Unit>
    suspend fun setLeftIndent(dots: Int): PrintResult<Unit>
    suspend fun setLeftMargin(dots: Int): PrintResult<Unit>
    suspend fun setPrintAreaWidth(dots: Int): PrintResult<Unit>
    suspend fun setGrayLevel(level: Int): PrintResult<Unit>
    suspend fun setDensity(level: Int): PrintResult<Unit>
    suspend fun setSpeed(level: Int): PrintResult<Unit>
    suspend fun setRotation(rotation: Rotation): PrintResult<Unit>
    suspend fun beginTransaction(): PrintResult<Unit>
    suspend fun commitTransaction(): PrintResult<Unit>
    suspend fun abortTransaction(): PrintResult<Unit>
    suspend fun flush(): PrintResult<Unit>
    suspend fun printText(text: String, style: TextStyle): PrintResult<Unit>
    suspend fun printLine(text: String, style: TextStyle): PrintResult<Unit>
    suspend fun printColumns(columns: List<PrintCommand.Columns.Column>, style: TextStyle, totalWidthDots: Int?): PrintResult<Unit>
    suspend fun printBitmap(bitmap: Bitmap, spec: ImageSpec): PrintResult<Unit>
    suspend fun printBitmapBytes(pngOrJpg: ByteArray, spec: ImageSpec): PrintResult<Unit>
    suspend fun printQrCode(data: String, spec: QrSpec): PrintResult<Unit>
    suspend fun printBarcode1D(data: String, spec: Barcode1DSpec): PrintResult<Unit>
    suspend fun printPdf417(data: String, spec: Pdf417Spec): PrintResult<Unit>
    suspend fun feed(lines: Int): PrintResult<Unit>
    suspend fun feedDots(dots: Int): PrintResult<Unit>
    suspend fun carriageReturn(): PrintResult<Unit>
    suspend fun cut(type: CutType): PrintResult<Unit>
    suspend fun openCashDrawer(pulse: DrawerPulse): PrintResult<Unit>
    suspend fun getCashDrawerStatus(): PrintResult<Boolean>
    suspend fun beep(times: Int, durationMs: Int): PrintResult<Unit>
    suspend fun enablePageMode(enabled: Boolean): PrintResult<Unit>
    suspend fun setAbsolutePosition(dots: Int): PrintResult<Unit>
    suspend fun setRelativePosition(dots: Int): PrintResult<Unit>
    suspend fun drawBox(x: Int, y: Int, w: Int, h: Int, thickness: Int): PrintResult<Unit>
    suspend fun printPageAndExit(): PrintResult<Unit>
    suspend fun storeNvLogo(id: Int, bitmap: Bitmap): PrintResult<Unit>
    suspend fun printNvLogo(id: Int, align: Align): PrintResult<Unit>
    suspend fun clearNvLogos(): PrintResult<Unit>
    suspend fun sendEscPosRaw(bytes: ByteArray): PrintResult<Unit>
    suspend fun sendVendorCommand(bytes: ByteArray): PrintResult<Unit>
    suspend fun sendVendorBundle(command: String, extras: Bundle?): PrintResult<Bundle>
    suspend fun print(job: PrintJob): PrintResult<Unit>
    suspend fun shutdown(): PrintResult<Unit>
    fun setPrinterInstalled(printer: PrinterInstalled)
}
