/*
 * A parameterless LimitedEvent object reported as "win300_opened".
 */
package org.cyridex.aiart.analytics.model.event

import org.cyridex.aiart.analytics.model.LimitedEvent

object Win300OpenedEvent : LimitedEvent("win300_opened")
