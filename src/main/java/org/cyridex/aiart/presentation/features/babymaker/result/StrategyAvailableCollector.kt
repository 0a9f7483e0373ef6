/*
 * Turns each strategy-availability value from the flow into an optional doStrategy call on the
 * view model; collectStrategyAvailable attaches it, so emit runs once per value, in order.
 */
package org.cyridex.aiart.presentation.features.babymaker.result

import kotlinx.coroutines.flow.FlowCollector
import org.cyridex.aiart.interactors.interactors.strategy.IStrategyInteractor

// Runs the view model's strategy whenever one becomes available.
class StrategyAvailableCollector(
    private val viewModel: BabyMakerResultViewModel,
) : FlowCollector<IStrategyInteractor.StrategyAvailable> {
    override suspend fun emit(value: IStrategyInteractor.StrategyAvailable) {
        // Only the Strategy subtype triggers a call, so each repeated Strategy emission calls
        // doStrategy again; No and any other value do nothing.
        if (value is IStrategyInteractor.StrategyAvailable.Strategy) {
            viewModel.doStrategy()
        } else if (value == IStrategyInteractor.StrategyAvailable.No) {
            // Do nothing
        }
    }
}
