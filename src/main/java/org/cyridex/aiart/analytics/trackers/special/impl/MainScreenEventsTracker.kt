/*
 * Turns main-screen interactions into analytics events and hands each one to the injected
 * ITrackerEvent, one event per method call. The class keeps no state, so calls can arrive in any
 * order. For feature clicks, the private toData extensions turn the enum arguments into fixed
 * lowercase strings before the event is built.
 */
package org.cyridex.aiart.analytics.trackers.special.impl

import org.cyridex.aiart.analytics.model.event.BtnBackToTopClickedEvent
import org.cyridex.aiart.analytics.model.event.BtnPremClickedEvent
import org.cyridex.aiart.analytics.model.event.ComingSoonClickedEvent
import org.cyridex.aiart.analytics.model.event.FeatureClickedEvent
import org.cyridex.aiart.analytics.model.event.FeaturedViewedEvent
import org.cyridex.aiart.analytics.model.event.MainScreenViewedEvent
import org.cyridex.aiart.analytics.trackers.ITrackerEvent
import org.cyridex.aiart.analytics.trackers.special.IMainScreenEventsTracker

class MainScreenEventsTracker(
    private val tracker: ITrackerEvent,
) : IMainScreenEventsTracker {
    override fun trackMainScreenShown() {
        // A new MainScreenViewedEvent is constructed on each call, while the other events in this
        // class are passed by name without a constructor call.
        tracker.trackEvent(MainScreenViewedEvent())
    }

    /**
     * Both enums are mapped to strings. For example, Feature.AVATARS with Source.SEE_ALL gives
     * feature "avatars" and source "see_all".
     */
    override fun trackFeatureClicked(feature: IMainScreenEventsTracker.Feature, source: IMainScreenEventsTracker.Source) {
        tracker.trackEvent(
            FeatureClickedEvent(
                feature = feature.toData(),
                source = source.toData(),
            ),
        )
    }

    override fun trackBtnPremClicked() {
        tracker.trackEvent(BtnPremClickedEvent)
    }

    override fun trackComingSoonClicked() {
        tracker.trackEvent(ComingSoonClickedEvent)
    }

    override fun trackFeaturedViewed() {
        tracker.trackEvent(FeaturedViewedEvent)
    }

    override fun trackBtnBackToTopClicked() {
        tracker.trackEvent(BtnBackToTopClickedEvent)
    }

    private fun IMainScreenEventsTracker.Feature.toData(): String {
        // The when covers every Feature constant, so adding a constant will not compile until it
        // is given a string here.
        return when (this) {
            IMainScreenEventsTracker.Feature.GENERATE -> "generate"
            IMainScreenEventsTracker.Feature.AVATARS -> "avatars"
            // SELFIE is reported as "aiselfie", so the sent value differs from the enum name.
            IMainScreenEventsTracker.Feature.SELFIE -> "aiselfie"
            IMainScreenEventsTracker.Feature.BABY_MAKER -> "baby_maker"
        }
    }

    private fun IMainScreenEventsTracker.Source.toData(): String {
        return when (this) {
            IMainScreenEventsTracker.Source.TOP_BUTTON -> "top_button"
            IMainScreenEventsTracker.Source.SEE_ALL -> "see_all"
        }
    }
}
