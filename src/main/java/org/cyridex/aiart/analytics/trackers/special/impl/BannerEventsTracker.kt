/*
 * Reports paywall banner activity (shows, user closes, purchases and onboarding screens), sending
 * each as one event through the shared event tracker. Private toData extensions turn placement and
 * button enums into the reported strings, while purchase info and the onboarding type and step
 * strings pass through as given.
 */
package org.cyridex.aiart.analytics.trackers.special.impl

import org.cyridex.aiart.analytics.model.event.banner.BannerCloseEvent
import org.cyridex.aiart.analytics.model.event.banner.BannerPurchaseSuccessEvent
import org.cyridex.aiart.analytics.model.event.banner.BannerShowEvent
import org.cyridex.aiart.analytics.model.event.banner.OnboardingScreenShowEvent
import org.cyridex.aiart.analytics.model.event.banner.PurchaseEventInfoData
import org.cyridex.aiart.analytics.trackers.ITrackerEvent
import org.cyridex.aiart.analytics.trackers.special.IBannerEventsTracker
import org.cyridex.aiart.analytics.trackers.special.IBannerEventsTracker.ButtonType
import org.cyridex.aiart.analytics.trackers.special.IBannerEventsTracker.PlacementId

class BannerEventsTracker(
    private val tracker: ITrackerEvent,
) : IBannerEventsTracker {

    /**
     * The button type becomes null for UI and "back" for BACK, so a close through the on-screen
     * control reaches the event with no button value.
     */
    override fun trackBannerClosedByUser(bannerId: String, placementId: PlacementId, btnType: ButtonType) {
        tracker.trackEvent(BannerCloseEvent(bannerId, placementId.toData(), btnType.toData()))
    }

    override fun trackBannerShown(bannerId: String, placementId: PlacementId) {
        tracker.trackEvent(BannerShowEvent(bannerId, placementId.toData()))
    }

    override fun trackProductPurchased(
        bannerId: String,
        placementId: PlacementId,
        infoData: PurchaseEventInfoData,
        trialUsed: Boolean,
    ) {
        // trialUsed and infoData are forwarded unchanged; only the placement is translated, for
        // example PRO_TAP becomes "pro_tap_banner".
        tracker.trackEvent(
            BannerPurchaseSuccessEvent(
                bannerId = bannerId,
                placementId = placementId.toData(),
                infoData = infoData,
                trialUsed = trialUsed
            )
        )
    }

    override fun trackOnboardingScreenDisplayed(bannerId: String, type: String, step: String) {
        tracker.trackEvent(OnboardingScreenShowEvent(bannerId, type, step))
    }

    /**
     * The when has no else branch, so a new PlacementId constant fails to compile until it gets a
     * string. Values do not always follow the constant names, for example LIMIT_GENERATION is sent
     * as "creation_limits_banner" and SELFIE_PRO_TAP as "ai_filters_pro".
     */
    private fun PlacementId.toData() = when (this) {
        PlacementId.ONBOARDING -> "full_onboarding_banner"
        PlacementId.WATERMARK_OFF -> "watermark_off_banner"
        PlacementId.PRO_TAP -> "pro_tap_banner"
        PlacementId.GENERATE_PAID_STYLES -> "generate_paid_styles"
        PlacementId.PREVIEW_PAID_STYLES -> "preview_paid_styles"
        PlacementId.LIMIT_GENERATION -> "creation_limits_banner"
        PlacementId.AD_BANNER -> "ad_banner"
        PlacementId.ADDITIONAL_RESULTS -> "additional_results"
        PlacementId.REMOVE_ADS -> "remove_ads_banner"
        PlacementId.NO_REWARDED -> "no_rewarded_banner"
        PlacementId.AVATARS_BANNER -> "avatars_banner"
        PlacementId.SELFIE_PRO_TAP -> "ai_filters_pro"
        PlacementId.SELFIE_TRY_ALSO -> "ai_filters_try_also"
    }

    private fun ButtonType.toData() = when (this) {
        ButtonType.UI -> null
        ButtonType.BACK -> "back"
    }
}
