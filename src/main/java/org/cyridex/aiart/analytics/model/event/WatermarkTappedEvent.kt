/*
 * A singleton LimitedEvent with no parameters, sent as "watermark_tapped".
 */
package org.cyridex.aiart.analytics.model.event

import org.cyridex.aiart.analytics.model.LimitedEvent

object WatermarkTappedEvent : LimitedEvent("watermark_tapped")
