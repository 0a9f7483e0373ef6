/*
 * Drives the baby-maker options screen: it keeps two parent photos, the chosen child gender and
 * the generate-button state, and turns user actions into navigation. A parent tap records which
 * slot (0 or 1) is being filled; image selection and cropping happen on other screens, and the
 * cropped result comes back through onUpdateParents, which stores it in that slot only if one face
 * is detected. The gender is not set locally but written to the data interactor and read back from
 * its default-gender flow. Pressing next builds inference parameters from both slots and either
 * opens the result screen or first routes through a remove-ads dialog, whose outcome returns
 * through onReceiveRemoveAdsResult.
 */
package org.cyridex.aiart.presentation.features.babymaker

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import org.cyridex.aiart.analytics.trackers.special.IBabyMakerEventsTracker
import org.cyridex.aiart.interactors.face_detector.IFaceDetectorInteractor
import org.cyridex.aiart.interactors.interactors.babymaker.IBabyMakerAvailableInteractor
import org.cyridex.aiart.interactors.interactors.babymaker.IBabyMakerDataInteractor
import org.cyridex.aiart.models.Availability
import org.cyridex.aiart.models.BabyMakerImage
import org.cyridex.aiart.models.IInferParams
import org.cyridex.aiart.models.ImageCropType
import org.cyridex.aiart.models.RemoveAdsResult
import org.cyridex.aiart.models.SelectImageResult
import org.cyridex.aiart.models.dynamic.DynamicImage
import org.cyridex.aiart.models.dynamic.StyleServerId
import org.cyridex.aiart.models.generation.GenderType
import org.cyridex.aiart.presentation.common_dialogs.ads.RemoveAdsDialogFragment
import org.cyridex.aiart.presentation.core.BaseViewModel
import org.cyridex.aiart.presentation.core.dialogs.model.AlertMessageUi
import org.cyridex.aiart.presentation.core.global_args.DynamicBannerArg as HtmlDynamicBannerArg
import org.cyridex.aiart.presentation.core.global_args.ImageCropArgs
import org.cyridex.aiart.presentation.core.global_args.ImageSelectArgs
import org.cyridex.aiart.presentation.features.babymaker.result.BabyMakerResultFragment
import org.cyridex.aiart.presentation.features.photo.roll.SegmentControlState
import org.cyridex.aiart.presentation.features.photo.roll.SegmentedButtonUi
import org.cyridex.aiart.presentation.uikit.util.ImageUi
import org.cyridex.aiart.presentation.uikit.util.toImageLocalUi
import org.cyridex.aiart.presentation.uikit.util.toTextUi
import org.cyridex.aiart.usecases.cases.IMonetizationPopupUseCase

class BabyMakerOptionsViewModel(
    private val babyMakerDataInteractor: IBabyMakerDataInteractor,
    private val babyMakerAvailableInteractor: IBabyMakerAvailableInteractor,
    private val faceDetectorInteractor: IFaceDetectorInteractor,
    private val monetizationPopupUseCase: IMonetizationPopupUseCase,
    private val tracker: IBabyMakerEventsTracker,
) : BaseViewModel() {

    /**
     * Slot indexes into parentImages; they are also passed to the crop screen inside
     * ImageCropType.BabyMaker.
     */
    companion object {
        private const val POSITION_PARENT_0 = 0
        private const val POSITION_PARENT_1 = 1
    }

    /**
     * Set by the two parent-click handlers and read later by navigateToCropImage and
     * onUpdateParents, so a slot's image lands wherever the most recent tap pointed.
     */
    private var parentLastPositionClicked = POSITION_PARENT_0

    /**
     * Exactly two slots, indexed by the POSITION constants; a slot stays null until a face-checked
     * image is stored, and getInferParams needs both filled.
     */
    private val parentImages: MutableList<DynamicImage?> =
        MutableList(2) { null }

    private val _parentsState = MutableStateFlow(ParentsUi.defaultState())
    internal val parentsState: StateFlow<ParentsUi> = _parentsState.asStateFlow()

    /**
     * Starts empty and hidden; it becomes visible with both gender options only after the first
     * default-gender emission.
     */
    private val _segmentControlState: MutableStateFlow<SegmentControlState> =
        MutableStateFlow(SegmentControlState(segments = emptyList(), isVisible = false))
    internal val segmentControlState: StateFlow<SegmentControlState> =
        _segmentControlState.asStateFlow()

    /**
     * Maps each gender to its segment button, e.g. WOMAN gives the feminine icon and the girl
     * label, MAN the masculine icon and the boy label.
     */
    private fun GenderType.toUi(): SegmentedButtonUi = when (this) {
        GenderType.WOMAN -> SegmentedButtonUi(
            genderType = SegmentedButtonUi.GenderType.WOMAN,
            icon = R.drawable.ic_feminine,
            text = R.string.baby_maker_option_gender_girl.toTextUi(),
        )

        GenderType.MAN -> SegmentedButtonUi(
            genderType = SegmentedButtonUi.GenderType.MAN,
            icon = R.drawable.ic_masculine,
            text = R.string.baby_maker_option_gender_boy.toTextUi(),
        )
    }

    private fun Array<GenderType>.toUi(): List<SegmentedButtonUi> = map { it.toUi() }

    /**
     * Changed only by collectSelectedGenderType; it must stay declared above
     * _selectedSegmentState, whose initializer reads it.
     */
    private var selectedGenderType: GenderType = GenderType.WOMAN

    private val _selectedSegmentState: MutableStateFlow<SegmentedButtonUi> =
        MutableStateFlow(selectedGenderType.toUi())
    internal val selectedGenderState: StateFlow<SegmentedButtonUi> =
        _selectedSegmentState.asStateFlow()

    /**
     * Stays NotAvailable() until the combine in collectBtnGenerationState has a value from both of
     * its sources.
     */
    private val _btnState: MutableStateFlow<BtnStateUi> =
        MutableStateFlow(BtnStateUi.NotAvailable())
    internal val btnState: StateFlow<BtnStateUi> = _btnState.asStateFlow()

    /**
     * Properties above are initialized before this block, so both collectors see ready state
     * flows.
     */
    init {
        babyMakerDataInteractor.deleteTemporaryFiles()
        collectSelectedGenderType()
        collectBtnGenerationState()
    }

    /**
     * The combine lambda writes _btnState as a side effect and the empty collect() only keeps it
     * running for the life of viewModelScope.
     */
    private fun collectBtnGenerationState() {
        viewModelScope.launch {
            val currentParentsUi = _parentsState
            val availableFlow = babyMakerAvailableInteractor.availabilityFlow

            // Button state depends on both the selected parents and the current availability
            combine(currentParentsUi, availableFlow) { parentsUi, availability ->
                val isAvailable = parentsUi.isAvailableUse()

                // Availability chooses the button variant, while isAvailable always comes from the
                // parents state, so a premium user with one missing parent still gets Available
                // with isAvailable set from isAvailableUse().
                _btnState.value = when (availability) {
                    is Availability.AvailableByPrem,
                    is Availability.AvailableWithoutAds,
                    is Availability.AvailableWithOneSpecialGeneration,
                        -> BtnStateUi.Available(
                        isAvailable = isAvailable,
                        mainText = R.string.btn_create.toTextUi(),
                    )

                    is Availability.AvailableWithAds ->
                        BtnStateUi.AvailableWithAds(isAvailable = isAvailable)

                    is Availability.NotAvailable ->
                        BtnStateUi.NotAvailable(isAvailable = isAvailable)
                }
            }.collect()
        }
    }

    /**
     * Every emission replaces the whole segment list and the selected button, so it is the single
     * point where selectedGenderType changes.
     */
    private fun collectSelectedGenderType() {
        viewModelScope.launch {
            babyMakerDataInteractor.getDefaultGender()
                .collect { gender: GenderType ->
                    selectedGenderType = gender

                    _segmentControlState.value = SegmentControlState(
                        segments = GenderType.entries.toTypedArray().toUi(),
                        isVisible = true,
                    )
                    _selectedSegmentState.value = gender.toUi()
                }
        }
    }

    /**
     * Returns null unless both slots hold an image; for example, with only parent 1 chosen the
     * first line already returns null.
     */
    private fun getInferParams(): IInferParams.BabyMake? {
        val parent0 = parentImages[POSITION_PARENT_0]?.toImageLocal() ?: return null
        val parent1 = parentImages[POSITION_PARENT_1]?.toImageLocal() ?: return null
        return IInferParams.BabyMake(
            styleId = StyleServerId.baby(),
            isAdult = false,
            parent0 = parent0,
            parent1 = parent1,
            first = selectedGenderType,
        )
    }

    /**
     * The result screen receives the whole parameter object through its own argument builder.
     */
    private fun navigateToResult(params: IInferParams.BabyMake) {
        val destinationId = R.id.action_babyMakerOptionsFragment_to_babyMakerResultFragment
        val args = BabyMakerResultFragment.buildArgs(params)
        navigateTo(
            actionId = destinationId,
            args = args,
        )
    }

    /**
     * The crop type carries the last clicked slot so the cropped image can be routed back to the
     * same parent.
     */
    internal fun navigateToCropImage(imagePath: String) {
        viewModelScope.launch {
            val destinationId = R.id.action_global_to_imageCropFragment
            val cropType = ImageCropType.BabyMaker(parentLastPositionClicked)
            val args = ImageCropArgs.buildArgs(cropType, imagePath)
            navigateTo(
                actionId = destinationId,
                args = args,
            )
        }
    }

    /**
     * The click is tracked before the readiness check, so it is recorded even when a parent is
     * missing and nothing else happens.
     */
    internal fun onBtnNextClicked() {
        viewModelScope.launch {
            tracker.trackBtnBabyCreateClicked()

            val params = getInferParams() ?: return@launch
            // NOTHING goes straight to the result, MONETIZATION_ALERT opens the remove-ads dialog
            // whose choice comes back via onReceiveRemoveAdsResult, and any other value leaves the
            // screen unchanged.
            when (monetizationPopupUseCase()) {
                IMonetizationPopupUseCase.NeedSomeShowed.NOTHING -> navigateToResult(params)
                IMonetizationPopupUseCase.NeedSomeShowed.MONETIZATION_ALERT -> {
                    val destinationId =
                        R.id.action_babyMakerOptionsFragment_to_removeAdsDialogFragment
                    navigateTo(
                        actionId = destinationId,
                        args = RemoveAdsDialogFragment.buildOfferRemoveAds(),
                    )
                }

                else -> Unit
            }
        }
    }

    /**
     * Only records the slot and opens image selection; the image itself arrives later through
     * onUpdateParents.
     */
    internal fun onClickedParent0() {
        parentLastPositionClicked = POSITION_PARENT_0

        val destinationId = R.id.action_global_to_selectedImageGenerationFragment
        val args = ImageSelectArgs.buildArgs(ImageSelectArgs.Destination.BABY_MAKER)
        navigateTo(
            actionId = destinationId,
            args = args,
        )
    }

    internal fun onClickedParent1() {
        parentLastPositionClicked = POSITION_PARENT_1

        val destinationId = R.id.action_global_to_selectedImageGenerationFragment
        val args = ImageSelectArgs.buildArgs(ImageSelectArgs.Destination.BABY_MAKER)
        navigateTo(
            actionId = destinationId,
            args = args,
        )
    }

    /**
     * Called after the subscription banner returns; it continues to the result only if both
     * parents are still set.
     */
    internal fun onReceiveBannerResult() {
        getInferParams()?.let { navigateToResult(it) }
    }

    internal fun onReceiveRemoveAdsResult(result: RemoveAdsResult) {
        // PurchaseBanner with OFFER opens the HTML banner at REMOVE_ADS, with NEW_RESULT at
        // NO_REWARDED, and any other action yields null so nothing opens; WatchAd proceeds to the
        // result; Cancel does nothing.
        when (result) {
            is RemoveAdsResult.PurchaseBanner -> when (result.action) {
                RemoveAdsResult.Action.OFFER -> HtmlDynamicBannerArg.PlacementId.REMOVE_ADS
                RemoveAdsResult.Action.NEW_RESULT -> HtmlDynamicBannerArg.PlacementId.NO_REWARDED
                else -> null
            }?.let { placementId ->
                navigateTo(
                    actionId = R.id.action_global_to_dynamic_subscription_html,
                    args = HtmlDynamicBannerArg.buildArgs(placementId),
                )
            }

            is RemoveAdsResult.WatchAd -> {
                getInferParams()?.let { navigateToResult(it) }
            }

            is RemoveAdsResult.Cancel -> Unit /* Nothing */
        }
    }

    /**
     * No local state changes here; the new gender reaches the UI only when getDefaultGender emits
     * it.
     */
    internal fun onUpdateGenderToMan() {
        babyMakerDataInteractor.setDefaultGender(GenderType.MAN)
    }

    internal fun onUpdateGenderToWoman() {
        babyMakerDataInteractor.setDefaultGender(GenderType.WOMAN)
    }

    /**
     * The face check runs on the preview path before anything is stored, so a rejected image never
     * replaces the slot's previous photo.
     */
    internal fun onUpdateParents(imageResult: BabyMakerImage) {
        viewModelScope.launch {
            when (faceDetectorInteractor.detectOneFace(imageResult.cropImage.previewPath)) {
                IFaceDetectorInteractor.Result.FACE_DETECTED -> {
                    // Writes to the slot chosen by the most recent parent tap, not by anything
                    // inside imageResult.
                    parentImages[parentLastPositionClicked] = imageResult.cropImage
                    // Rebuilds UI for both slots on every update; e.g. after only parent 1 is set,
                    // ui becomes [NoImage, local preview of parent 1].
                    val ui = parentImages.map { dynamicImage ->
                        dynamicImage
                            ?.previewPath
                            ?.toImageLocalUi()
                            ?: ImageUi.NoImage
                    }
                    _parentsState.value = ParentsUi.newState(
                        parent0Changeable = ui[0],
                        parent1Changeable = ui[1],
                    )
                }

                // UNKNOWN shows the no-face alert, while any other detector result is ignored
                // without a message.
                IFaceDetectorInteractor.Result.UNKNOWN -> {
                    showAlertMessageDialog(AlertMessageUi.NoFaceDetectedError)
                }

                else -> Unit
            }
        }
    }

    /**
     * Only the too-small and generic error types show a dialog; other error types are ignored.
     */
    internal fun showSelectedImageError(type: SelectImageResult.ErrorType) {
        when (type) {
            SelectImageResult.ErrorType.IMAGE_TO_SMALL -> {
                showAlertMessageDialog(AlertMessageUi.ImageToSmall)
            }

            SelectImageResult.ErrorType.SOME_ERROR -> {
                showAlertMessageDialog(AlertMessageUi.SomeError)
            }

            else -> Unit
        }
    }
}
