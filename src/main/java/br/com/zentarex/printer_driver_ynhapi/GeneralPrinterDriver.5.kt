package br.com.zentarex.printer_driver_ynhapi

import br.com.zentarex.printer_driver_api.BaseFastDevPrinterDriver
import br.com.zentarex.printer_driver_api.enums.Align
import br.com.zentarex.printer_driver_api.enums.Underline
import br.com.zentarex.printer_driver_api.models.TextStyle
import br.com.zentarex.printer_driver_api.sealed.PrintResult
import com.csnprintersdk.csnio.csnbase.CSNIO
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Printer commands run inside the mutex so concurrent coroutines never interleave calls on the
 * same connection.
 */
class GeneralPrinterDriver : BaseFastDevPrinterDriver() {

    companion object

    private val mutex = Mutex()

    private var io: CSNIO? = null

    /**
     * The bold, invert, underline and scale setters only change this value and send nothing to the
     * printer.
     */
    private var defaultTextStyle = TextStyle()

    /**
     * While null, setInternationalCharset sends nothing, because the command needs both the
     * country and a code page.
     */
    private var codePage: Int? = null
    private var internationalCharset: Int = 0

    override suspend fun setInternationalCharset(country: Int): PrintResult<Unit> = try {
        internationalCharset = 0

        mutex.withLock {
            // Read once inside the lock so the check and the call below use the same values.
            val cp = codePage
            val localIo = io
            // Only applied while the connection is open and a code page is known; failures are ignored
            if (localIo?.IsOpened() == true && cp != null) {
                runCatching {
                    ensurePos().POS_SetCharSetAndCodePage(country, cp)
                }
            }
        }
        // Returns success even when nothing was sent, such as when the connection is closed or no
        // code page is set.
        ok()
    } catch (e: Exception) {
        PrintResult.Fail(mapException(e))
    }

    override suspend fun setDefaultTextStyle(style: TextStyle): PrintResult<Unit> = try {
        defaultTextStyle = style
        ok()
    } catch (e: Exception) {
        PrintResult.Fail(mapException(e))
    }

    override suspend fun setAlign(align: Align): PrintResult<Unit> = try {
        mutex.withLock {
            ensureConnected()
            val mode = when (align) {
                Align.LEFT -> 0
                Align.CENTER -> 1
                Align.RIGHT -> 2
            }
            val ok = ensurePos().POS_S_Align(mode)
            // error() throws IllegalStateException, and the catch below turns it into a Fail
            // result.
            if (!ok) error("POS_S_Align retornou false")
        }
        ok()
    } catch (e: Exception) {
        PrintResult.Fail(mapException(e))
    }

    override suspend fun setInvert(enabled: Boolean): PrintResult<Unit> = try {
        defaultTextStyle = defaultTextStyle.copy(inverse = enabled)
        ok()
    } catch (e: Exception) {
        PrintResult.Fail(mapException(e))
    }

    override suspend fun setBold(enabled: Boolean): PrintResult<Unit> = try {
        defaultTextStyle = defaultTextStyle.copy(bold = enabled)
        ok()
    } catch (e: Exception) {
        PrintResult.Fail(mapException(e))
    }

    override suspend fun setUnderline(underline: Underline): PrintResult<Unit> = try {
        defaultTextStyle = defaultTextStyle.copy(underline = underline)
        ok()
    } catch (e: Exception) {
        PrintResult.Fail(mapException(e))
    }

    override suspend fun setTextScale(
        doubleWidth: Boolean,
        doubleHeight: Boolean
    ): PrintResult<Unit> = try {
        defaultTextStyle = defaultTextStyle.copy(
            doubleWidth = doubleWidth,
            doubleHeight = doubleHeight
        )
        ok()
    } catch (e: Exception) {
        PrintResult.Fail(mapException(e))
    }

    override suspend fun setLineSpacing(dots: Int): PrintResult<Unit> = try {
        mutex.withLock {
            ensureConnected()
            // Out-of-range values are clamped, not rejected: 300 becomes 255 and -5 becomes 0.
            val ok = ensurePos().POS_SetLineHeight(dots.coerceIn(0, 255))
            if (!ok) error("POS_SetLineHeight retornou false")
        }
        ok()
    } catch (e: Exception) {
        PrintResult.Fail(mapException(e))
    }

}
