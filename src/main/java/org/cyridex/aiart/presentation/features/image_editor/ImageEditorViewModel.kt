/*
 * Exposes the input image and shapes from the screen arguments, and passes saves to the
 * interactor. saveImageAndMask calls the interactor inside viewModelScope and emits its result on
 * a shared flow, so the screen observes the outcome rather than getting a return value.
 */
package org.cyridex.aiart.presentation.features.image_editor

import android.graphics.Bitmap
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import org.cyridex.aiart.interactors.interactors.IImageEditorScreenInteractor
import org.cyridex.aiart.models.ImageEditorShape
import org.cyridex.aiart.presentation.core.BaseViewModel
import org.cyridex.aiart.presentation.core.global_args.ImageEditorArgs
import org.cyridex.aiart.presentation.uikit.util.ImageUi

class ImageEditorViewModel(
    private val args: ImageEditorArgs,
    private val imageEditorScreenInteractor: IImageEditorScreenInteractor,
) : BaseViewModel() {

    /**
     * With replay 0 and no buffer, a result emitted while nothing collects is dropped, so the
     * screen must collect before saving.
     */
    private val _savedImages = MutableSharedFlow<Any>(replay = 0)
    val savedImagesUrls: SharedFlow<Any> = _savedImages.asSharedFlow()

    val image: ImageUi
        get() = ImageUi.ImageComplex(args.inputImage)

    val shapesFromArg: List<ImageEditorShape>
        get() = args.shapes

    fun saveImageAndMask(
        image: Bitmap,
        mask: Bitmap,
        shapes: List<ImageEditorShape>,
    ) {
        // The launched coroutine is cancelled if the ViewModel is cleared before the save
        // finishes.
        viewModelScope.launch {
            _savedImages.emit(imageEditorScreenInteractor.saveImageAndMask(image, mask, shapes))
        }
    }
}
