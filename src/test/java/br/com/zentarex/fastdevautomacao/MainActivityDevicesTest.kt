/*
 * Runs MainActivity under Robolectric and checks the home screen with no printer, then with a
 * Sunmi terminal plus a USB printer. The compose rule is empty, so each test sets up the device
 * and only then starts the activity itself.
 */
package br.com.zentarex.fastdevautomacao

import android.content.Intent
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import br.com.zentarex.testing.SimulatedDevice
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** The home screen on other devices, started from the launcher as Android does. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainActivityDevicesTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private fun launch() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        // FLAG_ACTIVITY_NEW_TASK is required because the start comes from the application context,
        // not from an activity.
        ActivityScenario.launch<MainActivity>(context.packageManager.getLaunchIntentForPackage(context.packageName)!!
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /**
     * Polls for up to 15 s. runCatching turns a failed assertion into false, so waitUntil keeps
     * trying instead of failing.
     */
    private fun waitFor(what: String, substring: Boolean = true) =
        compose.waitUntil(15_000) { runCatching { compose.onNodeWithText(what, substring).assertExists() }.isSuccess }

    @Test
    fun withNoPrinterAnOptionShowsTheErrorDialog() {
        launch()
        compose.onNodeWithText("Teste de texto").performScrollTo().performClick()
        waitFor("Printer error")
        compose.onNodeWithText(PrinterResult.Error.NotConnected.message).assertIsDisplayed()
    }

    @Test
    fun thePickerSelectsAnotherPrinter() {
        SimulatedDevice.terminal("SUNMI")
        SimulatedDevice.plugIn()
        launch()
        waitFor("ROBOLECTRIC (Sunmi Internal)", substring = false)
        // onNodeWithText matches the whole text by default, so this picks the USB printer's entry
        // and not the built-in one.
        compose.onNodeWithText("ROBOLECTRIC").performScrollTo().performClick()
        // This must be an exact match: as a substring, it would also be met by "Impressora:
        // ROBOLECTRIC (Sunmi Internal)".
        waitFor("Impressora: ROBOLECTRIC", substring = false)
        compose.onNodeWithText("ROBOLECTRIC (Sunmi Internal)").performScrollTo().performClick()
        waitFor("Impressora: ROBOLECTRIC (Sunmi Internal)", substring = false)
    }
}
