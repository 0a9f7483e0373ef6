/*
 * For each purchased-product emission, tracks an in-app purchase and then runs the view model's
 * post-purchase step.
 */
package org.cyridex.aiart.presentation.features.banners

import kotlinx.coroutines.flow.FlowCollector
import org.cyridex.aiart.models.billing.PurchaseInfo

private class DynamicBannerViewModelPurchaseSomeProductStateCollector(
    private val viewModel: DynamicBannerViewModel,
) : FlowCollector<PurchaseInfo> {
    override suspend fun emit(value: PurchaseInfo) {
        // This tracking call completes before proceedAfterPurchase runs.
        viewModel.trackProductInAppPurchased(value)
        viewModel.proceedAfterPurchase()
    }
}
