package org.cyridex.aiart.analytics.trackers

import logging.AppLogger
import logging.Logger2
import org.cyridex.aiart.analytics.model.Event

interface ITrackerEvent {

    val tracker: Tracker

    /**
     * Empty by default, so a tracker that does not override this has no specific processors.
     */
    val specificEventProcessors: List<SpecificEventProcessor> get() = emptyList()

    fun trackEvent(event: Event)

    /**
     * Derived from the enum name: AMPLITUDE gives "AmplitudeEventTracker" and APPSFLYER gives
     * "AppsflyerEventTracker".
     */
    val logTag: String
        get() = "${tracker.name.lowercase().replaceFirstChar { if (it.isLowerCase()) it.titlecase() else it.toString() }}EventTracker"

    /**
     * Each log helper first sets the tree tag to logTag, then calls the matching AppLogger level.
     */
    fun logD(msg: String) {
        Logger2.tree.tag(logTag)
        AppLogger.d()
    }

    fun logI(msg: String) {
        Logger2.tree.tag(logTag)
        AppLogger.i()
    }

    fun logW(msg: String) {
        Logger2.tree.tag(logTag)
        AppLogger.w()
    }

    fun logE(msg: String) {
        Logger2.tree.tag(logTag)
        AppLogger.e()
    }

    /**
     * A processor is itself a tracker, and canHandle decides whether it takes a given event.
     */
    interface SpecificEventProcessor : ITrackerEvent {

        fun canHandle(event: Event): Boolean
    }

    enum class Tracker {
        AMPLITUDE,
        APPSFLYER,
        FIREBASE,
    }
}
