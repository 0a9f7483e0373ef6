package org.cyridex.aiart.presentation.features.babymaker.result

// Collects the view model's strategy availability flow.
suspend fun collectStrategyAvailable(viewModel: BabyMakerResultViewModel) {
    // Suspends for as long as the flow keeps emitting, so it should be launched in a scope that is
    // cancelled with the screen.
    viewModel.newStrategyAvailableFlow.collect(StrategyAvailableCollector(viewModel))
}
