package br.com.zentarex.printer_driver_ynhapi

import br.com.zentarex.printer_driver_api.BaseFastDevPrinterDriver
import br.com.zentarex.printer_driver_api.enums.Align
import br.com.zentarex.printer_driver_api.graphics.PrintGraphicsRenderer
import br.com.zentarex.printer_driver_api.models.Barcode1DSpec
import br.com.zentarex.printer_driver_api.models.ImageSpec
import br.com.zentarex.printer_driver_api.models.QrSpec
import br.com.zentarex.printer_driver_api.sealed.PrintResult
import java.util.Locale

class GeneralPrinterDriver(

) : BaseFastDevPrinterDriver() {

    private var maxDotsPerLine: Int? = null

    companion object

    private fun applyAlign(align: Align) {
        val mode = when (align) {
            Align.LEFT -> 0
            Align.CENTER -> 1
            Align.RIGHT -> 2
        }
        ensurePos().POS_S_Align(mode)
    }

    /** Extrai um Align "qualquer" do spec (getAlign, [QrSpec] e Barcode1DSpec). */
    private fun extractAlign(obj: Any, fallback: Align): Align {
        return try {
            // This matches any no-argument method named getAlign, ignoring case. A missing method,
            // a non-Align result or a thrown error all yield the fallback.
            val m = obj.javaClass.methods.firstOrNull {
                it.parameterTypes.isEmpty() && it.name.equals("getAlign", ignoreCase = true)
            }
            (m?.invoke(obj) as? Align) ?: fallback
        } catch (_: Throwable) {
            fallback
        }
    }

    /** Extrai int-like property (ex.: moduleSize, height, width). */
    private fun readIntProperty(obj: Any, names: List<String>, fallback: Int): Int {
        for (n in names) {
            try {
                val getter = obj.javaClass.methods.firstOrNull {
                    // For each candidate name, "getName" is tried before the bare name. The first
                    // candidate that returns a Number wins, truncated by toInt. Non-numeric
                    // results fall through to the next name.
                    it.parameterTypes.isEmpty() && it.name.equals("get" + n.replaceFirstChar { c -> c.uppercase(Locale.ROOT) }, ignoreCase = true)
                }
                val v = getter?.invoke(obj)
                if (v is Number) return v.toInt()
            } catch (_: Throwable) {}
            // fallback: tenta um método sem parâmetros com o nome exato
            try {
                val m = obj.javaClass.methods.firstOrNull { it.parameterTypes.isEmpty() && it.name.equals(n, ignoreCase = true) }
                val v = m?.invoke(obj)
                if (v is Number) return v.toInt()
            } catch (_: Throwable) {}
        }
        return fallback
    }

    private fun guessPaperWidthMm(maxDots: Int?): Int? {
        if (maxDots == null) return null
        return when {
            // Widths up to 431 dots are taken as 58 mm paper and anything wider as 80 mm. For
            // example, 384 gives 58 and 576 gives 80. A negative width also falls through to 80.
            maxDots in 0..431 -> 58
            else -> 80
        }
    }

    /**
     * A Fail result is rethrown with its cause kept.
     */
    private fun PrintResult<Unit>.unwrapUnit() {
        when (this) {
            is PrintResult.Ok -> Unit
            is PrintResult.Fail -> throw IllegalStateException(error.message, error.cause)
        }
    }

    // ---- 1D BARCODE (via Bitmap Renderizado) ----

    private suspend fun printBarcodeBitmap(content: String, spec: Barcode1DSpec) {
        val renderingWidth = 940

        val bitmap = PrintGraphicsRenderer.generateBarcodeBitmap(content, spec, renderingWidth, 0)

        val simulatedSpec = ImageSpec(
            align = Align.LEFT,
            lineSpacing = 0,
            feedAfterLines = 0
        )

        when (val result = printBitmap(bitmap, simulatedSpec)) {
            is PrintResult.Ok -> {
            }
            is PrintResult.Fail -> throw IllegalStateException("Falha total no Barcode (Bitmap): ${result.error.message}")
        }
    }

    // ---- QR (via Bitmap Renderizado) ----

    private suspend fun printQrCodeAsBitmap(content: String, spec: QrSpec, moduleSize: Int) {
        // When the line width is unknown, 576 dots are assumed.
        val maxDots = maxDotsPerLine ?: 576
        val align = extractAlign(spec, Align.CENTER)

        val qrBitmap = PrintGraphicsRenderer.generateQrBitmap(content, spec)
        // Alignment is baked in by padding the QR out to the full line width, so the bitmap itself
        // is sent with LEFT alignment.
        val finalBitmap = PrintGraphicsRenderer.applyPadding(qrBitmap, maxDots, align)

        val simulatedSpec = ImageSpec(
            align = Align.LEFT,
            lineSpacing = 0,
            feedAfterLines = 0
        )

        // Exceptions thrown by printBitmap count as failure here, so every failure ends in the
        // single exception below.
        val bmpOk = runCatching {
            when (printBitmap(finalBitmap, simulatedSpec)) {
                is PrintResult.Ok -> true
                is PrintResult.Fail -> false
            }
        }.getOrDefault(false)

        if (!bmpOk) {
            throw IllegalStateException("Falha total do QRCode (nativo e Fallback Bitmap)")
        }
    }
}
