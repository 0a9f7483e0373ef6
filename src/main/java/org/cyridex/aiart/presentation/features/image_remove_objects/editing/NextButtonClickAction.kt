/*
 * Click handler that calls the view model only if the flag captured at construction was true; the
 * flag is never re-read.
 */
package org.cyridex.aiart.presentation.features.image_remove_objects.editing

internal class NextButtonClickAction(
    private val nexStepEnabled: Boolean,
    private val fragment: ImageRemoveObjectsFragment,
) : () -> Unit {
    override fun invoke() {
        if (nexStepEnabled) {
            fragment.viewModel.onBtnNextClicked()
        }
    }
}
