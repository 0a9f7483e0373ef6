package org.cyridex.aiart.presentation.features.babymaker.result

// Forwards the watermark switch to the view model.
class ScreenSwitchWatermark(
    private val viewModel: BabyMakerResultViewModel,
) : () -> Unit {
    /**
     * Each call asks the view model to toggle, and nothing is debounced here.
     */
    override fun invoke() {
        viewModel.onSwitchWatermark()
    }
}
