/*
 * Copies a picked image into the app, checks its size, and returns a SelectImageResult under the
 * ImageSelected key to whoever opened the picker. The result kind follows the args' destination.
 * Failures come back as error results instead of a silent return.
 */
package org.cyridex.aiart.presentation.features.photo.roll

import android.net.Uri
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import org.cyridex.aiart.interactors.interactors.ISelectedImageScreenInteractor
import org.cyridex.aiart.models.SelectImageResult
import org.cyridex.aiart.models.image.ImageFileDir
import org.cyridex.aiart.presentation.core.BaseViewModel
import org.cyridex.aiart.presentation.core.global_args.ImageSelectArgs
import org.cyridex.aiart.presentation.core.navigation.FragmentResult

/** The gallery picker: the picked image is copied into the app and handed back to the flow that asked for it. */
class SelectedImageGenerationViewModel(
    private val args: ImageSelectArgs,
    private val selectedImageScreenInteractor: ISelectedImageScreenInteractor,
) : BaseViewModel() {

    fun onImagePicked(uri: Uri?) {
        // A cancelled pick goes back without a result.
        if (uri == null) {
            navigateBack()
            return
        }
        // Runs in viewModelScope, so if the view model is cleared before the copy finishes, no
        // result is sent.
        viewModelScope.launch {
            navigateBackWithResult(FragmentResult.Key.ImageSelected, buildResult(uri))
        }
    }

    private suspend fun buildResult(uri: Uri): SelectImageResult {
        // Failing to copy or decode yields SOME_ERROR. The bitmap is decoded only to measure it.
        val file = selectedImageScreenInteractor.copyImageFromUri(uri, ImageFileDir.FROM_GALLERY_BY_GENERATION_ARTS)
            ?: return SelectImageResult.Error(SelectImageResult.ErrorType.SOME_ERROR)
        val bitmap = selectedImageScreenInteractor.getBitmapFromFile(file)?.bitmap
            ?: return SelectImageResult.Error(SelectImageResult.ErrorType.SOME_ERROR)
        // The shorter side must be at least 256 px: 300x200 fails with IMAGE_TO_SMALL, while
        // 256x1024 passes.
        if (minOf(bitmap.width, bitmap.height) < MIN_IMAGE_SIDE) {
            return SelectImageResult.Error(SelectImageResult.ErrorType.IMAGE_TO_SMALL)
        }
        // An exhaustive when: a new destination will not compile until it gets a Success case
        // here.
        return when (args.destination) {
            ImageSelectArgs.Destination.GENERATION -> SelectImageResult.Success.Generation(file.path)
            ImageSelectArgs.Destination.SELFIE -> SelectImageResult.Success.Selfie(file.path)
            ImageSelectArgs.Destination.BABY_MAKER -> SelectImageResult.Success.BabyMaker(file.path)
            ImageSelectArgs.Destination.REMOVE_OBJECTS -> SelectImageResult.Success.RemoveObjects(file.path)
        }
    }

    private companion object {
        const val MIN_IMAGE_SIDE = 256
    }
}
