/*
 * One shared, parameterless instance marks that the avatars promo was shown.
 */
package org.cyridex.aiart.analytics.model.event

import org.cyridex.aiart.analytics.model.LimitedEvent

object AvatarsPromoShownEvent : LimitedEvent("avatars_promo_shown")
