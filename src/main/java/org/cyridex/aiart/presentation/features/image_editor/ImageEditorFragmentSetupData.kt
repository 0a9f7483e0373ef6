/*
 * Forwards each saved-images emission from the view model to the fragment, which closes the editor
 * with it.
 */
package org.cyridex.aiart.presentation.features.image_editor

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.cyridex.aiart.interactors.interactors.IImageEditorScreenInteractor

internal fun CoroutineScope.observeSavedImages(fragment: ImageEditorFragment) {
    launch {
        fragment.viewModel.savedImagesUrls.collect {
            // The cast throws on any other emitted type.
            fragment.closeImageEditor(it as IImageEditorScreenInteractor.SavedImages)
        }
    }
}
