/*
 * Checks two one-shot preference flags from the app's Koin graph: the first-launch flag, and
 * whether generation steps were saved.
 */
package org.cyridex.aiart.datasources.sources.local.prefs

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OneShotPrefsTest {

    @Test
    fun firstLaunchIsReportedOnceAndStepsCountAsSavedOnlyAfterSetting() = runBlocking {
        val koin = GlobalContext.get()
        val firstLaunch = koin.get<IFirstLaunchPrefsDataSource>()
        val params = koin.get<IGenerationParamsPrefsDataSource>()

        // Both calls go into one list, so the first call must report true and the second false.
        assertEquals(listOf(true, false), listOf(firstLaunch.getAndSetFirstLaunch(), firstLaunch.getAndSetFirstLaunch()))
        assertEquals(false, params.wasSavedSteps())
        // Writing back the current value still sets the flag, so the flag tracks the write itself,
        // not a change of value.
        params.setSteps(params.getSteps())
        assertEquals(true, koin.get<IGenerationParamsPrefsDataSource>().wasSavedSteps())
    }
}
