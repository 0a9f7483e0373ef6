/*
 * A singleton LimitedEvent reported as "coming_soon_tapped", with no parameters.
 */
package org.cyridex.aiart.analytics.model.event

import org.cyridex.aiart.analytics.model.LimitedEvent

object ComingSoonClickedEvent : LimitedEvent("coming_soon_tapped")
