/*
 * Turns picked content URIs into app-local images and returns them as a ContentSelected fragment
 * result.
 */
package org.cyridex.aiart.presentation.features.photo.roll

import android.net.Uri
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import org.cyridex.aiart.interactors.interactors.ISelectedImageScreenInteractor
import org.cyridex.aiart.models.ContentResult
import org.cyridex.aiart.models.ImageSource
import org.cyridex.aiart.models.image.ImageFileDir
import org.cyridex.aiart.presentation.core.BaseViewModel
import org.cyridex.aiart.presentation.core.navigation.FragmentResult

/** The gallery content picker: the picks are copied into the app and handed back as local images. */
class SelectedContentViewModel(
    private val selectedImageScreenInteractor: ISelectedImageScreenInteractor,
) : BaseViewModel() {

    fun onContentPicked(uris: List<Uri>) {
        // A cancelled or empty pick goes back with no result.
        if (uris.isEmpty()) {
            navigateBack()
            return
        }
        viewModelScope.launch {
            // Each URI is copied in turn, and failed copies are dropped. For three picks with one
            // failure, two Local images are sent in pick order. If every copy fails, an empty list
            // is still sent.
            val contents = uris.mapNotNull { uri ->
                selectedImageScreenInteractor.copyImageFromUri(uri, ImageFileDir.FROM_GALLERY_BY_GENERATION_ARTS)
                    ?.let { ImageSource.Local(it.path) }
            }
            navigateBackWithResult(FragmentResult.Key.ContentSelected, ContentResult(contents))
        }
    }
}
