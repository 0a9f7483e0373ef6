/*
 * Turns in-app product data into the UI model and page for an in-app banner. buildBannerInAppUi
 * picks the price source for each data variant and passes it to the single-promo builder.
 * buildInAppBannerPage then wraps that model in the only in-app page type.
 */
package org.cyridex.aiart.presentation.features.banners.model

import kotlin.math.roundToInt
import org.cyridex.aiart.models.billing.BannerType
import org.cyridex.aiart.models.billing.DynamicBannerData
import org.cyridex.aiart.presentation.features.banners.model.inapp.buildSingleInAppWithPromoDefaultUi

fun buildBannerInAppUi(
    inAppBannerData: DynamicBannerData.InApps,
    inAppBannerType: BannerType.InAppBanner,
    playVideoUi: PayVideoUi?
): InAppBannerUi {
    // Both variants show an empty old price and the fixed discount. Only the current price
    // differs: the default product reads a plain field, and the real product reads the store
    // product details.
    return when (inAppBannerData) {
        is DynamicBannerData.InApps.DefaultOneProduct -> {
            buildSingleInAppWithPromoDefaultUi(
                price = PriceUi(
                    price = inAppBannerData.price,
                    oldPrice = "",
                    DEFAULT_DISCOUNT
                ),
                videoUi = playVideoUi
            )
        }
        is DynamicBannerData.InApps.RealOneProduct -> {
            buildSingleInAppWithPromoDefaultUi(
                price = PriceUi(
                    price = inAppBannerData.productInfo.productDetails.price,
                    oldPrice = "",
                    DEFAULT_DISCOUNT
                ),
                videoUi = playVideoUi
            )
        }
    }
}

/**
 * inAppData must be a SingleInAppWithPromoUi, or the cast throws ClassCastException.
 */
fun buildInAppBannerPage(inApp: BannerType.InAppBanner, inAppData: InAppBannerUi): BannerPageUi =
    BannerPageUi.InAppPage.AiVideo031(inAppData as SingleInAppWithPromoUi)

private fun calculateDiscount(price: Double, oldPrice: Double): Int =
    (price * 100 / oldPrice).roundToInt()

private const val DEFAULT_DISCOUNT = 50
