/*
 * Maps each screen state onto the fragment's controls: undefined and loading disable undo, redo
 * and show-original and show the progress overlay, while success loads the image and applies the
 * state's undo and redo flags. States of any other kind leave the UI unchanged.
 */
package org.cyridex.aiart.presentation.features.image_remove_objects.editing

import android.view.View
import kotlinx.coroutines.flow.FlowCollector

internal class ScreenStateCollector(
    private val fragment: ImageRemoveObjectsFragment,
) : FlowCollector<ScreenStateUi> {
    override suspend fun emit(value: ScreenStateUi) {
        if (value == ScreenStateUi.Undefined || value == ScreenStateUi.Loading) {
            fragment.updateUndoButton(false)
            fragment.updateRedoButton(false)
            fragment.updateShowOriginalButton(false)
            with(fragment.binding.progressLayout) { visibility = View.VISIBLE }
        } else if (value is ScreenStateUi.Success) {
            fragment.initImageEditor(value.currentImage)
            // Reapplies the current brush size after the editor is initialised with the new image.
            fragment.updateBrushSize(fragment.viewModel.brushSize.value.toInt())
            fragment.updateUndoButton(value.undoEnabled)
            fragment.updateRedoButton(value.redoEnabled)
            fragment.updateShowOriginalButton(true)
            with(fragment.binding.progressLayout) { visibility = View.GONE }
        }
    }
}
