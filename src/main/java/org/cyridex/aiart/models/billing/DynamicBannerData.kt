/*
 * Describes the prices a banner shows, as subscription or in-app variants. Each layout has a
 * Default form with ready-made price strings and trial day counts, and a Real form built from
 * ProductInfo. Only the Real forms implement RealSubscription or RealInApp, which expose
 * productIds and, for subscriptions, hasTrial. Marker interfaces group both forms of one layout,
 * so a caller can choose the layout without knowing which form it holds.
 */
package org.cyridex.aiart.models.billing

sealed interface DynamicBannerData {

    sealed class SubsBanner : DynamicBannerData {
        sealed interface SingleSubscription
        sealed interface SelectiveSubscriptionWithLifetime
        sealed interface SelectiveSubscription

        sealed interface RealSubscription {
            val productIds: List<String>
            val hasTrial: Boolean
        }

        // SelectiveSubscription ---------------------------------------------------------------
        class DefaultSelective(
            val weeklyPrice: String,
            val weeklyTrialDays: Int,
            val yearlyPrice: String,
            val yearlyTrialDays: Int
        ) : SubsBanner(), SelectiveSubscription

        class RealSelective(
            val weeklyInfoTrial: ProductInfo,
            val weeklyInfo: ProductInfo,
            val yearlyInfo: ProductInfo,
            val hasWeeklyTrial: Boolean,
            val hasYearlyTrial: Boolean,
        ) : SubsBanner(), SelectiveSubscription, RealSubscription {
            /**
             * Only the weekly and yearly ids are listed, in that order; weeklyInfoTrial's id is
             * not included.
             */
            override val productIds = listOf(
                weeklyInfo.productId,
                yearlyInfo.productId,
            )
            /**
             * Follows only the weekly flag, so hasWeeklyTrial = false with hasYearlyTrial = true
             * gives false.
             */
            override val hasTrial = hasWeeklyTrial
        }

        // SelectiveSubscriptionWithLifetime ---------------------------------------------------------------
        class DefaultSelectiveWithLifeTime(
            val weeklyPrice: String,
            val weeklyTrialDays: Int,
            val lifetimePrice: String,
        ) : SubsBanner(), SelectiveSubscriptionWithLifetime

        class RealSelectiveWithLifeTime(
            val weeklyInfo: ProductInfo,
            val hasWeeklyTrial: Boolean,
            val lifetimeInfo: ProductInfo,
        ) : SubsBanner(), SelectiveSubscriptionWithLifetime, RealSubscription {
            /**
             * Only the weekly id is listed; lifetimeInfo's id is not part of productIds.
             */
            override val productIds = listOf(weeklyInfo.productId)
            override val hasTrial = hasWeeklyTrial
        }
    }

    sealed class InApps : DynamicBannerData {
        interface OneProduct
        sealed interface RealInApp { val productIds: List<String> }

        class DefaultOneProduct(
            val price: String,
            val oldPrice: String,
        ) : InApps(), OneProduct

        data class RealOneProduct(
            val productInfo: ProductInfo,
            val oldProductInfo: ProductInfo,
        ) : InApps(), OneProduct, RealInApp {
            /**
             * Current product first, then the old one; if both share one id, it appears twice.
             */
            override val productIds = listOf(
                productInfo.productId,
                oldProductInfo.productId
            )
        }
    }
}
