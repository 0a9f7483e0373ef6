package org.cyridex.aiart.presentation.features.babymaker.result

// Forwards a click on the share button to the view model.
class ScreenShareClicked(
    private val viewModel: BabyMakerResultViewModel,
) : () -> Unit {
    /**
     * Holds no state, so repeated clicks each reach the view model.
     */
    override fun invoke() {
        viewModel.onBtnShareClicked()
    }
}
