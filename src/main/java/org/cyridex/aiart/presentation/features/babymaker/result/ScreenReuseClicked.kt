package org.cyridex.aiart.presentation.features.babymaker.result

// Forwards a click on the reuse button to the view model.
class ScreenReuseClicked(
    private val viewModel: BabyMakerResultViewModel,
) : () -> Unit {
    /**
     * Holds no state, so repeated clicks each reach the view model.
     */
    override fun invoke() {
        viewModel.onBtnReuseClicked()
    }
}
