/*
 * A singleton LimitedEvent with no parameters, sent as "remove_mask_tapped".
 */
package org.cyridex.aiart.analytics.model.event

import org.cyridex.aiart.analytics.model.LimitedEvent

object RemoveMaskTappedEvent : LimitedEvent("remove_mask_tapped")
