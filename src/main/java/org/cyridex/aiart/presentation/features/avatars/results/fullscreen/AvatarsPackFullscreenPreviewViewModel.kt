/*
 * Shows a swipeable fullscreen pager of the avatars for one pack request and the action buttons
 * for the image on screen. The pack data flow is flattened into one avatar list, combined with
 * upscale availability, and turned into screen, position and button states. Save, share and
 * upscale clicks go to avatarsOptionsInteractor, and its optionState results come back as dialogs,
 * alerts or a share. Upscaling goes through the rewarded-ads callbacks unless availability skips
 * ads. The selected index is kept in SavedStateHandle under KEY_POSITION, mirrored in
 * savedCurrentPosition, and read by every action.
 */
package org.cyridex.aiart.presentation.features.avatars.results.fullscreen

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import logging.Logger2 as Logger
import org.cyridex.aiart.interactors.interactors.IResourcesInteractor
import org.cyridex.aiart.interactors.interactors.IUpScaleInteractor
import org.cyridex.aiart.interactors.interactors.avatars.IAvatarsOptionsInteractor
import org.cyridex.aiart.interactors.interactors.avatars.IAvatarsPackInteractor
import org.cyridex.aiart.models.RemoveAdsResult
import org.cyridex.aiart.models.avatar.AvatarPackId
import org.cyridex.aiart.models.avatar.CompleteImageId
import org.cyridex.aiart.models.resources.ResTextName
import org.cyridex.aiart.presentation.common_ads.AdsRewardedViewModel
import org.cyridex.aiart.presentation.common_ads.IAdsRewardedViewModel
import org.cyridex.aiart.presentation.common_dialogs.ads.RemoveAdsDialogFragment
import org.cyridex.aiart.presentation.core.BaseViewModel
import org.cyridex.aiart.presentation.core.dialogs.model.AlertMessageUi
import org.cyridex.aiart.presentation.core.global_args.DynamicBannerArg as HtmlDynamicBannerArg
import org.cyridex.aiart.presentation.features.avatars.R
import org.cyridex.aiart.presentation.features.avatars.results.AvatarUi
import org.cyridex.aiart.presentation.features.avatars.results.toModelAvatars
import org.cyridex.aiart.presentation.navigation.models.ShareData
import org.cyridex.aiart.presentation.uikit.compose.buttons.panel.BtnScaleUi
import org.cyridex.aiart.presentation.uikit.dialogs.complete.Dialog
import org.cyridex.aiart.presentation.uikit.util.TextUi
import org.cyridex.aiart.presentation.uikit.util.toTextUi
import org.cyridex.aiart.usecases.cases.animation.IGetLottieAnimationFilePathUseCase
import org.cyridex.aiart.usecases.cases.share.templates.IShareTextTemplateUseCase

class AvatarsPackFullscreenPreviewViewModel(
    private val args: AvatarsPackFullscreenPreviewArgs,
    private val savedState: SavedStateHandle,
    val adsRewardedViewModel: AdsRewardedViewModel,
    private val avatarsPackInteractor: IAvatarsPackInteractor,
    private val avatarsOptionsInteractor: IAvatarsOptionsInteractor,
    upScaleInteractor: IUpScaleInteractor,
    private val shareTextTemplateUseCase: IShareTextTemplateUseCase,
    private val getLottieAnimationFilePathUseCase: IGetLottieAnimationFilePathUseCase,
    resourcesInteractor: IResourcesInteractor,
) : BaseViewModel(), IAdsRewardedViewModel.ICallbacks {
    /**
     * Restores the pager index after process recreation, or starts at 0; this flow is what the
     * pager scrolls to.
     */
    private val _currentPosition: MutableStateFlow<Int> = MutableStateFlow(savedState.get<Int>(KEY_POSITION) ?: 0)
    val currentPosition = _currentPosition.asStateFlow()

    /**
     * Eagerly started with AvailableWithAds so that `.value` can be read synchronously in
     * onBtnUpscaleClicked and onUpdatePosition before the interactor emits anything.
     */
    private val availableUpscaleState: StateFlow<IUpScaleInteractor.Availability> =
        upScaleInteractor.flowAvailableUpscale
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.Eagerly,
                initialValue = IUpScaleInteractor.Availability.AvailableWithAds,
            )

    private val _screenState: MutableStateFlow<ScreenStateUi> = MutableStateFlow(ScreenStateUi.Default)
    val screenState: StateFlow<ScreenStateUi> = _screenState.asStateFlow()

    private val _title: MutableStateFlow<TextUi> = MutableStateFlow(TextUi.NoText)
    val title: StateFlow<TextUi> = _title.asStateFlow()

    private val _buttonControlState: MutableStateFlow<ButtonControlViewStateUi> =
        MutableStateFlow(ButtonControlViewStateUi.Hide)
    val buttonControlState: StateFlow<ButtonControlViewStateUi> = _buttonControlState.asStateFlow()

    private val _dialogCompleteState: MutableStateFlow<Dialog> =
        MutableStateFlow(Dialog.Nothing)
    internal val dialogCompleteState: StateFlow<Dialog> = _dialogCompleteState.asStateFlow()

    /**
     * Format template that onUpdatePosition fills with the 1-based position and the avatar count
     * to build the title.
     */
    private val parameterTwoOfTemplate = resourcesInteractor.getResourceText(ResTextName.PARAMETER_TWO_OF)

    /**
     * Filled by a coroutine launched in collectScreenState. Until then it is null, and
     * updateControlState passes an empty path instead.
     */
    private var animationFilePatch: String? = null
    /**
     * Flat list of avatars from every pack, replaced on each data emission. Indexes into it match
     * pager positions.
     */
    private var avatarsCache = emptyList<AvatarUi.Avatar>()
    /**
     * Size of the last avatar list, used only as the total in the title.
     */
    private var countAvatars: Int = 0

    /**
     * Mirror of KEY_POSITION that selection, button state and title read. It changes only through
     * updateSavedPosition, which skips negative values.
     */
    private var savedCurrentPosition: Int = savedState.get<Int>(KEY_POSITION) ?: 0

    init {
        // Callbacks are registered before the collectors start, so ad results can reach
        // doRunActionAfterReworded and onNowAdNotAvailable.
        adsRewardedViewModel.setCallbacks(this)
        collectScreenState()
        collectAvatarOptions()
    }

    private fun collectAvatarOptions() {
        viewModelScope.launch {
            // Every result of an avatar option becomes a UI effect here. The click handlers only
            // start the options and never read their results.
            avatarsOptionsInteractor.optionState.collect {
                when (it) {
                    IAvatarsOptionsInteractor.AvatarOptionState.Nothing -> {
                        /*NOP*/
                    }
                    IAvatarsOptionsInteractor.AvatarOptionState.Error -> {
                        // Clears any Processing dialog first, so the alert is not shown behind it.
                        _dialogCompleteState.emit(Dialog.Nothing)
                        showAlertMessageDialog(AlertMessageUi.SomeError)
                    }
                    is IAvatarsOptionsInteractor.AvatarOptionState.Share -> {
                        // The share text comes from the template use case, not from the option
                        // result.
                        shareFile(
                            ShareData(
                                file = it.data.file,
                                mimeType = it.data.mimeType,
                                authority = it.data.authority,
                                title = it.data.title,
                                message = shareTextTemplateUseCase.invoke()
                            )
                        )
                    }

                    IAvatarsOptionsInteractor.AvatarOptionState.SaveToGallery -> {
                        // Starts the saved dialog. onAnimationSavingComplete resets it to Nothing
                        // when the animation ends.
                        _dialogCompleteState.emit(Dialog.Saved)
                    }
                    IAvatarsOptionsInteractor.AvatarOptionState.UpScaled -> {
                        _dialogCompleteState.emit(Dialog.UpScale.Complete)
                    }
                    IAvatarsOptionsInteractor.AvatarOptionState.UpScaleError -> {
                        // Same pattern as Error: the upscale Processing dialog is removed before
                        // the upscale-specific alert.
                        _dialogCompleteState.emit(Dialog.Nothing)
                        showAlertMessageDialog(AlertMessageUi.UpScaleSomeError)
                    }
                }
            }
        }
    }

    private fun collectScreenState() {
        viewModelScope.launch {
            val filePath = getLottieAnimationFilePathUseCase(
                IGetLottieAnimationFilePathUseCase.AnimationShare.RESULT
            )

            // Runs in parallel with the pack collection. Buttons built before this finishes get an
            // empty animation path.
            animationFilePatch = filePath
        }

        viewModelScope.launch {
            avatarsPackInteractor.packsDataByPackRequestId(args.packRequestIdArg.avatarPackRequestId)
                .map { packsData ->
                    buildList {
                        // Packs are flattened in their given order, so one pager position maps to
                        // one avatar across all packs.
                        packsData.packs.forEach { addAll(it.toModelAvatars()) }
                    }
                }
                .combine(availableUpscaleState) { list, availableUpScale ->
                    avatarsCache = list
                    countAvatars = avatarsCache.size
                    _screenState.emit(ScreenStateUi.Success(list))

                    // The start position is chosen from the args only while nothing is saved. If
                    // findPositionByArgs returns -1, nothing is stored, the pager keeps the
                    // current index, and the next emission tries again.
                    if (savedState.get<Int>(KEY_POSITION) == null) {
                        updateSavedPosition(findPositionByArgs(list, args))
                        _currentPosition.emit(savedCurrentPosition)
                    }

                    // Always uses the mirrored position, so a data refresh keeps the buttons in
                    // line with the image the user is viewing.
                    updateControlState(savedCurrentPosition, availableUpScale)
                }
                .collect()
        }
    }

    private fun doUpscale() {
        viewModelScope.launch {
            // An out-of-range position makes the upscale a no-op.
            val selectedFile = getSelectedFile() ?: return@launch

            // The Processing dialog is shown before the request. The interactor reports back
            // through optionState as UpScaled or UpScaleError.
            _dialogCompleteState.emit(Dialog.UpScale.Processing)
            avatarsOptionsInteractor.makeAvatarOption(
                IAvatarsOptionsInteractor.AvatarOption.Upscale(
                    avatarPackId = AvatarPackId(selectedFile.packId),
                    completeImageId = CompleteImageId(selectedFile.id)
                )
            )
        }
    }

    /**
     * Picks the image named in the args first, then the first avatar of the named pack, else -1.
     * Example: with no image id match and avatars from packs [A, A, B], pack B gives 2.
     */
    private fun findPositionByArgs(avatars: List<AvatarUi.Avatar>, args: AvatarsPackFullscreenPreviewArgs): Int {
        avatars.indexOfFirst {
            it.id == args.packImageIdArg.avatarImageId
        }.takeIf { it >= 0 }?.let { return it }

        for ((index, avatar) in avatars.withIndex()) {
            if (avatar.packId == args.packIdArg.id) {
                return index
            }
        }
        return -1
    }

    private fun getSelectedFile(): AvatarUi.Avatar? {
        return avatarsCache.getOrNull(savedCurrentPosition)
    }

    /**
     * Debounce shared by save and share. The first call flips the flag to false and schedules a
     * reset after customDelay, and calls inside that window get false. After a save (4000 ms), a
     * share 1 s later is ignored.
     */
    private fun isAvailableClick(customDelay: Long = DELAY_CLICK_DEFAULT): Boolean {
        if (isSomeBtnClickable.getAndSet(false)) {
            delayJob = viewModelScope.launch {
                delay(customDelay)
                isSomeBtnClickable.set(true)
                delayJob = null
            }

            return true
        }
        return false
    }

    private var delayJob: Job? = null
    /**
     * Opens the dynamic HTML subscription banner for the given placement.
     */
    private fun navigateToBanner(placementId: HtmlDynamicBannerArg.PlacementId) {
        navigateTo(
            R.id.action_global_to_dynamic_subscription_html,
            HtmlDynamicBannerArg.buildArgs(placementId)
        )
    }

    private fun saveImageToGallery() {
        // The longer lock covers the saving animation, so repeated taps cannot queue more saves
        // while it plays.
        if (isAvailableClick(customDelay = DELAY_CLICK_ANIMATION_LOTTIE)) {
            viewModelScope.launch {
                val selectedFile = getSelectedFile() ?: return@launch

                avatarsOptionsInteractor.makeAvatarOption(
                    IAvatarsOptionsInteractor.AvatarOption.SaveToGallery(
                        avatarPackId = AvatarPackId(selectedFile.packId),
                        completeImageId = CompleteImageId(selectedFile.id)
                    )
                )
            }
        }
    }

    private val isSomeBtnClickable = AtomicBoolean(true)

    /**
     * Builds the buttons for the item at position. For a Downloaded avatar under AvailableWithAds,
     * no upscaled copy gives UpScaleByAds. With an upscaled copy, it gives UndoUpScale if that
     * copy is selected, else UpScale. Without the ads requirement, only the selection flag
     * decides.
     */
    private fun updateControlState(position: Int, availableUpScale: IUpScaleInteractor.Availability) {
        val screenState = _screenState.value

        if (screenState is ScreenStateUi.Success) {
            val state = screenState.avatars[position]

            if (state is AvatarUi.HeaderInfo) {
                /*NOP*/
            } else if (state is AvatarUi.HeaderName) {
                /*NOP*/
            } else if (state is AvatarUi.Avatar.InProgress) {
                // Nothing can be saved, shared or upscaled while the image is still in progress.
                _buttonControlState.value = ButtonControlViewStateUi.Hide
            } else if (state is AvatarUi.Avatar.Downloaded) {
                val btnUpscale = when (availableUpScale) {
                    IUpScaleInteractor.Availability.AvailableByPrem, IUpScaleInteractor.Availability.AvailableWithoutAds -> if (state.isUpScaledSelected) BtnScaleUi.UndoUpScale else BtnScaleUi.UpScale
                    IUpScaleInteractor.Availability.AvailableWithAds -> {
                        if (state.haveUpScaledImage()) {
                            if (state.isUpScaledSelected) BtnScaleUi.UndoUpScale else BtnScaleUi.UpScale
                        } else {
                            BtnScaleUi.UpScaleByAds
                        }
                    }
                }

                val animationFilePath = animationFilePatch.orEmpty()

                _buttonControlState.value = ButtonControlViewStateUi.Show(
                    btnScaleUi = btnUpscale,
                    animationFilePatch = animationFilePath
                )
            }
        } else if (screenState == ScreenStateUi.Default) {
            /*NOP*/
        }
    }

    private fun updateSavedPosition(position: Int) {
        // Skips -1 from findPositionByArgs, so a failed lookup never overwrites a stored position.
        if (position < 0) return

        Logger.debug()
        Logger.log()
        // Saved state is written before the mirror. Both always hold the same index after this
        // returns.
        savedState.set(KEY_POSITION, position)
        savedState.get<Int>(KEY_POSITION).toString()
        Logger.log()
        savedCurrentPosition = position
        Logger.log()
        Logger.log()
    }

    /**
     * Runs when a rewarded ad finishes, and is called directly when availability needs no ad. Only
     * UPSCALE leads to an action.
     */
    override fun doRunActionAfterReworded(action: IAdsRewardedViewModel.Action?) {
        when (action) {
            IAdsRewardedViewModel.Action.UPSCALE -> {
                doUpscale()
            }
            else -> {}
        }
    }

    fun onAnimationSavingComplete() {
        viewModelScope.launch {
            _dialogCompleteState.emit(Dialog.Nothing)
        }
    }

    fun onBtnSaveClicked() {
        saveImageToGallery()
    }

    fun onBtnShareClicked() {
        if (isAvailableClick()) {
            viewModelScope.launch {
                // Uses the same mirrored position as the other actions to pick the avatar to
                // share.
                val selectedFile = avatarsCache[savedCurrentPosition]

                avatarsOptionsInteractor.makeAvatarOption(
                    IAvatarsOptionsInteractor.AvatarOption.Share(
                        avatarPackId = AvatarPackId(selectedFile.packId),
                        completeImageId = CompleteImageId(selectedFile.id)
                    )
                )
            }
        }
    }

    fun onBtnUpscaleClicked() {
        val selectedFile = getSelectedFile() ?: return
        // Only a finished download can be upscaled or toggled.
        if (selectedFile !is AvatarUi.Avatar.Downloaded) return

        viewModelScope.launch {
            // Once an upscaled copy exists, the button switches between the original and the
            // upscaled version and never requests a new upscale.
            if (selectedFile.haveUpScaledImage()) {
                avatarsOptionsInteractor.makeAvatarOption(
                    IAvatarsOptionsInteractor.AvatarOption.UpscaleToggle(
                        avatarPackId = AvatarPackId(selectedFile.packId),
                        completeImageId = CompleteImageId(selectedFile.id)
                    )
                )
            } else {
                when (availableUpscaleState.value) {
                    IUpScaleInteractor.Availability.AvailableByPrem -> doRunActionAfterReworded(IAdsRewardedViewModel.Action.UPSCALE)
                    IUpScaleInteractor.Availability.AvailableWithAds -> // Start ADS
                        adsRewardedViewModel.onShowRewarded(IAdsRewardedViewModel.Action.UPSCALE)
                    IUpScaleInteractor.Availability.AvailableWithoutAds -> doRunActionAfterReworded(IAdsRewardedViewModel.Action.UPSCALE)
                }
            }
        }
    }

    /**
     * With no ad available, the remove-ads dialog is opened for UPSCALE. Its choice comes back
     * through onReceiveRemoveAdsResult.
     */
    override fun onNowAdNotAvailable(action: IAdsRewardedViewModel.Action?) {
        when (action) {
            IAdsRewardedViewModel.Action.UPSCALE -> {
                navigateTo(
                    R.id.action_avatarsPackPagerFragment_to_removeAdsDialogFragment,
                    RemoveAdsDialogFragment.buildNoAdsAtMoment(RemoveAdsResult.Action.UPSCALE)
                )
            }
            else -> {}
        }
    }

    fun onReceiveRemoveAdsResult(result: RemoveAdsResult) {
        when (result) {
            is RemoveAdsResult.Cancel -> {/* NOP */
            }
            is RemoveAdsResult.PurchaseBanner -> {
                navigateToBanner(HtmlDynamicBannerArg.PlacementId.NO_REWARDED)
            }
            is RemoveAdsResult.WatchAd -> {
                when (result.action) {
                    // A WatchAd choice retries the rewarded ad for the same upscale action.
                    RemoveAdsResult.Action.UPSCALE -> adsRewardedViewModel.onShowRewarded(IAdsRewardedViewModel.Action.UPSCALE)
                    else -> Unit
                }
            }
        }
    }

    /**
     * Takes pager reports only for the current index or one step away from it. A farther jump,
     * such as saved 3 reported as 7, is refused: the buttons are rebuilt for 3 and the pager is
     * sent back to 3.
     */
    fun onUpdatePosition(position: Int) {
        Logger.debug()
        val updatePosition: (Int) -> Unit = { index: Int ->
            Logger.debug()
            updateControlState(index, availableUpscaleState.value)
            updateSavedPosition(index)
        }

        viewModelScope.launch {
            // Buttons are rebuilt for the new index before that index is stored.
            if (position in (savedCurrentPosition - 1)..(savedCurrentPosition + 1)) {
                updatePosition(position)
            } else {
                Logger.debug()
                updatePosition(savedCurrentPosition)
                _currentPosition.emit(savedCurrentPosition)
            }

            // Example: saved position 2 with 10 avatars fills the template with 3 and 10.
            _title.emit(
                String.format(parameterTwoOfTemplate, savedCurrentPosition + 1, countAvatars).toTextUi()
            )
        }
    }

    companion object {
        /**
         * Default click lock in milliseconds, used for share.
         */
        private const val DELAY_CLICK_DEFAULT = 500L
        /**
         * Lock in milliseconds for save, covering the saving animation.
         */
        private const val DELAY_CLICK_ANIMATION_LOTTIE = 4000L
        /**
         * SavedStateHandle key for the selected pager position.
         */
        private const val KEY_POSITION = "KEY_POSITION"
    }
}
