package org.cyridex.aiart.presentation.features.babymaker.result

// Forwards a click on the locked watermark button to the view model.
class ScreenWatermarkLockedClicked(
    private val viewModel: BabyMakerResultViewModel,
) : () -> Unit {
    /**
     * Forwards the click to the view model, and this class adds no check of its own.
     */
    override fun invoke() {
        viewModel.onBtnWatermarkLockedClicked()
    }
}
