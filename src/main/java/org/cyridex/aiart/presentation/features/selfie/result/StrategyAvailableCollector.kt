/*
 * Reacts to strategy-availability values by asking the view model to run its strategy for Strategy
 * and ignoring No.
 */
package org.cyridex.aiart.presentation.features.selfie.result

import kotlinx.coroutines.flow.FlowCollector
import org.cyridex.aiart.interactors.interactors.strategy.IStrategyInteractor

internal class StrategyAvailableCollector(
    private val viewModel: SelfieResultViewModel,
) : FlowCollector<IStrategyInteractor.StrategyAvailable> {
    override suspend fun emit(value: IStrategyInteractor.StrategyAvailable) {
        // Only the type of value matters: the contents of a Strategy value are not read, so every
        // Strategy triggers the same doStrategy call.
        when (value) {
            is IStrategyInteractor.StrategyAvailable.Strategy -> {
                viewModel.doStrategy()
            }

            IStrategyInteractor.StrategyAvailable.No -> {
                // Do nothing
            }
        }
    }
}
