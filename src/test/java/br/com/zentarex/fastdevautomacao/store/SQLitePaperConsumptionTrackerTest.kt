/*
 * Checks that the SQLite-backed tracker keeps a total per package and one across all packages. A
 * call without a package name is charged to the name the constructor's lambda returns, and reset
 * clears both kinds of total.
 */
package br.com.zentarex.fastdevautomacao.store

import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SQLitePaperConsumptionTrackerTest {

    @Test
    fun totalsPerPackageAndAcrossPackagesUntilReset() {
        val t = SQLitePaperConsumptionTracker(ApplicationProvider.getApplicationContext()) { "com.caller" }
        t.addConsumption(1.24, "com.a")
        t.addConsumption(2.0, "com.a")
        t.addConsumption(0.5, "com.b")
        t.addConsumption(0.3)
        assertEquals(3.2, t.getConsumption("com.a"), 1e-9)
        assertEquals(0.3, t.getConsumption("com.caller"), 1e-9)
        // 4.0 is 1.24 + 2.0 + 0.5 + 0.3, all packages together.
        assertEquals(4.0, t.getAccumulatedPrinted(), 1e-9)
        t.resetAccumulatedPrinted()
        assertEquals(0.0, t.getAccumulatedPrinted(), 1e-9)
        assertEquals(0.0, t.getConsumption("com.a"), 1e-9)
    }
}
