/*
 * Runs a pager of favorite generation results. Favorites streamed from the favorites interactor
 * are filtered to those with a real file at their result position, then turned into pages with
 * prompt and style text. The watermark switch and upscale button states are published for the page
 * on screen. One combine over watermark availability, upscale availability, non-empty favorites
 * and the current position recomputes all of this whenever any input changes. The position starts
 * invalid, is resolved once to the page the screen was opened for, and is then driven by the
 * pager. Button handlers act on the current page's favorite, running upscale or watermark removal
 * directly, after a rewarded ad, or through a remove-ads dialog when no ad is available.
 */
package org.cyridex.aiart.presentation.features.favorites.results

import kotlinx.coroutines.flow.SharingStarted

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

import androidx.core.os.bundleOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope

import org.cyridex.aiart.interactors.interactors.IMessageFavoritesInteractor
import org.cyridex.aiart.interactors.interactors.IUpScaleInteractor
import org.cyridex.aiart.interactors.interactors.IWatermarkInteractor
import org.cyridex.aiart.models.GenerationFile
import org.cyridex.aiart.models.ImageSource
import org.cyridex.aiart.models.RemoveAdsResult
import org.cyridex.aiart.models.chat.MessageItem
import org.cyridex.aiart.models.chat.MessageItemFavorite
import org.cyridex.aiart.models.toGenerationFile
import org.cyridex.aiart.presentation.common_ads.AdsRewardedViewModel
import org.cyridex.aiart.presentation.common_ads.IAdsRewardedViewModel
import org.cyridex.aiart.presentation.common_dialogs.ads.RemoveAdsDialogFragment
import org.cyridex.aiart.presentation.common_dialogs.content_report.ContentReportDialogFragment
import org.cyridex.aiart.presentation.common_generate_result.GeneratedImageUi
import org.cyridex.aiart.presentation.common_generate_result.ImgWatermark
import org.cyridex.aiart.presentation.core.BaseViewModel
import org.cyridex.aiart.presentation.core.dialogs.model.AlertMessageUi
import org.cyridex.aiart.presentation.core.global_args.DynamicBannerArg
import org.cyridex.aiart.presentation.features.generation_favorites.R
import org.cyridex.aiart.presentation.navigation.models.ShareData
import org.cyridex.aiart.presentation.uikit.compose.WaterMarkStateUi
import org.cyridex.aiart.presentation.uikit.compose.buttons.panel.BtnScaleUi
import org.cyridex.aiart.presentation.uikit.dialogs.complete.Dialog
import org.cyridex.aiart.presentation.uikit.util.toImageLocalUi
import org.cyridex.aiart.usecases.cases.favorites.IAddUpScaleInFavoritesUseCase
import org.cyridex.aiart.usecases.cases.favorites.IRemoveWatermarkInFavoritesUseCase
import org.cyridex.aiart.usecases.cases.favorites.IUpdateUpScaleInFavoritesUseCase
import org.cyridex.aiart.usecases.cases.favorites.IUpdateWatermarkInFavoritesUseCase
import org.cyridex.aiart.usecases.cases.share.IPrepareGenerationFileAndSaveInGalleryUseCase
import org.cyridex.aiart.usecases.cases.share.IPrepareGenerationFileBySharingUseCase
import org.cyridex.aiart.usecases.cases.styles.IGetStyleTextUseCase

import org.cyridex.aiart.presentation.core.global_args.GenerationChatArg

/**
 * Implements the rewarded-ads callbacks so that an earned reward or a missing ad comes back here
 * as an action to run or to offer through the remove-ads dialog.
 */
class GenerationFavoriteResultViewModel(
    private val args: GenerationFavoriteResultArgs,
    private val savedState: SavedStateHandle,
    val adsRewardedViewModel: AdsRewardedViewModel,
    private val messageFavoritesInteractor: IMessageFavoritesInteractor,
    private val watermarkInteractor: IWatermarkInteractor,
    private val upScaleInteractor: IUpScaleInteractor,
    private val getStyleTextUseCase: IGetStyleTextUseCase,
    private val addUpScaleInFavoritesUseCase: IAddUpScaleInFavoritesUseCase,
    private val updateUpScaleInFavoritesUseCase: IUpdateUpScaleInFavoritesUseCase,
    private val removeWatermarkInFavoritesUseCase: IRemoveWatermarkInFavoritesUseCase,
    private val updateWatermarkInFavoritesUseCase: IUpdateWatermarkInFavoritesUseCase,
    private val prepareImageBySharingUseCase: IPrepareGenerationFileBySharingUseCase,
    private val prepareImageAndSaveInGalleryUseCase: IPrepareGenerationFileAndSaveInGalleryUseCase,
) : BaseViewModel(), IAdsRewardedViewModel.ICallbacks {

    /**
     * Holds the unfiltered list as last emitted by the interactor. Every page lookup applies
     * withPages to this value, so it is always indexed the same way the pages were built.
     */
    private val _favoritesState: MutableStateFlow<List<MessageItemFavorite>> =
        MutableStateFlow(
            value = emptyList(),
        )
    /**
     * Started eagerly so that onSwitchWatermark can read the value synchronously. Until the
     * interactor emits, the watermark counts as ads-gated, so it stays locked unless a file's own
     * removal flag is set.
     */
    private val availableWatermarkState = watermarkInteractor
        .flowAvailableWatermark
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = IWatermarkInteractor.Availability.AvailableWithAds
        )
    /**
     * Started eagerly so that onBtnUpscaleClicked can read the value synchronously. Until the
     * interactor emits, a click on a file without an upscaled copy goes to the rewarded ad.
     */
    private val availableUpscaleState = upScaleInteractor
        .flowAvailableUpscale
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = IUpScaleInteractor.Availability.AvailableWithAds
        )


    /**
     * Stays Loading until updateResults first runs, which needs a non-empty favorites list.
     */
    private val _screenUiState: MutableStateFlow<ScreenStateUi> = MutableStateFlow(
        value = ScreenStateUi.Loading
    )
    internal val screenState: StateFlow<ScreenStateUi> = _screenUiState.asStateFlow()

    private val _pagesState: MutableStateFlow<List<FavoritePageUi>> =
        MutableStateFlow(emptyList())
    internal val pagesState: StateFlow<List<FavoritePageUi>> = _pagesState.asStateFlow()

    /**
     * Restored from saved state after process death, and otherwise -1, meaning the opening page is
     * not resolved yet. While it is -1, getOrNull(-1) makes every current-item lookup null, so all
     * button handlers return without acting.
     */
    private val _currentPosition: MutableStateFlow<Int> = MutableStateFlow(
        value = savedState.get<Int>(KEY_POSITION) ?: INVALID_POSITION,
    )
    internal val currentPosition: StateFlow<Int> = _currentPosition.asStateFlow()

    /**
     * Starts locked with the watermark on, and keeps this until a current file is resolved.
     */
    private val _watermarkState: MutableStateFlow<WaterMarkStateUi> =
        MutableStateFlow(
            value = WaterMarkStateUi(
                isUnlocked = false,
                isOn = true,
            )
        )
    internal val watermarkState: StateFlow<WaterMarkStateUi> = _watermarkState.asStateFlow()

    private val _btnScaleUiState: MutableStateFlow<BtnScaleUi> =
        MutableStateFlow(
            value = BtnScaleUi.UpScaleByAds
        )
    internal val btnScaleState: StateFlow<BtnScaleUi> = _btnScaleUiState.asStateFlow()

    /**
     * Processing and Complete belong to upscaling, Saved to saving, and Nothing hides the dialog.
     */
    private val _dialogCompleteState: MutableStateFlow<Dialog> =
        MutableStateFlow(
            value = Dialog.Nothing,
        )
    internal val dialogCompleteState: StateFlow<Dialog> = _dialogCompleteState.asStateFlow()

    init {
        // Registered before any collection starts, so any rewarded-ad request made later reports
        // back to this view model.
        adsRewardedViewModel.setCallbacks(this)

        collectWatermarkAndUpscaleState()
        collectFavorites()
    }

    private fun collectFavorites() {
        viewModelScope.launch {
            // Success is set by updateResults once the pages and the first position are known, so
            // the pager starts on the page the screen was opened for and does not report page 0
            // over it.
            messageFavoritesInteractor.favorites.collect { favorites ->
                _favoritesState.value = favorites
            }
        }
    }

    private fun collectWatermarkAndUpscaleState() {
        viewModelScope.launch {
            // combine emits only after each of the four flows has a value. The filter keeps the
            // initial empty list out, so nothing renders until real favorites arrive. A list that
            // later becomes empty is also dropped, so the last pages stay shown.
            combine(
                availableWatermarkState,
                availableUpscaleState,
                _favoritesState.filter { it.isNotEmpty() },
                _currentPosition,
            ) { latestAvailableWatermark, latestAvailableUpscale, latestFavorites, latestPosition ->
                updateWatermarkAndUpscaleButton(
                    availableUpScale = latestAvailableUpscale,
                    availableWatermark = latestAvailableWatermark,
                )
                // The button update just above reads the state values, not these lambda arguments.
                // On the first pass the position is still -1, so that update returns early. This
                // call then resolves the position, which re-triggers combine, and the buttons are
                // computed on that second pass.
                updateResults(
                    favoritesState = latestFavorites,
                    availableWatermark = latestAvailableWatermark,
                    currentPosition = latestPosition,
                )

            }.collect()
        }
    }

    /**
     * Only writes the removal flag to the favorites store. The watermark switch and the pages
     * refresh when the interactor emits the changed favorite.
     */
    private fun doRemoveWatermark() {
        val currentFavorite = getCurrentItemFavorite() ?: return
        viewModelScope.launch {
            removeWatermarkInFavoritesUseCase.invoke(currentFavorite.favoriteId)
        }
    }

    private fun doUpscale() {
        // Favorite and file are captured before launching. If the user swipes while processing
        // runs, the upscaled file is still stored on the favorite that was on screen at click
        // time.
        val currentFavorite = getCurrentItemFavorite() ?: return
        val selectedFile = getSelectedFile() ?: return
        viewModelScope.launch {
            _dialogCompleteState.value = Dialog.UpScale.Processing
            val result = upScaleInteractor.doUpscale(
                type = IUpScaleInteractor.Type.GENERATION,
                image = ImageSource.Local(selectedFile.filePath)
            )

            if (result.isFailure) {
                // The processing dialog is cleared before the alert is shown, so it does not stay
                // over the error.
                _dialogCompleteState.value = Dialog.Nothing
                showAlertMessageDialog(AlertMessageUi.UpScaleSomeError)
                return@launch
            }

            val resultPath = result.getOrThrow() as ImageSource.Local

            // Stores the upscaled path on the favorite. The resulting favorites emission
            // recomputes the button from that path instead of offering UpScaleByAds.
            addUpScaleInFavoritesUseCase.invoke(
                favoriteId = currentFavorite.favoriteId,
                filePathUpScaled = resultPath.localPath
            )

            _dialogCompleteState.value = Dialog.UpScale.Complete
        }
    }

    /**
     * Indexes the filtered list, the same one the pages come from. For example, with favorites [A
     * fake, B, C] and position 1, the result is C. It is null while the position is -1 or past the
     * end.
     */
    private fun getCurrentItemFavorite(): MessageItemFavorite? {
        return _favoritesState
            .value
            .withPages()
            .getOrNull(_currentPosition.value)
    }

    private fun List<MessageItemFavorite>.withPages(): List<MessageItemFavorite> = filter {
        // A missing file gives null, and null == false is false, so only files that exist and are
        // explicitly not fake are kept.
        it.result.generationFiles.getOrNull(it.parentMessageResultPosition)?.isFake == false
    }

    /**
     * Returns the file at the favorite's result position, converted to the domain model used by
     * save, share and upscale.
     */
    private fun getSelectedFile(): GenerationFile? {
        val currentItem = getCurrentItemFavorite() ?: return null

        return currentItem.result
            .generationFiles
            .getOrNull(currentItem.parentMessageResultPosition)
            ?.toGenerationFile()
    }

    /**
     * Both a null id and a style text the use case cannot find give Unavailable.
     */
    private suspend fun getStyleName(styleId: String?): StyleNameUi {
        if (styleId == null) {
            return StyleNameUi.Unavailable
        }

        val styleName = getStyleTextUseCase.invoke(styleId)
        return styleName?.let {
            StyleNameUi.Available(it)
        } ?: StyleNameUi.Unavailable
    }

    private fun navigateToBanner(placementId: DynamicBannerArg.PlacementId) {
        // Opens the subscription banner screen, tagged with the placement so the banner knows it
        // came from a missing rewarded ad.
        navigateTo(
            actionId = R.id.action_global_to_dynamic_subscription_html,
            args = DynamicBannerArg.buildArgs(
                placementId = placementId,
            )
        )
    }

    /**
     * Fake files give no image. isLike is the inverse of the removal mark, so a favorite marked
     * for removal shows as unliked.
     */
    private fun MessageItem.GenerationResult.GenerationFile.toGenerationImageUi(
        isMarkForRemove: Boolean,
        isVisibleWatermark: Boolean,
    ): GeneratedImageUi? {
        return if (isFake) {
            null
        } else {
            GeneratedImageUi(
                id = id,
                name = name,
                image = selectedFilePatch.toImageLocalUi(),
                isLike = !isMarkForRemove,
                isVisibleWatermark = isVisibleWatermark
            )
        }
    }

    private fun updateCurrentPosition(
        favoritesState: List<MessageItemFavorite>,
        currentPosition: Int,
    ) {
        // Resolves only while the position is invalid. After that the pager alone moves it through
        // onUpdateCurrentPosition.
        when (currentPosition) {
            INVALID_POSITION -> {
                // Searches the filtered list, so the index is a page index. For example, with
                // shown favorites [(m1,0), (m2,1)] and args m2 with position 1, the result is 1.
                val position = favoritesState
                    .indexOfFirst {
                        it.parentMessageId == args.parentMessageId && it.parentMessageResultPosition == args.parentMessageResultPosition
                    }.let {
                        // indexOfFirst returns -1 when nothing matches, which equals
                        // INVALID_POSITION. In that case the first page is used.
                        if (it != INVALID_POSITION) it else 0
                    }
                _currentPosition.value = position
            }

            else -> {}
        }
    }

    private suspend fun updateResults(
        favoritesState: List<MessageItemFavorite>,
        availableWatermark: IWatermarkInteractor.Availability,
        currentPosition: Int,
    ) {
        // Favorites without a file at their result position, and files marked fake, are left out.
        // getCurrentItemFavorite indexes the same filtered list, so page indices match.
        val shownFavorites = favoritesState.withPages()
        val pages = shownFavorites.mapNotNull {
            // Runs a suspending lookup once per shown favorite, one after another, on every
            // recomputation of the combine.
            val style = getStyleName(it.request.styleId)
            val options = GenerationOptionsUi(
                positivePrompt = it.request.positivePrompt,
                styleName = style
            )
            val file = it.result.generationFiles.getOrNull(it.parentMessageResultPosition)
            if (file != null) {
                // For example, with AvailableWithAds, a file whose watermark was removed and
                // switched off is shown without a watermark. A file never unlocked shows the
                // watermark whatever its isWatermarkOn says.
                val isWatermarkVisible = when (availableWatermark) {
                    IWatermarkInteractor.Availability.AvailableByPrem.On -> true
                    IWatermarkInteractor.Availability.AvailableByPrem.Off -> false
                    IWatermarkInteractor.Availability.AvailableWithAds -> {
                        if (file.isWatermarkRemoved) file.isWatermarkOn else true
                    }
                }

                file.toGenerationImageUi(
                    isMarkForRemove = it.isMarkForRemove,
                    isVisibleWatermark = isWatermarkVisible,
                )?.let { image ->
                    FavoritePageUi(
                        generationImageUi = image,
                        generationOptionsUi = options,
                    )
                }
            } else {
                null
            }
        }
        // Writing the resolved position here feeds back into combine, so this method runs again
        // with a valid position and the buttons get filled in.
        updateCurrentPosition(
            favoritesState = shownFavorites,
            currentPosition = currentPosition,
        )
        _pagesState.value = pages
        _screenUiState.value = ScreenStateUi.Success
    }

    /**
     * Computes both controls for the file on screen. It is skipped while no file is resolved,
     * which leaves the previous or initial values in place.
     */
    private fun updateWatermarkAndUpscaleButton(
        availableUpScale: IUpScaleInteractor.Availability,
        availableWatermark: IWatermarkInteractor.Availability,
    ) {
        val currentFile = getSelectedFile() ?: return
        // Premium availability sets the switch from the global setting. With ads, the switch
        // unlocks only for a file whose watermark was removed, and then follows that file's own
        // setting.
        _watermarkState.value = when (availableWatermark) {
            IWatermarkInteractor.Availability.AvailableByPrem.On -> {
                WaterMarkStateUi(
                    isUnlocked = true,
                    isOn = true
                )
            }

            IWatermarkInteractor.Availability.AvailableByPrem.Off -> {
                WaterMarkStateUi(
                    isUnlocked = true,
                    isOn = false
                )
            }

            IWatermarkInteractor.Availability.AvailableWithAds -> {
                if (currentFile.isWatermarkRemoved) {
                    WaterMarkStateUi(
                        isUnlocked = true,
                        isOn = currentFile.isWatermarkOn,
                    )
                } else {
                    WaterMarkStateUi(
                        isUnlocked = false,
                        isOn = true,
                    )
                }
            }
        }

        // An existing upscaled copy always makes the button a toggle between UpScale and
        // UndoUpScale. Only ads-gated availability without a copy asks for an ad.
        _btnScaleUiState.value = when (availableUpScale) {

            IUpScaleInteractor.Availability.AvailableByPrem,
            IUpScaleInteractor.Availability.AvailableWithoutAds -> {
                if (currentFile.isUpScaledSelected) BtnScaleUi.UndoUpScale else BtnScaleUi.UpScale
            }

            IUpScaleInteractor.Availability.AvailableWithAds -> {
                if (currentFile.filePathUpScaled != null) {
                    if (currentFile.isUpScaledSelected) BtnScaleUi.UndoUpScale else BtnScaleUi.UpScale
                } else {
                    BtnScaleUi.UpScaleByAds
                }
            }
        }
    }

    /**
     * Called by the ads view model after a reward is earned, and directly by onBtnUpscaleClicked
     * when no ad is needed.
     */
    override fun doRunActionAfterReworded(action: IAdsRewardedViewModel.Action?) {
        when (action) {
            IAdsRewardedViewModel.Action.UPSCALE -> {
                doUpscale()
            }

            IAdsRewardedViewModel.Action.REMOVE_WATERMARK -> {
                doRemoveWatermark()
            }

            null -> {}
        }
    }

    /**
     * Hides the Saved dialog once the view has finished its saving animation.
     */
    fun onAnimationSavingComplete() {
        viewModelScope.launch {
            _dialogCompleteState.value = Dialog.Nothing
        }
    }

    fun onBtnReuseClicked() {
        // Favorites marked for removal cannot be reused. Navigation pops back to mainFragment so
        // the chat opens above the main screen.
        val currentFavorite = getCurrentItemFavorite() ?: return
        if (currentFavorite.isMarkForRemove) return
        navigateTo(
            actionId = R.id.action_generationFavoriteResultFragment_to_generationChatFragment,
            args = bundleOf(
                "args" to GenerationChatArg(
                    favoriteIdArg = currentFavorite.favoriteId,
                )
            ),
            popUpToId = R.id.mainFragment
        )
    }

    fun onBtnSaveClicked() {
        val selectedFile = getSelectedFile() ?: return
        viewModelScope.launch {
            // The Saved dialog appears before the save starts. The skip flag comes from the switch
            // state of the page on screen.
            _dialogCompleteState.value = Dialog.Saved
            val watermark = ImgWatermark.imgWatermark
            val isRequiredRemoveWatermark = watermarkState.value.isOn.not()
            prepareImageAndSaveInGalleryUseCase.invoke(
                generationFile = selectedFile,
                imgWatermark = watermark,
                skipWatermark = isRequiredRemoveWatermark,
            )
        }
    }

    fun onBtnShareClicked() {
        val selectedFile = getSelectedFile() ?: return

        viewModelScope.launch {
            val watermark = ImgWatermark.imgWatermark

            // No skip flag is passed here, so the watermark handling is left to the use case. A
            // null result ends the action without sharing anything.
            val shareData = prepareImageBySharingUseCase.invoke(
                generationFile = selectedFile,
                imgWatermark = watermark,
            ) ?: return@launch

            shareFile(
                ShareData(
                    shareData.file,
                    shareData.mimeType,
                    shareData.authority,
                    shareData.title,
                    shareData.message,
                )
            )
        }
    }

    /**
     * An existing upscaled copy is only toggled, with no new upscale. Premium or no-ads
     * availability upscales at once, and anything else goes through a rewarded ad whose reward
     * later calls doUpscale.
     */
    fun onBtnUpscaleClicked() {
        val currentFavorite = getCurrentItemFavorite() ?: return
        val selectedFile = getSelectedFile() ?: return
        viewModelScope.launch {
            if (selectedFile.filePathUpScaled != null) {
                updateUpScaleInFavoritesUseCase.invoke(
                    favoriteId = currentFavorite.favoriteId,
                    isUpScaledSelected = selectedFile.isUpScaledSelected.not()
                )
                return@launch
            }


            if (availableUpscaleState.value == IUpScaleInteractor.Availability.AvailableByPrem) {
                doRunActionAfterReworded(IAdsRewardedViewModel.Action.UPSCALE)
                return@launch
            }

            if (availableUpscaleState.value == IUpScaleInteractor.Availability.AvailableWithoutAds) {
                doRunActionAfterReworded(IAdsRewardedViewModel.Action.UPSCALE)
                return@launch
            }

            adsRewardedViewModel.onShowRewarded(IAdsRewardedViewModel.Action.UPSCALE)
        }


    }

    /**
     * Always requests a rewarded ad. The removal itself happens in doRemoveWatermark once the
     * reward callback arrives.
     */
    fun onBtnWatermarkLockedClicked() {
        adsRewardedViewModel.onShowRewarded(IAdsRewardedViewModel.Action.REMOVE_WATERMARK)
    }

    fun onItemLikeClicked() {
        val currentPosition = getCurrentItemFavorite() ?: return
        // The removal mark is keyed by parent message and result position, not by favorite id.
        messageFavoritesInteractor.doToggleMarkerForRemove(
            messageId = currentPosition.parentMessageId,
            position = currentPosition.parentMessageResultPosition
        )
    }

    fun onItemReportedClicked() {
        val currentFavorite = getCurrentItemFavorite() ?: return
        // The report needs both the request's prompt and style and the file id, and is skipped if
        // either is missing.
        val request = currentFavorite.request ?: return
        val selectedFile = getSelectedFile() ?: return
        navigateTo(
            actionId = R.id.action_generationFavoriteResultFragment_to_contentReportDialogFragment,
            args = ContentReportDialogFragment.buildArgs(
                prompt = request.positivePrompt,
                style = request.styleId,
                picture = selectedFile.id,
            )
        )
    }

    /**
     * The dialog carries the action that failed, so a WatchAd answer in onReceiveRemoveAdsResult
     * can request the same ad again.
     */
    override fun onNowAdNotAvailable(action: IAdsRewardedViewModel.Action?) {
        when (action) {
            IAdsRewardedViewModel.Action.UPSCALE -> {
                navigateTo(
                    actionId = R.id.action_generationFavoriteResultFragment_to_removeAdsDialogFragment,
                    args = RemoveAdsDialogFragment.buildNoAdsAtMoment(
                        action = RemoveAdsResult.Action.UPSCALE
                    )
                )
            }

            IAdsRewardedViewModel.Action.REMOVE_WATERMARK -> {
                navigateTo(
                    actionId = R.id.action_generationFavoriteResultFragment_to_removeAdsDialogFragment,
                    args = RemoveAdsDialogFragment.buildNoAdsAtMoment(
                        action = RemoveAdsResult.Action.REMOVE_WATERMARK
                    )
                )
            }

            null -> {

            }
        }
    }

    /**
     * Handles the remove-ads dialog answer. A purchase choice opens the banner, WatchAd retries
     * the rewarded ad for upscale or watermark, and the other actions and Cancel do nothing.
     */
    fun onReceiveRemoveAdsResult(result: RemoveAdsResult) {
        when (result) {
            is RemoveAdsResult.PurchaseBanner -> {
                navigateToBanner(placementId = DynamicBannerArg.PlacementId.NO_REWARDED)
            }

            is RemoveAdsResult.WatchAd -> {
                when (result.action) {
                    RemoveAdsResult.Action.UPSCALE -> {
                        adsRewardedViewModel.onShowRewarded(IAdsRewardedViewModel.Action.UPSCALE)
                    }

                    RemoveAdsResult.Action.REMOVE_WATERMARK -> {
                        adsRewardedViewModel.onShowRewarded(IAdsRewardedViewModel.Action.REMOVE_WATERMARK)
                    }

                    RemoveAdsResult.Action.OFFER, RemoveAdsResult.Action.NEW_RESULT -> Unit
                }
            }

            is RemoveAdsResult.Cancel -> {
                // no action
            }
        }
    }

    fun onSwitchWatermark() {
        viewModelScope.launch {
            // The is-check covers both the On and Off premium states, which flip the global
            // setting. Otherwise only the current favorite's own flag is flipped.
            when (availableWatermarkState.value) {
                is IWatermarkInteractor.Availability.AvailableByPrem -> {
                    watermarkInteractor.switchWatermarkState()
                }

                else -> {
                    val currentFavorite = getCurrentItemFavorite() ?: return@launch
                    val selectedFile = getSelectedFile() ?: return@launch
                    val isWatermarkOn = !selectedFile.isWatermarkOn

                    updateWatermarkInFavoritesUseCase.invoke(
                        favoriteId = currentFavorite.favoriteId,
                        isWatermarkOn = isWatermarkOn
                    )
                }
            }
        }

    }

    fun onUpdateCurrentPosition(position: Int) {
        // Reports arriving before the opening page is resolved are dropped, so the pager's initial
        // page 0 cannot override it. Later positions are saved for restoration.
        if (_currentPosition.value == INVALID_POSITION) return
        savedState[KEY_POSITION] = position
        _currentPosition.value = position
    }

    companion object {
        /**
         * Equals the not-found value of indexOfFirst, which lets updateCurrentPosition test both
         * with one constant.
         */
        private const val INVALID_POSITION: Int = -1
        private const val KEY_POSITION = "KEY_POSITION"
    }
}
