/*
 * Handles subscription-purchase emissions, tracking them as subscription purchases rather than
 * in-app ones before proceeding after purchase.
 */
package org.cyridex.aiart.presentation.features.banners

import kotlinx.coroutines.flow.FlowCollector
import org.cyridex.aiart.models.billing.PurchaseInfo

private class DynamicBannerViewModelPurchaseSubscriptionStateCollector(
    private val viewModel: DynamicBannerViewModel,
) : FlowCollector<PurchaseInfo> {
    override suspend fun emit(value: PurchaseInfo) {
        // Tracking completes before the post-purchase step begins.
        viewModel.trackProductSubsPurchased(value)
        viewModel.proceedAfterPurchase()
    }
}
