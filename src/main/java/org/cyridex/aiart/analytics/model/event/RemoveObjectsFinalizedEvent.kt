/*
 * A parameterless LimitedEvent object reported as "remove_objects_finalized".
 */
package org.cyridex.aiart.analytics.model.event

import org.cyridex.aiart.analytics.model.LimitedEvent

object RemoveObjectsFinalizedEvent : LimitedEvent("remove_objects_finalized")
