/*
 * Declares analytics calls for banners: onboarding screens, display, closing by the user and
 * purchase. Each call is keyed by a banner id, and every call except the onboarding one also names
 * its placement.
 */
package org.cyridex.aiart.analytics.trackers.special

import org.cyridex.aiart.analytics.model.event.banner.PurchaseEventInfoData

interface IBannerEventsTracker {

    fun trackOnboardingScreenDisplayed(bannerId: String, type: String, step: String)

    fun trackBannerShown(bannerId: String, placementId: PlacementId)

    fun trackBannerClosedByUser(bannerId: String, placementId: PlacementId, btnType: ButtonType)

    /**
     * Purchase details arrive bundled in a PurchaseEventInfoData, with the trialUsed flag passed
     * alongside.
     */
    fun trackProductPurchased(
        bannerId: String,
        placementId: PlacementId,
        infoData: PurchaseEventInfoData,
        trialUsed: Boolean,
    )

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
        SELFIE_TRY_ALSO
    }

    /**
     * Records whether the banner was closed through an on-screen control or through the back
     * action.
     */
    enum class ButtonType {
        UI,
        BACK
    }
}
