/*
 * A singleton LimitedEvent sent under the name "remove_objects_request", with no parameters.
 */
package org.cyridex.aiart.analytics.model.event

import org.cyridex.aiart.analytics.model.LimitedEvent

object RemoveObjectsRequestEvent : LimitedEvent("remove_objects_request")
