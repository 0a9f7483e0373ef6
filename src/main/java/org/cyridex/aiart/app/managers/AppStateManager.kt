package org.cyridex.aiart.app.managers

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.cyridex.aiart.models.AppState
import org.cyridex.aiart.repositories.managers.IAppStateRepositoryManager

/**
 * Follows the app's activities: FOREGROUND while one is started, BACKGROUND when none is, DESTROYED
 * when the last one is destroyed.
 */
class AppStateManager(context: Context) : IAppStateRepositoryManager, Application.ActivityLifecycleCallbacks {

    private val _appStateUpdates = MutableStateFlow(AppState.NOT_INITIALIZED)
    override val appStateUpdates: StateFlow<AppState> = _appStateUpdates.asStateFlow()

    private var createdActivities = 0
    private var startedActivities = 0

    init {
        (context.applicationContext as Application).registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        createdActivities++
    }

    override fun onActivityStarted(activity: Activity) {
        if (startedActivities++ == 0) _appStateUpdates.value = AppState.FOREGROUND
    }

    override fun onActivityStopped(activity: Activity) {
        if (--startedActivities == 0) _appStateUpdates.value = AppState.BACKGROUND
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (--createdActivities == 0) _appStateUpdates.value = AppState.DESTROYED
    }

    override fun onActivityResumed(activity: Activity) = Unit

    override fun onActivityPaused(activity: Activity) = Unit

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
}
