/*
 * A shared LimitedEvent instance reported as "remove_objects_tapped", with no parameters.
 */
package org.cyridex.aiart.analytics.model.event

import org.cyridex.aiart.analytics.model.LimitedEvent

object RemoveObjectsTappedEvent : LimitedEvent("remove_objects_tapped")
