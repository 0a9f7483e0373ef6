/*
 * Renders the editor's image and mask in a launched coroutine, then passes both, with the drawn
 * shapes, to the view model.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package org.cyridex.aiart.presentation.features.image_editor

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.cyridex.aiart.models.ImageEditorShape
import photoeditor.EditorSettings

internal fun CoroutineScope.getEditorResult(
    fragment: ImageEditorFragment,
    settings: EditorSettings,
) {
    launch {
        fragment.saveEditorResult(settings)
    }
}

private suspend fun ImageEditorFragment.saveEditorResult(settings: EditorSettings) {
    val editor = imageEditor ?: return
    // Disabled first; no path in this function re-enables it.
    updateContinueButton(false)
    // Rendering is forced onto the main thread, whatever dispatcher the launching scope uses.
    val result = withContext(Dispatchers.Main) {
        editor.renderWithSettings(settings)
    }
    val mainBitmap = result.mainBitmap ?: return
    val maskBitmap = result.maskBitmap ?: return

    viewModel.saveImageAndMask(
        mainBitmap,
        maskBitmap,
        editor.drawingHost.drawingView.drawingPath.first
            .toMutableList()
            .map {
                // Each drawn path becomes one shape record with its type, stroke width and eraser
                // flag, in drawing order.
                ImageEditorShape(
                    type = it.path.shape.toInternalShape(),
                    strokeWidth = it.paint.strokeWidth,
                    isEraser = it.isEraser,
                )
            },
    )
}
