/*
 * When locked, cancels the editor; otherwise computes the editor result off the caller's thread
 * and, if it is non-null, fetches it.
 */
package org.cyridex.aiart.presentation.features.image_remove_objects.editing

import imageeditor.ImageEditorImpl
import imageeditor.ImageEditorResultAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ImageRemoveObjectsFragment.updateContinueButtonState() {
    if (locked.get()) {
        (imageEditor as ImageEditorImpl?)?.cancel()
    } else {
        // The editor result is only requested once the editor produced a bitmap
        val result = imageEditor?.let {
            // The cast throws if the editor is a different implementation.
            withContext(Dispatchers.Default) {
                ImageEditorResultAction(it as ImageEditorImpl).invoke()
            }
        }
        if (result != null) {
            this.getEditorResult()
        }
    }
}
