/*
 * Gives a printer driver a default for every FastDevPrinterDriver operation, so a concrete driver
 * overrides only what its device can do. Most device operations return a Fail with code
 * NOT_SUPPORTED. Lifecycle, transaction and flush calls succeed without doing anything, and the
 * info, capability and status queries return placeholder values. print(job) sends each command of
 * a job to these same overridable methods in list order, so overriding one method also changes how
 * jobs print. attach must run before any subclass code calls requireContext, and safe/safeUnit
 * turn exceptions from a body into Fail results through mapException.
 */
package br.com.zentarex.printer_driver_api

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle

import br.com.zentarex.printer_driver_api.enums.Align
import br.com.zentarex.printer_driver_api.enums.CutType
import br.com.zentarex.printer_driver_api.enums.ErrorCategory
import br.com.zentarex.printer_driver_api.enums.PaperWidth
import br.com.zentarex.printer_driver_api.enums.PrinterFeature
import br.com.zentarex.printer_driver_api.enums.Rotation
import br.com.zentarex.printer_driver_api.enums.Underline
import br.com.zentarex.printer_driver_api.models.Barcode1DSpec
import br.com.zentarex.printer_driver_api.models.DrawerPulse
import br.com.zentarex.printer_driver_api.models.FontSpec
import br.com.zentarex.printer_driver_api.models.ImageSpec
import br.com.zentarex.printer_driver_api.models.Pdf417Spec
import br.com.zentarex.printer_driver_api.models.PrintError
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
import br.com.zentarex.printer_driver_api.store.PaperConsumptionTracker

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

/**
 * Base opcional: implementações parciais retornam NOT_SUPPORTED enquanto permitem
 * ao driver concreto sobrescrever apenas o que domina.
 */
abstract class BaseFastDevPrinterDriver : FastDevPrinterDriver {

    /**
     * Set only by attach and null until then. It holds the application context, never the context
     * object the caller passed in.
     */
    protected var appContext: Context? = null
    /**
     * Throws IllegalStateException instead of returning a Fail, so a subclass method that uses it
     * before attach throws to its caller.
     */
    protected fun requireContext(): Context = appContext ?: throw IllegalStateException("Driver não está attached. Chame attach(context) antes.")

    /**
     * The feature name goes only into the message, so callers should test code == "NOT_SUPPORTED"
     * to detect an unsupported operation. The same Fail is returned from methods whose success
     * type is Unit, Int, Double, Boolean or Bundle.
     */
    protected fun notSupported(feature: String): PrintResult.Fail =
        PrintResult.Fail(
            PrintError(
                category = ErrorCategory.DRIVER,
                code = "NOT_SUPPORTED",
                message = "Recurso não suportado pelo driver: $feature"
            )
        )

    /**
     * Shared success value for the Unit-returning defaults below and for safeUnit.
     */
    protected fun ok(): PrintResult<Unit> = PrintResult.Ok(Unit)

    /**
     * A coroutine cancellation inside block is rethrown, so the caller stays cancelled. Other
     * Exceptions are returned as Fail; Throwables that are not Exceptions, such as Errors, still
     * propagate.
     */
    protected suspend inline fun <T> safe(block: suspend () -> T): PrintResult<T> =
        try { PrintResult.Ok(block()) } catch (e: CancellationException) { throw e } catch (e: Exception) { PrintResult.Fail(mapException(e)) }

    /**
     * Works like safe but discards the block's value and returns ok(). Cancellation is rethrown
     * here too, so a cancelled job is never reported as an ordinary Fail.
     */
    protected suspend inline fun safeUnit(block: suspend () -> Unit): PrintResult<Unit> =
        try { block(); ok() } catch (e: CancellationException) { throw e } catch (e: Exception) { PrintResult.Fail(mapException(e)) }

    /**
     * Both safe helpers use this mapping. By default every exception becomes category DRIVER with
     * code DRIVER_ERROR, keeping the exception as cause and using a fixed fallback text when it
     * has no message. Subclasses override it to give other categories or codes.
     */
    protected open fun mapException(e: Exception): PrintError = PrintError(
        category = ErrorCategory.DRIVER,
        code = "DRIVER_ERROR",
        message = e.message ?: "Erro desconhecido",
        cause = e
    )

    /**
     * Returns an empty flow, so a collector completes at once without receiving any event.
     */
    override fun events(): Flow<PrinterEvent> = emptyFlow()
    /**
     * Keeps context.applicationContext so the driver does not hold on to the caller's own context.
     * A second call replaces the stored value and still returns ok().
     */
    override suspend fun attach(context: Context): PrintResult<Unit> {
        appContext = context.applicationContext
        return ok()
    }
    /**
     * This method has no result type, so it has no way to report failure, and the default ignores
     * the width.
     */
    override suspend fun setPaperWidth(width: PaperWidth) { /* noop */
    }
    /**
     * Succeeds without side effects. print reaches it through PrintCommand.Output.
     */
    override suspend fun output(): PrintResult<Unit> = ok()
    /**
     * Both queries return default-constructed objects as Ok, not NOT_SUPPORTED.
     */
    override suspend fun getPrinterInfo(): PrintResult<PrinterInfo> = PrintResult.Ok(PrinterInfo())
    override suspend fun getCapabilities(): PrintResult<PrinterCapabilities> = PrintResult.Ok(PrinterCapabilities())
    /**
     * Returns false for every feature, even one whose method a subclass overrides, unless the
     * subclass also overrides this.
     */
    override fun supports(feature: PrinterFeature): Boolean = false
    override suspend fun initialize(): PrintResult<Unit> = ok()
    /**
     * Connecting is unsupported, while initialize and disconnect above and below report success.
     */
    override suspend fun connectDefault(): PrintResult<Unit> = notSupported("connectDefault")
    override suspend fun disconnect(): PrintResult<Unit> = ok()
    /**
     * Reports not connected as a successful answer, so callers get Ok(false) rather than an error.
     */
    override suspend fun isConnected(): PrintResult<Boolean> = PrintResult.Ok(false)
    /**
     * Status is Ok with Unknown(-1) rather than a failure.
     */
    override suspend fun getStatus(): PrintResult<out PrinterStatus> = PrintResult.Ok(PrinterStatus.Unknown(-1))
    override suspend fun getRawStatus(): PrintResult<Int> = notSupported("getRawStatus")
    override suspend fun clearError(): PrintResult<Unit> = notSupported("clearError")
    override suspend fun selfTest(): PrintResult<Unit> = notSupported("selfTest")
    override suspend fun getTotalPrinted(): PrintResult<Double> = notSupported("getTotalPrinted")
    override suspend fun resetTotalPrinted(): PrintResult<Unit> = notSupported("resetTotalPrinted")
    override suspend fun getAccumulatedPrinted(): PrintResult<Double> = notSupported("getAccumulatedPrinted")
    override suspend fun resetAccumulatedPrinted(): PrintResult<Unit> = notSupported("resetAccumulatedPrinted")
    override suspend fun setPrinterSizeInches(size: Int): PrintResult<Unit> = notSupported("setPrinterSizeInches")
    override suspend fun setCharset(charset: String): PrintResult<Unit> = notSupported("setCharset")
    override suspend fun setCodePage(codePage: Int): PrintResult<Unit> = notSupported("setCodePage")
    override suspend fun setInternationalCharset(country: Int): PrintResult<Unit> = notSupported("setInternationalCharset")
    override suspend fun setFont(font: FontSpec): PrintResult<Unit> = notSupported("setFont")
    override suspend fun setDefaultTextStyle(style: TextStyle): PrintResult<Unit> = notSupported("setDefaultTextStyle")
    override suspend fun setAlign(align: Align): PrintResult<Unit> = notSupported("setAlign")
    override suspend fun setInvert(enabled: Boolean): PrintResult<Unit> = notSupported("setInvert")
    override suspend fun setBold(enabled: Boolean): PrintResult<Unit> = notSupported("setBold")
    override suspend fun setUnderline(underline: Underline): PrintResult<Unit> = notSupported("setUnderline")
    override suspend fun setTextScale(doubleWidth: Boolean, doubleHeight: Boolean): PrintResult<Unit> = notSupported("setTextScale")
    override suspend fun setLineSpacing(dots: Int): PrintResult<Unit> = notSupported("setLineSpacing")
    override suspend fun setWordSpacing(dots: Int): PrintResult<Unit> = notSupported("setWordSpacing")
    override suspend fun setLeftIndent(dots: Int): PrintResult<Unit> = notSupported("setLeftIndent")
    override suspend fun setLeftMargin(dots: Int): PrintResult<Unit> = notSupported("setLeftMargin")
    override suspend fun setPrintAreaWidth(dots: Int): PrintResult<Unit> = notSupported("setPrintAreaWidth")
    override suspend fun setGrayLevel(level: Int): PrintResult<Unit> = notSupported("setGrayLevel")
    override suspend fun setDensity(level: Int): PrintResult<Unit> = notSupported("setDensity")
    override suspend fun setSpeed(level: Int): PrintResult<Unit> = notSupported("setSpeed")
    override suspend fun setRotation(rotation: Rotation): PrintResult<Unit> = notSupported("setRotation")
    /**
     * These transaction methods succeed without buffering anything, and print never calls them
     * itself.
     */
    override suspend fun beginTransaction(): PrintResult<Unit> = ok()
    override suspend fun commitTransaction(): PrintResult<Unit> = ok()
    override suspend fun abortTransaction(): PrintResult<Unit> = ok()
    override suspend fun flush(): PrintResult<Unit> = ok()
    /**
     * The content operations from here down to sendVendorBundle are what print dispatches to, so
     * each one a subclass leaves alone makes jobs containing that command fail.
     */
    override suspend fun printText(text: String, style: TextStyle): PrintResult<Unit> = notSupported("printText")
    override suspend fun printLine(text: String, style: TextStyle): PrintResult<Unit> = notSupported("printLine")
    override suspend fun printColumns(columns: List<PrintCommand.Columns.Column>, style: TextStyle, totalWidthDots: Int?): PrintResult<Unit> = notSupported("printColumns")
    override suspend fun printBitmap(bitmap: Bitmap, spec: ImageSpec): PrintResult<Unit> = notSupported("printBitmap")
    override suspend fun printBitmapBytes(pngOrJpg: ByteArray, spec: ImageSpec): PrintResult<Unit> = notSupported("printBitmapBytes")
    override suspend fun printQrCode(data: String, spec: QrSpec): PrintResult<Unit> = notSupported("printQrCode")
    override suspend fun printBarcode1D(data: String, spec: Barcode1DSpec): PrintResult<Unit> = notSupported("printBarcode1D")
    override suspend fun printPdf417(data: String, spec: Pdf417Spec): PrintResult<Unit> = notSupported("printPdf417")
    override suspend fun feed(lines: Int): PrintResult<Unit> = notSupported("feed")
    override suspend fun feedDots(dots: Int): PrintResult<Unit> = notSupported("feedDots")
    override suspend fun carriageReturn(): PrintResult<Unit> = notSupported("carriageReturn")
    override suspend fun cut(type: CutType): PrintResult<Unit> = notSupported("cut")
    override suspend fun openCashDrawer(pulse: DrawerPulse): PrintResult<Unit> = notSupported("openCashDrawer")
    override suspend fun getCashDrawerStatus(): PrintResult<Boolean> = notSupported("getCashDrawerStatus")
    override suspend fun beep(times: Int, durationMs: Int): PrintResult<Unit> = notSupported("beep")
    override suspend fun enablePageMode(enabled: Boolean): PrintResult<Unit> = notSupported("enablePageMode")
    override suspend fun setAbsolutePosition(dots: Int): PrintResult<Unit> = notSupported("setAbsolutePosition")
    override suspend fun setRelativePosition(dots: Int): PrintResult<Unit> = notSupported("setRelativePosition")
    override suspend fun drawBox(x: Int, y: Int, w: Int, h: Int, thickness: Int): PrintResult<Unit> = notSupported("drawBox")
    override suspend fun printPageAndExit(): PrintResult<Unit> = notSupported("printPageAndExit")
    override suspend fun storeNvLogo(id: Int, bitmap: Bitmap): PrintResult<Unit> = notSupported("storeNvLogo")
    override suspend fun printNvLogo(id: Int, align: Align): PrintResult<Unit> = notSupported("printNvLogo")
    override suspend fun clearNvLogos(): PrintResult<Unit> = notSupported("clearNvLogos")
    override suspend fun sendEscPosRaw(bytes: ByteArray): PrintResult<Unit> = notSupported("sendEscPosRaw")
    override suspend fun sendVendorCommand(bytes: ByteArray): PrintResult<Unit> = notSupported("sendVendorCommand")
    /**
     * Declared to return a Bundle but fails by default, like the other vendor passthroughs.
     */
    override suspend fun sendVendorBundle(command: String, extras: Bundle?): PrintResult<Bundle> = notSupported("sendVendorBundle")
    
    var currentPackageName: String = "unknown_app"
    var consumptionTracker: PaperConsumptionTracker? = null

    /**
     * Runs the job's commands one at a time and returns the first Fail unchanged, or ok() after
     * the optional final cut.
     */
    override suspend fun print(job: PrintJob): PrintResult<Unit> {
        // An empty command list skips straight to the cutAtEnd check.
        for (cmd in job.commands) {
            // The when is used as an expression with no else branch, so the compiler requires a
            // branch for every PrintCommand subtype; adding a subtype means adding a branch here.
            val r = when (cmd) {
                is PrintCommand.Text -> printText(cmd.text, cmd.style)
                is PrintCommand.Line -> printLine(cmd.text, cmd.style)
                is PrintCommand.Columns -> printColumns(cmd.columns, cmd.style, cmd.totalWidthDots)
                is PrintCommand.BitmapImage -> printBitmap(cmd.bitmap, cmd.spec)
                is PrintCommand.BitmapBytes -> printBitmapBytes(cmd.bytes, cmd.spec)
                is PrintCommand.QrCode -> printQrCode(cmd.data, cmd.spec)
                is PrintCommand.Barcode1DCode -> printBarcode1D(cmd.data, cmd.spec)
                is PrintCommand.Pdf417Code -> printPdf417(cmd.data, cmd.spec)
                is PrintCommand.FeedLines -> feed(cmd.lines)
                is PrintCommand.FeedDots -> feedDots(cmd.dots)
                // Matched by equality rather than with is, because these commands carry no data.
                PrintCommand.CarriageReturn -> carriageReturn()
                is PrintCommand.Cut -> cut(cmd.type)
                is PrintCommand.OpenDrawer -> openCashDrawer(cmd.pulse)
                is PrintCommand.Beep -> beep(cmd.times, cmd.durationMs)
                is PrintCommand.EnablePageMode -> enablePageMode(cmd.enabled)
                is PrintCommand.SetAbsolutePosition -> setAbsolutePosition(cmd.dots)
                is PrintCommand.SetRelativePosition -> setRelativePosition(cmd.dots)
                is PrintCommand.DrawBox -> drawBox(cmd.x, cmd.y, cmd.w, cmd.h, cmd.thickness)
                PrintCommand.PrintPageAndExit -> printPageAndExit()
                is PrintCommand.StoreNvLogo -> storeNvLogo(cmd.id, cmd.bitmap)
                is PrintCommand.PrintNvLogo -> printNvLogo(cmd.id, cmd.align)
                PrintCommand.ClearNvLogos -> clearNvLogos()
                is PrintCommand.EscPosRaw -> sendEscPosRaw(cmd.bytes)
                is PrintCommand.VendorRaw -> sendVendorCommand(cmd.bytes)
                is PrintCommand.VendorBundle -> sendVendorBundle(cmd.command, cmd.extras)
                PrintCommand.Output -> output()
            }
            // Stops at the first failure. Commands already sent are not undone, and the final cut
            // is skipped. Example: for [Text, QrCode, Cut] with only printText overridden, Text
            // prints, QrCode returns NOT_SUPPORTED, and the Cut never runs.
            if (r is PrintResult.Fail) return r
        }
        // Adds a FULL cut after all commands, even when the last command was already a Cut.
        if (job.cutAtEnd) {
            // The base cut is unsupported, so a job with cutAtEnd set returns a Fail here after
            // all its content has printed, unless cut is overridden.
            val c = cut(CutType.FULL)
            if (c is PrintResult.Fail) return c
        }
        return ok()
    }

    /**
     * Returns ok() without clearing appContext, so requireContext still works after shutdown.
     */
    override suspend fun shutdown(): PrintResult<Unit> = ok()


    /**
     * Null by default. Subclasses can override it to report their own version.
     */
    override val driverVersion: String? = null

    /**
     * The default ignores the given printer.
     */
    override fun setPrinterInstalled(printer: PrinterInstalled) {

    }
}
