/*
 * Feeds each new-strategy value to StrategyAvailableCollector; suspends until the flow completes
 * or the caller is cancelled.
 */
package org.cyridex.aiart.presentation.features.selfie.result

internal suspend fun collectNewStrategyAvailable(
    viewModel: SelfieResultViewModel,
) {
    viewModel.newStrategyAvailableFlow
        .apply {
            collect(StrategyAvailableCollector(viewModel = viewModel))
        }
}
