package br.com.zentarex.printer_driver_ynhapi

import android.util.Log
import br.com.zentarex.printer_driver_api.BaseFastDevPrinterDriver
import br.com.zentarex.printer_driver_api.enums.Align
import br.com.zentarex.printer_driver_api.enums.CutType
import br.com.zentarex.printer_driver_api.models.Barcode1DSpec
import br.com.zentarex.printer_driver_api.models.DrawerPulse
import br.com.zentarex.printer_driver_api.models.PrinterInstalled
import br.com.zentarex.printer_driver_api.models.QrSpec
import br.com.zentarex.printer_driver_api.sealed.PrintResult
import com.csnprintersdk.csnio.CSNPOS
import kotlinx.coroutines.delay

class GeneralPrinterDriver : BaseFastDevPrinterDriver() {

    companion object

    private var consumedCm: Double = 0.0

    private var pos: CSNPOS? = null

    private var printerInstalled: PrinterInstalled? = null

    override suspend fun printQrCode(data: String, spec: QrSpec): PrintResult<Unit> = try {

        Log.d("Print QR","data=$data")
        ensureConnected()
        applyAlign(extractAlign(spec, Align.CENTER))

        // Spec values are clamped before use, e.g. a module size of 20 is sent as 16 and an EC
        // level of 0 as 1.
        val module = readIntProperty(spec, listOf("moduleSize", "size", "boxSize", "scale"), 6).coerceIn(1, 16)
        val ec = readIntProperty(spec, listOf("ecLevel", "errorCorrection", "ecc"), 2).coerceIn(1, 4)
        val versionOrMode = readIntProperty(spec, listOf("version", "qrVersion"), 0).coerceIn(0, 16)

        val p = ensurePos()

        // With no PrinterInstalled known, native QR is still attempted.
        val supportsNativeQr = printerInstalled?.qrcodeModeEnable ?: true

        var nativeOk = false

        if (supportsNativeQr) {
            // Tenta o comando QR Epson; se falhar ou lançar, tenta o comando QR próprio do SDK
            val okEpson = runCatching {
                p.POS_EPSON_SetQRCode(data, module, ec)
            }.getOrDefault(false)
            // Short-circuit: POS_S_SetQRcode runs only when the Epson command returns false or
            // throws. An exception from POS_S_SetQRcode is not caught here, so it ends in Fail
            // instead of the bitmap fallback.
            nativeOk = okEpson || p.POS_S_SetQRcode(data, module, versionOrMode, ec)
        }

        if (!nativeOk) {
            Log.w("GeneralPrinterDriver", "QR nativo não suportado ou falhou. Forçando Bitmap...")
            printQrCodeAsBitmap(data, spec, module)
        } else {
            // Papel estimado (cm) gasto por um QR nativo
            consumedCm += 2.3529411764705883
        }

        delay(100)
        ok()
    } catch (e: Exception) {
        PrintResult.Fail(mapException(e))
    }

    override suspend fun printBarcode1D(data: String, spec: Barcode1DSpec): PrintResult<Unit> = try {
        // Sempre imprime o código de barras no modo Bitmap.
        printBarcodeBitmap(data, spec)
        ok()
    } catch (e: Exception) {
        PrintResult.Fail(mapException(e))
    }

    override suspend fun feed(lines: Int): PrintResult<Unit> = try {
        ensureConnected()

        // Negative counts become zero, so no line is fed and nothing is added to consumedCm.
        val count = lines.coerceAtLeast(0)

        repeat(count) {
            val p = ensurePos()
            p.POS_FeedLine()
        }

        // For example, 5 lines add 5 × 0.38 = 1.9 cm.
        consumedCm += count * 0.38

        ok()
    } catch (e: Exception) {
        PrintResult.Fail(mapException(e))
    }

    override suspend fun carriageReturn(): PrintResult<Unit> {
        // Goes through sendEscPosRaw, so consumedCm does not change.
        return sendEscPosRaw(byteArrayOf(0x0A))
    }

    override suspend fun cut(type: CutType): PrintResult<Unit> = try {
        ensureConnected()

        val p = ensurePos()
        val ok =
            when (type) {
                CutType.FULL -> p.POS_FullCutPaper()
                CutType.PARTIAL -> p.POS_HalfCutPaper()
            }

        // A false result is thrown so the catch below reports it as Fail.
        if (!ok) {
            throw IllegalStateException("Cut retornou false ($type)")
        }

        consumedCm += 0.38

        delay(500)

        ok()
    } catch (e: Exception) {
        PrintResult.Fail(mapException(e))
    }

    override suspend fun openCashDrawer(pulse: DrawerPulse): PrintResult<Unit> = try {
        ensureConnected()

        // Pulse times are clamped to 0..255, e.g. 300 is sent as 255.
        val t1 = readIntProperty(pulse, listOf("t1", "on", "onTime", "onTimeMs", "timeOn", "openMs"), 60).coerceIn(0, 255)
        val t2 = readIntProperty(pulse, listOf("t2", "off", "offTime", "offTimeMs", "timeOff", "closeMs"), 120).coerceIn(0, 255)
        val p = ensurePos()
        val ok = p.POS_KickDrawer(t1, t2)

        if (!ok) {
            throw IllegalStateException("POS_KickDrawer retornou false")
        }

        ok()
    } catch (e: Exception) {
        PrintResult.Fail(mapException(e))
    }

    override suspend fun beep(times: Int, durationMs: Int): PrintResult<Unit> = try {
        ensureConnected()

        val p = ensurePos()
        // beep(0, 1000) is sent as POS_Beep(1, 255).
        val t = times.coerceIn(1, 9)
        val d = durationMs.coerceIn(1, 255)
        val ok = p.POS_Beep(t, d)

        if (!ok) {
            throw IllegalStateException("POS_Beep retornou false")
        }

        ok()
    } catch (e: Exception) {
        PrintResult.Fail(mapException(e))
    }

    override suspend fun sendEscPosRaw(bytes: ByteArray): PrintResult<Unit> = try {
        ensureConnected()

        val io = ensureIo()
        val written = io.Write(bytes, 0, bytes.size)

        // A partial write counts as failure, even though some bytes have already gone out.
        if (written != bytes.size) {
            throw IllegalStateException("Write incompleto: $written/${bytes.size}")
        }

        ok()
    } catch (e: Exception) {
        PrintResult.Fail(mapException(e))
    }

    override suspend fun sendVendorCommand(bytes: ByteArray): PrintResult<Unit> {
        return sendEscPosRaw(bytes)
    }

}
