/*
 * A shared LimitedEvent instance, sent as "featured_viewed" with no parameters.
 */
package org.cyridex.aiart.analytics.model.event

import org.cyridex.aiart.analytics.model.LimitedEvent

object FeaturedViewedEvent : LimitedEvent("featured_viewed")
