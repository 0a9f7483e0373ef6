/*
 * Backs the screen that shows the images generated for one chat message, with a pager of real
 * images and a strip of previews that also holds placeholder ("fake") entries. Two coroutines
 * start in init. The first combines the premium flag with the message flow, sorts the files into
 * _resultsState and rebuilds the options, images, previews and selection. The second combines
 * watermark and upscale availability with _resultsState and the pager position to refresh the
 * images and the watermark and upscale controls. Save, share, like, upscale, report and watermark
 * actions all find their file through the selected preview's index and getSelectedFile, and
 * rewarded-ad outcomes come back through the IAdsRewardedViewModel.ICallbacks overrides.
 */
package org.cyridex.aiart.presentation.features.generation_result

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import org.cyridex.aiart.interactors.interactors.IPremiumInteractor
import org.cyridex.aiart.interactors.interactors.IRateReviewInteractor
import org.cyridex.aiart.interactors.interactors.IUpScaleInteractor
import org.cyridex.aiart.interactors.interactors.IWatermarkInteractor
import org.cyridex.aiart.interactors.interactors.analytics.IGenerationAnalyticsInteractor
import org.cyridex.aiart.interactors.interactors.chat.IChatInteractor
import org.cyridex.aiart.models.GenerationFile
import org.cyridex.aiart.models.ImageSource
import org.cyridex.aiart.models.RemoveAdsResult
import org.cyridex.aiart.models.chat.MessageItem
import org.cyridex.aiart.models.toGenerationFile
import org.cyridex.aiart.presentation.common_ads.AdsRewardedViewModel
import org.cyridex.aiart.presentation.common_ads.IAdsRewardedViewModel
import org.cyridex.aiart.presentation.common_dialogs.ads.RemoveAdsDialogFragment
import org.cyridex.aiart.presentation.common_dialogs.content_report.ContentReportDialogFragment
import org.cyridex.aiart.presentation.common_generate_result.FakeStatus
import org.cyridex.aiart.presentation.common_generate_result.GeneratedImageUi
import org.cyridex.aiart.presentation.common_generate_result.ImgWatermark
import org.cyridex.aiart.presentation.common_generate_result.PreviewUi
import org.cyridex.aiart.presentation.core.BaseViewModel
import org.cyridex.aiart.presentation.core.dialogs.model.AlertMessageUi
import org.cyridex.aiart.presentation.core.global_args.GenerationResultArgs
import org.cyridex.aiart.presentation.core.global_args.DynamicBannerArg
import org.cyridex.aiart.presentation.core.navigation.FragmentResult
import org.cyridex.aiart.presentation.navigation.models.ShareData
import org.cyridex.aiart.presentation.uikit.compose.WaterMarkStateUi
import org.cyridex.aiart.presentation.uikit.compose.buttons.panel.BtnScaleUi
import org.cyridex.aiart.presentation.uikit.dialogs.complete.Dialog
import org.cyridex.aiart.presentation.uikit.util.toImageLocalUi
import org.cyridex.aiart.usecases.cases.favorites.IAddUpScaleInMessageItemUseCase
import org.cyridex.aiart.usecases.cases.favorites.IRemoveWatermarkInMessageItemUseCase
import org.cyridex.aiart.usecases.cases.favorites.IUpdateLikeOriginalMessageItemUseCase
import org.cyridex.aiart.usecases.cases.favorites.IUpdateUpScaleInMessageItemUseCase
import org.cyridex.aiart.usecases.cases.favorites.IUpdateWatermarkInMessageItemUseCase
import org.cyridex.aiart.usecases.cases.generation.ILikeImageRemoteUseCase
import org.cyridex.aiart.usecases.cases.share.IPrepareGenerationFileAndSaveInGalleryUseCase
import org.cyridex.aiart.usecases.cases.share.IPrepareGenerationFileBySharingUseCase
import org.cyridex.aiart.usecases.cases.styles.IGetStyleTextUseCase

class GenerationResultViewModel(
    private val args: GenerationResultArgs,
    private val savedState: SavedStateHandle,
    val adsRewardedViewModel: AdsRewardedViewModel,
    private val chatInteractor: IChatInteractor,
    private val rateReviewInteractor: IRateReviewInteractor,
    private val premiumInteractor: IPremiumInteractor,
    private val watermarkInteractor: IWatermarkInteractor,
    private val upScaleInteractor: IUpScaleInteractor,
    private val likeImageRemoteUseCase: ILikeImageRemoteUseCase,
    private val updateLikeOriginalMessageItemUseCase: IUpdateLikeOriginalMessageItemUseCase,
    private val removeWatermarkInMessageItemUseCase: IRemoveWatermarkInMessageItemUseCase,
    private val updateWatermarkInMessageItemUseCase: IUpdateWatermarkInMessageItemUseCase,
    private val addUpScaleInMessageItemUseCase: IAddUpScaleInMessageItemUseCase,
    private val updateUpScaleInMessageItemUseCase: IUpdateUpScaleInMessageItemUseCase,
    private val getStyleTextUseCase: IGetStyleTextUseCase,
    private val prepareImageBySharingUseCase: IPrepareGenerationFileBySharingUseCase,
    private val prepareImageAndSaveInGalleryUseCase: IPrepareGenerationFileAndSaveInGalleryUseCase,
    private val analyticsInteractor: IGenerationAnalyticsInteractor,
) : BaseViewModel(), IAdsRewardedViewModel.ICallbacks {

    /**
     * Holds the last like job so that onItemLikeClicked can ignore new taps while that job is
     * still active.
     */
    private var jobAddOrDeleteFavorite: Job? = null

    /**
     * Looked up again on every emission of the message flow, and null until the first emission or
     * when the message has no result.
     */
    var messageRequest: MessageItem.GenerationRequest? = null

    /**
     * Replaced on every emission of the combined premium and message flow, and null until then.
     */
    var messageResult: MessageItem.GenerationResult? = null

    /**
     * Only updateSelectedPreviewById assigns this. getSelectedFile falls back on it, and preview
     * rebuilds use it to mark the selected entry.
     */
    var selectedImageId: String? = null

    /**
     * Files in display order, fakes included. Placeholders come first, then, for non-premium
     * users, files with the watermark on. Previews are built in this same order, so a preview
     * index is also an index into this list.
     */
    private val _resultsState =
        MutableStateFlow<List<MessageItem.GenerationResult.GenerationFile>>(emptyList())

    /**
     * Eagerly started so that .value can be read synchronously in click handlers. It reads
     * AvailableWithAds until the interactor emits.
     */
    private val availableWatermarkState = watermarkInteractor
        .flowAvailableWatermark
        .stateIn(
            viewModelScope,
            SharingStarted.Eagerly,
            IWatermarkInteractor.Availability.AvailableWithAds
        )
    /**
     * Same pattern as the watermark state: eagerly shared, reading AvailableWithAds until the
     * first upstream value, and read synchronously by onBtnUpscaleClicked.
     */
    private val availableUpscaleState = upScaleInteractor
        .flowAvailableUpscale
        .stateIn(
            viewModelScope,
            SharingStarted.Eagerly,
            IUpScaleInteractor.Availability.AvailableWithAds
        )

    /**
     * Only this class can write it, and it only ever moves to Success, on the first non-empty
     * result.
     */
    private val _screenUiState: MutableStateFlow<ScreenStateUi> =
        MutableStateFlow(ScreenStateUi.Loading)
    internal val screenState = _screenUiState.asStateFlow()

    /**
     * Pager pages, one for each non-fake file. Placeholders are dropped by toGenerationImageUi
     * returning null.
     */
    private val _imagesUiState = MutableStateFlow(listOf<GeneratedImageUi>())
    internal val imagesUiState = _imagesUiState.asStateFlow()

    /**
     * One entry for every file in _resultsState, fakes included, in the same order.
     * getCurrentPositionBySelectedPreview relies on this.
     */
    private val _previewsUiState = MutableStateFlow(listOf<PreviewUi>())
    internal val previewsUiState = _previewsUiState.asStateFlow()

    /**
     * Restored from SavedStateHandle so that the pager index survives process recreation. Defaults
     * to 0.
     */
    private val _currentPosition = MutableStateFlow(savedState.get<Int>(KEY_POSITION) ?: 0)
    internal val currentPosition = _currentPosition.asStateFlow()

    private val _generationOptionsState = MutableStateFlow(GenerationOptionsUi())
    internal val generationOptionsState = _generationOptionsState.asStateFlow()

    /**
     * Starts locked and on until availability and a selected file let updateWatermark compute the
     * real state.
     */
    private val _watermarkState = MutableStateFlow(
        WaterMarkStateUi(
            isUnlocked = false,
            isOn = true
        )
    )
    internal val watermarkState = _watermarkState.asStateFlow()

    private val _btnScaleUiState = MutableStateFlow<BtnScaleUi>(BtnScaleUi.UpScaleByAds)
    internal val btnScaleState = _btnScaleUiState.asStateFlow()

    /**
     * Drives the completion overlay: Processing and Complete while upscaling, Saved while saving,
     * and Nothing when hidden.
     */
    private val _dialogCompleteState: MutableStateFlow<Dialog> = MutableStateFlow(Dialog.Nothing)
    internal val dialogCompleteState = _dialogCompleteState.asStateFlow()

    init {
        // Registered before anything else so that ad completion or failure is routed to the
        // overrides below.
        adsRewardedViewModel.setCallbacks(this)

        // Launched before the data collector, but both run concurrently in viewModelScope and both
        // write _imagesUiState.
        collectWatermarkAndUpscaleState()

        collectGenerationResultData()

        analyticsInteractor.trackResultScreenShown()

    }

    /**
     * Each emission re-sorts the files, publishes them, and keeps the selection on a real file.
     * Example, non-premium, with files A (watermark on), B (off) and fake C (off). The first sort
     * gives A, B, C, and the stable second sort gives C, A, B.
     */
    private fun collectGenerationResultData() {
        viewModelScope.launch {
            val premiumFlow = premiumInteractor.isPremiumFlow()
            val messageResultFlow =
                chatInteractor.getMessageGenerationResultFlow(messageId = args.messageId)

            combine(
                premiumFlow,
                messageResultFlow
            ) { isPremium, messageGenerationResult ->

                messageResult = messageGenerationResult
                // A null result also clears the request. Otherwise the request is fetched by the
                // result's messageRequestId.
                messageRequest = messageGenerationResult?.let { chatInteractor.getMessageGenerationRequest(it.messageRequestId) }

                // Read from the file list as delivered, before sorting, using the current pager
                // index. A missing file gives null.
                val positionId = messageGenerationResult
                    ?.generationFiles
                    ?.getOrNull(currentPosition.value)
                    ?.id

                val results = messageGenerationResult
                    ?.generationFiles
                    ?.sortedByDescending { it.isWatermarkOn && !isPremium }
                    ?.sortedByDescending { it.isFake }
                    ?: emptyList<MessageItem.GenerationResult.GenerationFile>()
                // Emitting here also triggers the watermark and upscale collector, which reads
                // _resultsState.
                _resultsState.emit(results)

                // With no files, only the pager list is cleared. The screen state, options and
                // previews keep their previous values.
                if (results.isEmpty()) {

                    updateResults(results, availableWatermarkState.value)

                } else {

                    val styleName = getStyleName(messageRequest?.styleId)

                    _screenUiState.emit(ScreenStateUi.Success)

                    _generationOptionsState.emit(
                        GenerationOptionsUi(
                            positivePrompt = messageRequest?.positivePrompt.orEmpty(),
                            styleName = styleName,
                        )
                    )

                    // Placeholders appear only as previews, never as pager pages.
                    val resultsExceptFake = results.filter { !it.isFake }

                    updateResults(resultsExceptFake, availableWatermarkState.value)

                    // Each preview's selected flag comes from the current selectedImageId. If that
                    // id has left the list, no preview is marked until updateSelectedPreviewById
                    // runs below.
                    _previewsUiState.value = results
                        .mapIndexed { index, result ->
                            result.toPreviewUi(
                                isPrem = isPremium,
                                selected = result.id == selectedImageId
                            )
                        }

                    // The current selection is kept if it is still a real file. Otherwise a new
                    // one is chosen.
                    val isSelectedDisplayed =
                        resultsExceptFake.firstOrNull { result ->
                            result.id == selectedImageId
                        } != null

                    // Prefers the file whose id sat at the pager index, then the first real file.
                    if (!isSelectedDisplayed) {
                        val file: MessageItem.GenerationResult.GenerationFile? =
                            if (positionId != null) {
                                resultsExceptFake.firstOrNull { result ->
                                    result.id == positionId
                                } ?: resultsExceptFake.firstOrNull()
                            } else {
                                resultsExceptFake.firstOrNull()
                            }

                        // When every file is a placeholder, there is nothing to select, so this
                        // emission ends without touching the selection.
                        updateSelectedPreviewById(file?.id ?: return@combine)
                    }
                }
            }.collect()
        }
    }

    /**
     * Yields Unavailable both for a null style id and when the use case finds no text for it.
     */
    private suspend fun getStyleName(styleId: String?): StyleNameUi {
        styleId ?: return StyleNameUi.Unavailable

        return getStyleTextUseCase(styleId)
            ?.let(StyleNameUi::Available)
            ?: StyleNameUi.Unavailable
    }

    /**
     * Maps each non-fake file to a pager page and decides whether its watermark overlay shows.
     * Premium On shows it and premium Off hides it. With ads, the overlay follows the file's own
     * flag once the watermark has been removed for that file, and stays visible otherwise.
     */
    private fun updateResults(
        results: List<MessageItem.GenerationResult.GenerationFile>,
        availableWatermark: IWatermarkInteractor.Availability,
    ) {

        _imagesUiState.value = results

            .mapNotNull {


                val isVisibleOriginal = when (availableWatermark) {

                    IWatermarkInteractor.Availability.AvailableByPrem.On -> true

                    IWatermarkInteractor.Availability.AvailableByPrem.Off -> false

                    IWatermarkInteractor.Availability.AvailableWithAds ->
                        if (it.isWatermarkRemoved)
                            it.isWatermarkOn
                        else
                            true
                }

                it.toGenerationImageUi(isVisibleOriginal)
            }
    }

    /**
     * Returns null for placeholders so that mapNotNull in updateResults drops them.
     */
    private fun MessageItem.GenerationResult.GenerationFile.toGenerationImageUi(
        isVisibleWatermark: Boolean,
    ): GeneratedImageUi? = if (isFake) {
        null
    } else {
        GeneratedImageUi(
            id = id,
            name = name,
            image = selectedFilePatch.toImageLocalUi(),
            isLike = isLike,
            isVisibleWatermark = isVisibleWatermark,
            fakeStatus = when {
                isBlur -> FakeStatus.IS_BLUR
                else -> FakeStatus.UNKNOWN
            }
        )
    }

    /**
     * Placeholders get IN_PROGRESS while generating, RETRY for premium users and LOCKED otherwise.
     * Real files get IS_BLUR or UNKNOWN. onItemPreviewClicked branches on these values.
     */
    private fun MessageItem.GenerationResult.GenerationFile.toPreviewUi(
        isPrem: Boolean,
        selected: Boolean,
    ): PreviewUi = PreviewUi(
        id = id,
        image = selectedFilePatch.toImageLocalUi(),
        fakeStatus = if (isFake) {
            when {
                inProgress -> FakeStatus.IN_PROGRESS
                isPrem -> FakeStatus.RETRY
                else -> FakeStatus.LOCKED
            }
        } else {
            when {
                isBlur -> FakeStatus.IS_BLUR
                else -> FakeStatus.UNKNOWN
            }
        },
        selected = selected,
    )

    /**
     * Recomputes whenever availability, the file list or the pager position changes. It collects
     * the interactors' raw flows, not the eager state copies.
     */
    private fun collectWatermarkAndUpscaleState() {
        viewModelScope.launch {

            combine(
                watermarkInteractor.flowAvailableWatermark,
                upScaleInteractor.flowAvailableUpscale,
                _resultsState,
                _currentPosition,
            ) { availableWatermark,
                availableUpscale,
                results,
                currentPosition ->

                val resultsFilter =
                    results.mapIndexed { index, file -> Pair(index, file) }
                        .filter { !it.second.isFake }

                // This is -1 when currentPosition is past the last real file.
                // getSelectedFile then falls back to the file with selectedImageId.
                val index = resultsFilter
                    .getOrNull(currentPosition)?.first ?: -1

                // The full list is passed here, which is fine because placeholders are dropped
                // inside updateResults.
                updateResults(results, availableWatermark)
                // Example: results [fake, A, B] with pager position 1. The pairs are (1,A) and
                // (2,B), the pair at 1 is (2,B), so index 2, the index of B in _resultsState,
                // reaches getSelectedFile.
                updateWatermarkAndUpscaleButton(
                    availableUpscale,
                    availableWatermark,
                    index
                )
            }.collect()
        }
    }

    /**
     * The file is resolved before the coroutine starts. Without a selected file, nothing is sent.
     */
    private fun doLikeCurrentImageRemote() {
        val file = getSelectedFile(getCurrentPositionBySelectedPreview()) ?: return
        viewModelScope.launch {
            likeImageRemoteUseCase.invoke(file.id)
        }
    }

    /**
     * Runs only after a rewarded ad. The file lookup is only a guard, and the use case receives
     * the selected preview's index.
     */
    private fun doRemoveWatermark() {

        val currentPosition = getCurrentPositionBySelectedPreview()

        getSelectedFile(currentPosition) ?: return

        viewModelScope.launch {
            removeWatermarkInMessageItemUseCase.invoke(
                messageId = args.messageId,
                position = currentPosition
            )
        }
    }

    /**
     * Shows Processing first. On failure it hides the dialog and shows an alert. On success it
     * stores the upscaled path at the preview index, then shows Complete.
     */
    private fun doUpscale() {
        val currentPosition = getCurrentPositionBySelectedPreview()
        val file = getSelectedFile(currentPosition) ?: return

        viewModelScope.launch {

            _dialogCompleteState.value = Dialog.UpScale.Processing

            val result = upScaleInteractor.doUpscale(
                type = IUpScaleInteractor.Type.GENERATION,
                image = ImageSource.Local(localPath = file.filePath),
            )

            if (result.isFailure) {
                _dialogCompleteState.value = Dialog.Nothing
                showAlertMessageDialog(AlertMessageUi.UpScaleSomeError)
                return@launch
            }

            // Failure returned above, so this yields the upscaled image.
            val image = result.getOrThrow()

            addUpScaleInMessageItemUseCase.invoke(
                messageId = args.messageId,
                position = currentPosition,
                filePathUpScaled = image.localPath
            )

            _dialogCompleteState.value = Dialog.UpScale.Complete
        }
    }

    /**
     * Premium and ad-free users toggle between UpScale and UndoUpScale. With ads, the ad-gated
     * button shows until an upscaled path exists, after which it toggles the same way.
     */
    private fun updateUpscaleButton(
        file: GenerationFile,
        availableUpScale: IUpScaleInteractor.Availability,
    ) {
        _btnScaleUiState.value = when (availableUpScale) {
            IUpScaleInteractor.Availability.AvailableByPrem,
            IUpScaleInteractor.Availability.AvailableWithoutAds,
            -> {
                if (file.isUpScaledSelected) BtnScaleUi.UndoUpScale
                else BtnScaleUi.UpScale
            }

            IUpScaleInteractor.Availability.AvailableWithAds ->
                if (file.filePathUpScaled != null) {
                    if (file.isUpScaledSelected) BtnScaleUi.UndoUpScale
                    else BtnScaleUi.UpScale
                } else {
                    BtnScaleUi.UpScaleByAds
                }
        }
    }

    /**
     * Uses the same case split as updateResults. A file still locked behind an ad is always shown
     * as locked with the watermark on.
     */
    private fun updateWatermark(
        file: GenerationFile,
        availableWatermark: IWatermarkInteractor.Availability,
    ) {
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
                if (file.isWatermarkRemoved) {
                    WaterMarkStateUi(
                        isUnlocked = true,
                        isOn = file.isWatermarkOn
                    )
                } else {
                    WaterMarkStateUi(
                        isUnlocked = false,
                        isOn = true
                    )
                }
            }

        }
    }

    /**
     * Without a resolvable file, both controls keep their previous state.
     */
    private fun updateWatermarkAndUpscaleButton(
        availableUpScale: IUpScaleInteractor.Availability,
        availableWatermark: IWatermarkInteractor.Availability,
        currentPosition: Int,
    ) {
        val file = getSelectedFile(currentPosition) ?: return

        updateWatermark(file, availableWatermark)
        updateUpscaleButton(file, availableUpScale)
    }

    // Falls back to the file with the selected image id when the position is out of range.
    private fun getSelectedFile(position: Int = -1): GenerationFile? {
        // The default of -1 skips straight to the id lookup. Example: a -1 from indexOfFirst falls
        // back to the file whose id equals selectedImageId.
        val results = _resultsState.value

        return (results.getOrNull(position)
            ?: results.firstOrNull { it.id == selectedImageId })
            ?.toGenerationFile()
    }

    /**
     * Gives -1 when selectedImageId is null or not among the previews. getSelectedFile then falls
     * back to the id lookup.
     */
    private fun getCurrentPositionBySelectedPreview(): Int =
        _previewsUiState.value.indexOfFirst { it.id == selectedImageId }

    private fun navigateToBanner(placementId: DynamicBannerArg.PlacementId) {
        navigateTo(
            actionId = R.id.action_global_to_dynamic_subscription_html,
            args = DynamicBannerArg.buildArgs(placementId = placementId),
        )
    }

    /**
     * Clears whichever overlay is shown, such as Saved after the save animation.
     */
    fun onAnimationSavingComplete() {
        viewModelScope.launch {
            _dialogCompleteState.value = Dialog.Nothing
        }
    }

    /**
     * The rate-review attempt happens before the base class handles back navigation.
     */
    override fun onBackPressed() {
        tryShowRateReview()

        super.onBackPressed()
    }

    /**
     * Analytics are tracked even when there is no result. The id sent back is the request message
     * id, not this result's id.
     */
    fun onBtnReuseClicked() {
        analyticsInteractor.trackBtnReuseClicked()
        val messageId = messageResult?.messageRequestId ?: return
        navigateBackWithResult(FragmentResult.Key.ReuseOptions, messageId)
    }

    /**
     * Analytics run first and are skipped without a request. The file is resolved synchronously,
     * then the save runs in a coroutine.
     */
    fun onBtnSaveClicked() {
        messageRequest?.let(analyticsInteractor::trackBtnSaveClicked)

        val file = getSelectedFile(getCurrentPositionBySelectedPreview()) ?: return

        viewModelScope.launch {

            // Set before saving starts, so the overlay shows for the whole save.
            _dialogCompleteState.value = Dialog.Saved

            // The watermark is left out when the current watermark toggle is off.
            prepareImageAndSaveInGalleryUseCase(
                generationFile = file,
                imgWatermark = ImgWatermark.imgWatermark,
                skipWatermark = !watermarkState.value.isOn
            )

            // Launches its own coroutine and resolves the selection again at call time.
            doLikeCurrentImageRemote()

            showRateReview(ShowRateReview.SAVE)
        }
    }

    /**
     * The SAVE prompt runs in a separate coroutine after ANIMATION_DELAY_SAVE (4000 ms). The SHARE
     * prompt is requested at once.
     */
    private fun showRateReview(rateReview: ShowRateReview) {
        when (rateReview) {

            ShowRateReview.SAVE -> {
                viewModelScope.launch {
                    delay(ANIMATION_DELAY_SAVE)
                    rateReviewInteractor.tryShowRateReviewForSave()
                }
            }

            ShowRateReview.SHARE -> rateReviewInteractor.tryShowRateReviewForShare()
        }
    }

    /**
     * If preparation returns null, the coroutine stops, with no share, remote like or rate-review
     * prompt.
     */
    fun onBtnShareClicked() {
        messageRequest?.let(analyticsInteractor::trackBtnShareClicked)

        val file = getSelectedFile(getCurrentPositionBySelectedPreview()) ?: return

        viewModelScope.launch {

            val shareData = prepareImageBySharingUseCase(
                generationFile = file,
                imgWatermark = ImgWatermark.imgWatermark,
                skipWatermark = !watermarkState.value.isOn,
            ) ?: return@launch

            shareFile(
                ShareData(
                    file = shareData.file,
                    mimeType = shareData.mimeType,
                    authority = shareData.authority,
                    title = shareData.title,
                    message = shareData.message,
                )
            )

            doLikeCurrentImageRemote()

            showRateReview(ShowRateReview.SHARE)
        }
    }

    /**
     * The first tap on a file without an upscaled path upscales, either directly or after a
     * rewarded ad. Later taps only flip which version is selected.
     */
    fun onBtnUpscaleClicked() {
        val currentPosition = getCurrentPositionBySelectedPreview()

        val file = getSelectedFile(currentPosition) ?: return

        if (file.filePathUpScaled == null) {
            // Read from the eager state, so before the interactor emits, this takes the ad branch.
            when (availableUpscaleState.value) {
                IUpScaleInteractor.Availability.AvailableByPrem,
                IUpScaleInteractor.Availability.AvailableWithoutAds,
                -> doUpscale()

                IUpScaleInteractor.Availability.AvailableWithAds ->
                    adsRewardedViewModel.onShowRewarded(IAdsRewardedViewModel.Action.UPSCALE)
            }
            return
        }

        // Toggles the flag stored at the preview index. No new upscale runs.
        viewModelScope.launch {

            val isSelected = !file.isUpScaledSelected

            updateUpScaleInMessageItemUseCase.invoke(
                messageId = args.messageId,
                position = currentPosition,
                isUpScaledSelected = isSelected,
            )
        }
    }

    /**
     * The back-to-generate prompt is attempted only when at least one file of the current result
     * is blurred.
     */
    private fun tryShowRateReview() {
        val isBlur = messageResult?.generationFiles?.any { it.isBlur } == true
        if (isBlur) {
            rateReviewInteractor.tryShowRateReviewBackToGenerate()
        }
    }

    /**
     * The ad outcome comes back through doRunActionAfterReworded or onNowAdNotAvailable with
     * REMOVE_WATERMARK.
     */
    internal fun onBtnWatermarkLockedClicked() {
        adsRewardedViewModel.onShowRewarded(IAdsRewardedViewModel.Action.REMOVE_WATERMARK)
    }

    /**
     * Analytics are tracked even when the tap is ignored. Only the local update is stored in
     * jobAddOrDeleteFavorite, so the remote like is not guarded by it.
     */
    fun onItemLikeClicked() {
        messageRequest?.let(analyticsInteractor::trackBtnLikeClicked)

        jobAddOrDeleteFavorite
            ?.takeIf { it.isActive }
            ?.let { return }

        val currentPosition = getCurrentPositionBySelectedPreview()
        getSelectedFile(currentPosition) ?: return

        jobAddOrDeleteFavorite = viewModelScope.launch {
            updateLikeOriginalMessageItemUseCase.invoke(
                messageId = args.messageId,
                position = currentPosition
            )
        }

        // Runs on every accepted tap, whether the local update likes or unlikes.
        doLikeCurrentImageRemote()
    }

    /**
     * Handles a preview tap by its status: IN_PROGRESS is ignored, RETRY asks the chat interactor
     * to update this file, real files become selected, and LOCKED opens the subscription banner.
     */
    fun onItemPreviewClicked(item: PreviewUi) {
        when (item.fakeStatus) {
            FakeStatus.IN_PROGRESS -> Unit
            FakeStatus.RETRY -> {
                chatInteractor.updateMessageGenerationResult(
                    messageId = args.messageId,
                    fileId = item.id
                )
            }
            FakeStatus.IS_BLUR,
            FakeStatus.UNKNOWN,
            -> {
                // The pager follows the tapped preview, unlike selections made from pager swipes.
                updateSelectedPreviewById(
                    imageId = item.id,
                    updatePagerPosition = true
                )
            }
            FakeStatus.LOCKED -> {
                navigateToBanner(placementId = DynamicBannerArg.PlacementId.ADDITIONAL_RESULTS)
            }
        }
    }

    /**
     * Does nothing unless both the request and a selected file exist. The report carries the
     * prompt, the style id and the file id.
     */
    fun onItemReportedClicked() {
        val messageRequest = messageRequest ?: return
        val file = getSelectedFile(getCurrentPositionBySelectedPreview()) ?: return

        navigateTo(
            actionId = R.id.action_generationResultFragment_to_contentReportDialogFragment,
            args = ContentReportDialogFragment.buildArgs(
                prompt = messageRequest.positivePrompt,
                style = messageRequest.styleId,
                picture = file.id
            ),
        )
    }

    /**
     * Called back by the rewarded-ad view model once the reward is earned. A null action does
     * nothing.
     */
    override fun doRunActionAfterReworded(action: IAdsRewardedViewModel.Action?) {
        when (action) {
            IAdsRewardedViewModel.Action.UPSCALE -> doUpscale()
            IAdsRewardedViewModel.Action.REMOVE_WATERMARK -> doRemoveWatermark()
            null -> Unit
        }
    }

    /**
     * When no ad can be shown, opens the remove-ads dialog tagged with the pending action. The
     * answer returns through onReceiveRemoveAdsResult.
     */
    override fun onNowAdNotAvailable(action: IAdsRewardedViewModel.Action?) {
        when (action) {
            IAdsRewardedViewModel.Action.UPSCALE -> navigateTo(
                actionId = R.id.action_generationResultFragment_to_removeAdsDialogFragment,
                args = RemoveAdsDialogFragment.buildNoAdsAtMoment(action = RemoveAdsResult.Action.UPSCALE)
            )
            IAdsRewardedViewModel.Action.REMOVE_WATERMARK -> navigateTo(
                actionId = R.id.action_generationResultFragment_to_removeAdsDialogFragment,
                args = RemoveAdsDialogFragment.buildNoAdsAtMoment(action = RemoveAdsResult.Action.REMOVE_WATERMARK)
            )
            null -> Unit
        }
    }

    /**
     * WatchAd retries the rewarded ad for the tagged action, and PurchaseBanner opens the
     * NO_REWARDED banner. Other actions and Cancel do nothing.
     */
    internal fun onReceiveRemoveAdsResult(result: RemoveAdsResult) {
        when (result) {
            is RemoveAdsResult.PurchaseBanner -> navigateToBanner(placementId = DynamicBannerArg.PlacementId.NO_REWARDED)
            is RemoveAdsResult.WatchAd -> when (result.action) {
                RemoveAdsResult.Action.UPSCALE -> adsRewardedViewModel.onShowRewarded(IAdsRewardedViewModel.Action.UPSCALE)
                RemoveAdsResult.Action.REMOVE_WATERMARK -> adsRewardedViewModel.onShowRewarded(
                    IAdsRewardedViewModel.Action.REMOVE_WATERMARK
                )
                RemoveAdsResult.Action.OFFER, RemoveAdsResult.Action.NEW_RESULT -> Unit
            }
            is RemoveAdsResult.Cancel -> Unit
        }
    }

    internal fun onSwitchWatermark() {
        analyticsInteractor.trackWatermarkClicked()

        viewModelScope.launch {

            // Premium users flip the shared watermark setting. Everyone else flips the flag stored
            // on the selected file, which then flows back through the message flow.
            if (availableWatermarkState.value is IWatermarkInteractor.Availability.AvailableByPrem) {
                watermarkInteractor.switchWatermarkState()
            } else {
                val anotherCurrentPosition = getCurrentPositionBySelectedPreview()
                // Without a resolvable file, the coroutine ends and nothing is updated.
                val anotherFile = getSelectedFile(anotherCurrentPosition) ?: return@launch

                updateWatermarkInMessageItemUseCase(
                    messageId = args.messageId,
                    position = anotherCurrentPosition,
                    isWatermarkOn = !anotherFile.isWatermarkOn
                )
            }
        }
    }

    /**
     * Called on pager swipes. The position is saved before the flow updates, so it is saved even
     * when no page exists at that index.
     */
    internal fun onUpdateCurrentPosition(position: Int) {
        savedState[KEY_POSITION] = position
        _currentPosition.value = position

        // The preview selection changes without moving the pager again (updatePagerPosition is
        // false).
        val id = _imagesUiState.value.getOrNull(position)?.id ?: return
        updateSelectedPreviewById(id)
    }

    // The pager position is taken from the image list when the image is found there.
    private fun updateSelectedPreviewById(
        imageId: String,
        updatePagerPosition: Boolean = false,
    ) {
        // Marks the preview with this id as selected and works out the matching pager index, which
        // is applied only when updatePagerPosition is true. The index defaults to 0, is set to the
        // preview index, then replaced by the page index if the id is a page. Example: previews
        // [F, A, B], pages [A, B], selecting B gives 2, then 1.
        val previews = _previewsUiState.value
        selectedImageId = imageId

        var position = 0

        val newList = previews
            .mapIndexed { index, ui ->
                val isSelected = ui.id == selectedImageId
                if (isSelected) {
                    position = index
                }

                ui.copy(selected = isSelected)
            }

        _imagesUiState
            .value
            .forEachIndexed { index, generatedImageUi ->
                if (generatedImageUi.id == selectedImageId) {
                    position = index
                }
            }

        _previewsUiState.value = newList
        if (updatePagerPosition) {
            // Only the flow is updated here. SavedStateHandle keeps its previous value until
            // onUpdateCurrentPosition runs.
            _currentPosition.value = position
        }
    }

    companion object {
        /**
         * SavedStateHandle key for the pager position.
         */
        private const val KEY_POSITION = "KEY_POSITION"

        /**
         * Milliseconds that the save rate-review prompt waits.
         */
        private const val ANIMATION_DELAY_SAVE = 4000L
    }

    /**
     * Selects which rate-review prompt showRateReview requests.
     */
    enum class ShowRateReview { SAVE, SHARE }
}
