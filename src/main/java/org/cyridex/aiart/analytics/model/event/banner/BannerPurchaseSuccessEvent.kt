package org.cyridex.aiart.analytics.model.event.banner

/**
 * Tracks a successful subscription purchase made through a banner.
 */
class BannerPurchaseSuccessEvent(
    bannerId: String?,
    placementId: String,
    infoData: PurchaseEventInfoData,
    trialUsed: Boolean
) : BaseBannerPurchaseCompletedEvent(
    name = "event_purchase_success",
    bannerId = bannerId,
    placementId = placementId,
    infoData = infoData,
    trialUsed = trialUsed
)
