/*
 * Drives the screen navigation tracker with two test-only screen names. Checks that tracking a new
 * screen moves the current screen into the previous slot and clears a system-bar style requested
 * while the old screen was current.
 */
package org.cyridex.aiart.app.navigation

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.cyridex.aiart.interactors.navigation.IScreenNavigationTracker
import org.cyridex.aiart.interactors.navigation.RequestedSystemBarsStyle
import org.cyridex.aiart.interactors.navigation.ScreenType
import org.cyridex.aiart.interactors.navigation.SystemBarStyle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ScreenNavigationTrackerTest {

    /**
     * A private enum implements the tracker's screen-name interface so the test does not depend on
     * the app's real screens; each constant fixes its value and type.
     */
    private enum class Screen(override val value: String, override val type: ScreenType) : IScreenNavigationTracker.IScreenName {
        MAIN("MAIN", ScreenType.MAIN),
        SETTINGS("SETTINGS", ScreenType.SETTINGS),
    }

    @Test
    fun nextScreenMakesCurrentOnePreviousAndDropsRequestedStyle() = runBlocking {
        val tracker = GlobalContext.get().get<IScreenNavigationTracker>()
        tracker.trackScreen(Screen.MAIN)
        // The request is made while MAIN is current, so it must not carry over once SETTINGS is
        // tracked.
        tracker.requestSystemBarsStyle(RequestedSystemBarsStyle(SystemBarStyle.DARK))

        tracker.trackScreen(Screen.SETTINGS)

        assertEquals(Screen.MAIN, tracker.prevScreenFlow.first())
        assertEquals(Screen.SETTINGS, tracker.nowScreenFlow.first())
        // value reads the flow's current state, so null means trackScreen already cleared the
        // request by the time it returned.
        assertNull(tracker.nowScreenSystemBarsRequestedStyleFlow.value)
    }
}
