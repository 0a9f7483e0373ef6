/*
 * A stateless LimitedEvent object; every send reuses this "anime_promo_shown" instance.
 */
package org.cyridex.aiart.analytics.model.event

import org.cyridex.aiart.analytics.model.LimitedEvent

object AnimePromoShownEvent : LimitedEvent("anime_promo_shown")
