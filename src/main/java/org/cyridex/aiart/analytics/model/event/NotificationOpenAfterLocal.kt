/*
 * A shared LimitedEvent instance sent as "notification_open_after_local", with no parameters.
 */
package org.cyridex.aiart.analytics.model.event

import org.cyridex.aiart.analytics.model.LimitedEvent

object NotificationOpenAfterLocal : LimitedEvent("notification_open_after_local")
