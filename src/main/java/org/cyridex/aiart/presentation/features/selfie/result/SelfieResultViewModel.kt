/*
 * Drives the selfie result screen from a generation interactor shared with other result screens.
 * onScreenStarted builds GenerationOptions from the args and the selfie's stored info and installs
 * them. The result comes back only through the interactor's generationState flow, which the init
 * collector turns into images, button state and screen state. _resultsState and _imagesUiState
 * hold the same files in the same order, and currentPosition indexes both for like, save, share
 * and video. Leaving the screen, by back or by error, resets the interactor's options.
 */
package org.cyridex.aiart.presentation.features.selfie.result

import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.cyridex.aiart.interactors.interactors.IPremiumInteractor
import org.cyridex.aiart.interactors.interactors.IResourcesInteractor
import org.cyridex.aiart.interactors.interactors.generation.IGenerationInteractor
import org.cyridex.aiart.interactors.interactors.generation.IGenerationResultScreenInteractor
import org.cyridex.aiart.interactors.interactors.generation.IGenerationResultScreenInteractor.GenerationState
import org.cyridex.aiart.interactors.interactors.generation.IGenerationResultScreenInteractor.InterpretationType
import org.cyridex.aiart.interactors.interactors.selfie.ISelfiesDataInteractor
import org.cyridex.aiart.models.GenerationFile
import org.cyridex.aiart.models.LimitResult
import org.cyridex.aiart.models.ProResult
import org.cyridex.aiart.models.RemoveAdsResult
import org.cyridex.aiart.models.WillBeGoneResults
import org.cyridex.aiart.models.dynamic.DynamicStyleAspectRatio
import org.cyridex.aiart.models.generation.GenerationOptions
import org.cyridex.aiart.models.generation.Type
import org.cyridex.aiart.models.resources.ResArrayName
import org.cyridex.aiart.presentation.common_ads.AdsRewardedViewModel
import org.cyridex.aiart.presentation.common_ads.themify.viewmodel.AdsThemifyNativeViewModel
import org.cyridex.aiart.presentation.common_generate_result.GeneratedImageUi
import org.cyridex.aiart.presentation.common_generate_result.ImgWatermark
import org.cyridex.aiart.presentation.core.BaseViewModel
import org.cyridex.aiart.presentation.core.IImageLoaderProvider
import org.cyridex.aiart.presentation.core.dialogs.model.AlertMessageUi
import org.cyridex.aiart.presentation.core.global_args.DynamicBannerArg
import org.cyridex.aiart.presentation.features.selfie.R
import org.cyridex.aiart.presentation.features.selfie.SelfieUi
import org.cyridex.aiart.presentation.features.selfie.SelfiesStateUi
import org.cyridex.aiart.presentation.features.selfie.SelfieCategoryUi
import org.cyridex.aiart.presentation.features.selfie.VideoGenerate
import org.cyridex.aiart.presentation.features.selfie.isPair
import org.cyridex.aiart.presentation.features.selfie.isPopular
import org.cyridex.aiart.presentation.features.selfie.toUi
import org.cyridex.aiart.presentation.features.selfie.video.SelfieVideoArgs
import org.cyridex.aiart.presentation.navigation.models.ShareData
import org.cyridex.aiart.presentation.uikit.compose.buttons.panel.BtnScaleUi
import org.cyridex.aiart.presentation.uikit.dialogs.complete.Dialog
import org.cyridex.aiart.presentation.uikit.util.toImageLocalUi
import org.cyridex.aiart.usecases.cases.IGetNumberOfResultsUseCase
import org.cyridex.aiart.usecases.cases.animation.IGetLottieAnimationFilePathUseCase
import org.cyridex.aiart.usecases.cases.share.IPrepareGenerationFileAndSaveInGalleryUseCase
import org.cyridex.aiart.usecases.cases.share.IPrepareGenerationFileBySharingUseCase

/**
 * The selfie result: runs the selfie generation for the picked style and photo, shows the images
 * in the pager, saves, shares and makes the selfie video; "more selfies" run again on the same
 * photo.
 */
class SelfieResultViewModel(
    args: SelfieResultArgs?,
    val adsRewardedViewModel: AdsRewardedViewModel,
    val adsNativeViewModel: AdsThemifyNativeViewModel,
    private val selfieResultScreenInteractor: IGenerationResultScreenInteractor,
    private val selfiesDataInteractor: ISelfiesDataInteractor,
    private val premiumInteractor: IPremiumInteractor,
    private val resourcesInteractor: IResourcesInteractor,
    private val imageLoaderProvider: IImageLoaderProvider,
    private val getNumberOfResultsUseCase: IGetNumberOfResultsUseCase,
    private val getLottieAnimationFilePathUseCase: IGetLottieAnimationFilePathUseCase,
    private val prepareImageBySharingUseCase: IPrepareGenerationFileBySharingUseCase,
    private val prepareImageAndSaveInGalleryUseCase: IPrepareGenerationFileAndSaveInGalleryUseCase,
) : BaseViewModel(), IGenerationInteractor.IGenerationCallbacks {

    /**
     * Mutable because onSelfieItemClicked swaps in another selfieId while keeping the photo and
     * gender; null when the screen got no args.
     */
    private var params = args?.params

    /**
     * Makes onScreenStarted run the first generation only once per view model, however often the
     * screen starts.
     */
    private var isStarted = false
    /**
     * Kept so that startAnimation can cancel a previous run and stopAnimation can end both loops.
     */
    private var animationTextJob: Job? = null
    private var animationProgressJob: Job? = null

    private val _screenUiState = MutableStateFlow<ScreenStateUi>(ScreenStateUi.Default)
    val screenState = _screenUiState.asStateFlow()

    internal val _selfiesState = MutableStateFlow<SelfiesStateUi>(SelfiesStateUi.Default)
    val selfiesState = _selfiesState.asStateFlow()

    /**
     * The source files behind the pager; index i here is index i in _imagesUiState.
     */
    private val _resultsState = MutableStateFlow<List<GenerationFile>>(emptyList())

    private val _imagesUiState = MutableStateFlow<List<GeneratedImageUi>>(emptyList())
    val imagesUiState = _imagesUiState.asStateFlow()

    private val _currentPosition = MutableStateFlow(0)
    val currentPosition = _currentPosition.asStateFlow()

    private val _buttonControlState = MutableStateFlow<ButtonControlViewStateUi>(ButtonControlViewStateUi.Hide)
    val buttonControlState = _buttonControlState.asStateFlow()

    private val _videoGenerateState = MutableStateFlow<VideoGenerate>(VideoGenerate.NotProcess)
    val videoGenerateState = _videoGenerateState.asStateFlow()

    private val _dialogCompleteState = MutableStateFlow<Dialog>(Dialog.Nothing)
    val dialogCompleteState = _dialogCompleteState.asStateFlow()

    private val _animationText = MutableStateFlow("")
    val animationText = _animationText.asStateFlow()

    private val _animationProgress = MutableStateFlow(0)
    val animationProgress = _animationProgress.asStateFlow()

    /**
     * Looked up again on every read, as is inputImage below, which reads the current params.
     */
    val imageLoader get() = imageLoaderProvider.getSelfieImageLoader()

    val inputImage get() = params?.imageSource?.localPath.toImageLocalUi()

    /**
     * These collectors start with the view model, before any generation is requested;
     * collectVideoGenerateState runs in viewModelScope and ends with it.
     */
    init {
        collectGenerationState()
        collectMoreSelfies()
        viewModelScope.launch { collectVideoGenerateState(this@SelfieResultViewModel) }
    }

    private fun collectGenerationState() {
        viewModelScope.launch {
            selfieResultScreenInteractor.generationState.collect { state ->
                when (state) {
                    GenerationState.Loading -> _screenUiState.value = ScreenStateUi.Loading
                    is GenerationState.Success -> {
                        // Success and Error both call stopAnimation first, so the loading text and
                        // progress are cleared before the new state shows.
                        stopAnimation()
                        _resultsState.value = state.result.outputs
                        // The watermark stays hidden on every image, matching skipWatermark in
                        // save and share.
                        _imagesUiState.value = state.result.outputs.map { file ->
                            GeneratedImageUi(
                                id = file.id,
                                name = file.name,
                                image = file.selectedFilePatch.toImageLocalUi(),
                                isLike = file.isLike,
                                isVisibleWatermark = false,
                            )
                        }
                        // Back to the first image so getSelectedFile points into the new list; an
                        // index left over from a longer earlier list would give null.
                        _currentPosition.value = 0
                        // The buttons stay hidden until a success; a missing animation path
                        // becomes an empty string.
                        _buttonControlState.value = ButtonControlViewStateUi.Show(
                            btnScaleUi = BtnScaleUi.UpScale,
                            animationFilePatch = getLottieAnimationFilePathUseCase(
                                IGetLottieAnimationFilePathUseCase.AnimationShare.RESULT
                            ).orEmpty(),
                        )
                        _screenUiState.value = ScreenStateUi.Success
                    }

                    is GenerationState.Error -> {
                        stopAnimation()
                        _screenUiState.value = ScreenStateUi.Error
                        // A failed face detection gets its own message and any other failure the
                        // generic one; the dialog is requested before navigating away.
                        showAlertMessageDialog(
                            when (state.error) {
                                is IGenerationInteractor.NoFaceDetectedException -> AlertMessageUi.NoFaceDetectedError
                                else -> AlertMessageUi.SomeError
                            }
                        )
                        // The interactor is one for all result screens: the next one starts from Default.
                        selfieResultScreenInteractor.resetOptions()
                        navigateBack()
                    }

                    // Default leaves the current screen state as it is.
                    GenerationState.Default -> Unit
                }
            }
        }
    }

    /** The popular category (the pair one for a pair selfie), else the last one. */
    private fun collectMoreSelfies() {
        viewModelScope.launch {
            // Combined with the premium flow only so the list is rebuilt whenever premium status
            // emits; the premium value itself is discarded.
            combine(selfiesDataInteractor.selfies, premiumInteractor.isPremiumFlow()) { categories, _ -> categories }
                .collect { categories ->
                    if (categories.isEmpty()) return@collect
                    // Read at emission time, so after onSelfieItemClicked the pair check follows
                    // the new selfie only on the next emission.
                    val info = params?.let { selfiesDataInteractor.getSelfieWithInfo(it.selfieId) }
                    // Example: for a non-pair selfie and categories A, B (popular) and C, the pick
                    // is B; with no popular category it is C, the last one.
                    val category = categories.firstOrNull {
                        if (info?.isPairSelfie == true) it.id.isPair() else it.id.isPopular()
                    } ?: categories.last()
                    // The one chosen category is always marked isPopular, even when it is the pair
                    // category or the last fallback.
                    _selfiesState.value = SelfiesStateUi.SelfieCategories(
                        listOf(
                            SelfieCategoryUi(
                                id = category.id,
                                title = category.title,
                                selfies = category.selfies.map { it.toUi(category.id) },
                                isPopular = true,
                            )
                        )
                    )
                }
        }
    }

    fun onScreenStarted() {
        if (isStarted) return
        isStarted = true
        doRunGeneration()
    }

    private fun doRunGeneration() {
        // With no params there is no photo to use, so the screen closes; a selfie id the
        // interactor can't resolve shows the generic error and closes the screen too.
        val params = params ?: return navigateBack()
        viewModelScope.launch {
            val info = selfiesDataInteractor.getSelfieWithInfo(params.selfieId)
                ?: return@launch run {
                    showAlertMessageDialog(AlertMessageUi.SomeError)
                    navigateBack()
                }
            // The prompts follow the args' gender, the ratio is fixed at 1:1, and the style tuning
            // values all come from the stored selfie info.
            val options = GenerationOptions(
                type = Type.SELFIE,
                numberOfResults = getNumberOfResultsUseCase(IGetNumberOfResultsUseCase.LogicType.SELFIE_STABLE),
                positivePrompt = info.getPromptByGenderType(params.genderType),
                negativePrompt = info.getNegativePromptByGenderType(params.genderType),
                isRisky = false,
                styleId = info.styleId,
                aspectRatio = DynamicStyleAspectRatio.RATIO_1_1,
                inputImage = params.imageSource,
                strength = info.strength,
                isFaceSwap = info.isFaceSwap,
                condScale = info.condScale,
                refinerStrength = info.refinerStrength,
                selfieFidelity = info.selfieFidelity,
                adapterScale = info.adapterScale,
            )
            // This view model is passed as the callbacks, but those overrides do nothing; results
            // arrive through generationState.
            selfieResultScreenInteractor.installGenerationOptions(options, InterpretationType.RESULTS, this@SelfieResultViewModel)
        }
    }

    /**
     * Cancels any earlier jobs first, so a repeated call restarts both loops instead of adding
     * more.
     */
    fun startAnimation() {
        animationTextJob?.cancel()
        animationTextJob = viewModelScope.launch {
            // One word every 1050 ms: with three words they appear at about 1.05, 2.1 and 3.15 s,
            // and the last word stays until stopAnimation.
            resourcesInteractor.getResourceList(ResArrayName.SELFIE_GENERATION_WORDS).forEach { word ->
                delay(ANIMATION_DELAY_GENERATION_WORDS)
                // Skips the write if the job was cancelled after the delay returned.
                if (isActive) _animationText.value = word
            }
        }
        animationProgressJob?.cancel()
        animationProgressJob = viewModelScope.launch {
            // Counts from 1 to 15, one step per second, then holds at 15 until stopAnimation
            // resets it to 0.
            for (i in 1..MAX_PROGRESS_COUNT_SECONDS) {
                delay(ANIMATION_DELAY_PROGRESS)
                _animationProgress.value = i
            }
        }
    }

    private fun stopAnimation() {
        animationTextJob?.cancel()
        animationProgressJob?.cancel()
        _animationText.value = ""
        _animationProgress.value = 0
    }

    /**
     * Null while there are no results or when the pager position is out of range; the callers then
     * do nothing.
     */
    private fun getSelectedFile(): GenerationFile? = _resultsState.value.getOrNull(_currentPosition.value)

    fun onUpdateCurrentPosition(position: Int) {
        _currentPosition.value = position
    }

    /**
     * Both lists get the negation of the old file's flag, so they stay equal; for example, false
     * becomes true in each. An out-of-range position changes nothing.
     */
    fun onLikeItemClicked(position: Int) {
        val results = _resultsState.value.toMutableList()
        val file = results.getOrNull(position) ?: return
        results[position] = file.copy(isLike = !file.isLike)
        _resultsState.value = results
        _imagesUiState.value = _imagesUiState.value.mapIndexed { index, image ->
            if (index == position) image.copy(isLike = !file.isLike) else image
        }
    }

    fun onSelfieItemClicked(selfieUi: SelfieUi) {
        // A selfie in the Prem.NotAvailable state opens the banner; every other state reruns
        // generation on the same photo.
        when (selfieUi.premState) {
            SelfieUi.PremState.Prem.NotAvailable -> navigateToBanner(DynamicBannerArg.PlacementId.SELFIE_TRY_ALSO)
            else -> {
                // Null params stay null here, and doRunGeneration then closes the screen.
                params = params?.copy(selfieId = selfieUi.id)
                doRunGeneration()
            }
        }
    }

    /** The video goes from the photo sent (the crop kept for the video) to the selected result. */
    fun onBtnMakeVideoClicked() {
        // Any of these ends the call: no input photo, no selected result, or a video already in
        // progress.
        val photo = params?.imageSource?.localPath ?: return
        val result = getSelectedFile() ?: return
        if (_videoGenerateState.value == VideoGenerate.Process) return
        viewModelScope.launch {
            _videoGenerateState.value = VideoGenerate.Process
            // A null pair means failure; otherwise first is the video and second is the thumbnail.
            val video = selfiesDataInteractor.createVideoWithThumbnail(photo, result.selectedFilePatch)
            _videoGenerateState.value = if (video == null) {
                VideoGenerate.Error
            } else {
                VideoGenerate.Completed(video.first.path, video.second.path)
            }
        }
    }

    internal fun navigateToSelfieVideo() {
        // Only a completed video navigates; selfieId falls back to an empty string when params are
        // null.
        val state = _videoGenerateState.value as? VideoGenerate.Completed ?: return
        navigateTo(
            R.id.action_selfieResultFragment_to_selfieVideoFragment,
            bundleOf("args" to SelfieVideoArgs(params?.selfieId.orEmpty(), state.video, state.thumbnail)),
        )
    }

    internal fun showSelfieGenerateVideoError() = showAlertMessageDialog(AlertMessageUi.SomeError)

    /**
     * Returning to NotProcess lets onBtnMakeVideoClicked accept a new request and makes
     * navigateToSelfieVideo return early.
     */
    internal fun resetVideoGenerateState() {
        _videoGenerateState.value = VideoGenerate.NotProcess
    }

    fun onBtnUpscaleClicked() {
        // For premium users this button does nothing here.
        if (!premiumInteractor.isPremium()) navigateToBanner(DynamicBannerArg.PlacementId.PRO_TAP)
    }

    fun onBtnSaveClicked() {
        val file = getSelectedFile() ?: return
        viewModelScope.launch {
            // Saved is set before the save call and is cleared only by onAnimationComplete.
            _dialogCompleteState.value = Dialog.Saved
            prepareImageAndSaveInGalleryUseCase(file, ImgWatermark.imgWatermark, skipWatermark = true)
        }
    }

    fun onBtnShareClicked() {
        val file = getSelectedFile() ?: return
        viewModelScope.launch {
            // A null result from the use case ends the call without sharing.
            val shareData = prepareImageBySharingUseCase(file, ImgWatermark.imgWatermark, skipWatermark = true)
                ?: return@launch
            shareFile(ShareData(shareData.file, shareData.mimeType, shareData.authority, shareData.title, shareData.message))
        }
    }

    fun onBtnTryFreeClicked() = navigateToBanner(DynamicBannerArg.PlacementId.LIMIT_GENERATION)

    fun onAnimationComplete() {
        _dialogCompleteState.value = Dialog.Nothing
    }

    fun onBackButtonClicked() {
        // Reset before leaving, as on a generation error.
        selfieResultScreenInteractor.resetOptions()
        navigateBack()
    }

    fun onReceiveRemoveAdsResult(result: RemoveAdsResult) {
        if (result is RemoveAdsResult.PurchaseBanner) navigateToBanner(DynamicBannerArg.PlacementId.REMOVE_ADS)
    }

    /**
     * Runs generation again with the current params; the result value itself is not read.
     */
    fun onReceiveBannerProResult(result: ProResult) = doRunGeneration()

    fun onReceiveBannerLimitResult(result: LimitResult) {
        if (result is LimitResult.SuccessPurchase) {
            // After a limit purchase, asks the interactor to treat the last generation as RESULTS.
            selfieResultScreenInteractor.updateInterpretationTypeByLastGeneration(InterpretationType.RESULTS)
        }
    }

    fun onReceiveWillBeGoneResult(result: WillBeGoneResults) {
        when (result) {
            WillBeGoneResults.TryFree -> navigateToBanner(DynamicBannerArg.PlacementId.LIMIT_GENERATION)
            // Goes through onBackButtonClicked, so losing the results also resets the interactor's
            // options.
            WillBeGoneResults.LoseIt -> onBackButtonClicked()
        }
    }

    private fun navigateToBanner(placementId: DynamicBannerArg.PlacementId) {
        // Every banner uses the same global action; only the placement id differs.
        navigateTo(R.id.action_global_to_dynamic_subscription_html, DynamicBannerArg.buildArgs(placementId))
    }

    /**
     * All three callbacks are empty; success and failure are handled from generationState.
     */
    override suspend fun onFailedResult() = Unit

    override suspend fun onHasResultBlur() = Unit

    override suspend fun onSuccessResults() = Unit

    private companion object {
        /**
         * With a 1000 ms step the progress reaches 15 after about 15 s; the words advance slightly
         * slower, at 1050 ms each.
         */
        const val MAX_PROGRESS_COUNT_SECONDS = 15
        const val ANIMATION_DELAY_GENERATION_WORDS = 1_050L
        const val ANIMATION_DELAY_PROGRESS = 1_000L
    }
}
