package org.cyridex.aiart.presentation.features.babymaker.result

// Second back-press handler of BabyMakerResultScreen; delegates to the view model.
class ScreenBackPressed2(
    private val viewModel: BabyMakerResultViewModel,
) : () -> Unit {
    /**
     * Same as ScreenBackPressed1, so either handler gives the same back behaviour.
     */
    override fun invoke() {
        viewModel.onBackPressed()
    }
}
