/*
 * Builds the default model for a single in-app purchase banner from a price and an optional video,
 * with an empty promo list.
 */
package org.cyridex.aiart.presentation.features.banners.model.inapp

import org.cyridex.aiart.presentation.features.banners.model.PayVideoUi
import org.cyridex.aiart.presentation.features.banners.model.PriceUi
import org.cyridex.aiart.presentation.features.banners.model.SingleInAppWithPromoUi

fun buildSingleInAppWithPromoDefaultUi(
    price: PriceUi,
    videoUi: PayVideoUi?,
) = SingleInAppWithPromoUi(
    price = price,
    promo = emptyList(),
    videoUi = videoUi,
)
