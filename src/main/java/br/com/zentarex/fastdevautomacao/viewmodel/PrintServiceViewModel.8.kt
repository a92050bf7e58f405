package br.com.zentarex.fastdevautomacao.viewmodel

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.util.Base64
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import br.com.zentarex.fastdevautomacao.AdvancedPrintServiceUiContract
import br.com.zentarex.fastdevautomacao.PrintServiceUiContract
import br.com.zentarex.printer_driver_api.enums.Align
import br.com.zentarex.printer_driver_api.enums.Barcode1D
import br.com.zentarex.printer_driver_api.enums.CutType
import br.com.zentarex.printer_driver_api.enums.QrEcc
import br.com.zentarex.printer_driver_api.enums.Underline
import br.com.zentarex.printer_driver_api.enums.parseHriStr
import br.com.zentarex.printer_driver_api.models.Barcode1DSpec
import br.com.zentarex.printer_driver_api.models.ImageSpec
import br.com.zentarex.printer_driver_api.models.PrintJob
import br.com.zentarex.printer_driver_api.models.QrSpec
import br.com.zentarex.printer_driver_api.models.TextStyle
import br.com.zentarex.printer_driver_api.sealed.PrintCommand
import br.com.zentarex.printer_driver_api.sealed.PrinterStatus
import java.io.ByteArrayOutputStream
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

class PrintServiceViewModel(application: Application) :
    AndroidViewModel(application),
    PrintServiceUiContract,
    AdvancedPrintServiceUiContract {

    private fun qrSpecFromBundle(b: Bundle?): QrSpec {
        if (b == null) return QrSpec()

        // The bundle uses ints 0 for left and 2 for right, and any other value means center. This
        // differs from parseAlignStr, where unknown text means left.
        val align = when (b.getInt("align", 1)) {
            0 -> Align.LEFT
            2 -> Align.RIGHT
            else -> Align.CENTER
        }

        // A missing or unrecognised ecc letter falls back to M, the same default as the JSON path.
        val eccStr = (b.getString("ecc") ?: "M").uppercase(Locale.ROOT)
        val ecc = when (eccStr) {
            "L" -> QrEcc.L
            "M" -> QrEcc.M
            "Q" -> QrEcc.Q
            "H" -> QrEcc.H
            else -> QrEcc.M
        }

        return QrSpec(
            size = b.getInt("size", 6),
            ecc = ecc,
            align = align
        )
    }

    private fun statusToJson(status: PrinterStatus): String {
        // The when is used as a value, so it must cover every PrinterStatus subclass; a new
        // subclass will not compile until it gets a branch here.
        val (type, raw, message) = when (status) {
            is PrinterStatus.Ready ->
                Triple("READY", null, null)

            is PrinterStatus.Busy ->
                Triple("BUSY", null, null)

            is PrinterStatus.Offline ->
                Triple("OFFLINE", null, null)

            is PrinterStatus.CoverOpen ->
                Triple("COVER_OPEN", null, null)

            is PrinterStatus.OutOfPaper ->
                Triple("OUT_OF_PAPER", null, null)

            is PrinterStatus.PaperLow ->
                Triple("PAPER_LOW", null, null)

            is PrinterStatus.Overheat ->
                Triple("OVERHEAT", null, null)

            is PrinterStatus.VoltageLow ->
                Triple("VOLTAGE_LOW", null, null)

            is PrinterStatus.Error ->
                Triple("ERROR", status.raw, status.message)

            is PrinterStatus.Unknown ->
                Triple("UNKNOWN", status.raw, null)
        }

        // org.json drops a key when put with null, so "raw" and "message" are left out of the
        // string for plain states rather than written as JSON null.
        return JSONObject()
            .put("type", type)
            .put("raw", raw)
            .put("message", message)
            .toString()
    }

    private val appContext: Context = application

    fun parseJobJson(raw: String): PrintJob {
        val root = JSONObject(raw)

        // A missing or blank jobId gets a fresh random UUID, so two such jobs never share an id.
        val jobId = root.optString("jobId").takeIf { it.isNotBlank() }
            ?: UUID.randomUUID().toString()

        val cutAtEnd = root.optBoolean("cutAtEnd", true)
        // A missing "commands" array yields a job with no commands, not an error.
        val commandsJson = root.optJSONArray("commands") ?: JSONArray()

        val commands = ArrayList<PrintCommand>(commandsJson.length())

        for (i in 0 until commandsJson.length()) {
            val c = commandsJson.getJSONObject(i)
            // Command names are case-insensitive. A command without "type" throws JSONException,
            // and the whole job is rejected.
            val type = c.getString("type").lowercase(Locale.ROOT)

            when (type) {
                // QR
                "qr", "qrcode" -> {
                    commands.add(
                        PrintCommand.QrCode(
                            data = c.getString("data"),
                            spec = QrSpec(
                                size = c.optInt("size", 6),
                                ecc = when (c.optString("ecc", "M").uppercase(Locale.ROOT)) {
                                    "L" -> QrEcc.L
                                    "M" -> QrEcc.M
                                    "Q" -> QrEcc.Q
                                    "H" -> QrEcc.H
                                    else -> QrEcc.M
                                },
                                align = parseAlignStr(c.optString("align", "CENTER"))
                            )
                        )
                    )
                }

                // Barcode 1D
                // aceita variações: "barcode", "barcod1d", "barcode_1d", "barcode-1d"
                "barcode", "barcod1d", "barcode_1d", "barcode-1d", "barcode1d" -> {
                    val symStr = c.optString("symbology", "CODE128").uppercase(Locale.ROOT)
                    // The aliases INTERLEAVED2OF5, I25, FEBRABAN and BOLETO all map to ITF. Any
                    // other name must match a Barcode1D constant exactly after uppercasing, or
                    // valueOf throws IllegalArgumentException.
                    val sym = when (symStr) {
                        "INTERLEAVED2OF5", "I25", "FEBRABAN", "BOLETO" -> "ITF" // mapeamento
                        else -> symStr
                    }

                    commands.add(
                        PrintCommand.Barcode1DCode(
                            data = c.getString("data"),
                            spec = Barcode1DSpec(
                                symbology = Barcode1D.valueOf(sym),
                                heightDots = c.optInt("heightDots", 120),
                                width = c.optInt("width", 2),
                                hri = parseHriStr(c.optString("hri", "BELOW")),
                                align = parseAlignStr(c.optString("align", "CENTER"))
                            )
                        )
                    )
                }

                // Text/line/feed/cut
                "text" -> {
                    commands.add(
                        PrintCommand.Text(
                            text = c.optString("text", ""),
                            style = parseTextStyleObj(c.optJSONObject("style"))
                        )
                    )
                }

                "line" -> {
                    commands.add(
                        PrintCommand.Line(
                            text = c.optString("text", ""),
                            style = parseTextStyleObj(c.optJSONObject("style"))
                        )
                    )
                }

                "feed" -> commands.add(PrintCommand.FeedLines(c.optInt("lines", 3)))

                "feeddots" -> commands.add(PrintCommand.FeedDots(c.getInt("dots")))

                "cut" -> {
                    // Any mode other than PARTIAL, including typos, gives a full cut.
                    val mode = c.optString("mode", "FULL").uppercase(Locale.ROOT)
                    commands.add(
                        PrintCommand.Cut(
                            if (mode == "PARTIAL") CutType.PARTIAL else CutType.FULL
                        )
                    )
                }

                // RAW + Bitmap
                "escposraw" -> {
                    commands.add(
                        PrintCommand.EscPosRaw(
                            bytes = Base64.decode(c.getString("bytesBase64"), Base64.DEFAULT)
                        )
                    )
                }

                "bitmapbytes" -> {
                    // Parâmetros de renderização comuns
                    val imgAlign = parseAlignStr(c.optString("align", "CENTER"))
                    val dithering = c.optBoolean("dithering", true)

                    // These stay null when absent instead of taking a default number. A
                    // non-numeric value throws JSONException.
                    val threshold = if (c.has("threshold")) c.getInt("threshold") else null
                    val maxWidthDots = if (c.has("maxWidthDots")) c.getInt("maxWidthDots") else null

                    // 1) Bytes Base64 (PNG/JPG/etc)
                    //    { "bytesBase64": "...", ...opcional... }
                    //
                    // 2) Nome de drawable (ex.: "logo", "@drawable/logo", "drawable/logo")
                    //    { "drawableName": "logo", ...opcional... }
                    //
                    // 3) ResId direto
                    //    { "drawableResId": 1234, ...opcional... }
                    val imageBytes: ByteArray = when {
                        // When several sources are present, bytesBase64 wins, then drawableName,
                        // then drawableResId.
                        c.has("bytesBase64") -> Base64.decode(c.getString("bytesBase64"), Base64.DEFAULT)

                        c.has("drawableName") -> {
                            val name = c.getString("drawableName")
                            val resId = resolveDrawableResId(appContext, name)
                            drawableToPngBytes(appContext, resId)
                        }

                        c.has("drawableResId") -> {
                            val resId = c.getInt("drawableResId")
                            drawableToPngBytes(appContext, resId)
                        }

                        else -> throw IllegalArgumentException(
                            "bitmapbytes requer 'bytesBase64' ou 'drawableName' ou 'drawableResId'"
                        )
                    }

                    commands.add(
                        PrintCommand.BitmapBytes(
                            bytes = imageBytes,
                            spec = ImageSpec(
                                align = imgAlign,
                                dithering = dithering,
                                threshold = threshold,
                                maxWidthDots = maxWidthDots
                            )
                        )
                    )
                }

                else -> throw IllegalArgumentException("Comando não suportado no JSON: $type")
            }
        }

        return PrintJob(
            jobId,
            commands,
            cutAtEnd,
            null
        )
    }

    /**
     * A missing style object gives the default TextStyle. Within an object, each missing flag is
     * off, and underline accepts THIN/THICK as aliases of SINGLE/DOUBLE.
     */
    private fun parseTextStyleObj(o: JSONObject?): TextStyle {
        if (o == null) return TextStyle()
        return TextStyle(
            align = parseAlignStr(o.optString("align", "LEFT")),
            bold = o.optBoolean("bold", false),
            italic = o.optBoolean("italic", false),
            invert = o.optBoolean("invert", false),
            doubleWidth = o.optBoolean("doubleWidth", false),
            doubleHeight = o.optBoolean("doubleHeight", false),
            underline = when (o.optString("underline", "OFF").uppercase(Locale.ROOT)) {
                "SINGLE", "THIN" -> Underline.SINGLE
                "DOUBLE", "THICK" -> Underline.DOUBLE
                else -> Underline.NONE
            }
        )
    }

    /**
     * Matching ignores case. Unknown or empty text gives LEFT.
     */
    private fun parseAlignStr(raw: String): Align =
        when (raw.uppercase(Locale.ROOT)) {
            "LEFT" -> Align.LEFT
            "CENTER" -> Align.CENTER
            "RIGHT" -> Align.RIGHT
            else -> Align.LEFT
        }

    /**
     * Converte um drawable do Android (inclusive vector/adaptive) em bytes PNG.
     */
    private fun drawableToPngBytes(context: Context, resId: Int): ByteArray {
        val d = context.getDrawable(resId) ?: throw IllegalArgumentException("Drawable não encontrado para resId=$resId")

        // A BitmapDrawable's own bitmap is compressed directly, with no copy and no resizing.
        val bmp: Bitmap = if (d is BitmapDrawable) {
            d.bitmap
        } else {
            // Vector and other drawables with no intrinsic size report -1, so they are rendered at
            // 512x512 instead of failing in createBitmap.
            val w = if (d.intrinsicWidth > 0) d.intrinsicWidth else 512
            val h = if (d.intrinsicHeight > 0) d.intrinsicHeight else 512
            val created = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(created)
            d.setBounds(0, 0, canvas.width, canvas.height)
            d.draw(canvas)
            created
        }

        val out = ByteArrayOutputStream()
        // PNG is lossless, so the quality value 100 has no effect on the output.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, out)
        return out.toByteArray()
    }

    // Resolve drawable por NOME
    private fun resolveDrawableResId(context: Context, name: String): Int {
        // Aceita formatos comuns:
        // - logo
        // - @drawable/logo
        // - drawable/logo
        val clean = name
            .trim()
            .removePrefix("@drawable/")
            .removePrefix("drawable/")
            .trim()

        // A name that is empty after stripping the prefixes is rejected before the lookup.
        if (clean.isEmpty()) throw IllegalArgumentException("drawableName vazio")

        // getIdentifier returns 0 when no drawable of that name exists in this package.
        val resId = context.resources.getIdentifier(clean, "drawable", context.packageName)
        if (resId == 0) {
            throw IllegalArgumentException("Drawable não encontrado: $name (clean=$clean)")
        }

        return resId
    }

    private fun readIntCompat(bundle: Bundle, key: String, fallback: Int): Int {
        // Float and Double are truncated toward zero (2.9 gives 2). A Long keeps only its low 32
        // bits (4294967297 gives 1). A non-numeric string falls back to the default.
        val v = bundle.get(key) ?: return fallback
        return when (v) {
            is Int -> v
            is Long -> v.toInt()
            is Float -> v.toInt()
            is Double -> v.toInt()
            is String -> v.trim().toIntOrNull() ?: fallback
            else -> fallback
        }
    }

    private fun readBoolCompat(bundle: Bundle, key: String, fallback: Boolean): Boolean {
        // A string is true only for "true" in any case or "1" after trimming. Any other string
        // gives false, not the fallback.
        val v = bundle.get(key) ?: return fallback
        return when (v) {
            is Boolean -> v
            is String -> v.trim().equals("true", true) || v.trim() == "1"
            is Int -> v != 0
            else -> fallback
        }
    }

    private fun gerarBoleto(intBarcode: String, onResult: (Bitmap) -> Unit) {
        // The coroutine is cancelled when the ViewModel is cleared, so onResult may never run.
        // When it does run, it is on the main dispatcher.
        viewModelScope.launch {

            val newBitmap: Bitmap = stringToBoletoBarcode(
                intBarcode = intBarcode,
            )

            onResult(newBitmap)
        }
    }

    private suspend fun stringToBoletoBarcode(
        intBarcode: String
    ): Bitmap = withContext(Dispatchers.IO) {

        // The module width of 2 and height of 60 are fixed for every boleto. The HRI text is drawn
        // below the bars.
        val barcodeWidth = 2
        val barcodeHeight = 60

        // Gera o bitmap com HRI
        BarcodeUtils.generateBarcode(
            data = intBarcode,
            width = barcodeWidth,
            height = barcodeHeight,
            isHRI = true
        )
    }
}
