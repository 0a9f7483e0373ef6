/*
 * Forwards every categories value from the upstream flow into the view model's _selfiesState,
 * unchanged and in order.
 */
package org.cyridex.aiart.presentation.features.selfie.result

import kotlinx.coroutines.flow.FlowCollector
import org.cyridex.aiart.presentation.features.selfie.SelfiesStateUi

private class SelfieResultViewModelCollectMoreSelfiesCollector(
    private val viewModel: SelfieResultViewModel,
) : FlowCollector<SelfiesStateUi.SelfieCategories> {

    override suspend fun emit(value: SelfiesStateUi.SelfieCategories) {
        with(viewModel) {
            _selfiesState.emit(value)
        }
    }
}
