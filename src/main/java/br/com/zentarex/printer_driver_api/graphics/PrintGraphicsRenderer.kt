package br.com.zentarex.printer_driver_api.graphics

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.util.Log

import br.com.zentarex.printer_driver_api.enums.Align
import br.com.zentarex.printer_driver_api.enums.Barcode1D
import br.com.zentarex.printer_driver_api.enums.HriPosition
import br.com.zentarex.printer_driver_api.enums.QrEcc
import br.com.zentarex.printer_driver_api.models.Barcode1DSpec
import br.com.zentarex.printer_driver_api.models.QrSpec

import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.common.BitMatrix
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel

import java.util.LinkedHashMap

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Motor de renderização de elementos gráficos para Bitmap.
 *
 * Inclui:
 * - Geração de QR Code via ZXing
 * - Geração de Barcode 1D com isolamento de módulos (sem blur)
 * - Aplicação de padding/alinhamento consistente
 */
object PrintGraphicsRenderer {

    // ===== QR CODE =====

    suspend fun generateQrBitmap(data: String, spec: QrSpec): Bitmap =
        withContext(Dispatchers.Default) {
            // ZXing scales the QR modules to fit this square, so spec.size 6 asks for 240 × 240.
            // If the code needs more pixels than requested, the matrix comes back larger.
            val size = spec.size * 40
            val hints = LinkedHashMap<EncodeHintType, Any>().apply {
                put(EncodeHintType.ERROR_CORRECTION, when (spec.ecc) {
                    QrEcc.L -> ErrorCorrectionLevel.L
                    QrEcc.M -> ErrorCorrectionLevel.M
                    QrEcc.Q -> ErrorCorrectionLevel.Q
                    QrEcc.H -> ErrorCorrectionLevel.H
                })
                // This is a quiet zone of one module on every side, counted inside the requested
                // size.
                put(EncodeHintType.MARGIN, 1)
            }

            val bitMatrix = MultiFormatWriter().encode(
                data, BarcodeFormat.QR_CODE, size, size, hints
            )
            val width = bitMatrix.width
            val height = bitMatrix.height
            val pixels = IntArray(width * height)
            for (y in 0 until height) {
                for (x in 0 until width) {
                    // The row-major index y * width + x matches the stride of width passed to
                    // setPixels.
                    pixels[y * width + x] = if (bitMatrix.get(x, y)) Color.BLACK else Color.WHITE
                }
            }

            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply {
                setPixels(pixels, 0, width, 0, 0, width, height)
            }
        }

    // ===== BARCODE 1D =====

    /**
     * Gera Bitmap de Barcode 1D com renderização pixel-per-module para garantir nitidez.
     *
     * - Gera matrix com margin=0
     * - Calcula módulo width explicitamente
     * - Desenha cada módulo como retângulo preto (sem antialiasing)
     * - Posiciona dentro do maxDotsPerLine via Align
     * - Renderiza HRI (texto legível) com espaço reservado abaixo
     *
     * @param data        String a codificar
     * @param spec        Barcode1DSpec com symbologia, altura, alinhamento
     * @param maxDotsPerLine Largura máxima em pontos
     * @param quietZone   Espaço em branco descontado da largura em pixels (padrão 20px)
     */
    suspend fun generateBarcodeBitmap(
        data: String,
        spec: Barcode1DSpec,
        maxDotsPerLine: Int,
        quietZone: Int = 20
    ): Bitmap = withContext(Dispatchers.Default) {

        // 1. MAPEIA SYMBOLOGY → BarcodeFormat ZXing
        var format = when (spec.symbology) {
            Barcode1D.CODE128 -> BarcodeFormat.CODE_128
            Barcode1D.CODE39  -> BarcodeFormat.CODE_39
            Barcode1D.ITF     -> BarcodeFormat.ITF
            Barcode1D.UPC_A   -> BarcodeFormat.UPC_A
            Barcode1D.EAN13   -> BarcodeFormat.EAN_13
            Barcode1D.EAN8    -> BarcodeFormat.EAN_8
            Barcode1D.UPC_E   -> BarcodeFormat.UPC_E
            Barcode1D.CODE93  -> BarcodeFormat.CODE_93
            Barcode1D.CODABAR -> BarcodeFormat.CODABAR
        }

        // ITF exige comprimento par; caso contrário usa CODE_128
        if (spec.symbology == Barcode1D.ITF && data.length % 2 != 0) {
            Log.w(
                "PrintGraphicsRenderer",
                "Conteúdo ITF com comprimento ímpar (${data.length}). Usando CODE_128 como fallback para manter integridade dos dados."
            )
            format = BarcodeFormat.CODE_128
        }

        // 2. GERA BIT MATRIX SEM MARGEM (margin=0)
        val bitMatrix = try {
            // With a requested width of 1, ZXing returns a matrix with one column per module and a
            // single row, so renderBarcodeWithPreciseModules reads only row 0.
            generateBitMatrix(
                content = data,
                format = format,
                width = 1,       // Deixe ZXing decidir, vamos recompor nós
                height = 1,
                margin = 0
            )
        } catch (e: Exception) {
            // Fallback: tenta CODE_128 se o formato original falhar
            if (format != BarcodeFormat.CODE_128) {
                Log.w("PrintGraphicsRenderer", "Falha ao gerar barcode $format (tentando fallback CODE_128): ${e.message}")
                // This retry can throw in turn, and that exception reaches the caller. A failing
                // CODE_128 is rethrown without a retry.
                generateBitMatrix(
                    content = data,
                    format = BarcodeFormat.CODE_128,
                    width = 1,
                    height = 1,
                    margin = 0
                )
            } else throw e
        }

        // 3. RENDERIZA MANUALMENTE barra por barra para garantir nitidez (sem blur)
        return@withContext renderBarcodeWithPreciseModules(
            bitMatrix = bitMatrix,
            content = data,
            spec = spec,
            maxDotsPerLine = maxDotsPerLine,
            quietZone = quietZone
        )
    }

    /**
     * Conversão de dados para BitMatrix via ZXing.
     */
    private fun generateBitMatrix(
        content: String,
        format: BarcodeFormat,
        width: Int,
        height: Int,
        margin: Int
    ): BitMatrix {
        val hints = mapOf(
            EncodeHintType.MARGIN to margin
        )
        return MultiFormatWriter().encode(content, format, width, height, hints)
    }

    /**
     * Renderiza Bitmap barra-por-barra com precisão de módulos.
     *
     * - barWidthDots = (maxDotsPerLine - quietZone) / bitMatrix.width (mínimo 1)
     * - Align posiciona o bloco no maxDotsPerLine
     */
    private fun renderBarcodeWithPreciseModules(
        bitMatrix: com.google.zxing.common.BitMatrix,
        content: String,
        spec: Barcode1DSpec,
        maxDotsPerLine: Int,
        quietZone: Int
    ): Bitmap {
        val totalModules = bitMatrix.width
        val availableWidth = maxDotsPerLine - quietZone
        // Bar width is a whole number of dots, so every module is equally wide. For example, with
        // 384 dots, a quiet zone of 20 and 67 modules, each module is 364 / 67 = 5 dots wide. The
        // minimum of 1 lets a long code grow wider than the bitmap; it then starts at the left.
        val barWidthDots = (availableWidth / totalModules).coerceAtLeast(1).toFloat()
        val actualBarcodeWidth = barWidthDots * totalModules

        // Position X segundo Align
        val offsetX = when (spec.align) {
            Align.LEFT   -> 0f
            Align.CENTER -> (maxDotsPerLine - actualBarcodeWidth) / 2f
            Align.RIGHT  -> (maxDotsPerLine - actualBarcodeWidth)
        }.coerceAtLeast(0f)

        // Any HRI value other than NONE draws the text below the bars. 44 rows are reserved for
        // it, so heightDots 80 gives a bitmap 124 rows high.
        val hriNeeded = spec.hri != HriPosition.NONE
        val textHeight = if (hriNeeded) 40 else 0
        val textGap = if (hriNeeded) 4 else 0
        val totalHeight = spec.heightDots + textHeight + textGap

        // Cria bitmap com dimensões REAIS
        val bitmap = Bitmap.createBitmap(maxDotsPerLine, totalHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // A new ARGB_8888 bitmap starts out transparent. Filling it with white makes every pixel
        // that is not a bar opaque white.
        canvas.drawColor(Color.WHITE)

        // Desenha cada módulo preto vertical (width=1 no BitMatrix = linha vertical)
        val blackPaint = Paint().apply {
            color = Color.BLACK
        }

        for (x in 0 until totalModules) {
            if (bitMatrix.get(x, 0)) {  // get(x, 0) = módulo preto na coluna x (matrix é 1 altura)
                val left = offsetX + x * barWidthDots
                val right = offsetX + (x + 1) * barWidthDots

                canvas.drawRect(left, 0f, right, spec.heightDots.toFloat(), blackPaint)
            }
        }

        // ===== HRI (texto abaixo) =====
        if (hriNeeded) {
            val textPaint = Paint().apply {
                color = Color.BLACK
                textSize = 34f
                typeface = Typeface.create(Typeface.MONOSPACE, Typeface.BOLD)
                textAlign = Paint.Align.CENTER
                isAntiAlias = true
            }
            val measuredTextWidth = textPaint.measureText(content)
            if (measuredTextWidth > maxDotsPerLine - 10) {
                // The font is scaled so the text fits within maxDotsPerLine - 10. A 500-dot text
                // on 384 dots gives 34 × 374 / 501 ≈ 25.4. The +1 keeps the result just under the
                // limit.
                textPaint.textSize *= (maxDotsPerLine - 10) / (measuredTextWidth + 1f)
            }
            // The text is centred on the bars, not on the bitmap, and its baseline sits at
            // heightDots + 38 inside the reserved rows.
            canvas.drawText(
                content,
                offsetX + actualBarcodeWidth / 2f,
                (spec.heightDots + textHeight - 2).toFloat(),
                textPaint
            )
        }

        return bitmap
    }

    /**
     * Aplica padding/alinhamento ao Bitmap final.
     * Se o Bitmap já for tão largo quanto targetWidth, é devolvido sem alteração.
     *
     * @param bitmap     Bitmap original (ex: gerada de QR ou Barcode)
     * @param targetWidth Largura final desejada
     * @param align      Posição: LEFT, CENTER ou RIGHT
     */
    fun applyPadding(bitmap: Bitmap, targetWidth: Int, align: Align): Bitmap {
        // The same instance is returned. A bitmap wider than targetWidth is never cropped.
        if (bitmap.width >= targetWidth) return bitmap

        val newBitmap = Bitmap.createBitmap(targetWidth, bitmap.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(newBitmap)
        canvas.drawColor(Color.WHITE)

        val left = when (align) {
            Align.LEFT   -> 0f
            // An odd difference gives a half-pixel offset. For example, 384 - 241 gives 71.5.
            Align.CENTER -> (targetWidth - bitmap.width) / 2f
            Align.RIGHT  -> (targetWidth - bitmap.width).toFloat()
        }

        canvas.drawBitmap(bitmap, left, 0f, null)
        return newBitmap
    }
}
