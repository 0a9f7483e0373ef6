/*
 * Turns banner and purchase events from the UI into analytics tracker calls, and sends purchases
 * on to the billing server. The interactor's enums are mapped to the tracker's enums through
 * private extension functions. Every public method returns early when bannerId is empty, so no
 * analytics event is recorded without a banner. The purchase methods are the exception: they still
 * reach the billing server call after the analytics step is skipped. Trial state is read from the
 * billing repository only when a purchase is tracked.
 */
package org.cyridex.aiart.interactors.interactors.analytics

import org.cyridex.aiart.analytics.model.event.banner.PurchaseEventInfoData
import org.cyridex.aiart.analytics.trackers.special.IBannerEventsTracker
import org.cyridex.aiart.interactors.interactors.billing_server.IBillingServerInteractor
import org.cyridex.aiart.models.billing.ProductInfo
import org.cyridex.aiart.models.billing.PurchaseInfo
import org.cyridex.aiart.repositories.api.IBillingRepository

internal class BannerEventsTrackerInteractor(
    private val billingServerInteractor: IBillingServerInteractor,
    private val billingRepository: IBillingRepository,
    private val tracker: IBannerEventsTracker,
) : IBannerEventsTrackerInteractor {

    /**
     * Maps each placement to the tracker constant with the same name. The when has no else branch,
     * so a new interactor constant will not compile until it gets a mapping here.
     */
    private fun IBannerEventsTrackerInteractor.PlacementId.toAnalytic() = when (this) {
        IBannerEventsTrackerInteractor.PlacementId.ONBOARDING ->
            IBannerEventsTracker.PlacementId.ONBOARDING

        IBannerEventsTrackerInteractor.PlacementId.WATERMARK_OFF ->
            IBannerEventsTracker.PlacementId.WATERMARK_OFF

        IBannerEventsTrackerInteractor.PlacementId.PRO_TAP ->
            IBannerEventsTracker.PlacementId.PRO_TAP

        IBannerEventsTrackerInteractor.PlacementId.GENERATE_PAID_STYLES ->
            IBannerEventsTracker.PlacementId.GENERATE_PAID_STYLES

        IBannerEventsTrackerInteractor.PlacementId.PREVIEW_PAID_STYLES ->
            IBannerEventsTracker.PlacementId.PREVIEW_PAID_STYLES

        IBannerEventsTrackerInteractor.PlacementId.LIMIT_GENERATION ->
            IBannerEventsTracker.PlacementId.LIMIT_GENERATION

        IBannerEventsTrackerInteractor.PlacementId.AD_BANNER ->
            IBannerEventsTracker.PlacementId.AD_BANNER

        IBannerEventsTrackerInteractor.PlacementId.ADDITIONAL_RESULTS ->
            IBannerEventsTracker.PlacementId.ADDITIONAL_RESULTS

        IBannerEventsTrackerInteractor.PlacementId.REMOVE_ADS ->
            IBannerEventsTracker.PlacementId.REMOVE_ADS

        IBannerEventsTrackerInteractor.PlacementId.NO_REWARDED ->
            IBannerEventsTracker.PlacementId.NO_REWARDED

        IBannerEventsTrackerInteractor.PlacementId.AVATARS_BANNER ->
            IBannerEventsTracker.PlacementId.AVATARS_BANNER

        IBannerEventsTrackerInteractor.PlacementId.SELFIE_PRO_TAP ->
            IBannerEventsTracker.PlacementId.SELFIE_PRO_TAP

        IBannerEventsTrackerInteractor.PlacementId.SELFIE_TRY_ALSO ->
            IBannerEventsTracker.PlacementId.SELFIE_TRY_ALSO
    }

    /**
     * Maps the close-button source one to one, UI to UI and BACK to BACK.
     */
    private fun IBannerEventsTrackerInteractor.ButtonType.toAnalytic() = when (this) {
        IBannerEventsTrackerInteractor.ButtonType.UI -> IBannerEventsTracker.ButtonType.UI
        IBannerEventsTrackerInteractor.ButtonType.BACK -> IBannerEventsTracker.ButtonType.BACK
    }

    /**
     * Builds the purchase payload: the id and type come from ProductInfo, and the currency code
     * and price amount come from its productDetails.
     */
    private fun ProductInfo.toPurchaseEventAnalytic() =
        PurchaseEventInfoData(
            productId = productId,
            type = type,
            priceCurrencyCode = productDetails.priceCurrencyCode,
            price = productDetails.priceAmount,
        )

    /**
     * Records only the analytics side of a purchase; the billing server call is made by the public
     * callers after this returns.
     */
    private fun trackProductPurchased(
        bannerId: String,
        placementId: IBannerEventsTrackerInteractor.PlacementId,
        purchaseInfo: PurchaseInfo,
    ) {
        if (bannerId.isEmpty()) {
            return
        }

        // Reported as trialUsed only when the product offers a trial and the repository still
        // allows a trial for this product id; if either check is false, false is sent.
        val trialAvailable = purchaseInfo.productInfo.productDetails.hasTrial &&
            billingRepository.canUseTrial(purchaseInfo.productId)

        tracker.trackProductPurchased(
            bannerId = bannerId,
            placementId = placementId.toAnalytic(),
            infoData = purchaseInfo.productInfo.toPurchaseEventAnalytic(),
            trialUsed = trialAvailable,
        )
    }

    override fun trackBannerClosedByUser(
        bannerId: String,
        placementId: IBannerEventsTrackerInteractor.PlacementId,
        type: IBannerEventsTrackerInteractor.ButtonType,
    ) {
        // An empty banner id drops the close event entirely; nothing is forwarded.
        if (bannerId.isEmpty()) {
            return
        }
        tracker.trackBannerClosedByUser(
            bannerId = bannerId,
            placementId = placementId.toAnalytic(),
            btnType = type.toAnalytic(),
        )
    }


    override fun trackBannerShown(
        bannerId: String,
        placementId: IBannerEventsTrackerInteractor.PlacementId,
        hasTrialInBannerData: Boolean?,
    ) {
        if (bannerId.isEmpty()) {
            return
        }
        // Only an explicit false adds the suffix. For example, "paywall" with false becomes
        // "paywall_no_trial", while true or the default null leave "paywall" unchanged.
        val fixedBannerId = if (hasTrialInBannerData == false) {
            "${bannerId}$SUFFIX_NO_TRIAL"
        } else {
            bannerId
        }
        tracker.trackBannerShown(
            bannerId = fixedBannerId,
            placementId = placementId.toAnalytic(),
        )
    }

    override fun trackOnboardingScreenDisplayed(bannerId: String, type: String, step: String) {
        // Both bannerId and step must be non-empty; an empty type is still forwarded.
        if (bannerId.isEmpty() || step.isEmpty()) {
            return
        }
        tracker.trackOnboardingScreenDisplayed(bannerId, type, step)
    }

    override suspend fun trackProductInAppPurchased(
        bannerId: String,
        placementId: IBannerEventsTrackerInteractor.PlacementId,
        purchaseInfo: PurchaseInfo,
    ) {
        // The analytics event comes first and may be skipped for an empty bannerId; the in-app
        // purchase is still sent to the billing server afterwards.
        trackProductPurchased(bannerId, placementId, purchaseInfo)
        billingServerInteractor.sendPurchaseInfoInApp(purchaseInfo)
    }

    override suspend fun trackProductSubsPurchased(
        bannerId: String,
        placementId: IBannerEventsTrackerInteractor.PlacementId,
        purchaseInfo: PurchaseInfo,
    ) {
        // Same order as the in-app path, but the purchase goes to the subscription endpoint of the
        // billing server.
        trackProductPurchased(bannerId, placementId, purchaseInfo)
        billingServerInteractor.sendPurchaseInfoSubs(purchaseInfo)
    }

    private companion object {
        /**
         * Appended to the banner id in trackBannerShown when the banner data reports no trial.
         */
        private const val SUFFIX_NO_TRIAL = "_no_trial"
    }
}
