/*
 * Drives each print option of MainActivity on a Sunmi terminal and checks the lines that the
 * SunmiPrinter log records. Every click first waits for "Printer connected", then polls that log
 * until the job's end shows up, for most jobs a "lineWrap 3". The expected texts hold a literal
 * backslash followed by n wherever a newline was printed.
 */
package br.com.zentarex.fastdevautomacao

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import br.com.zentarex.testing.SimulatedDevice
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog

/** The home screen on a Sunmi terminal: each option is clicked as a user would, and the stand-in printer is read. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainActivityTest {
    private val compose = createAndroidComposeRule<MainActivity>()

    /**
     * The outer rule sets up the terminal before the compose rule launches the activity. In the
     * other order, the activity would start on a plain device.
     */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() = SimulatedDevice.terminal("SUNMI")
    }).around(compose)

    private fun printed() = SimulatedDevice.printed("SunmiPrinter")

    private fun waitFor(what: String) =
        compose.waitUntil(15_000) { runCatching { compose.onNodeWithText(what, substring = true).assertExists() }.isSuccess }

    /** Clicks the option once the printer is connected, and returns what the printer received when done. */
    private fun click(label: String, done: (List<String>) -> Boolean): List<String> {
        waitFor("Printer connected")
        compose.onNodeWithText(label).performScrollTo().performClick()
        // The predicate sees a fresh snapshot on each poll. The return reads the log again, so it
        // also includes lines logged after the predicate passed.
        compose.waitUntil(30_000) { done(printed()) }
        return printed()
    }

    @Test
    fun textPrintsTheTextJob() {
        val out = click("Teste de texto") { "lineWrap 3" in it }
        // first picks the earliest text line, which is the job's title.
        assertEquals("text === TEXTO ===\\n", out.first { it.startsWith("text ") })
        assertTrue("text Cedilha: ç Ç\\n" in out)
    }

    @Test
    fun qrcodePrintsCodesAndCuts() {
        val out = click("QR Code") { "lineWrap 3" in it }
        assertTrue(out.count { it.startsWith("qr ") } >= 2)
        assertTrue(out.any { it.startsWith("bitmap ") })
        // the boleto codes hold an even count of digits, so they print as ITF and not as a CODE 128 fallback
        assertEquals(emptyList<ShadowLog.LogItem>(), ShadowLog.getLogsForTag("PrintGraphicsRenderer"))
    }

    @Test
    fun qrcodeMini() {
        val out = click("QR Code mini") { "lineWrap 3" in it }
        assertTrue(out.any { it.startsWith("qr ") })
    }

    @Test
    fun miniText() {
        val out = click("Texto mini") { "lineWrap 3" in it }
        assertTrue(out.any { it.startsWith("qr ") } && out.any { it.startsWith("text ") })
    }

    @Test
    fun rollPaperFeedsTenLines() {
        // The whole job: init, ESC 2 to reset the line spacing, the ten fed lines and the closing
        // three.
        assertEquals(listOf("init", "raw 1B 32", "lineWrap 10", "lineWrap 3"), click("Avançar bobina") { "lineWrap 3" in it })
    }

    @Test
    fun allPrintsTextCodesAndTheLogo() {
        // The wait needs two "lineWrap 3" lines, because the first one alone does not mark the end
        // of this option's output.
        val out = click("Todos os testes") { it.count { l -> l == "lineWrap 3" } >= 2 }
        assertTrue(out.any { it.startsWith("qr ") } && out.any { it.startsWith("text ") })
        // the drawable ic_zentarex, 96 x 96
        assertTrue("bitmap 96x96" in out)
    }

    @Test
    fun graphicsPrintsTheLogoAndCuts() {
        val out = click("Gráficos") { "lineWrap 3" in it }
        // align 1 centres the 384x384 logo, which comes before the closing feed.
        assertEquals(listOf("init", "raw 1B 32", "align 1", "bitmap 384x384", "text \\n", "lineWrap 3"), out)
    }

    @Test
    fun graphicsWithoutCut() {
        val out = click("Gráficos sem corte") { it.any { l -> l.startsWith("bitmap") } }
        // The wait ended at the bitmap, so waitForIdle lets the rest of the job reach the log
        // before the full list is compared.
        compose.waitForIdle()
        assertEquals(listOf("init", "raw 1B 32", "align 1", "bitmap 384x384", "text \\n"), printed())
        assertTrue(out.none { it == "lineWrap 3" })
    }

    @Test
    fun boletoPrintsTheBarcodeTurnedAndStraight() {
        val out = click("Boleto") { "lineWrap 3" in it }
        val bitmaps = out.filter { it.startsWith("bitmap ") }
        assertEquals(2, bitmaps.size)
        // the first is the second turned a quarter, so it is taller than wide
        val (w, h) = bitmaps[0].removePrefix("bitmap ").split("x").map { it.toInt() }
        assertTrue(h > w)
    }

    @Test
    fun legacyShowsItsViewUntilBack() {
        waitFor("Printer connected")
        compose.onNodeWithText("Testes legados").performScrollTo().performClick()
        compose.waitForIdle()
        // The legacy view replaces the home screen, so the home options stay gone until back is
        // pressed.
        assertTrue(runCatching { compose.onNodeWithText("Teste de texto").assertExists() }.isFailure)
        compose.activityRule.scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        compose.onNodeWithText("Teste de texto").assertExists()
    }

    @Test
    fun closeFinishes() {
        waitFor("Printer connected")
        compose.onNodeWithText("Fechar").performScrollTo().performClick()
        assertTrue(compose.activity.isFinishing)
    }
}
