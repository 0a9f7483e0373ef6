/*
 * Reports notification permission outcomes and opens that follow a local notification to the
 * injected ITrackerEvent, without keeping any state. Private when-expressions turn the screen and
 * result enums into plain strings, so a new enum constant will not compile until it is given a
 * string here.
 */
package org.cyridex.aiart.analytics.trackers.special.impl

import org.cyridex.aiart.analytics.model.event.NotificationOpenAfterLocal
import org.cyridex.aiart.analytics.trackers.ITrackerEvent
import org.cyridex.aiart.analytics.trackers.special.INotificationEventsTracker

class NotificationEventsTracker(
    private val tracker: ITrackerEvent,
) : INotificationEventsTracker {
    override fun trackNotificationPermissionResult(
        screen: INotificationEventsTracker.NotificationScreenAnalytics,
        result: INotificationEventsTracker.NotificationPermissionResult,
    ) {
        // The event class is written with its full package path because its simple name matches
        // the interface's nested NotificationPermissionResult enum.
        tracker.trackEvent(
            org.cyridex.aiart.analytics.model.event.NotificationPermissionResult(
                screen = screen.toData(),
                result = result.toData(),
            ),
        )
    }

    override fun trackNotificationOpenAfterLocal() {
        tracker.trackEvent(event = NotificationOpenAfterLocal)
    }

    private fun INotificationEventsTracker.NotificationScreenAnalytics.toData() = when (this) {
        INotificationEventsTracker.NotificationScreenAnalytics.MAIN -> "main"
        INotificationEventsTracker.NotificationScreenAnalytics.AVATARS -> "avatars"
        INotificationEventsTracker.NotificationScreenAnalytics.VIDEOS -> "videos"
        INotificationEventsTracker.NotificationScreenAnalytics.SETTINGS -> "settings"
    }

    private fun INotificationEventsTracker.NotificationPermissionResult.toData() = when (this) {
        INotificationEventsTracker.NotificationPermissionResult.ALLOWED -> "allowed"
        // This value has a space rather than an underscore, so any filter must match "not allowed"
        // exactly.
        INotificationEventsTracker.NotificationPermissionResult.NOT_ALLOWED -> "not allowed"
    }
}
