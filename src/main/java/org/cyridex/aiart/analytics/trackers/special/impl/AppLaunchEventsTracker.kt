/*
 * Sends app-launch analytics. A first-launch event carrying the ad-tracking preference and a
 * session-start event go through the shared event tracker, while the launch counter is handed
 * straight to the Amplitude analytics object.
 */
package org.cyridex.aiart.analytics.trackers.special.impl

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import org.cyridex.aiart.analytics.IAnalytics
import org.cyridex.aiart.analytics.model.event.AppStartSessionEvent
import org.cyridex.aiart.analytics.model.event.FirstLaunchEvent
import org.cyridex.aiart.analytics.trackers.ITrackerEvent
import org.cyridex.aiart.analytics.trackers.special.IAppLaunchEventsTracker
import timber.log.Timber

class AppLaunchEventsTracker(
    private val context: Context,
    private val tracker: ITrackerEvent,
    private val amplitudeAnalytics: IAnalytics.IAmplitude
) : IAppLaunchEventsTracker {

    override fun trackFirstLaunch() {
        try {
            // The advertising-ID lookup can throw, for example when Play services is missing. The
            // catch below only logs at debug level, so in that case no first-launch event is sent.
            val adID = AdvertisingIdClient.getAdvertisingIdInfo(context)
            // True exactly when the user has not turned on limit-ad-tracking.
            val isACPersonalized: Boolean = !adID.isLimitAdTrackingEnabled()
            tracker.trackEvent(FirstLaunchEvent(isACPersonalized = isACPersonalized))
        } catch (e: Exception) {
            Timber.d(e)
        }
    }

    override fun trackStartSession() {
        tracker.trackEvent(AppStartSessionEvent)
    }

    override fun trackLaunchCounter() {
        amplitudeAnalytics.trackLaunchCounter()
    }
}
