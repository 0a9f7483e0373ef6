/*
 * Forwards settings-screen actions to the injected ITrackerEvent, one event per call, with no
 * stored state.
 */
package org.cyridex.aiart.analytics.trackers.special.impl

import org.cyridex.aiart.analytics.model.event.InstagramLinkTappedEvent
import org.cyridex.aiart.analytics.model.event.RequestSettingChangedEvent
import org.cyridex.aiart.analytics.model.event.SettingsOpenedEvent
import org.cyridex.aiart.analytics.model.event.TikTokLinkTappedEvent
import org.cyridex.aiart.analytics.trackers.ITrackerEvent
import org.cyridex.aiart.analytics.trackers.special.ISettingsEventsTracker

class SettingsEventsTracker(
    private val tracker: ITrackerEvent,
) : ISettingsEventsTracker {
    override fun trackSettingsScreenShown() {
        tracker.trackEvent(SettingsOpenedEvent())
    }

    override fun trackInstagramClicked() {
        // These taps use the same InstagramLinkTappedEvent and TikTokLinkTappedEvent classes as
        // PromoEventsTracker. The "settings" source marks taps made here.
        tracker.trackEvent(InstagramLinkTappedEvent(source = SOURCE_SETTINGS))
    }

    override fun trackTikTokClicked() {
        tracker.trackEvent(TikTokLinkTappedEvent(source = SOURCE_SETTINGS))
    }

    override fun trackRequestSettingChanged(steps: Int, cfgScale: Int) {
        // Both numbers are sent as decimal strings. For example, steps 30 and cfgScale 7 become
        // "30" and "7".
        tracker.trackEvent(RequestSettingChangedEvent(steps.toString(), cfgScale.toString()))
    }

    companion object {
        private const val SOURCE_SETTINGS = "settings"
    }
}
