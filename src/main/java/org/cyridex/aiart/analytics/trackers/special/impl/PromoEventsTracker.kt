/*
 * Emits analytics for the anime unlock-style popup and the Win300 popup. The class implements both
 * tracker interfaces, so one instance can be handed to either caller. Each method sends exactly
 * one event to the injected ITrackerEvent, and nothing is stored.
 */
package org.cyridex.aiart.analytics.trackers.special.impl

import org.cyridex.aiart.analytics.model.event.AnimePromoShownEvent
import org.cyridex.aiart.analytics.model.event.InstagramLinkTappedEvent
import org.cyridex.aiart.analytics.model.event.TikTokLinkTappedEvent
import org.cyridex.aiart.analytics.model.event.Win300OpenedEvent
import org.cyridex.aiart.analytics.model.event.Win300RulesLinkTappedEvent
import org.cyridex.aiart.analytics.trackers.ITrackerEvent
import org.cyridex.aiart.analytics.trackers.special.IUnlockStyleEventsTracker
import org.cyridex.aiart.analytics.trackers.special.IWin300PromoEventsTracker

class PromoEventsTracker(
    private val tracker: ITrackerEvent,
) : IWin300PromoEventsTracker, IUnlockStyleEventsTracker {
    /**
     * Instagram and TikTok taps use the same event classes as other screens. Only the source
     * string tells them apart, which here is "anime_promo".
     */
    override fun trackInstagramLinkTapped() {
        tracker.trackEvent(InstagramLinkTappedEvent(source = SOURCE_ANIME_PROMO))
    }

    override fun trackTikTokLinkTapped() {
        tracker.trackEvent(TikTokLinkTappedEvent(source = SOURCE_ANIME_PROMO))
    }

    override fun trackUnlockStylePopupShown() {
        tracker.trackEvent(AnimePromoShownEvent)
    }

    override fun trackWin300PopupOpened() {
        tracker.trackEvent(Win300OpenedEvent)
    }

    override fun trackWin300InstagramLinkTapped() {
        // This is the same event class as trackInstagramLinkTapped, told apart only by the source
        // "300_promo".
        tracker.trackEvent(InstagramLinkTappedEvent(source = SOURCE_300_PROMO))
    }

    override fun trackWin300RulesLinkTapped() {
        tracker.trackEvent(Win300RulesLinkTappedEvent)
    }

    companion object {
        private const val SOURCE_ANIME_PROMO = "anime_promo"
        private const val SOURCE_300_PROMO = "300_promo"
    }
}
