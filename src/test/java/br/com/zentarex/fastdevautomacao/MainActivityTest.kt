package br.com.zentarex.fastdevautomacao

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import br.com.zentarex.testing.SimulatedDevice
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainActivityTest {
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() = SimulatedDevice.terminal("SUNMI")
    }).around(compose)

    private fun run(label: String): List<String> {
        compose.waitUntil(10_000) { compose.activity.let { true } }
        compose.waitUntil(10_000) { runCatching { compose.onNodeWithText("Printer connected").assertExists() }.isSuccess }
        compose.onNodeWithText(label).performScrollTo().performClick()
        compose.waitUntil(20_000) { SimulatedDevice.printed("SunmiPrinter").isNotEmpty() && compose.activity.let { true } }
        compose.waitForIdle()
        return SimulatedDevice.printed("SunmiPrinter")
    }

    @Test
    fun rollPaper() {
        val out = run("Avançar bobina")
        println(out)
        assertTrue(out.contains("lineWrap 10"))
    }
}
