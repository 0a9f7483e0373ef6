/*
 * Checks that the app-state repository manager follows a bare Activity's lifecycle as Robolectric
 * drives it. Also checks that the rate-us manager runs neither callback when no activity is
 * available.
 */
package org.cyridex.aiart.app.managers

import android.app.Activity
import org.cyridex.aiart.interactors.managers.IRateUsManager
import org.cyridex.aiart.models.AppState
import org.cyridex.aiart.repositories.managers.IAppStateRepositoryManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStateManagerTest {

    @Test
    fun appStateFollowsActivityLifecycle() {
        // appStateUpdates is read through value right after each step without collecting, so the
        // manager has to update it during the lifecycle calls themselves.
        val appState = GlobalContext.get().get<IAppStateRepositoryManager>().appStateUpdates
        val activity = Robolectric.buildActivity(Activity::class.java).setup()
        assertEquals(AppState.FOREGROUND, appState.value)

        // Pausing alone is not checked; BACKGROUND is expected only once the activity is also
        // stopped.
        activity.pause().stop()
        assertEquals(AppState.BACKGROUND, appState.value)

        activity.destroy()
        assertEquals(AppState.DESTROYED, appState.value)
    }

    @Test
    fun rateReviewWithoutActivityRunsNoCallback() {
        var called = false

        // No activity is built in this test, and both lambdas set the same flag, so the test fails
        // if either of them runs.
        GlobalContext.get().get<IRateUsManager>().launchSystemRateReview({ called = true }, { called = true })

        assertFalse(called)
    }
}
