/*
 * Handles each lifetime-purchase emission by tracking it as an in-app purchase and then continuing
 * the post-purchase flow.
 */
package org.cyridex.aiart.presentation.features.banners

import kotlinx.coroutines.flow.FlowCollector
import org.cyridex.aiart.models.billing.PurchaseInfo

private class DynamicBannerViewModelPurchaseLifetimeStateCollector(
    private val viewModel: DynamicBannerViewModel,
) : FlowCollector<PurchaseInfo> {
    override suspend fun emit(value: PurchaseInfo) {
        // Tracking returns before proceedAfterPurchase starts.
        viewModel.trackProductInAppPurchased(value)
        viewModel.proceedAfterPurchase()
    }
}
