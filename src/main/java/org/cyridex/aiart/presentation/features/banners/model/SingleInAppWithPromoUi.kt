/*
 * In-app banner state with one price, a list of promo groups and an optional video.
 */
package org.cyridex.aiart.presentation.features.banners.model

data class SingleInAppWithPromoUi(
    val price: PriceUi,
    val promo: List<PromoGroupUi>,
    val videoUi: PayVideoUi?,
) : InAppBannerUi
