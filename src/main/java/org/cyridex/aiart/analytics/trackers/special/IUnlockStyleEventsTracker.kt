/*
 * Display of the unlock-style popup and taps on its Instagram and TikTok links.
 */
package org.cyridex.aiart.analytics.trackers.special

interface IUnlockStyleEventsTracker {

    fun trackInstagramLinkTapped()

    fun trackTikTokLinkTapped()

    fun trackUnlockStylePopupShown()
}
