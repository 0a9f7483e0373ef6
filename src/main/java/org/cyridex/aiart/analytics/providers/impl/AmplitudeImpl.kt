// Stand-in for the Amplitude service, whose SDK this build does not have: keeps the user id and
// properties and logs each event.
package org.cyridex.aiart.analytics.providers.impl

import android.content.Context
import org.cyridex.aiart.analytics.IAnalytics
import org.cyridex.aiart.analytics.model.Event
import org.cyridex.aiart.analytics.model.event.banner.BaseBannerPurchaseCompletedEvent
import org.cyridex.aiart.analytics.providers.IAmplitudeKeyProvider
import org.cyridex.aiart.analytics.trackers.ITrackerEvent

/**
 * Keeps the user id and user properties in memory and writes every event, together with that
 * state, to the debug log. Only the launch counter outlives the process, through
 * SharedPreferences.
 */
internal class AmplitudeImpl(
    context: Context,
    keyProvider: IAmplitudeKeyProvider,
) : IAnalytics.IAmplitude {

    /**
     * The file name includes the Amplitude key, so a different key starts a new, empty launch
     * counter.
     */
    private val prefs = context.getSharedPreferences("amplitude_${keyProvider.amplitudeKey}", Context.MODE_PRIVATE)

    private var userId: String? = null
    private val userProperties = mutableMapOf<String, Any>()

    override val specificEventProcessors: List<ITrackerEvent.SpecificEventProcessor> = listOf(
        object : ITrackerEvent.SpecificEventProcessor {
            override val tracker = ITrackerEvent.Tracker.AMPLITUDE

            override fun canHandle(event: Event) = event is BaseBannerPurchaseCompletedEvent

            override fun trackEvent(event: Event) {
                // Banner purchase completions are wrapped in AmplitudePurchaseEvent and then go
                // through the same trackEvent as every other event.
                this@AmplitudeImpl.trackEvent(AmplitudePurchaseEvent(event, event.name))
            }
        }
    )

    override fun setUserId(userId: String) {
        this.userId = userId
    }

    override fun setUserPropertyPaidStatus(isPaid: Boolean) {
        userProperties["paid_status"] = isPaid
    }

    override fun setUserPropertyAnalyticsShare(isLimited: Boolean) {
        userProperties["analytics_share"] = isLimited
    }

    override fun trackLaunchCounter() {
        // This reads, increments and writes back: on the first launch 0 + 1 stores 1. apply()
        // writes in the background, but the in-memory property already holds the new count.
        val count = prefs.getInt(KEY_LAUNCH_COUNTER, 0) + 1
        prefs.edit().putInt(KEY_LAUNCH_COUNTER, count).apply()
        userProperties[KEY_LAUNCH_COUNTER] = count
    }

    override fun trackEvent(event: Event) {
        // Properties set earlier show up on every later line, for example {paid_status=true,
        // launch_counter=3}, in insertion order.
        logD("${event.name} ${event.params} user=$userId $userProperties")
    }

    private companion object {
        const val KEY_LAUNCH_COUNTER = "launch_counter"
    }
}
