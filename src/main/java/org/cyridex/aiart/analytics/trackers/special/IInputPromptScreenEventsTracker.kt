/*
 * Declares analytics calls for the prompt input screen. These report NSFW alerts, tagged by
 * positive or negative prompt and by red or yellow level, along with taps on tag packs and
 * suggested tags.
 */
package org.cyridex.aiart.analytics.trackers.special

interface IInputPromptScreenEventsTracker {

    fun trackNsfwAlertInternalEvent(group: NsfwGroup, type: Type, text: String)
    fun trackTagPackTapped(pack: String)
    fun trackGreatTagTapped(text: String)

    enum class NsfwGroup {
        POSITIVE,
        NEGATIVE
    }

    enum class Type {
        RED,
        YELLOW
    }
}
