package org.cyridex.aiart.presentation.features.babymaker.result

// Forwards the current carousel position to the view model.
class ScreenUpdateCurrentPosition(
    private val viewModel: BabyMakerResultViewModel,
) : (Int) -> Unit {
    /**
     * The position is passed through unchanged, with no range check on the index.
     */
    override fun invoke(position: Int) {
        viewModel.onUpdateCurrentPosition(position)
    }
}
