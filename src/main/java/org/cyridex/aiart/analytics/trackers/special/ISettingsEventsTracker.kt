/*
 * Settings screen events, social link taps, and changes to the steps and cfgScale generation
 * settings.
 */
package org.cyridex.aiart.analytics.trackers.special

interface ISettingsEventsTracker {

    fun trackSettingsScreenShown()

    fun trackInstagramClicked()

    fun trackTikTokClicked()

    fun trackRequestSettingChanged(steps: Int, cfgScale: Int)
}
