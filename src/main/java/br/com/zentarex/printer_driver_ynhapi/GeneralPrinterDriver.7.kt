package br.com.zentarex.printer_driver_ynhapi

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log
import br.com.zentarex.printer_driver_api.BaseFastDevPrinterDriver
import br.com.zentarex.printer_driver_api.models.ImageSpec
import br.com.zentarex.printer_driver_api.sealed.PrintResult
import com.csnprintersdk.csnio.CSNPOS
import kotlinx.coroutines.delay

private const val logTag = "PinnacleDriver"

class GeneralPrinterDriver : BaseFastDevPrinterDriver() {

    private var pos: CSNPOS? = null
    private var maxDotsPerLine: Int? = null
    private var consumedCm: Double = 0.0 // Controle de consumo de papel
    private var isExecutingJob: Boolean = false // Controla se está em um job (evita dupla contagem)

    override suspend fun printBitmap(bitmap: Bitmap, spec: ImageSpec): PrintResult<Unit> {
        try {
            ensureConnected()
            val pos = ensurePos()
            applyAlign(spec.align)

            // Largura alvo em pixels
            val targetWidth = maxDotsPerLine ?: 576
            // Width is clamped to 64..maxDots, so narrower images are upscaled and wider ones
            // shrunk, keeping aspect ratio; 800x400 on 576 dots becomes 576x288.
            val widthDots = (bitmap.width.coerceIn(64, targetWidth))

            val processedBmp = if (bitmap.width != widthDots) {
                val ratio = widthDots.toFloat() / bitmap.width
                // At least 1, because createScaledBitmap rejects a zero height, which a very wide,
                // thin image would produce.
                val newHeight = (bitmap.height * ratio).toInt().coerceAtLeast(1)
                Log.d(logTag, "printBitmap: Redimensionando de ${bitmap.width}x${bitmap.height} para ${widthDots}x$newHeight")
                Bitmap.createScaledBitmap(bitmap, widthDots, newHeight, true)
            } else bitmap

            val useDithering = if (spec.dithering) 1 else 0
            val mode = 0

            Log.d(logTag, "printBitmap: bmp=${processedBmp.width}x${processedBmp.height}, targetWidth=$widthDots, maxDots=$targetWidth, binary=$useDithering")

            if (spec.feedBefore > 0) feed(spec.feedBefore)

            // Envia a imagem completa de uma vez
            Log.d(logTag, "printBitmap: Enviando imagem completa ${processedBmp.width}x${processedBmp.height}")

            val ok = pos.POS_PrintPicture(processedBmp, widthDots, useDithering, mode)
            // Throwing here skips the paper count below and returns Fail through mapException.
            if (!ok) throw IllegalStateException("POS_PrintPicture retornou false")

            // CONTROLE DE CONSUMO: 1cm = 85 pixels
            val cm = processedBmp.height / 85.0
            consumedCm += cm
            // consumedCm always grows, but the tracker is told only outside a job, so a job does
            // not count the same paper twice.
            if (!isExecutingJob && cm > 0.0) {
                getConsumptionTracker()?.addConsumption(cm, getCurrentPackageName())
            }

            // Pausa curta após enviar a imagem
            delay(100)

            // Avança feedAfter linhas, ou 1 linha por padrão
            if (spec.feedAfter > 0) {
                feed(spec.feedAfter)
            } else {
                unwrapUnit(feed(1))
            }

            return ok()
        } catch (e: Exception) {
            return PrintResult.Fail(mapException(e))
        }
    }

    override suspend fun printBitmapBytes(pngOrJpg: ByteArray, spec: ImageSpec): PrintResult<Unit> {
        try {
            // decodeByteArray returns null for undecodable bytes, which becomes a Fail.
            val bmp = BitmapFactory.decodeByteArray(pngOrJpg, 0, pngOrJpg.size) ?: throw IllegalArgumentException("Bitmap inválido (bytes)")
            unwrapUnit(printBitmap(bmp, spec))
            return ok()
        } catch (e: Exception) {
            return PrintResult.Fail(mapException(e))
        }
    }
}
