/*
 * Declares analytics calls for the main screen. These cover its display, the premium and
 * back-to-top buttons, and the featured section, plus feature taps that record whether they came
 * from the top button or from see-all.
 */
package org.cyridex.aiart.analytics.trackers.special

interface IMainScreenEventsTracker {

    fun trackMainScreenShown()

    fun trackBtnPremClicked()

    fun trackBtnBackToTopClicked()

    fun trackFeaturedViewed()

    fun trackFeatureClicked(feature: Feature, source: Source)

    fun trackComingSoonClicked()

    enum class Source {
        TOP_BUTTON,
        SEE_ALL
    }

    enum class Feature {
        GENERATE,
        AVATARS,
        SELFIE,
        BABY_MAKER
    }
}
