/*
 * Copies the type of each emitted screen name into the view model's prevScreenName.
 */
package org.cyridex.aiart.presentation.features.banners

import kotlinx.coroutines.flow.FlowCollector
import org.cyridex.aiart.interactors.navigation.IScreenNavigationTracker

private class DynamicBannerViewModelPrevScreenCollector(
    private val viewModel: DynamicBannerViewModel,
) : FlowCollector<IScreenNavigationTracker.IScreenName> {
    /**
     * Each emission overwrites the previous value, so only the latest screen type is kept.
     */
    override suspend fun emit(value: IScreenNavigationTracker.IScreenName) {
        viewModel.prevScreenName = value.type
    }
}
