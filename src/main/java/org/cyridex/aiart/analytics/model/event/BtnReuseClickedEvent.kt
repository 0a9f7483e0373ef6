/*
 * A parameterless LimitedEvent object sent under the name "reuse_tapped".
 */
package org.cyridex.aiart.analytics.model.event

import org.cyridex.aiart.analytics.model.LimitedEvent

object BtnReuseClickedEvent : LimitedEvent("reuse_tapped")
