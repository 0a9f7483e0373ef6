/*
 * Undo click handler: it clears the fragment's locked flag first, then asks the view model to
 * undo.
 */
package org.cyridex.aiart.presentation.features.image_remove_objects.editing

@Suppress("LambdaToReference")
internal class UndoClick(
    private val fragment: ImageRemoveObjectsFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.locked.set(false)
        fragment.viewModel.onBtnUndoClicked()
    }
}
