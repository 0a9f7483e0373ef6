/*
 * A singleton LimitedEvent whose event name is "pro_tapped"; it adds no parameters.
 */
package org.cyridex.aiart.analytics.model.event

import org.cyridex.aiart.analytics.model.LimitedEvent

object BtnPremClickedEvent : LimitedEvent("pro_tapped")
