/*
 * A singleton LimitedEvent with no parameters, sent under the name "add_mask_tapped".
 */
package org.cyridex.aiart.analytics.model.event

import org.cyridex.aiart.analytics.model.LimitedEvent

object AddMaskTappedEvent : LimitedEvent("add_mask_tapped")
