/*
 * Drives the avatar photo upload step. On creation it updates the pack name and starts uploading
 * the pack named in the navigation args, then collects the interactor's upload state. Progress
 * counts are formatted into uploadProgressState, success sets a completion alarm and raises
 * completedUpload, and an error waits until the navigation tracker reports this step's screen on
 * top before opening the error dialog. That pending wait lives in nowScreenFlowJob, which is
 * cancelled when a new error arrives, on pause and when the model is cleared.
 */
package org.cyridex.aiart.presentation.features.avatars.step4upload

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import org.cyridex.aiart.interactors.interactors.IResourcesInteractor
import org.cyridex.aiart.interactors.interactors.avatars.IAvatarsDataInteractor
import org.cyridex.aiart.interactors.interactors.avatars.IAvatarsPackInteractor
import org.cyridex.aiart.interactors.navigation.IScreenNavigationTracker
import org.cyridex.aiart.interactors.navigation.ScreenType
import org.cyridex.aiart.models.avatar.AvatarPackId
import org.cyridex.aiart.models.resources.ResTextName
import org.cyridex.aiart.presentation.core.BaseViewModel
import org.cyridex.aiart.presentation.features.avatars.R
import org.cyridex.aiart.presentation.features.avatars.dialogs.upload.CustomAvatarUploadErrorDialogFragment
import org.cyridex.aiart.presentation.uikit.util.TextUi
import org.cyridex.aiart.presentation.uikit.util.toTextUi
import org.cyridex.aiart.usecases.cases.avatars.IUpdatePackNameUseCase

class AvatarsStep4ViewModel(
    private val args: AvatarsStep4Args,
    private val avatarsPackInteractor: IAvatarsPackInteractor,
    private val avatarsDataInteractor: IAvatarsDataInteractor,
    resourcesInteractor: IResourcesInteractor,
    private val updatePackNameUseCase: IUpdatePackNameUseCase,
    private val trackerScreenNavigation: IScreenNavigationTracker,
) : BaseViewModel(), LifecycleEventObserver {

    /**
     * Holds at most one pending error-dialog wait; each new error replaces it, so only the latest
     * pack id can open a dialog.
     */
    private var nowScreenFlowJob: Job? = null

    /**
     * Read once at construction and formatted with two arguments, the uploaded count and then the
     * total.
     */
    private val template = resourcesInteractor.getResourceText(ResTextName.PARAMETER_TWO_OF)

    private val _uploadProgressState = MutableStateFlow(UploadUi(TextUi.NoText))
    val uploadProgressState: StateFlow<UploadUi> = _uploadProgressState.asStateFlow()

    private var _completedUpload = MutableStateFlow(false)
    /**
     * Becomes true only on a Success state and is never reset here.
     */
    var completedUpload: StateFlow<Boolean> = _completedUpload.asStateFlow()

    init {
        startAvatarUploading()
        collectUploadState()
    }

    private fun collectUploadState() {
        viewModelScope.launch {
            // Retries started by retryUploadAvatars report through this same collector, so their
            // progress and errors need no separate handling.
            avatarsDataInteractor.uploadState.collect { uploadState ->
                when (uploadState) {
                    is IAvatarsDataInteractor.AvatarUploadState.Progress -> {
                        updateProgress(uploadState.uploaded, uploadState.toUpload)
                    }
                    IAvatarsDataInteractor.AvatarUploadState.Nothing -> {}
                    is IAvatarsDataInteractor.AvatarUploadState.Error -> {
                        // Passes the raw Long so it can be placed into the dialog's arguments.
                        showUploadErrorDialogWithScreenFlow(uploadState.packId.value)
                    }
                    IAvatarsDataInteractor.AvatarUploadState.Success -> {
                        // The alarm is set before completedUpload is raised, so observers of
                        // completedUpload see it only after the alarm call has returned.
                        setAvatarsCompletedNotificationAlarm()
                        _completedUpload.emit(true)
                    }
                }
            }
        }
    }

    private fun setAvatarsCompletedNotificationAlarm() {
        avatarsPackInteractor.setAvatarsCompletedNotificationAlarm()
    }

    private fun showUploadErrorDialogWithScreenFlow(packId: Long) {
        nowScreenFlowJob?.cancel()
        nowScreenFlowJob = viewModelScope.launch {
            trackerScreenNavigation.nowScreenFlow
                .collectLatest {
                    // show the error dialog only once the upload screen is on top
                    if (it.type == ScreenType.AVATARS_STEP_4 && isActive) {
                        navigateTo(
                            actionId = R.id.action_avatarsUploadPhotosFragment_to_avatarProgressDialog,
                            args = CustomAvatarUploadErrorDialogFragment.buildArgs(packId),
                        )

                        // Ends the wait after the first navigation, so the dialog opens once per
                        // error even if the screen comes back on top later.
                        cancel()
                    }
                }
        }
    }

    private fun startAvatarUploading() {
        viewModelScope.launch {
            // Runs in the same coroutine as the upload start, so the upload begins only after the
            // name update returns.
            updatePackNameUseCase(args.packIdArg.avatarPackId)
            avatarsDataInteractor.startUploadAvatarPhotos(args.packIdArg.avatarPackId)
        }
    }

    private fun updateProgress(uploaded: Int, toUpload: Int) {
        viewModelScope.launch {
            // For example, Progress with uploaded 3 and toUpload 10 leads to format(3, 10).
            val formatted = template.format(uploaded, toUpload)
            _uploadProgressState.emit(UploadUi(formatted.toTextUi()))
        }
    }

    /**
     * Same navigation as the back press, clearing the stack up to the main fragment.
     */
    fun cancelUploadAvatars() {
        navigateTo(
            actionId = R.id.action_back_to_AvatarsFragment,
            popUpToId = R.id.mainFragment,
        )
    }

    override fun onBackPressed() {
        navigateTo(
            actionId = R.id.action_back_to_AvatarsFragment,
            popUpToId = R.id.mainFragment,
        )
    }

    /**
     * Restarts from a raw pack id, such as the one given to the error dialog, rather than from
     * args.
     */
    fun retryUploadAvatars(packId: Long) {
        viewModelScope.launch {
            avatarsDataInteractor.startUploadAvatarPhotos(AvatarPackId(packId))
        }
    }

    override fun onCleared() {
        nowScreenFlowJob?.cancel()
        nowScreenFlowJob = null
        super.onCleared()
    }

    /**
     * Only ON_PAUSE is handled, so a dialog wait dropped here is not restarted on resume; a dialog
     * appears again only when a new Error state arrives.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // prevent rising dialog while paused: cancel handler if it's still running
        if (event == Lifecycle.Event.ON_PAUSE) {
            nowScreenFlowJob?.cancel()
            nowScreenFlowJob = null
        }
    }
}
