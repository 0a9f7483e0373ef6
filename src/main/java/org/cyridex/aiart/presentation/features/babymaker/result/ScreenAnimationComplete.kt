package org.cyridex.aiart.presentation.features.babymaker.result

// Forwards animation completion to the view model.
class ScreenAnimationComplete(
    private val viewModel: BabyMakerResultViewModel,
) : () -> Unit {
    /**
     * Only forwards the event, so completion handling lives in the view model.
     */
    override fun invoke() {
        viewModel.onAnimationComplete()
    }
}
