/*
 * Records a "notification_permission_result" event with the screen and the permission result.
 */
package org.cyridex.aiart.analytics.model.event

import org.cyridex.aiart.analytics.model.LimitedEvent

class NotificationPermissionResult(
    screen: String,
    result: String,
) : LimitedEvent("notification_permission_result") {
    init {
        // The screen argument is stored under the source key.
        params[SOURCE] = screen
        params[RESULT] = result
    }

    companion object {
        private const val SOURCE = "source"
        private const val RESULT = "result"
    }
}
