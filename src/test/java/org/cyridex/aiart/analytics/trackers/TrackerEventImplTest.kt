/*
 * Checks that a session-start event tracked through the app's Koin graph shows up in the Firebase
 * Analytics log under the FA tag. The application subclass prepares log capture, permissions and a
 * bound measurement service before the normal start-up runs. The test then polls the main looper
 * and the captured logs until the event name appears or the attempts run out.
 */
package org.cyridex.aiart.analytics.trackers

import android.Manifest
import android.content.ComponentName
import android.content.Intent
import android.util.Log
import com.google.android.gms.measurement.AppMeasurementService
import org.cyridex.aiart.analytics.trackers.special.IAppLaunchEventsTracker
import org.cyridex.aiart.app.AiArtApplication
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper

/** A sandbox of its own, so Firebase Analytics starts here with its measurement service bound. */
@Config(instrumentedPackages = ["org.cyridex.aiart.analytics"], application = TrackerEventImplTest.MeasuredApplication::class)
@RunWith(RobolectricTestRunner::class)
class TrackerEventImplTest {

    /** The app starts Firebase Analytics in onCreate, so its permissions and service come first. */
    class MeasuredApplication : AiArtApplication() {
        override fun onCreate() {
            // Verbose FA logging is captured so the test can search it for the event name.
            ShadowLog.setLoggable("FA", Log.VERBOSE)
            // Granted before super.onCreate so the analytics start-up already sees them.
            shadowOf(this).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE)
            val service = ComponentName(this, AppMeasurementService::class.java)
            // Creates the measurement service in-process and takes the binder it returns for this
            // start intent.
            val binder = Robolectric.setupService(AppMeasurementService::class.java)
                .onBind(Intent("com.google.android.gms.measurement.START").setComponent(service))
            // A bind to the measurement component now receives this in-process binder.
            shadowOf(this).setComponentNameAndServiceForBindService(service, binder)
            // The normal start-up runs last, once everything it relies on is in place.
            super.onCreate()
        }
    }

    @Test
    fun trackerEventReachesFirebaseAnalytics() {
        GlobalContext.get().get<IAppLaunchEventsTracker>().trackStartSession()

        // Up to 50 rounds, 100 ms apart, idling the main looper each round so posted work runs
        // before the logs are checked.
        repeat(50) {
            ShadowLooper.idleMainLooper()
            if (ShadowLog.getLogsForTag("FA").any { "app_start_session" in it.msg }) return
            Thread.sleep(100)
        }
        fail("app_start_session did not reach Firebase Analytics")
    }
}
