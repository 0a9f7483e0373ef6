package org.cyridex.aiart.repositories

import android.app.Activity
import org.cyridex.aiart.models.AppState
import org.cyridex.aiart.repositories.managers.IAppStateRepositoryManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStateManagerTest {

    @Test
    fun appStateFollowsTheActivities() {
        val appState = GlobalContext.get().get<IAppStateRepositoryManager>().appStateUpdates
        val controller = Robolectric.buildActivity(Activity::class.java).setup()
        assertEquals(AppState.FOREGROUND, appState.value)
        controller.pause().stop()
        assertEquals(AppState.BACKGROUND, appState.value)
        controller.destroy()
        assertEquals(AppState.DESTROYED, appState.value)
    }
}
