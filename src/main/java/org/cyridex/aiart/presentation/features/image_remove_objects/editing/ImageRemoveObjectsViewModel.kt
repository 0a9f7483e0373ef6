package org.cyridex.aiart.presentation.features.image_remove_objects.editing

import android.graphics.Bitmap
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.cyridex.aiart.interactors.interactors.IImageRemoveObjectsScreenInteractor
import org.cyridex.aiart.models.ImageEditorShape
import org.cyridex.aiart.models.ImageSource
import org.cyridex.aiart.models.error.InternetConnectionException
import org.cyridex.aiart.presentation.core.BaseViewModel
import org.cyridex.aiart.presentation.core.dialogs.model.AlertMessageUi
import org.cyridex.aiart.presentation.core.global_args.ImageRemoveObjectsArgs
import org.cyridex.aiart.presentation.core.providers.IDispatchersPresentationProvider
import org.cyridex.aiart.presentation.features.image_remove_objects.R
import org.cyridex.aiart.presentation.features.image_remove_objects.result.RemoveObjectsResultArgs

internal class ImageRemoveObjectsViewModel(
    args: ImageRemoveObjectsArgs,
    private val dispatcherProvider: IDispatchersPresentationProvider,
    private val imageRemoveObjectsScreenInteractor: IImageRemoveObjectsScreenInteractor,
) : BaseViewModel() {

    private val _screenStateUi: MutableStateFlow<ScreenStateUi> =
        MutableStateFlow(ScreenStateUi.Undefined)
    internal val screenStateUi: StateFlow<ScreenStateUi> =
        _screenStateUi.asStateFlow()

    private val _brushSize: MutableStateFlow<Int> = MutableStateFlow(DEFAULT_BRUSH_SIZE)
    internal val brushSize: StateFlow<Int> = _brushSize.asStateFlow()

    private val _errorStateUi: MutableStateFlow<ErrorStateUi> =
        MutableStateFlow(ErrorStateUi.Undefined)
    internal val errorStateUi: StateFlow<ErrorStateUi> =
        _errorStateUi.asStateFlow()

    /**
     * Edit history. Item 0 is the initial image, and index points at the shown item. The list
     * stays empty until init succeeds.
     */
    private var results = mutableListOf<ImageSource.Local>()
    private var index: Int = 0

    init {
        val inputImageSource = args.inputImage
        // Only local sources are loaded. Any other source leaves the screen in Undefined.
        if (inputImageSource is ImageSource.Local) {
            viewModelScope.launch(dispatcherProvider.io) {
                imageRemoveObjectsScreenInteractor
                    .doInitSelectedImage(inputImageSource)
                    .onSuccess { image ->
                        results.add(image)
                        updateScreenState()
                    }
                    .onFailure { error ->
                        errorProcessing(error)
                    }
            }
        }
    }

    private fun addToResults(resultItem: ImageSource.Local) {
        // Drop any redo history past the current position before appending
        if (index != results.size - 1) {
            // Truncates the redo tail. With four results and index 1, the list keeps items 0 and
            // 1, and the new item lands at position 2.
            results = results.subList(0, index + 1)
        }
        results.add(resultItem)

        // The newly appended item always becomes the current one, so redo is disabled until the
        // next undo.
        index = results.size - 1
    }

    private fun buildState(index: Int, disableAll: Boolean = false): ScreenStateUi {
        // An empty history can only mean the initial image has not loaded, so Loading is shown
        // instead of indexing into an empty list.
        return if (results.isEmpty()) {
            ScreenStateUi.Loading
        } else {
            if (disableAll) {
                ScreenStateUi.Success(
                    currentImage = results[index],
                    undoEnabled = false,
                    redoEnabled = false,
                )
            } else {
                ScreenStateUi.Success(
                    currentImage = results[index],
                    undoEnabled = index > 0,
                    redoEnabled = index < results.size - 1,
                )
            }
        }
    }

    private fun errorProcessing(throwable: Throwable) {
        throwable.printStackTrace()
        _errorStateUi.value = when (throwable) {
            is InternetConnectionException -> {
                ErrorStateUi.Message(R.string.error_no_internet_connection_text)
            }

            else -> {
                ErrorStateUi.Message(R.string.remove_objects_toast_message_oops)
            }
        }
        // Restores the screen after a failed removal replaced it with Loading. If the initial load
        // failed, results is still empty, so this stays Loading.
        updateScreenState()
    }

    private fun getImageForRemovingObjects(): ImageSource.Local? {
        return results.getOrNull(index)
    }

    private fun updateScreenState() {
        _screenStateUi.value = buildState(index)
    }

    override fun onBackPressed() {
        // Asks for confirmation first, because leaving discards the edit history.
        // onBackPressedForcibly performs the actual back navigation.
        showAlertMessageDialog(AlertMessageUi.RemoveObjectsLostProgress)
    }

    fun onBackPressedForcibly() {
        super.onBackPressed()
    }

    fun onBtnNextClicked() {
        viewModelScope.launch(dispatcherProvider.io) {
            // Does nothing until the initial image has loaded, so navigation never happens without
            // an image.
            val imageLocal = getImageForRemovingObjects() ?: return@launch

            imageRemoveObjectsScreenInteractor.doTrackRemoveObjectsFinalizedEvent()

            val resultArgs = RemoveObjectsResultArgs.buildArgs(
                predictionImage = imageLocal.localPath
            )

            navigateTo(
                actionId = R.id.action_imageRemoveObjectsFragment_to_removeObjectsResultFragment,
                args = resultArgs,
                popUpToId = R.id.mainFragment
            )
        }
    }

    fun onBtnOriginalPressed() {
        // Shows item 0 while the button is held, with undo and redo off, and leaves index
        // untouched so the release can restore the current item.
        _screenStateUi.value = buildState(0, disableAll = true)
    }

    fun onBtnOriginalReleased() {
        _screenStateUi.value = buildState(index)
    }

    fun onBtnRedoClicked() {
        if (index >= results.size - 1) return

        index++
        updateScreenState()
    }

    fun onBtnUndoClicked() {
        if (index <= 0) return

        index--
        updateScreenState()
    }

    fun onMaskReadyDoRemoveObjects(bitmapMask: Bitmap, shapes: MutableList<ImageEditorShape>) {
        viewModelScope.launch(dispatcherProvider.io) {
            // Does nothing while the history is still empty.
            val imageForRemovingObjects = getImageForRemovingObjects() ?: return@launch

            // Loading replaces the current image until the interactor returns. On failure,
            // errorProcessing rebuilds the state from the unchanged index.
            _screenStateUi.value = ScreenStateUi.Loading

            imageRemoveObjectsScreenInteractor
                .doRemoveObjects(imageForRemovingObjects, bitmapMask, shapes)
                .onSuccess { newResultItem ->
                    addToResults(newResultItem)
                    updateScreenState()
                }
                .onFailure { error ->
                    errorProcessing(error)
                }
        }
    }

    fun onErrorDismiss() {
        _errorStateUi.value = ErrorStateUi.Undefined
    }

    fun onSliderValueUpdate(value: Int) {
        _brushSize.value = value
    }


    private companion object {
        private const val DEFAULT_BRUSH_SIZE = 50
    }

}
