/*
 * Cancel-label click handler that forwards the tap to the view model's back-press handling.
 */
package org.cyridex.aiart.presentation.features.image_remove_objects.editing

@Suppress("LambdaToReference")
internal class SliderCancelClick(
    private val fragment: ImageRemoveObjectsFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.onBackPressed()
    }
}
