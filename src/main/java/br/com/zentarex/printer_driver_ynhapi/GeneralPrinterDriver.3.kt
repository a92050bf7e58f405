package br.com.zentarex.printer_driver_ynhapi

import android.content.Context
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import br.com.zentarex.printer_driver_api.BaseFastDevPrinterDriver
import br.com.zentarex.printer_driver_api.enums.PaperWidth
import br.com.zentarex.printer_driver_api.models.PrinterInstalled
import br.com.zentarex.printer_driver_api.sealed.PrintResult
import com.csnprintersdk.csnio.CSNPOS
import com.csnprintersdk.csnio.CSNUSBPrinting
import com.csnprintersdk.csnio.csnbase.CSNIO
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class GeneralPrinterDriver : BaseFastDevPrinterDriver() {

    companion object

    private var printerInstalled: PrinterInstalled? = null

    private lateinit var paperWidth: PaperWidth
    private var printAreaWidthDots: Int? = null
    private var codePage: Int? = null
    private var internationalCharset: Int = 0

    private var io: CSNIO? = null
    private var pos: CSNPOS? = null
    private var usb: CSNUSBPrinting? = null

    private var usbDevice: UsbDevice? = null

    private val mutex = Mutex()

    private suspend fun connectDefaultLocked(): PrintResult<Unit> {
        val ctx = requireContext()
        if (pos == null) {
            pos = CSNPOS()
        }
        // An already open link returns early, skipping charset and width setup. Settings changed
        // since then are not reapplied here.
        if (io?.IsOpened() == true) {
            return ok()
        }
        val installed = printerInstalled
            ?: throw IllegalStateException("PrinterInstalled não definido. Selecione uma impressora antes de conectar.")

        val usbManager = ctx.getSystemService(Context.USB_SERVICE) as UsbManager
        // Procura o dispositivo USB pelo par vendorId/productId da impressora selecionada
        val device = usbManager.deviceList.values.firstOrNull {
            it.vendorId == installed.vendorId && it.productId == installed.productId
        } ?: throw IllegalStateException(
            "Dispositivo USB não encontrado para impressora '" + installed.manufacturerName +
                "' (" + installed.uniqueId + "). Verifique se a impressora está conectada e tente novamente."
        )

        // Permission is only checked here, never requested.
        if (!usbManager.hasPermission(device)) {
            throw SecurityException(
                "Sem permissão USB para '" + installed.manufacturerName +
                    "'. A permissão deve ser concedida antes de conectar."
            )
        }

        // The handle is stored in usb/io only after Open succeeds. On failure it is closed and
        // dropped, so io stays null and the next call tries again.
        val usbPrinting = CSNUSBPrinting()
        val opened = usbPrinting.Open(usbManager, device, ctx)
        if (!opened) {
            runCatching { usbPrinting.Close() }
            throw IllegalStateException("CSNUSBPrinting.Open retornou false")
        }

        usb = usbPrinting
        io = usbPrinting
        usbDevice = device
        ensurePos().Set(usbPrinting)

        printAreaWidthDots?.let { ensurePos().POS_S_SetAreaWidth(it) }

        val ic = internationalCharset
        val cp = codePage
        if (cp != null) {
            // An explicit code page overrides the Latin default. Any failure applying it is
            // ignored.
            runCatching { ensurePos().POS_SetCharSetAndCodePage(ic, cp) }
        } else {
            applyLatinCharset()
        }

        // paperWidth is lateinit, so connecting before a paper width has been set throws here,
        // after the USB link is already open.
        setPaperWidth(paperWidth)
        return ok()
    }

    override suspend fun disconnect(): PrintResult<Unit> = output()

    override suspend fun isConnected(): PrintResult<Boolean> = try {
        PrintResult.Ok(io?.IsOpened() == true)
    } catch (e: Exception) {
        PrintResult.Fail(mapException(e))
    }

    override suspend fun output(): PrintResult<Unit> {
        // Close errors are ignored and the fields are always cleared, so isConnected reports false
        // afterwards.
        runCatching { usb?.Close() }
        return try {
            usb = null
            io = null
            usbDevice = null
            ok()
        } catch (e: Exception) {
            PrintResult.Fail(mapException(e))
        }
    }

    override suspend fun getRawStatus(): PrintResult<Int> = try {
        // The mutex keeps status queries from interleaving with other locked printer I/O.
        val result = mutex.withLock {
            getRawStatusLocked()
        }
        PrintResult.Ok(result)
    } catch (e: Exception) {
        PrintResult.Fail(mapException(e))
    }

    private fun getRawStatusLocked(): Int {
        ensureConnected()
        // 1) Status em tempo real
        val status = ByteArray(1)
        if (ensurePos().POS_RTQueryStatus(status, 1, 1000, 2)) {
            // Masking with 0xFF reads the status byte as unsigned 0..255, so a byte of -1 returns
            // 255 instead of -1.
            return status[0].toInt() and 0xFF
        }
        // 2) Fallback: POS_QueryStatus
        val status2 = ByteArray(1)
        if (ensurePos().POS_QueryStatus(status2, 1000, 2)) {
            return status2[0].toInt() and 0xFF
        }
        error("POS_RTQueryStatus e POS_QueryStatus retornaram false")
    }

}
