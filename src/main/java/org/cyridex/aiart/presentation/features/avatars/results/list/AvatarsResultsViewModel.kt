/*
 * Drives the avatar pack results screen for one pack request. At construction it collects the pack
 * data stream for the request id and position and turns each emission into a flat list of UI
 * items: one status header, then each pack's name header followed by its avatars. A second
 * collector turns share and error option events into a share sheet or an alert. User actions open
 * the fullscreen preview, copy the request code, or save a pack to the gallery. The saving and
 * copied flags are set true by those actions and reset to false only by the animation-complete
 * callbacks.
 */
package org.cyridex.aiart.presentation.features.avatars.results.list

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.cyridex.aiart.analytics.trackers.special.IAvatarsEventsTracker
import org.cyridex.aiart.interactors.interactors.avatars.IAvatarsOptionsInteractor
import org.cyridex.aiart.interactors.interactors.avatars.IAvatarsPackInteractor
import org.cyridex.aiart.models.avatar.AvatarPackId
import org.cyridex.aiart.presentation.core.BaseViewModel
import org.cyridex.aiart.presentation.core.dialogs.model.AlertMessageUi
import org.cyridex.aiart.presentation.features.avatars.R as AvatarsResourceIds
import org.cyridex.aiart.presentation.features.avatars.args.toPackIdArg
import org.cyridex.aiart.presentation.features.avatars.args.toPackImageIdArgs
import org.cyridex.aiart.presentation.features.avatars.results.AvatarUi
import org.cyridex.aiart.presentation.features.avatars.results.toModelAvatars
import org.cyridex.aiart.presentation.features.avatars.results.fullscreen.AvatarsPackFullscreenPreviewFragment
import org.cyridex.aiart.presentation.navigation.models.ShareData
import org.cyridex.aiart.usecases.cases.avatars.IGetAvatarExampleIdByStyleIdUseCase
import org.cyridex.aiart.usecases.cases.avatars.IGetAvatarPackByIdUseCase
import org.cyridex.aiart.usecases.cases.avatars.ISaveAllAvatarsToGalleryUseCase
import org.cyridex.aiart.usecases.cases.share.ICopyTextUseCase

class AvatarsResultsViewModel(
    private val args: AvatarsResultsArgs,

    private val avatarsPackInteractor: IAvatarsPackInteractor,
    private val avatarsOptionsInteractor: IAvatarsOptionsInteractor,

    private val saveAllAvatarsToGalleryUseCase: ISaveAllAvatarsToGalleryUseCase,
    private val copyTextUseCase: ICopyTextUseCase,
    private val getAvatarPackByIdUseCase: IGetAvatarPackByIdUseCase,
    private val getAvatarExampleIdByStyleIdUseCase: IGetAvatarExampleIdByStyleIdUseCase,

    private val trackerAvatars: IAvatarsEventsTracker,
) : BaseViewModel() {
    /**
     * Set from the FULL pack on each emission that has one; an emission without one leaves the
     * previous value in place.
     */
    private var fullPackId: AvatarPackId? = null
    /**
     * Holds the last pack id passed to onSaveImagesToGallery.
     */
    private var selectedPackId: AvatarPackId? = null

    private val _screenStateUi = MutableStateFlow<ScreenStateUi>(ScreenStateUi.Default)
    internal val screenStateUi = _screenStateUi.asStateFlow()

    /**
     * True from a save request until onAnimationSavingComplete, so the UI can play its saving
     * animation.
     */
    private val _savingState = MutableStateFlow(false)
    internal val savingState = _savingState.asStateFlow()

    /**
     * True from a copy request until onAnimationCopiedComplete.
     */
    private val _copiedState = MutableStateFlow(false)
    internal val copiedState = _copiedState.asStateFlow()

    /**
     * Read from the args on each access, so it always matches the request this screen was opened
     * for.
     */
    private val packRequestId: String
        get() = args.packRequestIdArg.avatarPackRequestId

    /**
     * Both collectors run in viewModelScope, so they last until the ViewModel is cleared.
     */
    init {
        collectAvatarPack()
        collectAvatarOptions()
    }

    /**
     * The screen-level status depends only on the FULL pack: still generating gives InProgress, a
     * Pack with PARTIALLY gives PartiallySuccess, and SUCCESS gives Success.
     */
    private fun buildHeaderInfo(fullPack: IAvatarsPackInteractor.PackData): AvatarUi {
        return when (fullPack) {
            is IAvatarsPackInteractor.PackData.InProgress -> AvatarUi.HeaderInfo.InProgress(packRequestId)
            is IAvatarsPackInteractor.PackData.Pack -> {
                when (fullPack.downloadStatus) {
                    IAvatarsPackInteractor.DownloadStatus.PARTIALLY -> AvatarUi.HeaderInfo.PartiallySuccess(packRequestId)
                    IAvatarsPackInteractor.DownloadStatus.SUCCESS -> AvatarUi.HeaderInfo.Success(packRequestId)
                }
            }
        }
    }

    /**
     * Only a fully downloaded pack's header carries the request id and numeric pack id; a partial
     * pack's header shows just its name.
     */
    private fun buildHeaderName(
        pack: IAvatarsPackInteractor.PackData,
    ): AvatarUi {
        return when (pack) {
            is IAvatarsPackInteractor.PackData.InProgress -> {
                AvatarUi.HeaderName.InProgress(
                    name = pack.name,
                    packTime = pack.time,
                )
            }
            is IAvatarsPackInteractor.PackData.Pack -> {
                when (pack.downloadStatus) {
                    IAvatarsPackInteractor.DownloadStatus.PARTIALLY -> AvatarUi.HeaderName.Default(pack.name)
                    IAvatarsPackInteractor.DownloadStatus.SUCCESS -> AvatarUi.HeaderName.Success(
                        name = pack.name,
                        packRequestId = packRequestId,
                        packId = pack.id.value,
                    )
                }
            }
        }
    }

    fun buildScreenUi(
        data: IAvatarsPackInteractor.PacksData,
        fullPack: IAvatarsPackInteractor.PackData,
    ): ScreenStateUi.PackState {
        return ScreenStateUi.PackState(
            buildUi(
                fullPack = fullPack,
                packsData = data.packs,
            ),
        )
    }

    /**
     * The full pack is also in packsData, so it shows up in the status header and again as its own
     * section. Example: a full pack with 3 avatars plus a second pack with 2 gives 1 + (1 + 3) +
     * (1 + 2) = 8 items.
     */
    private fun buildUi(
        fullPack: IAvatarsPackInteractor.PackData,
        packsData: List<IAvatarsPackInteractor.PackData>,
    ): List<AvatarUi> {
        return buildList {
            add(buildHeaderInfo(fullPack))
            packsData.forEach {
                add(buildHeaderName(it))
                addAll(it.toModelAvatars())
            }
        }
    }

    private fun collectAvatarOptions() {
        viewModelScope.launch {
            // Only Share and Error trigger an action; every other option state is ignored.
            avatarsOptionsInteractor.optionState.collect { state ->
                when (state) {
                    is IAvatarsOptionsInteractor.AvatarOptionState.Share -> shareFile(
                        ShareData(
                            file = state.data.file,
                            mimeType = state.data.mimeType,
                            authority = state.data.authority,
                            title = state.data.title,
                        ),
                    )
                    IAvatarsOptionsInteractor.AvatarOptionState.Error -> showAlertMessageDialog(AlertMessageUi.SomeError)
                    else -> Unit
                }
            }
        }
    }

    private fun collectAvatarPack() {
        viewModelScope.launch {
            avatarsPackInteractor
                .packsDataByPackRequestId(
                    packRequestId = args.packRequestIdArg.avatarPackRequestId,
                    position = args.position,
                )
                .collect { data ->
                    val fullPack = data.packs.find { it.type == IAvatarsPackInteractor.Type.FULL }
                    // With no FULL pack the screen falls back to Default. Otherwise find picks the
                    // first FULL pack, which drives the status header.
                    _screenStateUi.value = when {
                        fullPack == null -> ScreenStateUi.Default
                        else -> {
                            fullPackId = fullPack.id
                            buildScreenUi(data, fullPack)
                        }
                    }
                }
        }
    }

    /**
     * Called when the copied animation ends, so the next copy sets the flag from false to true
     * again.
     */
    internal fun onAnimationCopiedComplete() {
        viewModelScope.launch {
            _copiedState.emit(false)
        }
    }

    /**
     * Called when the saving animation ends, resetting the flag for the next save.
     */
    internal fun onAnimationSavingComplete() {
        viewModelScope.launch {
            _savingState.emit(false)
        }
    }

    /**
     * Passes the request, pack and image ids, so the fullscreen preview opens on the tapped avatar
     * within its pack.
     */
    fun onAvatarItemClicked(avatar: AvatarUi.Avatar) {
        navigateTo(
            actionId = AvatarsResourceIds.id.action_avatarsPackGridFragment_to_avatarsPackPagerFragment,
            args = AvatarsPackFullscreenPreviewFragment.buildArgs(
                packRequestIdArg = args.packRequestIdArg,
                packIdArg = avatar.packId.toPackIdArg(),
                packImageIdArg = avatar.id.toPackImageIdArgs(),
            ),
        )
    }

    /**
     * The flag update runs in a launched coroutine, and the copy call does not wait for it.
     */
    fun onRequestCodeCopyClicked() {
        viewModelScope.launch {
            _copiedState.emit(true)
        }
        copyTextUseCase.invoke(packRequestId)
    }

    /**
     * The gallery save starts before any coroutine work. The analytics event then needs two
     * lookups: the pack by id, then the example id for the pack's style.
     */
    internal fun onSaveImagesToGallery(packId: Long) {
        val avatarPackId = AvatarPackId(packId)
        saveAllAvatarsToGalleryUseCase.invoke(avatarPackId)
        selectedPackId = avatarPackId
        viewModelScope.launch {
            _savingState.emit(true)

            // Analytics
            val pack = getAvatarPackByIdUseCase.invoke(avatarPackId)
            val style = getAvatarExampleIdByStyleIdUseCase.invoke(pack.style)
            trackerAvatars.trackAvatarsSavedAll(packRequestId, style)
        }
    }
}
