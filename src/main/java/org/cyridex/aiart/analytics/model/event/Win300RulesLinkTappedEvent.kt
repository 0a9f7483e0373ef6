/*
 * A singleton LimitedEvent sent as "win300_rules_link_tapped", with no parameters.
 */
package org.cyridex.aiart.analytics.model.event

import org.cyridex.aiart.analytics.model.LimitedEvent

object Win300RulesLinkTappedEvent : LimitedEvent("win300_rules_link_tapped")
