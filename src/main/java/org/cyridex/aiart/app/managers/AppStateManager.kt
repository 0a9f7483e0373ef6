/*
 * Counts activity lifecycle events to publish an AppState flow that starts at NOT_INITIALIZED, and
 * keeps a weak handle on the resumed activity. Android delivers these callbacks on the main
 * thread, so the plain counters and the reference are updated without locking.
 */
package org.cyridex.aiart.app.managers

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.cyridex.aiart.gdpr.IGdpr
import org.cyridex.aiart.interactors.providers.IActivityInteractorsProvider
import org.cyridex.aiart.models.AppState
import org.cyridex.aiart.repositories.managers.IAppStateRepositoryManager

/**
 * Follows the app's activities: the app is in the foreground while one is started and destroyed
 * when the last one goes for good; the resumed activity is the one handed out.
 */
class AppStateManager(app: Application) :
    IAppStateRepositoryManager,
    IGdpr.IActivityProvider,
    IActivityInteractorsProvider,
    Application.ActivityLifecycleCallbacks {

    private val _appStateUpdates = MutableStateFlow(AppState.NOT_INITIALIZED)
    override val appStateUpdates: StateFlow<AppState> = _appStateUpdates.asStateFlow()

    /**
     * A WeakReference lets a finished activity be garbage-collected even if no pause clears it.
     */
    private var currentActivity = WeakReference<Activity>(null)
    private var createdCount = 0
    private var startedCount = 0

    init {
        app.registerActivityLifecycleCallbacks(this)
    }

    override fun provideActivity(): Activity? = currentActivity.get()

    override fun recreateActivity() {
        currentActivity.get()?.recreate()
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        createdCount++
    }

    override fun onActivityStarted(activity: Activity) {
        // Post-increment means only the step from 0 to 1 emits FOREGROUND. For example, starting A
        // and then B gives counts 1 and 2 with one emission. On a rotation, the old activity's
        // stop gives BACKGROUND and the new one's start gives FOREGROUND again.
        if (startedCount++ == 0) _appStateUpdates.value = AppState.FOREGROUND
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = WeakReference(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        // The handle is cleared only when the pausing activity is the stored one, so a pause of
        // any other activity leaves it in place.
        if (currentActivity.get() == activity) currentActivity.clear()
    }

    override fun onActivityStopped(activity: Activity) {
        if (--startedCount == 0) _appStateUpdates.value = AppState.BACKGROUND
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

    override fun onActivityDestroyed(activity: Activity) {
        // On rotation, the old activity's destroy can drop createdCount to 0, but
        // isChangingConfigurations is true, so no DESTROYED is emitted. The new activity's create
        // then brings the count back to 1.
        if (--createdCount == 0 && !activity.isChangingConfigurations) _appStateUpdates.value = AppState.DESTROYED
    }
}
