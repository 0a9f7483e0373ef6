/*
 * ViewModel for the photo-selection step of avatar creation. It loads the avatar pack to choose
 * between people and animal content, and checks how many gallery pictures were picked before
 * handing them to the avatars data interactor for import. The gallery entry point and the public
 * import callbacks all pass through updateImportState, which turns each ImportDialogState into an
 * alert, a progress dialog or a navigation. Navigation after an import or a small-photo problem is
 * deferred until the screen tracker reports step 2 as current. That pending wait lives in
 * nowScreenFlowJob, and pausing or clearing the ViewModel cancels it.
 */
package org.cyridex.aiart.presentation.features.avatars.step2photos

import android.net.Uri
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.cyridex.aiart.interactors.interactors.IDebugScreenInteractor
import org.cyridex.aiart.interactors.interactors.ILinkInteractor
import org.cyridex.aiart.interactors.interactors.IResourcesInteractor
import org.cyridex.aiart.interactors.interactors.avatars.IAvatarsDataInteractor
import org.cyridex.aiart.interactors.navigation.IScreenNavigationTracker
import org.cyridex.aiart.interactors.navigation.ScreenType
import org.cyridex.aiart.models.ContentMimeType
import org.cyridex.aiart.models.ImageSource
import org.cyridex.aiart.models.avatar.AvatarPack
import org.cyridex.aiart.models.avatar.AvatarPackId
import org.cyridex.aiart.models.resources.ResTextName
import org.cyridex.aiart.presentation.core.BaseViewModel
import org.cyridex.aiart.presentation.core.dialogs.model.AlertMessageUi
import org.cyridex.aiart.presentation.core.global_args.ContentSelectedArgs
import org.cyridex.aiart.presentation.features.avatars.R
import org.cyridex.aiart.presentation.features.avatars.dialogs.problems.CustomAvatarsProblemsArgs
import org.cyridex.aiart.presentation.features.avatars.step2photos.attention.AvatarsStep2AttentionDetailsFragment
import org.cyridex.aiart.presentation.features.avatars.step3pay.AvatarsStep3Fragment
import org.cyridex.aiart.presentation.features.avatars.step4upload.AvatarsStep4Fragment
import org.cyridex.aiart.usecases.cases.avatars.IGetAvatarPackByIdUseCase
import org.cyridex.aiart.usecases.cases.avatars.counts.IGetAvatarGenerationCountFlowUseCase

/**
 * Also acts as a lifecycle observer, but only ON_PAUSE has an effect.
 */
class AvatarsStep2ViewModel(
    private val args: AvatarsStep2Args,
    private val avatarsDataInteractor: IAvatarsDataInteractor,
    private val linkInteractor: ILinkInteractor,
    private val resourcesInteractor: IResourcesInteractor,
    private val debugInteractor: IDebugScreenInteractor,
    private val getAvatarPackByIdUseCase: IGetAvatarPackByIdUseCase,
    private val getAvatarGenerationCountFlowUseCase: IGetAvatarGenerationCountFlowUseCase,
    private val trackerScreenNavigation: IScreenNavigationTracker,
) : BaseViewModel(), LifecycleEventObserver {

    /**
     * Starts as PEOPLE, so the UI shows people content until the pack lookup finishes and possibly
     * switches it to ANIMAL.
     */
    private val _photosContent = MutableStateFlow(PhotosContent.PEOPLE)
    internal val photosContent: StateFlow<PhotosContent> = _photosContent.asStateFlow()

    /**
     * Holds at most one pending wait-for-screen navigation, because navigateToWithWaitScreen
     * cancels the previous one before starting another.
     */
    private var nowScreenFlowJob: Job? = null

    init {
        collectPhotosContent()
    }

    private fun collectPhotosContent() {
        viewModelScope.launch {
            val pack = getAvatarPackByIdUseCase.invoke(args.packIdArg.avatarPackId)
            // Each person-like class maps to PEOPLE and DOG or CAT maps to ANIMAL; any other class
            // name falls back to PEOPLE.
            val photosContent = when (pack.className) {
                AvatarPack.ClassName.MAN, AvatarPack.ClassName.WOMAN, AvatarPack.ClassName.PERSON -> PhotosContent.PEOPLE
                AvatarPack.ClassName.DOG, AvatarPack.ClassName.CAT -> PhotosContent.ANIMAL
                else -> PhotosContent.PEOPLE
            }
            _photosContent.emit(photosContent)
        }
    }

    override fun onCleared() {
        nowScreenFlowJob?.cancel()
        nowScreenFlowJob = null
        super.onCleared()
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_PAUSE -> {
                // Drops any pending deferred navigation. Nothing re-arms it on resume, so a dialog
                // or next step queued before the pause will not run.
                nowScreenFlowJob?.cancel()
                nowScreenFlowJob = null
            }

            else -> Unit
        }
    }

    fun onAdditionalInformationClicked() {
        navigateTo(
            R.id.action_avatarsStep2Fragment_to_avatarsStep2AttentionDetailsFragment,
            AvatarsStep2AttentionDetailsFragment.buildArgs(args.packIdArg.avatarPackId)
        )
    }

    fun onSelectedContentClicked() {
        navigateTo(
            R.id.action_global_to_selectedContentFragment,
            ContentSelectedArgs.buildArgs(
                mimeType = ContentMimeType.IMAGE,
                isSingleContent = false,
            ),
        )
    }

    fun startImportPhotoFromGallery(selectedPictures: List<Uri>) {
        viewModelScope.launch {
            // Worked cases: an empty list does nothing, 7 pictures shows the not-enough alert with
            // 7, and 10 or more starts the import. No upper limit is checked here; the maximum is
            // only passed on to the interactor.
            if (selectedPictures.isNotEmpty() && selectedPictures.size < MIN_SELECTED_PICTURE_COUNT) {
                updateImportState(ImportDialogState.PickedNotEnoughPhoto(selectedPictures.size))
            } else if (selectedPictures.isNotEmpty() && selectedPictures.size >= MIN_SELECTED_PICTURE_COUNT) {
                // The progress dialog is opened before the import call, so it is already showing
                // while the interactor runs.
                updateImportState(ImportDialogState.Progress)
                avatarsDataInteractor.importPhotoFromGallery(
                    args.packIdArg.avatarPackId,
                    selectedPictures,
                    MIN_SELECTED_PICTURE_COUNT,
                    MAX_SELECTED_PICTURE_COUNT,
                )
            }
        }
    }

    fun onPrivacyPolicyClicked() {
        navigateOpenUrlInApp(linkInteractor.privacyLink)
    }

    fun onTermsOfUseClicked() {
        navigateOpenUrlInApp(linkInteractor.termsLink)
    }

    override fun onBackPressed() {
        navigateBack()
    }

    /**
     * States that updateImportState maps to UI actions. Nothing is the only one that does nothing.
     */
    internal sealed interface ImportDialogState {
        data object Progress : ImportDialogState
        data object Nothing : ImportDialogState

        /**
         * Covers too few photos reported after an import, as opposed to PickedNotEnoughPhoto,
         * which is caught before the import starts.
         */
        sealed interface ImportedNotEnoughPhoto : ImportDialogState {
            data object Single : ImportedNotEnoughPhoto
            data class Plural(val count: Int) : ImportedNotEnoughPhoto
        }

        class PickedNotEnoughPhoto(val pickedPhotoCount: Int) : ImportDialogState
        data class ImportFinished(val packId: AvatarPackId) : ImportDialogState
    }

    private fun navigateToNextStep(packId: AvatarPackId) {
        viewModelScope.launch {
            // Reads only the current generation count from the flow. Any count above 0 skips step
            // 3 and goes straight to the upload step, while 0 or less goes to step 3.
            val cnt = getAvatarGenerationCountFlowUseCase.invoke().first()
            if (cnt > 0) {
                navigateTo(
                    R.id.action_avatarsStep2Fragment_to_avatarsUploadPhotosFragment,
                    AvatarsStep4Fragment.buildArgs(packId)
                )
            } else {
                navigateTo(
                    R.id.action_avatarsStep2Fragment_to_avatarsStep3Fragment,
                    AvatarsStep3Fragment.buildArgs(packId)
                )
            }
        }
    }

    fun onPhotoImportFinished(packId: AvatarPackId) {
        updateImportState(ImportDialogState.ImportFinished(packId))
    }

    fun onNotEnoughPhotoSingle() {
        updateImportState(ImportDialogState.ImportedNotEnoughPhoto.Single)
    }

    fun onNotEnoughPhotoPlural(count: Int) {
        updateImportState(ImportDialogState.ImportedNotEnoughPhoto.Plural(count))
    }

    // Runs the navigation once step 2 is the current screen, then stops watching.
    private fun navigateToWithWaitScreen(navigate: () -> Unit) {
        // Cancelling first means only the most recent deferred action can fire.
        nowScreenFlowJob?.cancel()
        nowScreenFlowJob = viewModelScope.launch {
            trackerScreenNavigation.nowScreenFlow.collectLatest {
                // isActive and cancel() refer to the launched job, so after the first match the
                // collection stops. Without cancel(), navigate would run again every time step 2
                // became current.
                if (it.type == ScreenType.AVATARS_STEP_2 && isActive) {
                    navigate()
                    cancel()
                }
            }
        }
    }

    /**
     * Opens the problems dialog for the given image, but only once step 2 is the current screen.
     */
    fun onSmallPhoto(imageSource: ImageSource) {
        navigateToWithWaitScreen {
            navigateTo(
                R.id.action_avatarsStep2Fragment_to_avatarProblemsDialog,
                CustomAvatarsProblemsArgs.buildArgs(imageSource)
            )
        }
    }

    /**
     * Central dispatcher; every import outcome, whether from the gallery check or the public
     * callbacks, ends up here.
     */
    private fun updateImportState(state: ImportDialogState) {
        when (state) {
            ImportDialogState.ImportedNotEnoughPhoto.Single -> {
                showAlertMessageDialog(
                    AlertMessageUi.NotEnoughPhotoErrorSingle
                )
            }

            is ImportDialogState.ImportedNotEnoughPhoto.Plural -> {
                val descriptionTemplate =
                    resourcesInteractor.getResourceText(ResTextName.AVATAR_IMPORTED_NOT_ENOUGH_PHOTO_PLURAL_TITLE)
                // The plural template gets the single count, so for example a count of 3 fills the
                // template's placeholder with 3.
                val description = descriptionTemplate.format(state.count)

                showAlertMessageDialog(
                    AlertMessageUi.NotEnoughPhotoErrorPlural(
                        description = description
                    )
                )
            }

            is ImportDialogState.PickedNotEnoughPhoto -> {
                val descriptionTemplate =
                    resourcesInteractor.getResourceText(ResTextName.AVATAR_STEP1_ALERT_DESCRIPTION)
                // The arguments go in this order: picked count, then the minimum. With 7 pictures
                // picked, that gives 7 and 10.
                val description = descriptionTemplate.format(
                    state.pickedPhotoCount,
                    MIN_SELECTED_PICTURE_COUNT,
                )

                showAlertMessageDialog(
                    AlertMessageUi.AvatarStep2NotEnoughPhotoError(
                        description = description
                    )
                )
            }

            is ImportDialogState.ImportFinished -> {
                // Navigation happens in two stages: first wait for step 2 to be current, then
                // navigateToNextStep launches another coroutine to read the generation count.
                navigateToWithWaitScreen { navigateToNextStep(state.packId) }
            }

            is ImportDialogState.Progress -> {
                navigateTo(R.id.action_avatarsStep2Fragment_to_avatarProgressDialog)
            }

            ImportDialogState.Nothing -> Unit
        }
    }

    private companion object {
        /**
         * Used for the picker check, the interactor call and the alert text, so changing it
         * affects all three.
         */
        const val MIN_SELECTED_PICTURE_COUNT = 10
        const val MAX_SELECTED_PICTURE_COUNT = 20
    }

}
