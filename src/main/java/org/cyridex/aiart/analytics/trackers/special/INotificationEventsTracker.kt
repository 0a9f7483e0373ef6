/*
 * Declares analytics calls for the user's answer to the notification permission prompt, tagged
 * with the screen that asked, and for an app open after a local notification.
 */
package org.cyridex.aiart.analytics.trackers.special

interface INotificationEventsTracker {
    fun trackNotificationPermissionResult(screen: NotificationScreenAnalytics, result: NotificationPermissionResult)
    fun trackNotificationOpenAfterLocal()

    enum class NotificationPermissionResult {
        ALLOWED,
        NOT_ALLOWED
    }

    enum class NotificationScreenAnalytics {
        MAIN,
        AVATARS,
        VIDEOS,
        SETTINGS
    }
}
