/*
 * Backs the generation chat panel: it holds the positive and negative prompts, the chosen style,
 * the aspect ratio, the input image, its strength and its mask, and exposes each one as a
 * StateFlow for the UI. Style lists come from generationScreenInteractor through collectStylesUi
 * and are cached in stylesCache. Almost every change then goes through checkUiAvailable, which
 * rebuilds the style list, aspect ratios, user image, image functions and the generate button
 * together. A generate tap runs checkInferParams, which builds an IInferParams.Generation from the
 * current state and passes it to the externally assigned generation. Past chat requests and
 * inserted prompts are loaded back into the panel through updatePanelData.
 */
package org.cyridex.aiart.presentation.features.generation_chat.chat.vm

import coil.ImageLoader
import androidx.compose.ui.unit.Dp
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import org.cyridex.aiart.analytics.trackers.special.IGenerationEventsTracker
import org.cyridex.aiart.interactors.interactors.IResourcesInteractor
import org.cyridex.aiart.interactors.interactors.ITagPacksInteractor
import org.cyridex.aiart.interactors.interactors.analytics.IGenerationAnalyticsInteractor
import org.cyridex.aiart.interactors.interactors.generation.IGenerationScreenInteractor
import org.cyridex.aiart.models.GenerateInputPrompt
import org.cyridex.aiart.models.nsfwExist
import org.cyridex.aiart.models.GenerationImage
import org.cyridex.aiart.models.GenerationType
import org.cyridex.aiart.models.GenerationTypePrompt
import org.cyridex.aiart.models.IInferParams
import org.cyridex.aiart.models.ImageCropType
import org.cyridex.aiart.models.ImageSource
import org.cyridex.aiart.models.SelectImageResult
import org.cyridex.aiart.models.chat.MessageItem
import org.cyridex.aiart.models.dynamic.DynamicImage
import org.cyridex.aiart.models.dynamic.DynamicStyleAspectRatio
import org.cyridex.aiart.models.dynamic.StyleServerId
import org.cyridex.aiart.models.dynamic.TagPackId
import org.cyridex.aiart.models.generation.ImageMaskOptions
import org.cyridex.aiart.models.resources.ResTextName
import org.cyridex.aiart.presentation.core.BaseViewModel
import org.cyridex.aiart.presentation.core.IImageLoaderProvider
import org.cyridex.aiart.presentation.core.dialogs.model.AlertMessageUi
import org.cyridex.aiart.presentation.core.global_args.DynamicBannerArg as HtmlDynamicBannerArg
import org.cyridex.aiart.presentation.core.global_args.ImageCropArgs
import org.cyridex.aiart.presentation.core.global_args.ImageEditorArgs
import org.cyridex.aiart.presentation.core.global_args.ImageSelectArgs
import org.cyridex.aiart.presentation.core.global_args.InputPromptArgs
import org.cyridex.aiart.presentation.features.generation_chat.R
import org.cyridex.aiart.presentation.features.generation_chat.chat.FaqMessageUi
import org.cyridex.aiart.presentation.features.generation_chat.chat.ImageFunctionsUi
import org.cyridex.aiart.presentation.features.generation_chat.chat.MaskUi
import org.cyridex.aiart.presentation.features.generation_chat.chat.PanelState
import org.cyridex.aiart.presentation.features.generation_chat.chat.PromptStateUi
import org.cyridex.aiart.presentation.features.generation_chat.chat.RandomFantasyEventUi
import org.cyridex.aiart.presentation.features.generation_chat.chat.StyleUi
import org.cyridex.aiart.presentation.features.generation_chat.chat.StylesUi
import org.cyridex.aiart.presentation.features.generation_chat.chat.UserImageUi
import org.cyridex.aiart.presentation.features.generation_chat.chat.dialogs.faq.FaqDialogFragment
import org.cyridex.aiart.presentation.features.generation_chat.chat.dialogs.i2t.ImageToTextArgs
import org.cyridex.aiart.presentation.uikit.compose.AspectRatioUi
import org.cyridex.aiart.presentation.uikit.util.ImageUi
import org.cyridex.aiart.presentation.uikit.util.toImageLocalUi
import org.cyridex.aiart.presentation.uikit.util.toImageRemoteUi
import org.cyridex.aiart.presentation.uikit.util.toTextUi
import org.cyridex.aiart.usecases.cases.ITextValidationUseCase
import org.cyridex.aiart.usecases.cases.styles.IGetStyleUseCase
import org.cyridex.aiart.presentation.core.global_args.GenerationChatArg

/**
 * Implements IPanel: the two override methods further down let the chat push a previous generation
 * request back into this panel, either only to refill it or also to start a generation straight
 * away.
 */
class ChatPanelViewModel(
    private val imageLoaderProvider: IImageLoaderProvider,
    private val generationScreenInteractor: IGenerationScreenInteractor,
    private val tagPackStylesInteractor: ITagPacksInteractor,
    private val resourcesInteractor: IResourcesInteractor,
    private val textValidationUseCase: ITextValidationUseCase,
    private val getStyleUseCase: IGetStyleUseCase,
    private val analyticsInteractor: IGenerationAnalyticsInteractor,
) : BaseViewModel(), IPanel {

    /**
     * Read once at construction and used as the separator of the length counter, so the UI shows
     * text such as "12" + slash + "500".
     */
    private val resSlash: String = resourcesInteractor.getResourceText(ResTextName.SLASH)
    internal var restoreStartHeightBottom: Dp? = null
    /**
     * Set only by onReceiveInsertPrompt. updatePanelData marks it used once the panel matches the
     * inserted prompt, and the analytics helpers read it to choose the HelpUsed value.
     */
    private var promptContainer: UsePromptContainer? = null

    /**
     * Both are assigned from outside. Generate calls go through a safe call on generation, so
     * while it is null no generation starts.
     */
    internal var messages: IChatMessages? = null
    internal var generation: IGeneration? = null

    /**
     * Null means text-to-image mode. A non-null image switches every style lookup to the
     * imageToImage list, shows the strength slider and is sent as initImage.
     */
    private var selectedImage: DynamicImage? = null
    /**
     * Slider value; it is sent as initStrength only while an image is selected, and it is reset to
     * DEFAULT_IMAGE_STRENGTH only when a reused request carries no strength.
     */
    private var selectedImageStrength: Float = DEFAULT_IMAGE_STRENGTH
    /**
     * Set true after image-to-text has finished, which disables that button for the current image;
     * updateInputImages clears it whenever a new image arrives.
     */
    private var isCompletedImageToText = false

    /**
     * Display state derived from the input prompt; it starts with empty text, which gives the
     * counter "0/500".
     */
    private val _positiveTextState = MutableStateFlow(buildPromptState(EMPTY_TEXT, EMPTY_TEXT))
    internal val positiveTextState: StateFlow<PromptStateUi> = _positiveTextState.asStateFlow()

    private val _negativeTextState = MutableStateFlow(buildPromptState(EMPTY_TEXT, EMPTY_TEXT))
    internal val negativeTextState: StateFlow<PromptStateUi> = _negativeTextState.asStateFlow()

    /**
     * The domain-side prompts (tag pack id plus user text) that validation and infer params are
     * built from. The text states above only mirror them for display.
     */
    private val _positiveInputPrompt = MutableStateFlow(getEmptyInputPrompt())
    private val _negativeInputPrompt = MutableStateFlow(getEmptyInputPrompt())

    /**
     * stylesState is the list the UI shows, while stylesCache is the latest container from the
     * interactor, holding both mode lists, the default style id and the prem selection flag.
     */
    private val _stylesState = MutableStateFlow(StylesUi())
    internal val stylesState: StateFlow<StylesUi> = _stylesState.asStateFlow()
    private val stylesCache = MutableStateFlow(IGenerationScreenInteractor.StyleContainer())

    /**
     * Strength and image-to-text stay hidden until checkImageInfluenceFunctionsEnabled sees a
     * selected image.
     */
    private val _imageInfluenceFunctions = MutableStateFlow(
        ImageFunctionsUi(
            isStrengthShowing = false,
            isImgToTextEnabled = false,
        )
    )
    internal val imageInfluenceFunctions: StateFlow<ImageFunctionsUi> =
        _imageInfluenceFunctions.asStateFlow()

    /**
     * Both panel states are pushed in by the UI; only changes to panelState are reported to
     * analytics.
     */
    private val _panelState: MutableStateFlow<PanelState> = MutableStateFlow(PanelState.SHOW_FIRST_PART)
    internal val panelState: StateFlow<PanelState> = _panelState.asStateFlow()

    private val _oldPanelState: MutableStateFlow<PanelState> = MutableStateFlow(PanelState.SHOW_FIRST_PART)
    internal val oldPanelState: StateFlow<PanelState> = _oldPanelState.asStateFlow()

    /**
     * checkImageToImageEnabled is the only place that copies selectedImage into this flow. Eager
     * sharing keeps the mapped Selected or Empty value current even before the UI collects it.
     */
    private val _userImageState = MutableStateFlow<DynamicImage?>(null)
    internal val userImageState = _userImageState.map { it.toUi() }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = UserImageUi.Empty(),
    )

    /**
     * Cleared when a new image arrives, when the image is removed and when the mask is removed, so
     * a mask never outlives its image.
     */
    private val _imageMaskOptions = MutableStateFlow<ImageMaskOptions?>(null)
    internal val imageMaskOptions: StateFlow<MaskUi> = _imageMaskOptions
        .map { it.toUi() }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = MaskUi.Empty(),
        )

    /**
     * Mirrors the interactor flow and reads false until that flow first emits.
     */
    internal val maskVisibilityState: StateFlow<Boolean> = generationScreenInteractor
        .isMaskBtnEnabledFlow()
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = false,
        )

    /**
     * The currently chosen style. It is null before styles load and after a reset; updateStyles
     * then picks a replacement.
     */
    private val _selectedStyle = MutableStateFlow<IGenerationScreenInteractor.Style?>(null)

    private val _selectedAspectRatio = MutableStateFlow(DynamicStyleAspectRatio.RATIO_1_1)
    /**
     * filterNotNull means nothing is emitted while no style is selected, so the last list (or the
     * initial empty list) stays visible. For a style with a single ratio, toUi returns the fixed
     * list with 1:1 selected and 2:3 disabled.
     */
    internal val aspectRatiosState: StateFlow<List<AspectRatioUi>> =
        combine(
            _selectedAspectRatio,
            _selectedStyle.filterNotNull(),
        ) { ratio, style ->
            toUi(style.aspectRatios, ratio)
        }
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.Eagerly,
                initialValue = emptyList(),
            )

    /**
     * Enabled only when the trimmed positive user prompt is non-empty; text made only of spaces
     * keeps the button off.
     */
    private val _btnGenerateEnabledState = MutableStateFlow(false)
    val btnGenerateEnabledState = _btnGenerateEnabledState.asStateFlow()

    /**
     * Kept so that a second Surprise Me tap while the previous run is still active is ignored.
     */
    private var jobRandomFantasy: Job? = null

    /**
     * A MutableSharedFlow with no replay or buffer: emit waits for active collectors, and an event
     * emitted while nobody collects is dropped.
     */
    private val _events: MutableSharedFlow<RandomFantasyEventUi> = MutableSharedFlow()
    internal val events = _events.asSharedFlow()

    /**
     * Style collection starts at construction so that stylesCache is filled before any user
     * action.
     */
    init {
        collectStylesUi()
    }

    //region UiMapper

    private fun toUi(style: IGenerationScreenInteractor.Style, selected: Boolean): StyleUi {
        // The id is the raw server id string; click handlers wrap it back into StyleServerId.
        return StyleUi(
            id = style.serverId.value,
            image = style.previewPath.toImageRemoteUi(),
            text = style.title.toTextUi(),
            premState = style.premState.toUi(),
            selected = selected,
        )
    }

    private fun DynamicImage?.toUi(): UserImageUi {
        return if (this != null) {
            UserImageUi.Selected(previewPath.toImageLocalUi())
        } else {
            UserImageUi.Empty()
        }
    }

    private fun ImageMaskOptions?.toUi(): MaskUi {
        return if (this != null) {
            MaskUi.Selected(ImageUi.ImageComplex(imageWithMask))
        } else {
            MaskUi.Empty()
        }
    }

    private fun toUi(
        styleAspectRatios: List<IGenerationScreenInteractor.Style.AspectRatio>?,
        selectedRatio: DynamicStyleAspectRatio,
    ): List<AspectRatioUi> {
        // Any style offering fewer than two ratios gets the fixed list from disabledAspectRatioUi,
        // which ignores selectedRatio; e.g. a list holding only RATIO_1_1 shows 1:1 selected and
        // 2:3 disabled.
        return if (
            styleAspectRatios.isNullOrEmpty() ||
            styleAspectRatios.size == 1
        ) {
            disabledAspectRatioUi()
        } else {
            styleAspectRatios.map { toUi(it, selectedRatio) }
        }
    }

    private fun toUi(
        ratio: IGenerationScreenInteractor.Style.AspectRatio,
        selectedRatio: DynamicStyleAspectRatio,
    ): AspectRatioUi {
        // Ratios coming from a style's own list are always shown enabled and non-prem; only the
        // one equal to the current selection is marked.
        return AspectRatioUi(
            aspectRatio = ratio.aspectRatio.toUi(),
            isPrem = false,
            isEnabled = true,
            selected = ratio.aspectRatio == selectedRatio,
        )
    }

    private fun DynamicStyleAspectRatio.toUi(): AspectRatioUi.Ratio {
        return when (this) {
            DynamicStyleAspectRatio.RATIO_1_1 -> AspectRatioUi.Ratio.RATIO_1_1
            DynamicStyleAspectRatio.RATIO_2_3 -> AspectRatioUi.Ratio.RATIO_2_3
        }
    }

    private fun IGenerationScreenInteractor.Style.PremState.toUi(): StyleUi.PremState = when (this) {
        IGenerationScreenInteractor.Style.PremState.PREM_NOT_AVAILABLE -> StyleUi.PremState.Prem.NotAvailable
        IGenerationScreenInteractor.Style.PremState.PREM_NOT_AVAILABLE_TIKTOK -> StyleUi.PremState.Prem.NotAvailableTiktok
        IGenerationScreenInteractor.Style.PremState.PREM_AVAILABLE -> StyleUi.PremState.Prem.Available
        IGenerationScreenInteractor.Style.PremState.NOT_PREM -> StyleUi.PremState.NotPrem
    }

    private fun AspectRatioUi.Ratio.toDomain(): DynamicStyleAspectRatio {
        return when (this) {
            AspectRatioUi.Ratio.RATIO_1_1 -> DynamicStyleAspectRatio.RATIO_1_1
            AspectRatioUi.Ratio.RATIO_2_3 -> DynamicStyleAspectRatio.RATIO_2_3
        }
    }

    /**
     * The colour switches to the error colour once the text reaches the limit, not only beyond it:
     * 499 characters keep the normal colour, while 500 show the error colour with the counter
     * "500/500". The text itself is not cut here.
     */
    private fun buildPromptState(userText: String, tagPackPrompt: String): PromptStateUi {
        return PromptStateUi(
            userText = userText,
            tagPackPrompt = tagPackPrompt,
            textLengthText = buildTextLength(userText),
            textColor = if (userText.length < MAX_TEXT_LENGTH) {
                R.color.second_text_color
            } else {
                R.color.error_text_color
            },
            textMaxCount = MAX_TEXT_LENGTH,
        )
    }

    private fun buildTextLength(text: String): String =
        "${text.length}$resSlash$MAX_TEXT_LENGTH"

    //endregion

    //region UpdateUi

    private suspend fun positivePromptTextChange(userText: String) {
        val promptTextAddon = _positiveInputPrompt.value.tagPackId?.let {
            tagPackStylesInteractor.getTagPackPositivePrompt(it)
        }

        _positiveInputPrompt.value = _positiveInputPrompt.value.copy(userPrompt = userText)
        _positiveTextState.value = buildPromptState(userText, promptTextAddon.orEmpty())
    }

    private suspend fun negativePromptTextChange(userText: String) {
        val tagPackId = _negativeInputPrompt.value.tagPackId
        // An SFW tag pack shows a fixed resource description instead of the pack's own negative
        // prompt; with no pack the addon stays empty.
        val promptTextAddon = when {
            tagPackId == null -> null
            TagPackId(tagPackId).isSfw -> resourcesInteractor.getResourceText(ResTextName.CHAT_PANEL_NEGATIVE_PROMPT_SFW_PACK_DESC)
            else -> tagPackStylesInteractor.getTagPackNegativePrompt(tagPackId)
        }

        _negativeInputPrompt.value = _negativeInputPrompt.value.copy(userPrompt = userText)
        _negativeTextState.value = buildPromptState(userText, promptTextAddon.orEmpty())
    }

    private fun checkGenerationBtnEnabled() {
        // Reads the input prompt, so it reflects any input prompt replaced synchronously before
        // this call.
        viewModelScope.launch {
            _btnGenerateEnabledState.value = _positiveInputPrompt.value.userPrompt.trim().isNotEmpty()
        }
    }

    private fun checkImageInfluenceFunctionsEnabled() {
        viewModelScope.launch {
            val hasSelectedImage = selectedImage != null
            // Image-to-text is offered only while an image is selected and image-to-text has not
            // yet completed for it.
            _imageInfluenceFunctions.value = ImageFunctionsUi(
                strengthState = selectedImageStrength,
                isStrengthShowing = hasSelectedImage,
                isImgToTextEnabled = hasSelectedImage && !isCompletedImageToText,
            )
        }
    }

    private fun checkImageToImageEnabled() {
        viewModelScope.launch {
            _userImageState.value = selectedImage
        }
    }

    private fun updateAspectRatioState() {
        // Refreshes the selected style's aspect ratios from the list that matches the current
        // mode, so aspectRatiosState shows that list's ratios. Any selected image forces 1:1.
        val styles = stylesCache.value
        val selectedStyles = when {
            selectedImage == null -> styles.textToImage
            else -> styles.imageToImage
        }
        val style = selectedStyles.firstOrNull { it.serverId == _selectedStyle.value?.serverId }

        if (style != null) {
            _selectedStyle.value = _selectedStyle.value?.copy(aspectRatios = style.aspectRatios)
        }

        if (selectedImage != null) {
            _selectedAspectRatio.value = DynamicStyleAspectRatio.RATIO_1_1
        }
    }

    /**
     * Central refresh. Style and ratio updates are skipped while styles are in an error state; the
     * other parts always run. updateStyles must run before updateAspectRatioState, because the
     * ratio update reads the style that updateStyles may have just chosen.
     */
    private fun checkUiAvailable() {
        if (!stylesState.value.isError) {
            updateStyles()
            updateAspectRatioState()
        }
        checkImageToImageEnabled()
        checkImageInfluenceFunctionsEnabled()
        checkGenerationBtnEnabled()
    }

    private fun collectStylesUi() {
        viewModelScope.launch {
            // The status flow's values are ignored and only trigger a recomputation. combine waits
            // until both flows have emitted, and the empty collect is what drives the transform.
            combine(
                generationScreenInteractor.getStatusUpdateDynamicStyles(),
                generationScreenInteractor.getStylesContainerData(),
            ) { _, stylesContainer ->
                stylesCache.value = stylesContainer
                checkUiAvailable()
            }.collect()
        }
    }

    private fun updateStyles() {
        val styles = stylesCache.value
        val selectedStyles = when {
            selectedImage == null -> styles.textToImage
            else -> styles.imageToImage
        }
        // The current selection survives only if it exists in the current mode's list and is
        // either available or prem styles are selectable. Otherwise the default style is tried if
        // available, then the first available one; if none is found the style stays null and
        // selectedPosition becomes -1.
        val style = selectedStyles.find { it.serverId == _selectedStyle.value?.serverId }

        if (style == null || (!style.isAvailable() && !styles.availableSelectPremStyle)) {
            _selectedStyle.value = null
        }

        if (_selectedStyle.value == null) {
            _selectedStyle.value = selectedStyles.firstOrNull {
                it.serverId == styles.defaultStyleId && it.isAvailable()
            } ?: selectedStyles.firstOrNull {
                it.isAvailable()
            }
        }

        val list = selectedStyles.map { style ->
            toUi(
                style = style,
                selected = style.serverId == _selectedStyle.value?.serverId,
            )
        }
        val selectedPosition =
            selectedStyles.indexOfFirst { it.serverId == _selectedStyle.value?.serverId }

        _stylesState.value = StylesUi(
            styles = list,
            selectedPosition = selectedPosition,
        )
    }

    /**
     * Shown when the style offers no real choice: 1:1 is fixed as selected and 2:3 is visible but
     * disabled.
     */
    private fun disabledAspectRatioUi(): List<AspectRatioUi> {
        return listOf(
            AspectRatioUi(
                aspectRatio = AspectRatioUi.Ratio.RATIO_1_1,
                isPrem = false,
                isEnabled = true,
                selected = true,
            ),
            AspectRatioUi(
                aspectRatio = AspectRatioUi.Ratio.RATIO_2_3,
                isPrem = false,
                isEnabled = false,
                selected = false,
            ),
        )
    }

    //endregion

    //region Actions

    private fun onUserImageClearClicked() {
        // Runs in a coroutine because recomputing the prompt texts suspends. It goes back to
        // text-to-image, drops the style and both tag packs, recomputes both texts so their addons
        // disappear, clears the mask and then refreshes everything.
        viewModelScope.launch {
            selectedImage = null
            _selectedStyle.value = null
            _positiveInputPrompt.value = _positiveInputPrompt.value.copy(tagPackId = null)
            positivePromptTextChange(_positiveInputPrompt.value.userPrompt)
            _negativeInputPrompt.value = _negativeInputPrompt.value.copy(tagPackId = null)
            negativePromptTextChange(_negativeInputPrompt.value.userPrompt)
            onUpdateImageMaskOptions(null)
            checkUiAvailable()
        }
    }

    /**
     * The input prompt, including its tag pack, is replaced synchronously; the text state and UI
     * refresh follow in a launched coroutine.
     */
    fun onUpdatePositiveInputPrompt(inputPrompt: GenerateInputPrompt) {
        updatePositiveInputPrompt(inputPrompt)
        updatePositiveText(inputPrompt.userPrompt)
    }

    fun onUpdateNegativeInputPrompt(inputPrompt: GenerateInputPrompt) {
        updateNegativeInputPrompt(inputPrompt)
        updateNegativeText(inputPrompt.userPrompt)
    }

    fun onUpdateImageMaskOptions(imageMaskOptions: ImageMaskOptions?) {
        _imageMaskOptions.value = imageMaskOptions
    }

    /**
     * Only analytics is recorded when no image is selected; navigation needs an input image.
     */
    fun onBtnImageToTextClicked() {
        analyticsInteractor.trackBtnImageToText()
        getInputImage()?.also {
            navigateTo(
                actionId = R.id.action_generationChatFragment_to_imageToTextProgressDialogFragment,
                args = ImageToTextArgs.buildArgs(it),
            )
        }
    }

    fun onBtnRemoveMaskClicked() {
        analyticsInteractor.trackBtnRemoveMask()
        onUpdateImageMaskOptions(null)
    }

    fun onBtnMaskClicked() {
        analyticsInteractor.trackBtnAddMask()
        // The editor receives the current mask's shapes, so editing continues from the previous
        // mask, or from an empty list when there is none.
        getInputImage()?.also {
            navigateTo(
                actionId = R.id.action_generationChatFragment_to_imageEditorFragment,
                args = ImageEditorArgs.buildArgs(
                    imagePath = it,
                    shapes = _imageMaskOptions.value?.shapes.orEmpty(),
                ),
            )
        }
    }

    private fun prepareAndUpdateMaskOptions(
        request: MessageItem.GenerationRequest,
        imageInitPath: String,
    ) {
        // Restores the image, strength and mask of a past request. A request without imageOptions
        // produces null here, which clears any current mask.
        selectedImage = DynamicImage.userImage(imageInitPath)
        selectedImageStrength = request.strength ?: DEFAULT_IMAGE_STRENGTH

        val imageMaskOptions = request.imageOptions?.run {
            ImageMaskOptions(
                imageWithMask = ImageSource.Local(localPath = imageWithMaskPath),
                imageMask = ImageSource.Local(localPath = inputMaskPath),
                shapes = shapes,
            )
        }

        onUpdateImageMaskOptions(imageMaskOptions)
    }

    //endregion

    //region GenerateFlow

    private suspend fun getStyleWithInfo(styleId: StyleServerId): IGenerationScreenInteractor.StyleWithInfo? {
        // The style is looked up in the list for the current mode; a missing result shows the
        // generic error dialog and returns null to the caller.
        val stylesType = when {
            selectedImage == null -> IGenerationScreenInteractor.StylesType.TEXT_TO_IMAGE
            else -> IGenerationScreenInteractor.StylesType.IMAGE_TO_IMAGE
        }

        return generationScreenInteractor.getDynamicStyleWithInfo(
            styleId = styleId,
            stylesType = stylesType,
        ) ?: run {
            showAlertMessageDialog(AlertMessageUi.SomeError)
            null
        }
    }

    private fun getInputImage(): ImageSource.Local? {
        // Builds the local source from the selected image's preview path, crop region and server
        // id name; returns null in text-to-image mode.
        return selectedImage?.let {
            ImageSource.Local(
                localPath = it.previewPath,
                cropRegion = it.cropRegion,
                serverIdName = it.serverIdName,
            )
        }
    }

    private suspend fun getInferParamsStatus(): InferParamsStatus {
        // Prompt validation runs before the style check, so an invalid prompt is reported even
        // when no style is selected. A risky result empties the user's negative prompt and forces
        // the SFW tag pack as the negative addon; for example, AvailableWithRisky yields
        // negativePrompt "" and negativePromptAddonId = TagPackId.sfw().value.
        val validationResultForShowing = textValidationUseCase(
            userPrompt = _positiveInputPrompt.value,
            userNegativePrompt = _negativeInputPrompt.value,
        )

        if (validationResultForShowing == ITextValidationUseCase.Result.NotAvailable) {
            return InferParamsStatus.NotValid.ProblemWithPrompt
        }

        val isRisky = (validationResultForShowing == ITextValidationUseCase.Result.AvailableWithRisky)
        val userPrompt = _positiveInputPrompt.value.userPrompt.trim()
        val negativePrompt = when {
            isRisky -> ""
            else -> _negativeInputPrompt.value.userPrompt.trim()
        }
        val style = _selectedStyle.value ?: return InferParamsStatus.NotValid.StyleNotFound
        val inferParams = IInferParams.Generation(
            styleId = style.serverId.value,
            isPrem = style.isPrem(),
            userPrompt = userPrompt,
            negativePrompt = negativePrompt,
            promptAddonId = _positiveInputPrompt.value.tagPackId,
            negativePromptAddonId = when {
                isRisky -> TagPackId.sfw().value
                else -> _negativeInputPrompt.value.tagPackId
            },
            isRisky = isRisky,
            aspectRatio = _selectedAspectRatio.value,
            initImage = getInputImage(),
            maskOptions = _imageMaskOptions.value,
            initStrength = when {
                selectedImage != null -> selectedImageStrength
                else -> null
            },
        )

        return InferParamsStatus.Valid(inferParams)
    }

    private suspend fun checkInferParams(
        paramsValidCallback: (IInferParams.Generation) -> Unit,
        paramsNotValidCallback: (InferParamsStatus.NotValid) -> Unit,
    ) {
        // The daily free generation alarm is set before validation, so it runs even when the
        // parameters turn out to be invalid.
        generationScreenInteractor.setDailyFreeGenerationAlarm()
        when (val status = getInferParamsStatus()) {
            is InferParamsStatus.Valid -> paramsValidCallback(status.inferParams)
            is InferParamsStatus.NotValid -> paramsNotValidCallback(status)
        }
    }

    private fun processingNotValidParamsStatus(status: InferParamsStatus.NotValid) {
        when (status) {
            InferParamsStatus.NotValid.ProblemWithPrompt -> showAlertMessageDialog(AlertMessageUi.PromptNotValid)
            InferParamsStatus.NotValid.StyleNotFound -> showAlertMessageDialog(AlertMessageUi.StyleNotAvailable)
        }
    }

    private fun getEmptyInputPrompt(): GenerateInputPrompt = GenerateInputPrompt(
        tagPackId = null,
        userPrompt = "",
    )

    /**
     * Edit mode keeps the current style. A new image clears it so that updateStyles picks one from
     * the image-to-image list.
     */
    private fun updateInputImages(image: DynamicImage?, isEdit: Boolean) {
        selectedImage = image
        isCompletedImageToText = false

        if (!isEdit) {
            _selectedStyle.value = null
        }

        checkUiAvailable()
    }

    private fun strengthNormalize(value: Float?): Float {
        return value?.let { Math.abs(it * 100 - 100) } ?: DEFAULT_IMAGE_STRENGTH
    }

    private fun selectStyle(
        styleId: StyleServerId,
        scrollToSelectedPosition: Boolean = false,
    ) {
        // Takes the requested style if it is available, otherwise the first available style in the
        // current mode's list; prem selectability is not consulted here.
        val styles = stylesCache.value
        val selectedStyles = if (selectedImage == null) styles.textToImage else styles.imageToImage
        var selectedStyle: IGenerationScreenInteractor.Style? =
            selectedStyles.firstOrNull { it.serverId == styleId && it.isAvailable() }

        if (selectedStyle == null) {
            val firstListAvailableStyle = selectedStyles.firstOrNull { it.isAvailable() }
            selectedStyle = firstListAvailableStyle
        }

        _selectedStyle.value = selectedStyle
        // Position of the style that actually got selected, 0 when none
        var selectedPosition = 0
        val styleUiList = selectedStyles.mapIndexed { index, style ->
            val isSelected = style.serverId == selectedStyle?.serverId

            if (isSelected) {
                selectedPosition = index
            }

            toUi(style, isSelected)
        }

        // If the new style does not offer the current ratio, or no style was found, the ratio
        // falls back to 1:1.
        val aspectRatio =
            selectedStyle?.aspectRatios?.firstOrNull { it.aspectRatio == _selectedAspectRatio.value }

        if (aspectRatio == null) {
            _selectedAspectRatio.value = DynamicStyleAspectRatio.RATIO_1_1
        }

        viewModelScope.launch {
            // selectedPosition is passed only when scrolling is requested, so an ordinary tap on a
            // style does not scroll the list.
            _stylesState.value = StylesUi(
                styles = styleUiList,
                selectedPosition = if (scrollToSelectedPosition) selectedPosition else null,
            )
        }
    }

    private fun updatePanelDataFromPredefinePrompt(usePrompt: UsePromptContainer) {
        // Inserted prompts carry no tag packs, so both tag pack ids are passed as null.
        val insertPrompt = usePrompt.insertPrompt
        viewModelScope.launch {
            updatePanelData(
                StyleServerId(insertPrompt.styleId),
                insertPrompt.positivePrompt,
                insertPrompt.negativePrompt.orEmpty(),
                insertPrompt.aspectRatio,
                null,
                null,
            )
        }
    }

    private fun updatePanelDataFromMessage(request: MessageItem.GenerationRequest) {
        viewModelScope.launch {
            updatePanelData(
                StyleServerId(request.styleId),
                request.positivePrompt,
                request.negativePrompt,
                request.aspectRatio,
                request.positiveTagPackId,
                request.negativeTagPackId,
            )
        }
    }

    /**
     * Fills both prompts, then selects the requested style, or the default style if
     * getStyleUseCase does not know it. The requested ratio is applied only when that style lists
     * it. Finally promptContainer is marked used when the panel matches the requested values.
     */
    private suspend fun updatePanelData(
        styleId: StyleServerId,
        positivePrompt: String,
        negativePrompt: String,
        aspectRatio: DynamicStyleAspectRatio,
        positiveTagPackId: String? = null,
        negativeTagPackId: String? = null,
    ) {
        onUpdatePositiveInputPrompt(
            GenerateInputPrompt(
                tagPackId = positiveTagPackId,
                userPrompt = positivePrompt,
            )
        )
        onUpdateNegativeInputPrompt(
            GenerateInputPrompt(
                tagPackId = negativeTagPackId,
                userPrompt = negativePrompt,
            )
        )
        val style = getStyleUseCase(styleId)
        if (style != null) {
            selectStyle(styleId, true)
        } else {
            selectStyle(stylesCache.value.defaultStyleId, true)
        }
        style?.aspectRatios?.also {
            if (it.contains(aspectRatio)) {
                viewModelScope.launch {
                    _selectedAspectRatio.value = aspectRatio
                }
            }
        }

        // The match counts when the requested style was selected or the text-to-image list is
        // non-empty, together with equal prompt texts and the same aspect ratio.
        if (
            (_selectedStyle.value?.serverId == styleId || stylesCache.value.textToImage.isNotEmpty()) &&
            _positiveInputPrompt.value.userPrompt == positivePrompt &&
            _negativeInputPrompt.value.userPrompt == negativePrompt &&
            _selectedAspectRatio.value == aspectRatio
        ) {
            promptContainer = promptContainer?.copy(wasUsed = true)
        }
    }

    //endregion

    //region Collectors & Update

    private fun updatePositiveInputPrompt(generateInputPrompt: GenerateInputPrompt) {
        _positiveInputPrompt.value = generateInputPrompt
    }

    private fun updateNegativeInputPrompt(generateInputPrompt: GenerateInputPrompt) {
        _negativeInputPrompt.value = generateInputPrompt
    }

    /**
     * Runs the suspending text update and then refreshes the UI, so the generate button reflects
     * the new text.
     */
    private fun updatePositiveText(userText: String) {
        viewModelScope.launch {
            positivePromptTextChange(userText)
            checkUiAvailable()
        }
    }

    private fun updateNegativeText(userText: String) {
        viewModelScope.launch {
            negativePromptTextChange(userText)
            checkUiAvailable()
        }
    }

    //endregion

    private fun getHelpUsedForAnalysis(): IGenerationEventsTracker.HelpUsed = when {
        promptContainer == null && _positiveInputPrompt.value.tagPackId != null -> IGenerationEventsTracker.HelpUsed.GENERATION_TAG_PACK
        checkNotUserPrompt() -> IGenerationEventsTracker.HelpUsed.GENERATION_GET_INSPIRED
        promptContainer != null && _positiveInputPrompt.value.tagPackId != null -> IGenerationEventsTracker.HelpUsed.GENERATION_TAG_PACK
        else -> IGenerationEventsTracker.HelpUsed.NO
    }

    private fun getGenerationType(): GenerationType {
        // Without an image the input screens receive TEXT_TO_TEXT, with one they receive
        // IMAGE_TO_IMAGE.
        return if (selectedImage == null) {
            GenerationType.TEXT_TO_TEXT
        } else {
            GenerationType.IMAGE_TO_IMAGE
        }
    }

    private fun navigateToNegativeInputPrompt() {
        val negativeInputPrompt = _negativeInputPrompt.value
        navigateTo(
            actionId = R.id.action_global_to_input_prompt,
            args = InputPromptArgs.buildArgs(
                promptType = GenerationTypePrompt.NEGATIVE,
                generationType = getGenerationType(),
                generateInputPrompt = negativeInputPrompt,
            ),
        )
    }

    private fun checkNotUserPrompt(): Boolean {
        // True only while an inserted prompt exists, its positive text is still unchanged and no
        // tag pack is set.
        promptContainer?.also {
            if (_positiveInputPrompt.value.userPrompt == it.insertPrompt.positivePrompt && _positiveInputPrompt.value.tagPackId == null) {
                return true
            }
        }
        return false
    }

    /**
     * wasUsed is a var, but updatePanelData replaces the container with a copy rather than
     * mutating it.
     */
    data class UsePromptContainer(
        val insertPrompt: GenerationChatArg.InsertPrompt,
        var wasUsed: Boolean = false,
    )

    override fun onReceiveMessageRequestForReuse(request: MessageItem.GenerationRequest) {
        /**
         * The image, strength and mask are restored only when the request had an init image;
         * otherwise the current image stays. The panel data is applied in a coroutine, and
         * checkUiAvailable also runs right away.
         */
        request.imageInitPath?.also {
            prepareAndUpdateMaskOptions(request, it)
        }

        updatePanelDataFromMessage(request)
        checkUiAvailable()
    }

    override fun onReceiveMessageRequestForReuseAndDoGeneration(request: MessageItem.GenerationRequest) {
        viewModelScope.launch {
            val style = getStyleUseCase(styleServerId = StyleServerId(request.styleId))

            // Missing styles and any prem style are refused with the style-not-available dialog
            // before the panel is touched.
            if (style == null || style.isPrem) {
                showAlertMessageDialog(AlertMessageUi.StyleNotAvailable)
                return@launch
            }

            onReceiveMessageRequestForReuse(request)

            checkInferParams(
                paramsValidCallback = { inferParams ->
                    generation?.generate(inferParams, getHelpUsedForAnalysis())
                },
                paramsNotValidCallback = { status ->
                    processingNotValidParamsStatus(status)
                },
            )
        }
    }

    fun onSliderImageStrengthChanged(value: Float) {
        // Stores the slider value and refreshes, so the strength state shown in the image
        // functions follows the slider.
        selectedImageStrength = value
        checkUiAvailable()
    }

    internal fun onPanelStateUpdate(state: PanelState) {
        _panelState.value = state
        // DEFAULT and SHOW_FIRST_PART both count as the small panel; other states are not tracked.
        when (state) {
            PanelState.DEFAULT,
            PanelState.SHOW_FIRST_PART -> {
                analyticsInteractor.trackOnPanelSmall()
            }
            PanelState.SHOW_SECOND_PART -> {
                analyticsInteractor.trackOnPanelFull()
            }
            else -> {}
        }
    }

    fun retryLoadContent() {
        generationScreenInteractor.retryLoadContent()
    }

    fun onReceiveImage(imageResult: GenerationImage) {
        // A newly received image clears the mask, because the mask belongs to the previous image.
        updateInputImages(imageResult.cropImage, imageResult.isEditMode)
        onUpdateImageMaskOptions(null)
    }

    fun showSelectedImageError(type: SelectImageResult.ErrorType) {
        // Only IMAGE_TO_SMALL and SOME_ERROR show a dialog; other error types are ignored.
        when (type) {
            SelectImageResult.ErrorType.IMAGE_TO_SMALL -> showAlertMessageDialog(AlertMessageUi.ImageToSmall)
            SelectImageResult.ErrorType.SOME_ERROR -> showAlertMessageDialog(AlertMessageUi.SomeError)
            else -> Unit
        }
    }

    fun onImageToTextCompleted() {
        isCompletedImageToText = true
        checkUiAvailable()
    }

    fun onNegativePromptClicked() {
        navigateToNegativeInputPrompt()
    }

    fun onPositivePromptClicked() {
        navigateTo(
            actionId = R.id.action_global_to_input_prompt,
            args = InputPromptArgs.buildArgs(
                promptType = GenerationTypePrompt.POSITIVE,
                generationType = getGenerationType(),
                generateInputPrompt = _positiveInputPrompt.value,
            ),
        )
    }

    internal fun onOldPanelStateUpdate(state: PanelState) {
        _oldPanelState.value = state
    }

    /**
     * Asks the provider on each access rather than caching the loader.
     */
    val imageLoader: ImageLoader
        get() = imageLoaderProvider.getStyleImageLoader()

    fun navigateToCropImage(imagePath: String) {
        navigateTo(
            actionId = R.id.action_global_to_imageCropFragment,
            args = ImageCropArgs.buildArgs(
                cropType = ImageCropType.Generation,
                tempImage = imagePath,
                destination = ImageCropArgs.Destination.BACK_WITH_RESULT,
            ),
        )
    }

    fun onReceiveInsertPrompt(insertPrompt: GenerationChatArg.InsertPrompt) {
        // The container is stored before the panel is filled so that updatePanelData can mark it
        // used.
        val currentPrompt = UsePromptContainer(insertPrompt)
        promptContainer = currentPrompt
        viewModelScope.launch {
            updatePanelDataFromPredefinePrompt(currentPrompt)
        }
    }

    fun onBtnGenerateClicked() {
        viewModelScope.launch {
            // While styles are in an error state the generic error is shown and no validation
            // runs.
            if (stylesState.value.isError) {
                showAlertMessageDialog(AlertMessageUi.SomeError)
                return@launch
            }
            checkInferParams(
                paramsValidCallback = { inferParams ->
                    generation?.generate(inferParams, getHelpUsedForAnalysis())
                },
                paramsNotValidCallback = { status ->
                    processingNotValidParamsStatus(status)
                },
            )
        }
    }

    fun onAspectRatioUpdated(aspectRatio: AspectRatioUi.Ratio, isNotPrem: Boolean) {
        // When isNotPrem is true the subscription banner opens and the ratio stays unchanged;
        // otherwise the tapped ratio is stored.
        if (isNotPrem) {
            val actionId = R.id.action_global_to_dynamic_subscription_html
            val args = HtmlDynamicBannerArg.buildArgs(
                placementId = HtmlDynamicBannerArg.PlacementId.GENERATE_PAID_STYLES
            )
            navigateTo(actionId, args)
        } else {
            _selectedAspectRatio.value = aspectRatio.toDomain()
        }
    }

    internal fun onFaqClicked(styleId: String) {
        viewModelScope.launch {
            // Shows nothing when the style info cannot be loaded; getStyleWithInfo has already
            // shown the error dialog.
            val styleWithInfo = getStyleWithInfo(StyleServerId(styleId)) ?: return@launch

            navigateTo(
                R.id.action_generationChatFragment_to_faqDialogFragment,
                FaqDialogFragment.buildArgs(
                    styleMessage = FaqMessageUi(
                        preview = styleWithInfo.info.previewPath,
                        styleTitle = styleWithInfo.title,
                        styleSubtitleText = styleWithInfo.info.subtitle,
                        styleDescriptionText = styleWithInfo.info.desc,
                    ),
                ),
            )
        }
    }

    fun onBtnAddImageClicked() {
        // The same button toggles: with an image set it clears the image, otherwise it opens image
        // selection.
        if (_userImageState.value != null) {
            onUserImageClearClicked()
        } else {
            navigateTo(
                actionId = R.id.action_global_to_selectedImageGenerationFragment,
                args = ImageSelectArgs.buildArgs(destination = ImageSelectArgs.Destination.GENERATION),
            )
        }
    }

    internal fun onItemStyleClicked(styleId: String, premState: StyleUi.PremState) {
        // Locked prem styles open the subscription screen, the TikTok-locked variant opens the
        // unlock dialog, and only selectable styles are applied and refreshed.
        when (premState) {
            StyleUi.PremState.Prem.NotAvailable -> {
                navigateTo(
                    actionId = R.id.action_global_to_dynamic_subscription_html,
                    args = HtmlDynamicBannerArg.buildArgs(
                        placementId = HtmlDynamicBannerArg.PlacementId.GENERATE_PAID_STYLES,
                    ),
                )
            }
            StyleUi.PremState.Prem.NotAvailableTiktok -> {
                navigateTo(
                    actionId = R.id.action_generationChatFragment_to_unlockStyleDialogFragment,
                )
            }
            StyleUi.PremState.Prem.Available,
            StyleUi.PremState.NotPrem,
            -> {
                selectStyle(StyleServerId(styleId))
                checkUiAvailable()
            }
        }
    }

    fun onBtnSurpriseMeClicked() {
        analyticsInteractor.trackBtnRandomFantasyClicked()
        // Returns at once while an earlier run is still active, so taps during the animation do
        // nothing.
        jobRandomFantasy.takeIf { it?.isActive == true }?.also {
            return
        }
        jobRandomFantasy = viewModelScope.launch {
            // Waits the same delay that the emitted animation event carries before asking for a
            // new prompt. The positive prompt is cleared only when its critical part contains NSFW
            // content, while the negative prompt is always cleared.
            _events.emit(RandomFantasyEventUi.AnimateIcon(ANIMATION_RANDOM_FANTASY_DELAY))
            delay(ANIMATION_RANDOM_FANTASY_DELAY)

            if (_positiveInputPrompt.value.critical.nsfwExist()) {
                onUpdatePositiveInputPrompt(getEmptyInputPrompt())
            }

            onUpdateNegativeInputPrompt(getEmptyInputPrompt())

            // Reads the input prompt, which the reset above updates synchronously, so the request
            // carries the current text.
            generationScreenInteractor.getRandomFantasy(
                currentPrompt = _positiveInputPrompt.value.userPrompt,
                currentStyleId = _selectedStyle.value?.serverId,
            )?.also {
                // A null result leaves the positive text as it is; a returned text goes through
                // the normal text update and refresh.
                updatePositiveText(userText = it)
            }
        }
    }

    /**
     * Result of building infer params: Valid carries the parameters, and each NotValid case maps
     * to one alert dialog.
     */
    sealed class InferParamsStatus {
        sealed class NotValid : InferParamsStatus() {
            data object ProblemWithPrompt : NotValid()
            data object StyleNotFound : NotValid()
        }

        data class Valid(val inferParams: IInferParams.Generation) : InferParamsStatus()
    }

    companion object {
        /**
         * Used by the counter text and the error colour threshold only.
         */
        private const val MAX_TEXT_LENGTH = 500
        /**
         * Fallback strength used at startup and for reused requests that carry no strength.
         */
        private const val DEFAULT_IMAGE_STRENGTH = 0.8f
        private const val EMPTY_TEXT = ""

        private const val ANIMATION_RANDOM_FANTASY_DELAY = 200L
    }
}
