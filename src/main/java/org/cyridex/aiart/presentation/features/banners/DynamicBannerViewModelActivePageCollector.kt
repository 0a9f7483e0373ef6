/*
 * Turns each active-page emission into a page-view tracking call on the view model.
 */
package org.cyridex.aiart.presentation.features.banners

import kotlinx.coroutines.flow.FlowCollector

private class DynamicBannerViewModelActivePageCollector(
    private val viewModel: DynamicBannerViewModel,
) : FlowCollector<Int> {
    /**
     * The page index in value is not used.
     */
    override suspend fun emit(value: Int) {
        viewModel.trackPageView()
    }
}
