package org.cyridex.aiart.presentation.features.babymaker.result

// Back-press handler of BabyMakerResultScreen; delegates to the view model.
class ScreenBackPressed1(
    private val viewModel: BabyMakerResultViewModel,
) : () -> Unit {
    /**
     * Back press goes straight to the view model, and this class keeps no state of its own.
     */
    override fun invoke() {
        viewModel.onBackPressed()
    }
}
