/*
 * Loads the picture named by the screen args, exposes it and the gender segment and action-button
 * state as StateFlows, and turns a finished crop into a saved file plus a navigation result. The
 * init block starts three independent coroutines: one downloads the bitmap and picks the crop side
 * length from the crop type, one mirrors the stored default gender into the segment control, and
 * one sets the button from generation availability or a fixed label. The UI asks for a crop
 * through onBtnNextClicked, which raises cropState, and reports the cropped bitmap to
 * onCropSuccess. onCropSuccess clears the flag and dispatches on the crop type to a
 * save-and-navigate routine.
 */
package org.cyridex.aiart.presentation.features.photo.roll.crop

import androidx.compose.ui.graphics.ImageBitmap as ComposeImageBitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

import org.cyridex.aiart.analytics.trackers.special.IGenerationEventsTracker
import org.cyridex.aiart.interactors.interactors.IImageCropScreenInteractor
import org.cyridex.aiart.interactors.interactors.generation.IGenerationAvailableInteractor
import org.cyridex.aiart.interactors.interactors.generation.IGenerationDataInteractor
import org.cyridex.aiart.interactors.providers.IDispatchersInteractorsProvider
import org.cyridex.aiart.models.Availability
import org.cyridex.aiart.models.BabyMakerImage
import org.cyridex.aiart.models.GenerationImage
import org.cyridex.aiart.models.ImageBitmap
import org.cyridex.aiart.models.ImageCropType
import org.cyridex.aiart.models.ImageSource
import org.cyridex.aiart.models.SelfieImage
import org.cyridex.aiart.models.dynamic.DynamicImage
import org.cyridex.aiart.models.generation.GenderType
import org.cyridex.aiart.presentation.core.BaseViewModel
import org.cyridex.aiart.presentation.core.global_args.ImageCropArgs
import org.cyridex.aiart.presentation.core.navigation.FragmentResult
import org.cyridex.aiart.presentation.features.photo.R
import org.cyridex.aiart.presentation.features.photo.roll.BtnStateUi
import org.cyridex.aiart.presentation.features.photo.roll.CropParams
import org.cyridex.aiart.presentation.features.photo.roll.ImageStateUi
import org.cyridex.aiart.presentation.features.photo.roll.SegmentControlState
import org.cyridex.aiart.presentation.features.photo.roll.SegmentedButtonUi
import org.cyridex.aiart.presentation.features.photo.roll.managers.IDownloadBitmapManager
import org.cyridex.aiart.presentation.uikit.util.toTextUi

import org.cyridex.aiart.presentation.core.global_args.GenerationChatArg

class ImageCropViewModel(
    private val args: ImageCropArgs,
    private val dispatchersProvider: IDispatchersInteractorsProvider,
    private val imageCropInteractor: IImageCropScreenInteractor,
    private val generationDataInteractor: IGenerationDataInteractor,
    private val generationAvailableInteractor: IGenerationAvailableInteractor,
    private val downloadBitmapManger: IDownloadBitmapManager,
    tracker: IGenerationEventsTracker,
) : BaseViewModel() {

    /**
     * Mirrors the latest value emitted by defaultGender and is read when a selfie crop completes;
     * it stays WOMAN until the first emission arrives.
     */
    private var selectedGenderType = GenderType.WOMAN

    private val _inputImageState = MutableStateFlow<ImageStateUi>(ImageStateUi.Undefined)
    internal val inputImageState = _inputImageState.asStateFlow()

    private val _segmentControlState =
        MutableStateFlow(SegmentControlState(emptyList(), isVisible = false))
    internal val segmentControlState = _segmentControlState.asStateFlow()

    /**
     * Seeded from the initial WOMAN value so the UI has a selection before defaultGender emits; it
     * is exposed publicly as selectedGenderState.
     */
    private val _selectedSegmentState = MutableStateFlow(selectedGenderType.toUi())
    internal val selectedGenderState = _selectedSegmentState.asStateFlow()

    /**
     * Starts as NotAvailable and changes only once collectBtnGenerationState assigns a value.
     */
    private val _btnState = MutableStateFlow<BtnStateUi>(BtnStateUi.NotAvailable())
    internal val btnState = _btnState.asStateFlow()

    /**
     * One-shot crop request: true asks the UI to crop, and onCropSuccess sets it back to false.
     */
    private val _cropState = MutableStateFlow(false)
    internal val cropState = _cropState.asStateFlow()

    /**
     * Each collector launches its own coroutine, so the order of these calls does not decide which
     * state is filled first; the tracker event fires once per view model instance.
     */
    init {
        collectImage()
        collectSelectedGenderType()
        collectBtnGenerationState()
        tracker.trackImageSelfieSelected()
    }

    internal fun onBtnNextClicked() {
        _cropState.value = true
    }

    /**
     * The flag is cleared before the state check, so a crop reported while the image is still
     * Undefined resets the request and does nothing else.
     */
    internal fun onCropSuccess(imageBitmap: ComposeImageBitmap) {
        _cropState.value = false
        // Nothing to crop until the source image has been loaded
        if (_inputImageState.value is ImageStateUi.Undefined) return
        when (_inputImageState.value) {
            is ImageStateUi.Loaded -> {
                // Runs in viewModelScope, so the save and navigation are dropped if the view model
                // is cleared while the interactor is still working.
                viewModelScope.launch {
                    // Generation and RemoveObjects share doCropByGeneration; the two differ only
                    // in the crop side chosen in collectImage (1024 versus 2048).
                    when (val imageCropType = args.imageCropType) {
                        is ImageCropType.Generation -> {
                            doCropByGeneration(imageBitmap)
                        }

                        is ImageCropType.Selfie -> {
                            // The gender passed is whatever selectedGenderType holds at the moment
                            // the crop finishes, not the value when the screen opened.
                            doCropBySelfie(
                                imageBitmap = imageBitmap,
                                genderType = selectedGenderType,
                                inputImageSize = imageCropType.inputImageSize
                            )
                        }

                        is ImageCropType.BabyMaker -> {
                            doCropByBabyMaker(imageBitmap, imageCropType.position)
                        }

                        is ImageCropType.RemoveObjects -> {
                            doCropByGeneration(imageBitmap)
                        }
                    }
                }
            }

            ImageStateUi.Undefined -> {}
        }
    }

    /**
     * Only stores the preference; the UI changes once defaultGender re-emits and
     * collectSelectedGenderType updates the segment state.
     */
    internal fun onUpdateGenderToMan() {
        generationDataInteractor.setDefaultGender(GenderType.MAN)
    }

    internal fun onUpdateGenderToWoman() {
        generationDataInteractor.setDefaultGender(GenderType.WOMAN)
    }

    /**
     * Pairs each domain gender with its segment id, icon and label; the when covers both enum
     * values, so a new GenderType needs a branch here.
     */
    private fun GenderType.toUi(): SegmentedButtonUi = when (this) {
        GenderType.WOMAN -> SegmentedButtonUi(
            SegmentedButtonUi.GenderType.WOMAN,
            R.drawable.ic_feminine,
            R.string.selfie_femine.toTextUi(),
        )

        GenderType.MAN -> SegmentedButtonUi(
            SegmentedButtonUi.GenderType.MAN,
            R.drawable.ic_masculine,
            R.string.selfie_masculine.toTextUi(),
        )
    }

    private fun Array<GenderType>.toUi(): List<SegmentedButtonUi> = map { it.toUi() }

    /**
     * For Selfie, availability is collected for as long as viewModelScope lives, so the button
     * follows every change; for example AvailableWithAds yields BtnStateUi.AvailableWithAds. Every
     * other type sets a fixed "next" label once.
     */
    private fun collectBtnGenerationState() {
        viewModelScope.launch {
            when (val imageCropType = args.imageCropType) {
                is ImageCropType.Selfie -> {
                    generationAvailableInteractor
                        .availabilityFlow
                        .collect { availability ->
                            _btnState.value = when (availability) {
                                is Availability.AvailableByPrem,
                                is Availability.AvailableWithoutAds,
                                is Availability.AvailableWithOneSpecialGeneration -> {
                                    BtnStateUi.Available(R.string.btn_create.toTextUi())
                                }

                                is Availability.AvailableWithAds -> {
                                    BtnStateUi.AvailableWithAds()
                                }

                                is Availability.NotAvailable -> BtnStateUi.NotAvailable()
                            }
                        }
                }

                is ImageCropType.BabyMaker -> {
                    _btnState.value = BtnStateUi.Available(R.string.btn_next.toTextUi())
                }

                is ImageCropType.Generation -> {
                    _btnState.value = BtnStateUi.Available(R.string.btn_next.toTextUi())
                }

                is ImageCropType.RemoveObjects -> {
                    _btnState.value = BtnStateUi.Available(R.string.btn_next.toTextUi())
                }
            }
        }
    }

    /**
     * Runs on the default dispatcher; if downloadBitmapByPath returns null the state stays
     * Undefined, so the crop screen never shows a Loaded image and onCropSuccess ignores results.
     */
    private fun collectImage() {
        viewModelScope.launch(dispatchersProvider.default) {
            val bitmap = downloadBitmapManger.downloadBitmapByPath(args.imagePath) ?: return@launch

            // The side passed as aspectX comes from the args for Selfie and from the constants
            // otherwise, e.g. RemoveObjects gives aspectX = 2048.
            val aspectX: Int = when (val imageCropType = args.imageCropType) {
                is ImageCropType.Selfie -> {
                    imageCropType.inputImageSize
                }

                is ImageCropType.BabyMaker -> {
                    REQUIRED_IMAGE_SIDE_BY_GENERATION
                }

                is ImageCropType.Generation -> {
                    REQUIRED_IMAGE_SIDE_BY_GENERATION
                }

                is ImageCropType.RemoveObjects -> {
                    REQUIRED_IMAGE_SIDE_BY_REMOVE_OBJECTS
                }
            }
            val cropParams = CropParams(
                aspectX = aspectX,
                bitmap = bitmap,
            )

            _inputImageState.value = ImageStateUi.Loaded(cropParams)
        }
    }

    /**
     * Each emission rebuilds segments from all GenderType entries; the control is visible only
     * when the crop type is Selfie and its isAvailableGender is true, and is hidden for every
     * other type.
     */
    private fun collectSelectedGenderType() {
        viewModelScope.launch {
            generationDataInteractor
                .defaultGender
                .collect { gender ->
                    selectedGenderType = gender
                    _segmentControlState.value = SegmentControlState(
                        segments = GenderType.entries.toTypedArray().toUi(),
                        isVisible = (args.imageCropType as? ImageCropType.Selfie)?.isAvailableGender ?: false,
                    )
                    _selectedSegmentState.value = gender.toUi()
                }
        }
    }

    /**
     * If the interactor returns null, no result is sent and the screen stays open. The result
     * carries file.path as the base image and file.absolutePath as the local source.
     */
    private suspend fun doCropBySelfie(
        imageBitmap: ComposeImageBitmap,
        genderType: GenderType,
        inputImageSize: Int
    ) {
        val file = imageCropInteractor.doSaveImageForSelfie(
            bitmap = ImageBitmap(imageBitmap.asAndroidBitmap()),
            imageSize = inputImageSize
        ) ?: return
        navigateBackWithResult(
            fragmentResultKey = FragmentResult.Key.ImageCrop,
            result = SelfieImage(
                baseImage = DynamicImage.userImage(file.path),
                imageSource = ImageSource.Local(file.absolutePath),
                genderType = genderType,
            )
        )
    }

    /**
     * A null save result ends the call silently; otherwise args.destination decides between
     * returning a result and opening the chat screen.
     */
    private suspend fun doCropByGeneration(imageBitmap: ComposeImageBitmap) {
        val file = imageCropInteractor.doSaveImageForGeneration(ImageBitmap(imageBitmap.asAndroidBitmap())) ?: return

        when (args.destination) {
            ImageCropArgs.Destination.BACK_WITH_RESULT -> {
                // The image is marked as not upscaled in both destinations.
                navigateBackWithResult(
                    fragmentResultKey = FragmentResult.Key.ImageCrop,
                    result = GenerationImage(
                        baseImage = DynamicImage.userImage(file.path),
                        isUpscaleImage = false
                    )
                )
            }

            // Opens the chat screen with the image in a bundle under the key "args", and pops the
            // back stack to mainFragment.
            ImageCropArgs.Destination.GENERATION -> {
                navigateTo(
                    actionId = R.id.action_imageCropFragment_to_generationChatFragment,
                    args = bundleOf(
                        "args" to GenerationChatArg(
                            insertImageResult = GenerationImage(
                                baseImage = DynamicImage.userImage(file.path),
                                isUpscaleImage = false
                            )
                        )
                    ),
                    popUpToId = R.id.mainFragment,
                )
            }
        }
    }

    /**
     * The position from the BabyMaker crop type is sent back unchanged with the saved image, so
     * the receiver can match the result to the request.
     */
    private suspend fun doCropByBabyMaker(imageBitmap: ComposeImageBitmap, position: Int) {
        val file = imageCropInteractor.doSaveImageForBabyMaker(ImageBitmap(imageBitmap.asAndroidBitmap())) ?: return

        navigateBackWithResult(
            fragmentResultKey = FragmentResult.Key.ImageCrop,
            result = BabyMakerImage(
                baseImage = DynamicImage.userImage(file.path),
                position = position
            )
        )
    }

    /**
     * Side lengths passed as aspectX for the Generation, BabyMaker and RemoveObjects crop types.
     */
    private companion object {
        private const val REQUIRED_IMAGE_SIDE_BY_GENERATION = 1024
        private const val REQUIRED_IMAGE_SIDE_BY_REMOVE_OBJECTS = 2048
    }
}
