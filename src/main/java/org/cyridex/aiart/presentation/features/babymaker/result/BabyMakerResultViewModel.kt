/*
 * Runs the baby-maker result screen: it starts a generation through a strategy interactor,
 * animates text and progress while waiting, and turns the generated files into image, watermark
 * and button UI state. The strategy interactor calls back into CommonCallbacks to build generation
 * options and report errors, and into NavigationCallbacks to open dialogs and banners. Finished
 * outputs arrive through the result-screen interactor's generationState flow and are stored in
 * _resultsState. A combine over watermark availability, upscale availability, results and current
 * position then rebuilds the images, watermark switch and button panel. Rewarded-ad outcomes come
 * back through doRunActionAfterReworded to upscale or unlock the watermark on the selected file.
 */
package org.cyridex.aiart.presentation.features.babymaker.result

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.cyridex.aiart.analytics.trackers.special.IBabyMakerEventsTracker
import org.cyridex.aiart.interactors.interactors.IAdsInterstitialInteractor
import org.cyridex.aiart.interactors.interactors.IPremiumInteractor
import org.cyridex.aiart.interactors.interactors.IResourcesInteractor
import org.cyridex.aiart.interactors.interactors.IUpScaleInteractor
import org.cyridex.aiart.interactors.interactors.IWatermarkInteractor
import org.cyridex.aiart.interactors.interactors.ads_themify.AdsThemifyInteractor
import org.cyridex.aiart.interactors.interactors.babymaker.IBabyMakerAvailableInteractor
import org.cyridex.aiart.interactors.interactors.babymaker.IBabyMakerResultScreenInteractor
import org.cyridex.aiart.interactors.interactors.babymaker.IBabyMakerStrategyInteractor
import org.cyridex.aiart.interactors.interactors.generation.IGenerationInteractor
import org.cyridex.aiart.interactors.interactors.generation.IGenerationResultScreenInteractor
import org.cyridex.aiart.interactors.interactors.strategy.IStrategyInteractor
import org.cyridex.aiart.models.Availability
import org.cyridex.aiart.models.GenerationFile
import org.cyridex.aiart.models.ImageSource
import org.cyridex.aiart.models.NumberOfResults
import org.cyridex.aiart.models.ProResult
import org.cyridex.aiart.models.RemoveAdsResult
import org.cyridex.aiart.models.generation.GenderType
import org.cyridex.aiart.models.generation.GenerationOptions
import org.cyridex.aiart.models.generation.Type
import org.cyridex.aiart.models.dynamic.DynamicStyleAspectRatio
import org.cyridex.aiart.models.resources.ResArrayName
import org.cyridex.aiart.presentation.common_ads.AdsRewardedViewModel
import org.cyridex.aiart.presentation.common_ads.IAdsRewardedViewModel
import org.cyridex.aiart.presentation.common_ads.themify.viewmodel.AdsThemifyNativeViewModel
import org.cyridex.aiart.presentation.common_dialogs.ads.RemoveAdsDialogFragment
import org.cyridex.aiart.presentation.common_generate_result.GeneratedImageUi
import org.cyridex.aiart.presentation.common_generate_result.ImgWatermark
import org.cyridex.aiart.presentation.core.BaseViewModel
import org.cyridex.aiart.presentation.core.dialogs.model.AlertMessageUi
import org.cyridex.aiart.presentation.core.global_args.DynamicBannerArg as HtmlDynamicBannerArg
import org.cyridex.aiart.presentation.features.babymaker.R
import org.cyridex.aiart.presentation.uikit.compose.WaterMarkStateUi
import org.cyridex.aiart.presentation.uikit.compose.buttons.panel.BtnScaleUi
import org.cyridex.aiart.presentation.uikit.dialogs.complete.Dialog
import org.cyridex.aiart.presentation.uikit.util.toImageLocalUi
import org.cyridex.aiart.usecases.cases.IGetNumberOfResultsUseCase
import org.cyridex.aiart.usecases.cases.INetworkAvailableUseCase
import org.cyridex.aiart.usecases.cases.animation.IGetLottieAnimationFilePathUseCase
import org.cyridex.aiart.usecases.cases.share.IPrepareGenerationFileAndSaveInGalleryUseCase
import org.cyridex.aiart.usecases.cases.share.IPrepareGenerationFileBySharingUseCase
import java.util.concurrent.atomic.AtomicBoolean
import timber.log.Timber

/**
 * Implements IAdsRewardedViewModel.ICallbacks so the rewarded-ad view model can report back
 * through doRunActionAfterReworded and onNowAdNotAvailable. The two ad view models are public so
 * the screen can bind to them directly.
 */
class BabyMakerResultViewModel(
    args: BabyMakerResultArgs,
    private val savedState: SavedStateHandle,
    val adsRewardedViewModel: AdsRewardedViewModel,
    val adsNativeViewModel: AdsThemifyNativeViewModel,
    private val babymakerResultScreenInteractor: IBabyMakerResultScreenInteractor,
    private val babyMakerStrategyInteractor: IBabyMakerStrategyInteractor,
    private val babyMakerAvailableInteractor: IBabyMakerAvailableInteractor,
    private val premiumInteractor: IPremiumInteractor,
    private val watermarkInteractor: IWatermarkInteractor,
    private val upScaleInteractor: IUpScaleInteractor,
    private val adsThemifyInteractor: AdsThemifyInteractor,
    private val adsInterstitialInteractor: IAdsInterstitialInteractor,
    private val resourcesInteractor: IResourcesInteractor,
    private val getNumberOfResultsUseCase: IGetNumberOfResultsUseCase,
    private val prepareImageBySharingUseCase: IPrepareGenerationFileBySharingUseCase,
    private val prepareImageAndSaveInGalleryUseCase: IPrepareGenerationFileAndSaveInGalleryUseCase,
    private val networkAvailableUseCase: INetworkAvailableUseCase,
    private val getLottieAnimationFilePathUseCase: IGetLottieAnimationFilePathUseCase,
    private val tracker: IBabyMakerEventsTracker,
) : BaseViewModel(), IAdsRewardedViewModel.ICallbacks {

    companion object {
        /**
         * SavedStateHandle key for the selected result index. It is read when _currentPosition is
         * created and written in onUpdateCurrentPosition, so the index survives process
         * recreation.
         */
        private const val KEY_POSITION = "KEY_POSITION"

        const val MAX_PROGRESS_COUNT_SECONDS = 15
        /**
         * Pause before each generation word is shown, so a list of 6 words takes about 6.3 s to
         * run through.
         */
        private const val ANIMATION_DELAY_GENERATION_WORDS = 1_050L
        /**
         * One progress tick per second. With ticks 1 to 15, progress reaches 15 after about 15 s.
         */
        private const val ANIMATION_DELAY_PROGRESS = 1_000L
        /**
         * Lock window for the save button. isAvailableClick rejects further clicks for 4 s after a
         * save is accepted.
         */
        private const val ANIMATION_DELAY_SAVE = 4_000L

        /**
         * Analytics reason sent when the strategy reports no network before a generation starts.
         */
        private const val CUSTOM_ERROR_MESSAGE_CHECK_CONNECTION =
            "NoInternetConnection (check before start generation)"
    }

    // region ******************************** animation ***********************************
    private val _animationText = MutableStateFlow("")
    /**
     * Holds 0 while idle and 1 to 15 while a generation is being animated.
     */
    private val _animationProgress = MutableStateFlow(0)

    internal val animationText = _animationText.asStateFlow()
    internal val animationProgress = _animationProgress.asStateFlow()

    /**
     * Both jobs are kept so each new run can cancel the previous one first, leaving only one
     * emitter per flow.
     */
    private var animationProgressGenerateJob: Job? = null
    private var animationTextGenerateJob: Job? = null

    /**
     * Fetches the word list once and shows each word after a delay. The list plays a single time,
     * and the last word stays visible until stopEmitTextAnimation clears it.
     */
    private fun runEmitTextAnimation() {
        animationTextGenerateJob?.cancel()
        animationTextGenerateJob = viewModelScope.launch {
            resourcesInteractor.getResourceList(ResArrayName.SELFIE_GENERATION_WORDS)
                .forEach { item ->
                    delay(ANIMATION_DELAY_GENERATION_WORDS)
                    // Skips the write if the job was cancelled by the time the delay returned.
                    if (isActive) _animationText.value = item
                }
        }
    }

    /**
     * The clear runs in a launched coroutine, so the empty text lands after this call returns, not
     * synchronously.
     */
    private fun stopEmitTextAnimation() {
        animationTextGenerateJob?.cancel()
        viewModelScope.launch { _animationText.value = "" }
    }

    /**
     * The counter is created outside the coroutine and reset to 1 on each call. Progress climbs by
     * one each second, stops at 15 and holds there until stopEmitProgressAnimation sets it to 0.
     */
    private fun runEmitProgressAnimation() {
        var i = 1
        animationProgressGenerateJob?.cancel()
        animationProgressGenerateJob = viewModelScope.launch {
            while (i <= 15) {
                delay(ANIMATION_DELAY_PROGRESS)
                if (!isActive) return@launch
                _animationProgress.value = i
                i++
            }
        }
    }

    /**
     * Unlike the text clear, this reset to 0 is applied immediately.
     */
    private fun stopEmitProgressAnimation() {
        animationProgressGenerateJob?.cancel()
        _animationProgress.value = 0
    }
    // endregion --------------------------------------------------------------------------

    // region ********************** Args **************************************************
    private var isStrategyForcedDone = false

    /**
     * Navigation params: gender type, style id and the two parent images used in onBuildOptions.
     */
    private val _paramsState = MutableStateFlow(args.params)
    /**
     * Every output shown on screen. An additional generation appends to it; any other generation
     * replaces it.
     */
    private val _resultsState = MutableStateFlow<List<GenerationFile>>(emptyList())

    /**
     * Started eagerly so .value is current even without a UI collector. Until the interactor
     * emits, the default AvailableWithAds keeps watermarks locked.
     */
    private val availableWatermarkState = watermarkInteractor.flowAvailableWatermark
        .stateIn(viewModelScope, SharingStarted.Eagerly, IWatermarkInteractor.Availability.AvailableWithAds)
    /**
     * Same pattern for upscale. onBtnUpscaleClicked reads .value directly, and the default
     * AvailableWithAds routes clicks to a rewarded ad.
     */
    private val availableUpscaleState = upScaleInteractor.flowAvailableUpscale
        .stateIn(viewModelScope, SharingStarted.Eagerly, IUpScaleInteractor.Availability.AvailableWithAds)
    // endregion --------------------------------------------------------------------------

    // region ********************** UI State **************************************************
    private val _screenUiState = MutableStateFlow<ScreenStateUi>(ScreenStateUi.Loading)
    /**
     * Starts as Loading and becomes Success only through updateData with interpretation type
     * RESULTS.
     */
    internal val screenState = _screenUiState.asStateFlow()

    private val _imagesUiState = MutableStateFlow<List<GeneratedImageUi>>(emptyList())
    internal val imagesUiState = _imagesUiState.asStateFlow()

    /**
     * Restored from saved state; defaults to the first result (index 0).
     */
    private val _currentPosition = MutableStateFlow(savedState.get<Int>(KEY_POSITION) ?: 0)
    internal val currentPosition = _currentPosition.asStateFlow()


    /**
     * Locked and on until the combine finds a selected file and replaces it.
     */
    private val _watermarkState = MutableStateFlow<WaterMarkStateUi>(
        WaterMarkStateUi(isUnlocked = false, isOn = true)
    )
    internal val watermarkState = _watermarkState.asStateFlow()

    /**
     * Stays Hide until a file is selected. From then on it is always a Show state.
     */
    private val _buttonControlState =
        MutableStateFlow<ButtonControlViewStateUi>(ButtonControlViewStateUi.Hide)
    internal val buttonControlState = _buttonControlState.asStateFlow()

    /**
     * Overlay dialog: Saved, UpScale.Processing or Complete, or Nothing. onAnimationComplete sets
     * it back to Nothing.
     */
    private val _dialogCompleteState = MutableStateFlow<Dialog>(Dialog.Nothing)
    internal val dialogCompleteState = _dialogCompleteState.asStateFlow()

    // endregion --------------------------------------------------------------------------

    private val isAlertShown = AtomicBoolean(false)
    /**
     * Debounce gate for the save and share buttons, cleared again by the job in delayJob.
     */
    private val isSomeBtnClickable = AtomicBoolean(true)
    private var delayJob: Job? = null

    // region Strategy
    inner class CommonCallbacks : IStrategyInteractor.ICommonCallbacks {
        /**
         * Handed to the strategy interactor in init. Special generation is always reported
         * unavailable here.
         */
        override fun isSpecialAvailable(): Boolean = false

        /**
         * The strategy counts as done when it was forced, or when the current generation state is
         * Success.
         */
        override fun isDoneStrategy(): Boolean {
            return isStrategyForcedDone ||
                    (babymakerResultScreenInteractor.generationState.value is IGenerationResultScreenInteractor.GenerationState.Success)
        }

        /**
         * Queries the use case on every call, so each strategy check sees the current network
         * status.
         */
        override fun isNetworkAvailable(): Boolean = networkAvailableUseCase()

        /**
         * After a rewarded ad, the screen goes back to Loading while the generation continues.
         */
        override fun onAdHasBeenViewed() {
            viewModelScope.launch { _screenUiState.value = ScreenStateUi.Loading }
        }

        /**
         * Stops only the text animation here; collectGenerationState stops progress when the error
         * comes through the flow. It tracks the failure, then maps the exception to an alert. NSFW
         * alerts differ by premium status, while blur and any other error both show SomeError. The
         * alert appears only if none has been shown since the last reset.
         */
        override fun onSomeError(throwable: Throwable) {
            this@BabyMakerResultViewModel.stopEmitTextAnimation()
            doTrackGenerationFailed(toAnalytic(throwable))

            when (throwable) {
                is IGenerationInteractor.NsfwException -> {
                    val alertType = if (premiumInteractor.isPremium()) {
                        AlertMessageUi.NsfwContent.Blocked.UserIsPrem
                    } else {
                        AlertMessageUi.NsfwContent.Blocked.UserIsFree
                    }

                    showAlertMessage(alertType)
                }
                is IGenerationInteractor.NoFaceDetectedException ->
                    showAlertMessage(AlertMessageUi.NoFaceDetectedError)
                is IGenerationInteractor.AllResultsBlurException ->
                    showAlertMessage(AlertMessageUi.SomeError)
                else -> showAlertMessage(AlertMessageUi.SomeError)
            }
        }

        /**
         * Shows Loading, starts both animations, then installs options for this run. A
         * curNumberOfResults already set is reused; otherwise the BABY_MAKER_STABLE logic decides
         * the count. The count is stored so the Success handler can tell whether to append. The
         * negative prompt is empty and the aspect ratio is fixed at 1:1.
         */
        override fun onBuildOptions() {
            viewModelScope.launch {
                _screenUiState.value = ScreenStateUi.Loading
                runEmitTextAnimation()
                runEmitProgressAnimation()
                val params = _paramsState.value
                val numberOfResults = curNumberOfResults
                    ?: getNumberOfResultsUseCase(IGetNumberOfResultsUseCase.LogicType.BABY_MAKER_STABLE)
                curNumberOfResults = numberOfResults
                babymakerResultScreenInteractor.installGenerationOptions(
                    GenerationOptions(
                        type = Type.BABY_MAKER,
                        numberOfResults = numberOfResults,
                        positivePrompt = getPromptByGenderType(params.genderType),
                        negativePrompt = "",
                        isRisky = false,
                        styleId = params.styleId,
                        aspectRatio = DynamicStyleAspectRatio.RATIO_1_1,
                        parentImage0 = params.parent0,
                        parentImage1 = params.parent1,
                    ),
                    getInterpretationTypeOfResults(),
                    generationCallbacks,
                )
            }
        }

        /**
         * Reads only the first current value of the availability flow. It is also called after
         * Success, and with RESULTS_LOCKED updateData leaves the screen state unchanged.
         */
        suspend fun getInterpretationTypeOfResults(): IGenerationResultScreenInteractor.InterpretationType {
            // A single special generation shows its results locked
            return if (babyMakerAvailableInteractor.availabilityFlow.first() is Availability.AvailableWithOneSpecialGeneration) {
                IGenerationResultScreenInteractor.InterpretationType.RESULTS_LOCKED
            } else {
                IGenerationResultScreenInteractor.InterpretationType.RESULTS
            }
        }

        /**
         * Called by the strategy interactor; delegates the reset to the result-screen interactor.
         */
        override fun onResetOptions() {
            babymakerResultScreenInteractor.resetOptions()
        }
    }

    /**
     * Navigation routes for the strategy. Every route except the subscription banner also stops
     * the strategy.
     */
    inner class NavigationCallbacks : IStrategyInteractor.INavigationCallbacks {
        override fun onNavigateToRemoveAdDialogAdNotAvailable() {
            navigateToRemoveAdDialogAdNotAvailable()
            stopStrategy()
        }

        override fun onNavigateToRewardedAdInterrupted() {
            showAlertMessage(AlertMessageUi.RewardedAdInterrupted)
            stopStrategy()
        }

        /**
         * Unlike the other routes, this one opens the banner without stopping the strategy.
         */
        override fun onNavigateToSubscriptionScreen() {
            navigateToBanner(HtmlDynamicBannerArg.PlacementId.LIMIT_GENERATION)
        }

        /**
         * Tracks the failure with the fixed no-connection reason before showing the alert.
         */
        override fun onNetworkNotAvailable() {
            doTrackGenerationFailed(CUSTOM_ERROR_MESSAGE_CHECK_CONNECTION)
            showAlertMessage(AlertMessageUi.NoInternetConnectionGeneration)
            stopStrategy()
        }
    }

    /**
     * Every hook is a no-op. Results and errors are handled through the generationState flow in
     * collectGenerationState instead.
     */
    private val generationCallbacks = object : IGenerationInteractor.IGenerationCallbacks {
        override suspend fun onFailedResult() = Unit
        override suspend fun onHasResultBlur() = Unit
        override suspend fun onSuccessResults() = Unit
    }

    private val commonCallbacks = CommonCallbacks()
    private val navigationCallbacks = NavigationCallbacks()

    /**
     * Exposed for collectStrategyAvailable, which onScreenStarted runs while the screen is shown.
     */
    internal val newStrategyAvailableFlow = babyMakerStrategyInteractor.strategyAvailableFlow
    // endregion --------------------------------------------------------------------------

    private var curNumberOfResults: NumberOfResults? = null

    /**
     * Filled asynchronously in collectWatermarkAndUpscaleState. Until then, the button panel
     * receives an empty string through orEmpty.
     */
    private var animationFilePatch: String? = null

    /**
     * Written on position changes with the id of the file now selected.
     */
    private var selectedImageId: String? = null

    /**
     * Callbacks are registered before the collectors start, so the strategy interactor has them
     * before any strategy runs.
     */
    init {
        adsRewardedViewModel.setCallbacks(this)
        babyMakerStrategyInteractor.setCommonCallbacks(commonCallbacks)
        babyMakerStrategyInteractor.setNavigationCallbacks(navigationCallbacks)

        collectWatermarkAndUpscaleState()
        collectGenerationState()
    }

    /**
     * Handles every state of the generation flow. Error stops both animations and routes to
     * onSomeError. Success stores outputs, clears the pending count, tracks timing, stops the
     * animations and may switch the screen to Success.
     */
    private fun collectGenerationState() {
        with(babymakerResultScreenInteractor.generationState) {
            viewModelScope.launch {
                collect { state ->
                    if (state is IGenerationResultScreenInteractor.GenerationState.Error) {
                        stopEmitTextAnimation()
                        stopEmitProgressAnimation()
                        commonCallbacks.onSomeError(state.error)
                    }
                    if (state is IGenerationResultScreenInteractor.GenerationState.Success) {
                        // Example: with 4 results shown and an additional run returning 4, the
                        // list becomes 8. Without the additional flag, the 4 new outputs replace
                        // the list.
                        _resultsState.value = if (curNumberOfResults?.isAdditional == true) {
                            _resultsState.value + state.result.outputs
                        } else {
                            state.result.outputs
                        }
                        // Cleared so the next onBuildOptions asks the use case for a fresh count.
                        curNumberOfResults = null
                        doTrackGenerationSuccess(state.avgTimeGeneration)
                        stopEmitTextAnimation()
                        stopEmitProgressAnimation()
                        // Only a RESULTS interpretation moves the screen out of Loading.
                        updateData(commonCallbacks.getInterpretationTypeOfResults())
                    }
                }
            }
        }
    }

    /**
     * Also loads the Lottie file path used by the button panel, in its own coroutine.
     */
    private fun collectWatermarkAndUpscaleState() {

        viewModelScope.launch {
            animationFilePatch = getLottieAnimationFilePathUseCase(
                IGetLottieAnimationFilePathUseCase.AnimationShare.RESULT
            )
        }

        // Re-runs whenever any of the four flows changes. For example, moving from position 0 to 2
        // recomputes the watermark switch and upscale button for the file at index 2. The lambda
        // updates state as a side effect, so collect() only drives it.
        viewModelScope.launch {
            combine(
                availableWatermarkState,
                availableUpscaleState,
                _resultsState,
                _currentPosition,
            ) { availableWatermark, availableUpScale, _, _ ->
                updateResults(availableWatermark)
                updateWatermarkAndUpscaleButton(availableUpScale, availableWatermark)
            }.collect()
        }
    }

    /**
     * Called after a rewarded ad. It marks the selected file as unlocked and flips its
     * isWatermarkOn, so a file with isWatermarkOn true ends up with it false. Under
     * AvailableWithAds, updateResults then follows that flag.
     */
    private fun doRemoveWatermark() {
        val curSelectedFile = getSelectedFile() ?: return

        updateCurrentItem(
            curSelectedFile.copy(
                isWatermarkRemoved = true,
                isWatermarkOn = !curSelectedFile.isWatermarkOn
            )
        )
    }

    /**
     * Resets the alert gate so the next run can show its own error.
     */
    internal fun doRunGenerationAgain() {
        isAlertShown.set(false)
        // An additional run appends results, so the current position stays valid. Any other run
        // replaces the list, so the view jumps back to index 0.
        if (curNumberOfResults?.isAdditional != true) onUpdateCurrentPosition(position = 0)
        babyMakerStrategyInteractor.incrementStrategyNumber()
    }

    private fun doTrackGenerationFailed(reason: String) {
        tracker.trackBabyGenerationFailed(reason)
    }

    internal fun doTrackGenerationSuccess(timeSec: Int) {
        tracker.trackBabyGenerationSuccess(timeSec)
    }

    /**
     * Shows the processing dialog and upscales the selected file's local path. On success it
     * stores the upscaled path, selects it and shows Complete. On failure it clears the dialog and
     * shows the error through showAlertMessageDialog, which does not consult isAlertShown.
     */
    private fun doUpscale() {
        val curSelectedFile = getSelectedFile() ?: return

        viewModelScope.launch {
            _dialogCompleteState.value = Dialog.UpScale.Processing

            val upScaledImage = upScaleInteractor.doUpscale(
                type = IUpScaleInteractor.Type.SELFIE,
                image = ImageSource.Local(localPath = curSelectedFile.filePath)
            )

            if (upScaledImage.isSuccess) {
                upScaledImage.getOrThrow().also { updateCurrentItem(
                    curSelectedFile.copy(
                        filePathUpScaled = it.localPath,
                        isUpScaledSelected = true
                    )
                ) }
                _dialogCompleteState.value = Dialog.UpScale.Complete
            } else {
                _dialogCompleteState.value = Dialog.Nothing
                showAlertMessageDialog(AlertMessageUi.UpScaleSomeError)
            }
        }
    }

    /**
     * Returns null when the position is out of range, for example while no results have arrived
     * yet.
     */
    private fun getSelectedFile() = _resultsState.value.getOrNull(_currentPosition.value)

    /**
     * The first click wins and closes the gate; later clicks return false until customDelay has
     * passed. Example: a save at t=0 returns true, and a share at t=2 s returns false.
     */
    private fun isAvailableClick(customDelay: Long = 500L): Boolean {
        if (isSomeBtnClickable.getAndSet(false)) {
            delayJob = viewModelScope.launch {
                delay(customDelay)
                isSomeBtnClickable.set(true)
            }
            return true
        }
        return false
    }

    /**
     * Waits 150 ms before navigating back.
     */
    private fun navigateBackWithDelay() {
        viewModelScope.launch {
            delay(150L)
            navigateBack()
        }
    }

    private fun navigateToBanner(placementId: HtmlDynamicBannerArg.PlacementId) {
        navigateTo(
            actionId = R.id.action_global_to_dynamic_subscription_html,
            args = HtmlDynamicBannerArg.buildArgs(placementId)
        )
    }

    private fun navigateToRemoveAdDialogAdNotAvailable() {
        navigateTo(
            actionId = R.id.action_babyMakerOptionsFragment_to_removeAdsDialogFragment,
            args = RemoveAdsDialogFragment.buildNoAdsAtMoment(
                action = RemoveAdsResult.Action.NEW_RESULT,
            ),
        )
    }

    /**
     * The first caller after a reset shows its alert; every later call is dropped until
     * doRunGenerationAgain clears the flag.
     */
    internal fun showAlertMessage(alertMessage: AlertMessageUi) {
        if (isAlertShown.getAndSet(true)) return
        showAlertMessageDialog(alertMessage)
    }

    private fun stopStrategy() {
        babyMakerStrategyInteractor.doStopStrategy()
    }

    /**
     * Builds "other = <throwable>", with "other = null" for a null throwable. It prints the stack
     * trace, logs the string as a Timber error and returns it as the analytics reason.
     */
    private fun toAnalytic(throwable: Throwable?): String = "other = $throwable".apply {
        throwable?.printStackTrace()

        Timber.e(this)
    }

    // region Mapping
    private fun toGenerationImageUi(
        file: GenerationFile,
        isVisibleWatermark: Boolean,
    ) = GeneratedImageUi(
        id = file.id,
        name = file.name,
        image = file.selectedFilePatch.toImageLocalUi(),
        isLike = file.isLike,
        isVisibleWatermark = isVisibleWatermark,
        locked = GeneratedImageUi.Locked.No,
    )
    // endregion --------------------------------------------------------------------------

    private fun updateCurrentItem(item: GenerationFile) {
        // Writes a modified copy of the list at the current position. The new list emits and
        // re-triggers the combine. Callers first check getSelectedFile, because set on an
        // out-of-range index throws.
        _resultsState.value = _resultsState.value.toMutableList().apply {
            this[_currentPosition.value] = item
        }
    }

    /**
     * Only RESULTS changes the screen state; any other type leaves it unchanged.
     */
    private suspend fun updateData(
        interpretationType: IGenerationResultScreenInteractor.InterpretationType,
    ) {
        when (interpretationType) {
            IGenerationResultScreenInteractor.InterpretationType.RESULTS -> {
                _screenUiState.value = ScreenStateUi.Success
            }

            else -> Unit
        }
    }

    /**
     * Premium On or Off sets watermark visibility for every file. With ads, the watermark is
     * visible unless the file has been unlocked, after which it follows that file's isWatermarkOn.
     */
    private fun updateResults(availableWatermark: IWatermarkInteractor.Availability) {
        val results = _resultsState.value.map { item: GenerationFile ->
            val isVisibleWatermark: Boolean = when (availableWatermark) {
                IWatermarkInteractor.Availability.AvailableByPrem.On -> true
                IWatermarkInteractor.Availability.AvailableByPrem.Off -> false

                IWatermarkInteractor.Availability.AvailableWithAds -> if (item.isWatermarkRemoved) {
                    item.isWatermarkOn
                } else {
                    true
                }
            }

            toGenerationImageUi(
                file = item,
                isVisibleWatermark = isVisibleWatermark,
            )
        }

        _imagesUiState.value = results
    }

    /**
     * Records only the id; the image list is rebuilt through the combine instead.
     */
    private fun updateSelectedPreviewById(selectedImageId: String) {
        this.selectedImageId = selectedImageId
    }

    /**
     * With premium or no-ads access, the button toggles between UpScale and UndoUpScale. With ads,
     * it shows UpScaleByAds until an upscaled path exists, then toggles the same way.
     */
    private fun updateUpscaleButton(
        curFile: GenerationFile,
        availableUpScale: IUpScaleInteractor.Availability,
    ) {
        val btnState: BtnScaleUi = when (availableUpScale) {
            IUpScaleInteractor.Availability.AvailableByPrem,
            IUpScaleInteractor.Availability.AvailableWithoutAds -> {
                if (curFile.isUpScaledSelected) BtnScaleUi.UndoUpScale
                else BtnScaleUi.UpScale
            }

            IUpScaleInteractor.Availability.AvailableWithAds -> {
                if (curFile.filePathUpScaled == null) {
                    BtnScaleUi.UpScaleByAds
                } else {
                    if (curFile.isUpScaledSelected) BtnScaleUi.UndoUpScale
                    else BtnScaleUi.UpScale
                }
            }
        }

        // btnGenerateMoreIsPrem is true for every upscale availability except AvailableByPrem.
        _buttonControlState.value = ButtonControlViewStateUi.Show(
            btnGenerateMoreIsPrem = (availableUpScale != IUpScaleInteractor.Availability.AvailableByPrem),
            btnScaleUi = btnState,
            animationFilePatch = animationFilePatch.orEmpty(),
        )
    }

    /**
     * Applies the same rules as updateResults, but only to the selected file, to drive the
     * watermark switch.
     */
    private fun updateWatermark(
        curFile: GenerationFile,
        availableWatermark: IWatermarkInteractor.Availability,
    ) {
        val watermarkState: WaterMarkStateUi = when (availableWatermark) {
            IWatermarkInteractor.Availability.AvailableByPrem.On -> WaterMarkStateUi(
                isUnlocked = true,
                isOn = true
            )

            IWatermarkInteractor.Availability.AvailableByPrem.Off -> WaterMarkStateUi(
                isUnlocked = true,
                isOn = false
            )

            IWatermarkInteractor.Availability.AvailableWithAds -> {
                if (curFile.isWatermarkRemoved) {
                    WaterMarkStateUi(
                        isUnlocked = true,
                        isOn = curFile.isWatermarkOn
                    )
                } else {
                    WaterMarkStateUi(
                        isUnlocked = false,
                        isOn = true
                    )
                }
            }
        }

        _watermarkState.value = watermarkState
    }

    private fun updateWatermarkAndUpscaleButton(
        availableUpScale: IUpScaleInteractor.Availability,
        availableWatermark: IWatermarkInteractor.Availability,
    ) {
        // Runs only when a file is selected. Otherwise the watermark and button states keep their
        // previous values.
        getSelectedFile()?.also { curFile ->
            updateWatermark(curFile, availableWatermark)
            updateUpscaleButton(curFile, availableUpScale)
        }
    }

    // region OnClick
    /** Runs each strategy the interactor hands out while the screen shows. */
    internal suspend fun onScreenStarted() = collectStrategyAvailable(this)

    internal fun onBackButton() = onBackPressed()

    /**
     * Starts the strategy. Its callbacks then drive option building, errors and navigation.
     */
    internal fun doStrategy() {
        babyMakerStrategyInteractor.doStartStrategy()
    }

    /**
     * Maps each gender type to a fixed positive prompt. The when expression covers both enum
     * values, so it needs no else branch.
     */
    fun getPromptByGenderType(genderType: GenderType): String {
        return when (genderType) {
            GenderType.WOMAN -> "portrait of a 3 year old girl, children\u2019s photo shoot, bright pink background, beautiful hairstyle"
            GenderType.MAN -> "portrait of a 3-year-old boy, children\u2019s photo shoot, blue bright background, beautiful hairstyle"
        }
    }

    /**
     * Called when the completion animation ends, to remove the overlay dialog.
     */
    internal fun onAnimationComplete() {
        viewModelScope.launch { _dialogCompleteState.value = Dialog.Nothing }
    }

    /**
     * Reached from the rewarded-ad view model after an ad, and directly from onBtnUpscaleClicked
     * for premium or no-ads users. A null or any other action does nothing.
     */
    override fun doRunActionAfterReworded(action: IAdsRewardedViewModel.Action?) {
        when (action) {
            IAdsRewardedViewModel.Action.UPSCALE -> doUpscale()

            IAdsRewardedViewModel.Action.REMOVE_WATERMARK -> {
                doRemoveWatermark()
            }

            else -> Unit
        }
    }

    /**
     * Runs the base back handling, then stops both animations and the strategy.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        stopEmitTextAnimation()
        stopEmitProgressAnimation()
        stopStrategy()
    }

    /**
     * Tracks the click, then starts another generation with the same params.
     */
    internal fun onBtnReuseClicked() {
        tracker.trackBtnBabyCreateClicked()
        doRunGenerationAgain()
    }

    /**
     * Locks the buttons for 4 s, even if no file turns out to be selected. Saved is shown before
     * the save runs. The watermark is skipped when the switch is off.
     */
    internal fun onBtnSaveClicked() {
        if (isAvailableClick(ANIMATION_DELAY_SAVE)) {
            viewModelScope.launch {
                val curSelectedFile = getSelectedFile() ?: return@launch

                _dialogCompleteState.value = Dialog.Saved

                prepareImageAndSaveInGalleryUseCase(
                    generationFile = curSelectedFile,
                    imgWatermark = ImgWatermark.imgWatermark,
                    skipWatermark = !watermarkState.value.isOn,
                )
            }
        }
    }

    /**
     * Uses the default 500 ms lock. The share opens only when preparation returns non-null data.
     */
    internal fun onBtnShareClicked() {
        if (isAvailableClick()) {
            viewModelScope.launch {
                val curSelectedFile = getSelectedFile()
                    ?: return@launch

                prepareImageBySharingUseCase(
                    generationFile = curSelectedFile,
                    imgWatermark = ImgWatermark.imgWatermark,
                    skipWatermark = !watermarkState.value.isOn,
                )?.also {
                    shareFile(
                        org.cyridex.aiart.presentation.navigation.models.ShareData(
                            it.file,
                            it.mimeType,
                            it.authority,
                            it.title,
                            it.message,
                        )
                    )
                }
            }
        }
    }

    /**
     * If an upscaled file already exists, it only toggles between the original and the upscaled
     * image. Otherwise premium and no-ads users upscale at once, and everyone else is sent to a
     * rewarded ad.
     */
    internal fun onBtnUpscaleClicked() {
        val curSelectedFile = getSelectedFile() ?: return

        if (curSelectedFile.filePathUpScaled != null) {
            updateCurrentItem(
                curSelectedFile.copy(
                    isUpScaledSelected = !curSelectedFile.isUpScaledSelected,
                )
            )
        } else {
            if (availableUpscaleState.value == IUpScaleInteractor.Availability.AvailableByPrem) {
                doRunActionAfterReworded(IAdsRewardedViewModel.Action.UPSCALE)

            } else if (availableUpscaleState.value == IUpScaleInteractor.Availability.AvailableWithoutAds) {
                doRunActionAfterReworded(IAdsRewardedViewModel.Action.UPSCALE)

            } else {
                adsRewardedViewModel.onShowRewarded(IAdsRewardedViewModel.Action.UPSCALE)
            }
        }
    }

    /**
     * Shows a rewarded ad; on reward, doRunActionAfterReworded unlocks the selected file's
     * watermark.
     */
    fun onBtnWatermarkLockedClicked() {
        adsRewardedViewModel.onShowRewarded(IAdsRewardedViewModel.Action.REMOVE_WATERMARK)
    }

    /**
     * Stops the strategy when the view model is destroyed.
     */
    override fun onCleared() {
        super.onCleared()
        stopStrategy()
    }

    /**
     * Only UPSCALE opens the remove-ads dialog; other actions are ignored here.
     */
    override fun onNowAdNotAvailable(action: IAdsRewardedViewModel.Action?) {
        when (action) {
            IAdsRewardedViewModel.Action.UPSCALE -> {
                navigateTo(
                    actionId = R.id.action_babyMakerOptionsFragment_to_removeAdsDialogFragment,
                    args = RemoveAdsDialogFragment.buildNoAdsAtMoment(
                        action = RemoveAdsResult.Action.UPSCALE,
                    ),
                )
            }

            else -> Unit
        }
    }

    /**
     * Starts another generation only if the user is premium after the banner closes.
     */
    internal fun onReceiveBannerProResult(result: ProResult) {
        viewModelScope.launch {
            if (premiumInteractor.isPremium()) doRunGenerationAgain()
        }
    }

    /**
     * PurchaseBanner: OFFER and UPSCALE open the REMOVE_ADS banner, NEW_RESULT opens NO_REWARDED,
     * and any other action opens nothing. WatchAd: UPSCALE and REMOVE_WATERMARK show the matching
     * rewarded ad, and any other action reruns generation. Cancel leaves the screen after a short
     * delay.
     */
    internal fun onReceiveRemoveAdsResult(result: RemoveAdsResult) {
        when (result) {
            is RemoveAdsResult.PurchaseBanner -> {
                val placementId = when (result.action) {
                    RemoveAdsResult.Action.OFFER ->
                        HtmlDynamicBannerArg.PlacementId.REMOVE_ADS

                    RemoveAdsResult.Action.NEW_RESULT ->
                        HtmlDynamicBannerArg.PlacementId.NO_REWARDED

                    RemoveAdsResult.Action.UPSCALE ->
                        HtmlDynamicBannerArg.PlacementId.REMOVE_ADS

                    else -> null
                }

                if (placementId != null) navigateToBanner(placementId)
            }

            is RemoveAdsResult.WatchAd -> {
                when (result.action) {
                    RemoveAdsResult.Action.UPSCALE -> {
                        adsRewardedViewModel.onShowRewarded(IAdsRewardedViewModel.Action.UPSCALE)
                    }

                    RemoveAdsResult.Action.REMOVE_WATERMARK -> {
                        adsRewardedViewModel.onShowRewarded(IAdsRewardedViewModel.Action.REMOVE_WATERMARK)
                    }

                    else -> doRunGenerationAgain()
                }
            }

            is RemoveAdsResult.Cancel -> {
                navigateBackWithDelay()
            }

            else -> Unit
        }
    }

    /**
     * Premium users switch the shared watermark state in the interactor, whose flow re-emits into
     * the combine. Others flip only the selected file's flag.
     */
    fun onSwitchWatermark() {
        viewModelScope.launch {
            if (availableWatermarkState.value is IWatermarkInteractor.Availability.AvailableByPrem) {
                watermarkInteractor.switchWatermarkState()
            } else {
                val file = getSelectedFile() ?: return@launch

                updateCurrentItem(
                    file.copy(
                        isWatermarkOn = !file.isWatermarkOn
                    )
                )
            }
        }
    }

    /**
     * Ignores a repeat of the current position. It saves the new index to SavedStateHandle before
     * emitting it.
     */
    internal fun onUpdateCurrentPosition(position: Int) {
        if (_currentPosition.value == position) return
        savedState[KEY_POSITION] = position
        _currentPosition.value = position

        // If no file exists at the position, the selected id keeps its previous value.
        val selectedFile = _resultsState.value.getOrNull(position) ?: return
        updateSelectedPreviewById(selectedFile.id)
    }
    // endregion --------------------------------------------------------------------------
}
