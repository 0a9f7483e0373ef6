/*
 * Re-checks whether the exported editor image differs from emptyBitmap and sets the continue
 * button to match.
 */
package org.cyridex.aiart.presentation.features.image_editor

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ImageEditorFragment.checkEnableContinueButton() {
    // While locked, the latest edit is undone instead of being evaluated.
    if (locked.get()) {
        imageEditor?.undo()
        return
    }

    val result = imageEditor?.let {
        withContext(Dispatchers.Default) {
            it.exportBitmap()
        }
    }

    result?.let {
        updateContinueButton(!it.sameAs(emptyBitmap))
        it.recycle()
    }
}
