/*
 * A LimitedEvent singleton for back-to-top taps, sent as "back_to_top_tapped".
 */
package org.cyridex.aiart.analytics.model.event

import org.cyridex.aiart.analytics.model.LimitedEvent

object BtnBackToTopClickedEvent : LimitedEvent("back_to_top_tapped")
