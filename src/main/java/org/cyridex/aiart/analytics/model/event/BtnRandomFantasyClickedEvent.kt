/*
 * One shared, parameterless instance reports a tap on the random "surprise me" button.
 */
package org.cyridex.aiart.analytics.model.event

import org.cyridex.aiart.analytics.model.LimitedEvent

object BtnRandomFantasyClickedEvent : LimitedEvent("surprise_me_tapped")
