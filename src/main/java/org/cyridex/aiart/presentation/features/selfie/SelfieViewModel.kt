/*
 * Turns the selfie interactor's load status and category flows into a single UI state, and drives
 * the selfie flow through navigation: pick a style, select an image, crop it, run the monetization
 * check, then open the result. A tap records the selfie id in currentSelfieId. generateSelfie then
 * stores the chosen image, gender and result route. The banner and remove-ads callbacks later
 * rebuild the generation params from that stored state. Calls therefore have to come in order: a
 * selfie must be tapped before cropping or generating, and generateSelfie must run before either
 * callback can reach the result screen.
 */
package org.cyridex.aiart.presentation.features.selfie

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import org.cyridex.aiart.analytics.trackers.special.IContentEventsTracker
import org.cyridex.aiart.analytics.trackers.special.IContentEventsTracker.Source
import org.cyridex.aiart.analytics.trackers.special.IGenerationEventsTracker
import org.cyridex.aiart.interactors.interactors.IContentDataInteractor.ContentUpdateState.COMMON_ERROR
import org.cyridex.aiart.interactors.interactors.IContentDataInteractor.ContentUpdateState.ERROR
import org.cyridex.aiart.interactors.interactors.IContentDataInteractor.ContentUpdateState.LOADING
import org.cyridex.aiart.interactors.interactors.IContentDataInteractor.ContentUpdateState.NEED_LOAD
import org.cyridex.aiart.interactors.interactors.selfie.ISelfiesDataInteractor
import org.cyridex.aiart.models.IInferParams
import org.cyridex.aiart.models.ImageCropType
import org.cyridex.aiart.models.ImageSource
import org.cyridex.aiart.models.RemoveAdsResult
import org.cyridex.aiart.models.SelectImageResult
import org.cyridex.aiart.models.dynamic.DynamicImage
import org.cyridex.aiart.models.generation.GenderType
import org.cyridex.aiart.presentation.common_dialogs.ads.RemoveAdsDialogFragment
import org.cyridex.aiart.presentation.core.BaseViewModel
import org.cyridex.aiart.presentation.core.IImageLoaderProvider
import org.cyridex.aiart.presentation.core.dialogs.model.AlertMessageUi
import org.cyridex.aiart.presentation.core.global_args.DynamicBannerArg as HtmlDynamicBannerArg
import org.cyridex.aiart.presentation.core.global_args.DynamicBannerArg.PlacementId
import org.cyridex.aiart.presentation.core.global_args.ImageCropArgs
import org.cyridex.aiart.presentation.core.global_args.ImageSelectArgs
import org.cyridex.aiart.presentation.core.global_args.ImageSelectArgs.Destination
import org.cyridex.aiart.presentation.features.selfie.categories.SelfieCategoryFragment
import org.cyridex.aiart.presentation.features.selfie.result.SelfieResultFragment
import org.cyridex.aiart.usecases.cases.IMonetizationPopupUseCase

/**
 * Shared mutable fields carry the flow from one screen callback to the next, so one instance has
 * to serve the whole flow.
 */
class SelfieViewModel(
    private val imageLoaderProvider: IImageLoaderProvider,
    private val selfieDataInteractor: ISelfiesDataInteractor,
    private val monetizationPopupUseCase: IMonetizationPopupUseCase,
    private val trackerContent: IContentEventsTracker,
    private val tracker: IGenerationEventsTracker,
) : BaseViewModel() {

    /**
     * Set only when an allowed selfie is tapped. While it is null, getSelfieData shows a generic
     * error and every later step stops.
     */
    private var currentSelfieId: String? = null
    /**
     * Filled in by generateSelfie. While it is null, getInferParams returns null without showing
     * any dialog, so the callbacks do nothing.
     */
    private var selectedImage: SelectedImage? = null

    /**
     * Holds Default until the collector emits, so the screen starts in its loading look.
     */
    private val _selfiesState = MutableStateFlow<SelfiesStateUi>(SelfiesStateUi.Default)
    val selfiesState: StateFlow<SelfiesStateUi> = _selfiesState.asStateFlow()

    /**
     * Stays WOMAN until generateSelfie replaces it with the gender the caller passes in.
     */
    private var genderType =  GenderType.WOMAN

    init {
        collectSelfies()
    }

    /**
     * Replaced by generateSelfie's mainActionIdToSelfieResult and read again by the banner and
     * watch-ad callbacks, so the result screen opens through the same route.
     */
    private var actionNavigation: Int = R.id.action_selfieFragment_to_selfieResultFragment

    /**
     * Maps each category and its selfies into UI models and flags a category popular through
     * isPopular(). If none is flagged, the first one is promoted. For example, three categories
     * with none popular become [popular, normal, normal]. An empty list stays empty.
     */
    internal fun buildSelfieState(
        categories: List<ISelfiesDataInteractor.SelfieCategoryData>,
    ): SelfiesStateUi {
        return categories
            .map { category ->
                SelfieCategoryUi(
                    id = category.id,
                    title = category.title,

                    selfies = category.selfies
                        .map { selfie ->
                            SelfieUi(
                                id = selfie.id,
                                categoryId = category.id,

                                title = selfie.title,
                                originalPreview = selfie.originalPreviewPath,
                                transformedPreview = selfie.transformedPreviewPath,
                                premState = selfie.premState.toUi()
                            )
                        },
                    isPopular = category.id.isPopular(),
                )
            }
            .let { SelfiesStateUi.SelfieCategories(it) }
            // Chose the first category as the most popular
            .let { state ->
                if (state.selfieCategories.any { it.isPopular }) return@let state

                // This fallback runs only when no category qualified, so at most one category is
                // promoted by it.
                state.copy(
                    selfieCategories = state.selfieCategories.mapIndexed { index, category ->
                        if (index == 0) category.copy(isPopular = true) else category
                    },
                )
            }
    }

    /**
     * combine re-emits with the latest pair whenever either flow changes. Each pair is mapped to a
     * state by the order of the branches below.
     */
    private fun collectSelfies() {
        viewModelScope.launch {
            combine(
                selfieDataInteractor.statusUpdateSelfie,
                selfieDataInteractor.selfies,
            ) { status, categories ->
                status to categories
            }.collect { (status, categories) ->
                when {
                    // Loading takes priority, so any categories already held are hidden behind
                    // Default while a reload runs.
                    status == NEED_LOAD || status == LOADING -> {
                        _selfiesState.emit(SelfiesStateUi.Default)
                    }

                    // Checked before the error branch, so an ERROR status with categories still
                    // present keeps showing them. An error screen appears only when the list is
                    // empty.
                    categories.isNotEmpty() -> _selfiesState.emit(buildSelfieState(categories))
                    // A pair that matches no branch, such as an unlisted status with no
                    // categories, emits nothing and leaves the previous state in place.
                    status == ERROR || status == COMMON_ERROR -> {
                        _selfiesState.emit(SelfiesStateUi.Error)
                    }
                }
            }
        }
    }

    /**
     * Runs in its own coroutine and fetches the selfie again, because the tracker needs the
     * selfie's type, which the params do not carry.
     */
    private fun doTrackBtnCreateClicked(params: IInferParams.Selfie) {
        viewModelScope.launch {
            val selfieData = getSelfieData() ?: return@launch
            tracker.trackSelfieCreateClicked(params.selfieId, selfieData.type)
        }
    }

    /**
     * Combines the stored selfie's style, premium flag and id with the image selected in
     * generateSelfie and the stored gender. It returns null if either piece is missing.
     */
    private suspend fun getInferParams(): IInferParams.Selfie? {
        val selfieData = getSelfieData() ?: return null

        return selectedImage?.image?.let { image ->
            val imageSource = ImageSource.Local(
                localPath = image.previewPath,
                cropRegion = image.cropRegion,
                serverIdName = image.serverIdName,
            )

            IInferParams.Selfie(
                type = selfieData.styleId,
                isPrem = selfieData.isPrem,
                selfieId = selfieData.id,
                imageSource = imageSource,
                genderType = genderType
            )
        }
    }

    /**
     * Both failure paths, no tapped selfie and no data for its id, show the same SomeError dialog
     * before returning null. Callers only need to stop.
     */
    private suspend fun getSelfieData(): ISelfiesDataInteractor.SelfieDataWithInfo? {
        val selfieId = currentSelfieId ?: run {
            showAlertMessageDialog(AlertMessageUi.SomeError)
            return null
        }

        return selfieDataInteractor.getSelfieWithInfo(selfieId)
            ?: run {
                showAlertMessageDialog(AlertMessageUi.SomeError)
                null
            }
    }

    private fun navigateToResult(params: IInferParams.Selfie, action: Int) {
        navigateTo(action, SelfieResultFragment.buildArgs(params))
    }

    /**
     * The click is tracked before the premium check, so taps on locked selfies are counted too. A
     * NotAvailable premium selfie opens the subscription banner and does not record its id. The
     * other listed states record the id and open image selection.
     */
    private fun onSelfieClicked(selfieUi: SelfieUi, source: Source) {
        trackerContent.trackContentClicked(IContentEventsTracker.ContentType.SELFIE, source)

        when (selfieUi.premState) {
            SelfieUi.PremState.Prem.NotAvailable -> {
                navigateTo(
                    actionId = R.id.action_global_to_dynamic_subscription_html,
                    args = HtmlDynamicBannerArg.buildArgs(HtmlDynamicBannerArg.PlacementId.SELFIE_PRO_TAP)
                )
            }

            SelfieUi.PremState.Prem.Available,
            SelfieUi.PremState.Prem.AvailableWithAds,
            SelfieUi.PremState.NotPrem,
                -> {
                currentSelfieId = selfieUi.id

                navigateTo(
                    actionId = R.id.action_global_to_selectedImageGenerationFragment,
                    args = ImageSelectArgs.buildArgs(Destination.SELFIE)
                )
            }

            else -> Unit
        }
    }

    /**
     * The fields are assigned before the coroutine starts, so onReceiveBannerResult and
     * onReceiveRemoveAdsResult later see the same image, gender and route.
     */
    fun generateSelfie(
        crop: DynamicImage,
        original: ImageSource,
        gender: GenderType,
        mainActionIdToSelfieResult: Int,
        mainActionIdToRemoveAds: Int = R.id.action_selfieFragment_to_removeAdsDialogFragment
    ) {
        actionNavigation = mainActionIdToSelfieResult
        selectedImage = SelectedImage(crop, original)
        genderType = gender

        viewModelScope.launch {
            val selfieParams = getInferParams() ?: return@launch
            doTrackBtnCreateClicked(selfieParams)
            // MONETIZATION_ALERT opens the remove-ads dialog, and the flow continues in
            // onReceiveRemoveAdsResult. NOTHING goes straight to the result. Any other value ends
            // the flow here.
            when (monetizationPopupUseCase.invoke()) {
                IMonetizationPopupUseCase.NeedSomeShowed.MONETIZATION_ALERT ->
                    navigateTo(mainActionIdToRemoveAds, RemoveAdsDialogFragment.buildOfferRemoveAds())

                IMonetizationPopupUseCase.NeedSomeShowed.NOTHING ->
                    navigateToResult(selfieParams, actionNavigation)

                else -> Unit
            }
        }
    }

    /**
     * A getter with no backing field, so each read asks the provider again.
     */
    val imageLoader get() = imageLoaderProvider.getSelfieImageLoader()

    /**
     * The crop screen is configured from the tapped selfie's gender support and input size, so a
     * selfie must already be recorded.
     */
    fun navigateToCropImage(imagePath: String) {
        viewModelScope.launch {
            val selfieData = getSelfieData() ?: return@launch

            navigateTo(
                R.id.action_global_to_imageCropFragment,
                ImageCropArgs.buildArgs(
                    ImageCropType.Selfie(
                        isAvailableGender = selfieData.isAvailableGender,
                        inputImageSize = selfieData.inputImageSize,
                    ), imagePath
                )
            )
        }
    }

    /**
     * Only the category id is passed, and the target screen resolves the rest.
     */
    fun navigateToSelfieCategory(selfieCategoryUi: SelfieCategoryUi, action: Int) {
        navigateTo(action, SelfieCategoryFragment.buildArgs(selfieCategoryUi.id))
    }

    /**
     * Rebuilds the params from the stored state, so this reaches the result only after
     * generateSelfie has run.
     */
    fun onReceiveBannerResult() {
        viewModelScope.launch {
            val inferParams = getInferParams() ?: return@launch
            navigateToResult(inferParams, actionNavigation)
        }
    }

    /**
     * Cancel ends the flow. PurchaseBanner maps OFFER to REMOVE_ADS and NEW_RESULT to NO_REWARDED,
     * and any other action opens nothing. WatchAd continues to the result like the banner callback
     * does.
     */
    fun onReceiveRemoveAdsResult(result: RemoveAdsResult) {
        when (result) {
            is RemoveAdsResult.Cancel -> Unit
            is RemoveAdsResult.PurchaseBanner -> {
                val placementId: PlacementId? = when (result.action) {
                    RemoveAdsResult.Action.OFFER -> PlacementId.REMOVE_ADS
                    RemoveAdsResult.Action.NEW_RESULT -> PlacementId.NO_REWARDED
                    else -> null
                }

                if (placementId != null) {
                    navigateTo(
                        R.id.action_global_to_dynamic_subscription_html,
                        HtmlDynamicBannerArg.buildArgs(placementId)
                    )
                }
            }

            is RemoveAdsResult.WatchAd -> {
                viewModelScope.launch {
                    val inferParams = getInferParams() ?: return@launch
                    navigateToResult(inferParams, actionNavigation)
                }
            }
        }
    }

    /**
     * The feature screen and the main screen share one click path and differ only in the tracked
     * source.
     */
    fun onSelfieClickedFromFeatureScreen(selfieUi: SelfieUi) {
        onSelfieClicked(selfieUi, Source.FEATURE_SCREEN)
    }

    fun onSelfieClickedFromMainScreen(selfieUi: SelfieUi) {
        onSelfieClicked(selfieUi, Source.MAIN_SCREEN)
    }

    /**
     * The new status and categories arrive through the flows collected in collectSelfies, so the
     * UI state updates from there.
     */
    fun retryLoadContent() {
        selfieDataInteractor.retryLoadContent()
    }

    /**
     * Only SOME_ERROR and IMAGE_TO_SMALL show a dialog. Any other error type is ignored.
     */
    fun showSelectedImageError(type: SelectImageResult.ErrorType) {
        when (type) {
            SelectImageResult.ErrorType.SOME_ERROR ->
                showAlertMessageDialog(AlertMessageUi.SomeError)

            SelectImageResult.ErrorType.IMAGE_TO_SMALL ->
                showAlertMessageDialog(AlertMessageUi.ImageToSmall)

            else -> Unit
        }
    }
}
