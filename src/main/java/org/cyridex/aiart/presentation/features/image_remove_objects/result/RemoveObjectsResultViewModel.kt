/*
 * Drives the result screen shown after objects are removed from an image. On creation it publishes
 * one image built from the argument path, loads an animation file path into the button options,
 * then moves the screen from Loading to Success. Save and share pass that same path to their use
 * cases and set a flag that lets back navigation skip the lost-progress alert. The selected pager
 * position is mirrored into saved state.
 */
package org.cyridex.aiart.presentation.features.image_remove_objects.result

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

import org.cyridex.aiart.analytics.trackers.special.IRemoveObjectsEventsTracker
import org.cyridex.aiart.models.ShareData
import org.cyridex.aiart.presentation.core.BaseViewModel
import org.cyridex.aiart.presentation.core.dialogs.model.AlertMessageUi
import org.cyridex.aiart.presentation.uikit.util.toImageLocalUi
import org.cyridex.aiart.usecases.cases.animation.IGetLottieAnimationFilePathUseCase
import org.cyridex.aiart.usecases.cases.share.IPrepareImageAndSaveInGalleryUseCase
import org.cyridex.aiart.usecases.cases.share.IPrepareImageBySharingUseCase

class RemoveObjectsResultViewModel(
    private val args: RemoveObjectsResultArgs,
    private val savedState: SavedStateHandle,
    private val prepareImageBySharingUseCase: IPrepareImageBySharingUseCase,
    private val prepareImageAndSaveInGalleryUseCase: IPrepareImageAndSaveInGalleryUseCase,
    private val getLottieAnimationFilePathUseCase: IGetLottieAnimationFilePathUseCase,
    private val tracker: IRemoveObjectsEventsTracker,
) : BaseViewModel() {

    /**
     * Set by save or share and never reset; while it is false, a back press shows the
     * lost-progress alert instead of leaving.
     */
    private var isClickedSaveOrShare: Boolean = false

    private val _images: MutableStateFlow<List<RemoveObjectImageUi>> =
        MutableStateFlow(emptyList())

    internal val images: StateFlow<List<RemoveObjectImageUi>> = _images.asStateFlow()

    private val _buttonOptionsState: MutableStateFlow<ButtonOptions> = MutableStateFlow(
        ButtonOptions()
    )

    internal val buttonsVisibilityState: StateFlow<ButtonOptions> =
        _buttonOptionsState.asStateFlow()

    private val _screenUiState: MutableStateFlow<ScreenStateUi> =
        MutableStateFlow(ScreenStateUi.Loading)

    internal val screenState: StateFlow<ScreenStateUi> = _screenUiState.asStateFlow()

    /**
     * Restored from saved state so the position survives process recreation; it defaults to 0 when
     * nothing is stored.
     */
    private val _currentPosition: MutableStateFlow<Int> = MutableStateFlow(
        savedState.get<Int>(KEY_POSITION) ?: 0
    )

    internal val currentPosition: StateFlow<Int> = _currentPosition.asStateFlow()

    private val _savingState: MutableStateFlow<Boolean> = MutableStateFlow(false)
    internal val savingState: StateFlow<Boolean> = _savingState.asStateFlow()

    init {
        collectResultData()
    }

    private fun collectResultData() {
        viewModelScope.launch {
            // This is the only place the list is set, so it always holds exactly one image, built
            // from args.path.
            _images.value = listOf(args.toGenerationImageUi())

            // A null path becomes an empty string, so the options are still published and the
            // screen still reaches Success.
            val path: String = getLottieAnimationFilePathUseCase(
                IGetLottieAnimationFilePathUseCase.AnimationShare.RESULT
            ).orEmpty()

            val options = ButtonOptions(animationFilePatch = path)
            _buttonOptionsState.value = options

            // Set last, so observers see Success only after the images and button options are in
            // place.
            _screenUiState.value = ScreenStateUi.Success
        }
    }

    private fun RemoveObjectsResultArgs.toGenerationImageUi(): RemoveObjectImageUi {
        return RemoveObjectImageUi(
            image = path.toImageLocalUi(),
        )
    }

    /**
     * Clears the saving flag raised in onBtnSaveClicked.
     */
    fun onAnimationSavingComplete() {
        viewModelScope.launch {
            _savingState.value = false
        }
    }

    override fun onBackPressed() {
        if (isClickedSaveOrShare) {
            super.onBackPressed()
        } else {
            showAlertMessageDialog(AlertMessageUi.RemoveObjectsLostProgress)
        }
    }

    /**
     * Leaves without checking isClickedSaveOrShare, unlike onBackPressed.
     */
    fun onBackPressedForcibly() {
        super.onBackPressed()
    }

    fun onBtnSaveClicked() {
        tracker.trackRemoveObjectsResultSaved(type = IRemoveObjectsEventsTracker.Type.SAVE)
        // Set before the save is launched, so a back press right after the tap leaves without the
        // alert while saving is still running.
        isClickedSaveOrShare = true
        viewModelScope.launch {
            _savingState.value = true
            prepareImageAndSaveInGalleryUseCase(path = args.path)
        }
    }

    fun onBtnShareClicked() {
        tracker.trackRemoveObjectsResultSaved(type = IRemoveObjectsEventsTracker.Type.SHARE)
        isClickedSaveOrShare = true
        viewModelScope.launch {
            // A null result ends the coroutine without sharing, but the flag set above stays true.
            val data: ShareData = prepareImageBySharingUseCase(path = args.path) ?: return@launch
            // Copies the use-case ShareData field by field into the navigation model of the same
            // name, which is why that model is fully qualified.
            shareFile(
                org.cyridex.aiart.presentation.navigation.models.ShareData(
                    data.file,
                    data.mimeType,
                    data.authority,
                    data.title,
                    data.message,
                )
            )
        }
    }

    fun updateCurrentPosition(position: Int) {
        // Writes to saved state first and then to the flow, so the initializer can restore the
        // same value.
        savedState[KEY_POSITION] = position
        _currentPosition.value = position
    }

    companion object {
        private const val KEY_POSITION: String = "KEY_POSITION"
    }
}
