/*
 * Starts the app from its launcher intent on a device chosen by the printer property and can click
 * one menu option and wait for its job. It then saves a screenshot and prints the screen's texts
 * and the printer's log.
 */
package br.com.zentarex.start

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import br.com.zentarex.fastdevautomacao.MainActivity
import br.com.zentarex.testing.SimulatedDevice
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * Starts the app as Android does, from the manifest's launcher intent, on a simulated device:
 *   mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false -Dprinter=sunmi|pax|usb [-Doption=text]
 * clicks the option's menu entry, saves target/screenshot-<option>.png, and prints the screen's
 * texts and what the stand-in printer received.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    /**
     * An empty compose rule launches nothing, so it inspects the activity that ActivityScenario
     * starts below.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Maps each option property to the text of the menu entry clicked for it.
     */
    private val labels = mapOf(
        "text" to "Teste de texto", "qrcode" to "QR Code", "qrcode_mini" to "QR Code mini", "mini_text" to "Texto mini",
        "roll_paper" to "Avançar bobina", "all" to "Todos os testes", "graphics" to "Gráficos",
        "graphics_no_cut" to "Gráficos sem corte", "boleto" to "Boleto", "legacy" to "Testes legados",
    )

    /**
     * Matches by substring and turns a missing node into false instead of an assertion error,
     * since waitUntil needs a Boolean.
     */
    private fun exists(text: String) = runCatching { compose.onNodeWithText(text, substring = true).assertExists() }.isSuccess

    @Test
    fun start() {
        val printer = System.getProperty("printer", "sunmi").lowercase()
        val option = System.getProperty("option", "")
        // Each printer choice prepares its simulated device and names the log tag read at the end.
        // Any other value stops the test.
        val tag = when (printer) {
            "sunmi" -> "SunmiPrinter".also { SimulatedDevice.terminal("SUNMI") }
            "pax" -> "PaxPrinter".also { SimulatedDevice.terminal("PAX") }
            "usb" -> "UsbPrinter".also { SimulatedDevice.plugIn() }
            else -> error("printer must be sunmi, pax or usb")
        }
        val context = ApplicationProvider.getApplicationContext<Context>()
        // The !! fails the test at once if the package has no launcher activity.
        val launcher = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        val scenario = ActivityScenario.launch<MainActivity>(launcher.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        // Waits up to 15 s for the home screen to report the printer as connected.
        compose.waitUntil(15_000) { exists("Printer connected") }
        if (option.isNotEmpty()) {
            compose.onNodeWithText(labels[option] ?: error("unknown option $option; one of ${labels.keys}")).performScrollTo().performClick()
            // Every option but legacy waits up to 60 s for the job to finish or for a printer
            // error.
            if (option != "legacy") compose.waitUntil(60_000) { exists("JOB_FINISHED") || exists("Printer error") }
        }
        compose.waitForIdle()

        val shot = File("target/screenshot-${option.ifEmpty { "home" }}.png")
        scenario.onActivity { activity ->
            val view = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView ?: activity.window.decorView
            shot.outputStream().use { render(view).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        // The unmerged tree is searched, so every Text node is listed on its own rather than
        // merged into its parent.
        val texts = compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text), useUnmergedTree = true)
            .fetchSemanticsNodes().flatMap { n -> n.config[SemanticsProperties.Text].map { it.text } }
        println("== Screen ($printer${if (option.isEmpty()) "" else ", option $option"}), screenshot ${shot.path}")
        texts.forEach { println("  $it") }
        println("== What the stand-in printer received ($tag)")
        // Lines longer than 120 characters are cut and end with an ellipsis.
        SimulatedDevice.printed(tag).forEach { println("  " + if (it.length > 120) it.take(120) + "…" else it) }
    }

    /**
     * Draws the view at its laid-out size into a new ARGB bitmap.
     */
    private fun render(view: View): Bitmap =
        Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
}
