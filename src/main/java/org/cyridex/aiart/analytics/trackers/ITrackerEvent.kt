/*
 * Declares the contract that each analytics backend implements to receive app events, along with
 * shared logging helpers that tag every message with that backend's name.
 */
package org.cyridex.aiart.analytics.trackers

import org.cyridex.aiart.analytics.model.Event
import timber.log.Timber

interface ITrackerEvent {

    val tracker: Tracker

    val specificEventProcessors: List<SpecificEventProcessor> get() = emptyList()

    fun trackEvent(event: Event)

    /**
     * Lowercases the enum name, capitalizes its first letter and adds a suffix, so AMPLITUDE gives
     * "AmplitudeEventTracker".
     */
    val logTag: String
        get() = "${tracker.name.lowercase().replaceFirstChar { if (it.isLowerCase()) it.titlecase() else it.toString() }}EventTracker"

    fun logD(msg: String) {
        // Timber applies a tag only to the next log call, so the tag is set again right before
        // each message.
        Timber.tag(logTag)
        Timber.d(msg)
    }

    fun logI(msg: String) {
        Timber.tag(logTag)
        Timber.i(msg)
    }

    fun logW(msg: String) {
        Timber.tag(logTag)
        Timber.w(msg)
    }

    fun logE(msg: String) {
        Timber.tag(logTag)
        Timber.e(msg)
    }

    interface SpecificEventProcessor : ITrackerEvent {

        fun canHandle(event: Event): Boolean
    }

    enum class Tracker {
        AMPLITUDE,
        APPSFLYER,
        FIREBASE,
    }
}
