/*
 * Declares one analytics call that reports the current screen as a name and value pair.
 */
package org.cyridex.aiart.analytics.trackers.special

interface IScreenEventsTracker {

    /**
     * As a data class, two ScreenName values with the same name and value are equal.
     */
    data class ScreenName(val name: String, val value: String)

    fun trackScreenName(screenName: ScreenName)
}
