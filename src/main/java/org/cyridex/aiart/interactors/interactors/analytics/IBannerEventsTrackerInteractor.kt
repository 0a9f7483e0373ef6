/*
 * Declares banner analytics for the UI: where a banner was shown, how it was closed, onboarding
 * steps, and purchases made from it. The nested enums are the vocabulary callers use, and
 * implementations translate them for the tracker layer.
 */
package org.cyridex.aiart.interactors.interactors.analytics

import org.cyridex.aiart.models.billing.PurchaseInfo

interface IBannerEventsTrackerInteractor {

    /**
     * Which control closed the banner, passed to trackBannerClosedByUser.
     */
    enum class ButtonType {
        UI,
        BACK,
    }

    /**
     * Each constant needs a matching case in BannerEventsTrackerInteractor's exhaustive mapping.
     */
    enum class PlacementId {
        ONBOARDING,
        WATERMARK_OFF,
        PRO_TAP,
        GENERATE_PAID_STYLES,
        PREVIEW_PAID_STYLES,
        LIMIT_GENERATION,
        AD_BANNER,
        ADDITIONAL_RESULTS,
        REMOVE_ADS,
        NO_REWARDED,
        AVATARS_BANNER,
        SELFIE_PRO_TAP,
        SELFIE_TRY_ALSO,
    }

    fun trackBannerClosedByUser(
        bannerId: String,
        placementId: PlacementId,
        type: ButtonType,
    )

    /**
     * Defaults to null; in BannerEventsTrackerInteractor, only false changes the reported banner
     * id.
     */
    fun trackBannerShown(
        bannerId: String,
        placementId: PlacementId,
        hasTrialInBannerData: Boolean? = null,
    )


    fun trackOnboardingScreenDisplayed(
        bannerId: String,
        type: String,
        step: String,
    )

    /**
     * Suspends because the implementation also sends the purchase to the billing server after
     * tracking.
     */
    suspend fun trackProductInAppPurchased(
        bannerId: String,
        placementId: PlacementId,
        purchaseInfo: PurchaseInfo,
    )

    suspend fun trackProductSubsPurchased(
        bannerId: String,
        placementId: PlacementId,
        purchaseInfo: PurchaseInfo,
    )
}
