/*
 * Builds the options panel of the generation chat screen with Jetpack Compose. The public
 * ChatOptionsPanel collects the view model's flows into Compose State objects and toggles a local
 * flag on every item from viewModel.events. It then hands everything to a private stateless
 * overload that draws the layout. That overload always shows the surprise-me and add-image row and
 * the positive prompt. Below them it shows ImageToImagePanel when isStrengthShowing is true and
 * TextToImagePanel otherwise, and each panel fades in only while panelState is SHOW_SECOND_PART.
 * User actions travel back up as lambdas, mostly method references into ChatPanelViewModel.
 */
package org.cyridex.aiart.presentation.features.generation_chat.chat.compose

import android.annotation.SuppressLint
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import org.cyridex.aiart.presentation.features.generation_chat.R
import org.cyridex.aiart.presentation.features.generation_chat.chat.ImageFunctionsUi
import org.cyridex.aiart.presentation.features.generation_chat.chat.MaskUi
import org.cyridex.aiart.presentation.features.generation_chat.chat.PanelState
import org.cyridex.aiart.presentation.features.generation_chat.chat.PromptStateUi
import org.cyridex.aiart.presentation.features.generation_chat.chat.StyleUi
import org.cyridex.aiart.presentation.features.generation_chat.chat.StylesUi
import org.cyridex.aiart.presentation.features.generation_chat.chat.UserImageUi
import org.cyridex.aiart.presentation.features.generation_chat.chat.vm.ChatPanelViewModel
import org.cyridex.aiart.presentation.uikit.compose.AspectRatioUi
import org.cyridex.aiart.presentation.uikit.compose.AspectRatioWithLabel
import org.cyridex.aiart.presentation.uikit.compose.ImageUiCompose
import org.cyridex.aiart.presentation.uikit.compose.SliderWithLabel
import org.cyridex.aiart.presentation.uikit.compose.TextUiCompose
import org.cyridex.aiart.presentation.uikit.compose.buttons.NormalButton
import org.cyridex.aiart.presentation.uikit.compose.clickableDebounce
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme
import org.cyridex.aiart.presentation.uikit.util.TextUi
import org.cyridex.aiart.presentation.uikit.util.toImageUiPreview
import org.cyridex.aiart.presentation.uikit.util.toTextUi

/**
 * Stateless layout for the panel. It receives State holders rather than plain values, so each
 * child reads .value where it needs it; this function reads only imageInfluenceFunctions, to pick
 * a branch. Every callback defaults to a no-op, which lets the preview call it with state only.
 */
@Composable
private fun ChatOptionsPanel(
    panelState: State<PanelState>,
    animationRotatedState: Boolean,
    positiveTextState: State<PromptStateUi>,
    negativeTextState: State<PromptStateUi>,
    stylesState: State<StylesUi>,
    userImageState: State<UserImageUi>,
    imageInfluenceFunctions: State<ImageFunctionsUi>,
    maskState: State<MaskUi>,
    maskVisibilityState: State<Boolean>,
    aspectRatiosState: State<List<AspectRatioUi>>,
    onBtnSurpriseMeClicked: () -> Unit = {},
    onBtnAddImageClicked: () -> Unit = {},
    onPositiveInputPromptClicked: () -> Unit = {},
    onNegativeInputPromptClicked: () -> Unit = {},
    onAspectRatioUpdated: (ratio: AspectRatioUi.Ratio, isPrem: Boolean) -> Unit = { _, _ -> },
    onBtnImageToTextClicked: () -> Unit = {},
    onBtnMaskClicked: () -> Unit = {},
    onBtnRemoveMaskClicked: () -> Unit = {},
    onSliderImageStrengthChanged: (newValue: Float) -> Unit = {},
    onItemStyleClicked: (String, StyleUi.PremState) -> Unit = { _, _ -> },
    onFaqClicked: (String) -> Unit = {},
    onRetryClicked: () -> Unit = {},
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
    ) {
        // Receives the toggled event flag as rotatedState, which drives the dice rotation
        // animation inside.
        SurpriseMeAndAddImage(
            modifier = Modifier.fillMaxWidth(),
            userImageState = userImageState,
            rotatedState = animationRotatedState,
            onBtnSurpriseMeClicked = onBtnSurpriseMeClicked,
            onBtnAddImageClicked = onBtnAddImageClicked,
        )
        // Passes top = 12.dp, which replaces elementPadding's default mediumMargin for this first
        // prompt only.
        PositiveInputPrompt(
            modifier = Modifier
                .fillMaxWidth()
                .elementPadding(top = 12.dp),
            positiveTextState = positiveTextState,
            onPositiveInputPromptClicked = onPositiveInputPromptClicked,
        )

        // Chooses the whole lower section from a single flag. When it is true, the mask,
        // image-to-text and strength controls are shown and the aspect ratio picker is not. When
        // it is false, the opposite set is shown.
        if (imageInfluenceFunctions.value.isStrengthShowing) {
            ImageToImagePanel(
                panelState = panelState,
                negativeTextState = negativeTextState,
                stylesState = stylesState,
                imageInfluenceFunctions = imageInfluenceFunctions,
                maskState = maskState,
                maskVisibilityState = maskVisibilityState,
                onNegativeInputPromptClicked = onNegativeInputPromptClicked,
                onBtnImageToTextClicked = onBtnImageToTextClicked,
                onBtnMaskClicked = onBtnMaskClicked,
                onBtnRemoveMaskClicked = onBtnRemoveMaskClicked,
                onSliderImageStrengthChanged = onSliderImageStrengthChanged,
                onItemStyleClicked = onItemStyleClicked,
                onFaqClicked = onFaqClicked,
                onRetryClicked = onRetryClicked,
            )
        } else {
            TextToImagePanel(
                panelState = panelState,
                negativeTextState = negativeTextState,
                stylesState = stylesState,
                aspectRatiosState = aspectRatiosState,
                onNegativeInputPromptClicked = onNegativeInputPromptClicked,
                onAspectRatioUpdated = onAspectRatioUpdated,
                onItemStyleClicked = onItemStyleClicked,
                onFaqClicked = onFaqClicked,
                onRetryClicked = onRetryClicked,
            )
        }
        // Adds a fixed 92.dp gap after whichever panel is shown, so the column always ends with
        // this empty space.
        Spacer(modifier = Modifier.height(92.dp))
    }
}

/**
 * Entry point used with a view model. Only the split-panel state comes from the caller; every
 * other input is collected from viewModel, and every action is routed back to it.
 */
@Composable
fun ChatOptionsPanel(
    viewModel: ChatPanelViewModel,
    splitPanelsState: State<PanelState>,
) {
    // collectAsState is called without an initial value, which Kotlin only allows on a StateFlow.
    // The first frame therefore shows each flow's current value, and later emissions recompose the
    // readers.
    val positiveTextState = viewModel.positiveTextState.collectAsState()
    val negativeTextState = viewModel.negativeTextState.collectAsState()
    val stylesState = viewModel.stylesState.collectAsState()
    val userImageState = viewModel.userImageState.collectAsState()
    val imageInfluenceFunctions = viewModel.imageInfluenceFunctions.collectAsState()
    val imageMaskOptions = viewModel.imageMaskOptions.collectAsState()
    val maskVisibilityState = viewModel.maskVisibilityState.collectAsState()
    val aspectRatiosState = viewModel.aspectRatiosState.collectAsState()
    // Local, remembered flag. It exists only to restart the dice rotation and is not part of the
    // view model state.
    var animationRotatedState by remember { mutableStateOf(false) }

    // Keying on Unit starts this collector once when the composable enters composition and cancels
    // it when it leaves. The payload of each event is ignored, because any event simply flips the
    // flag.
    LaunchedEffect(Unit) {
        viewModel.events.collect {
            // Flipping the flag swaps the rotation target between 0 and 360 degrees. The first
            // event spins the dice 0→360, and the second spins it 360→0. Each event therefore
            // gives one full turn, in alternating direction.
            animationRotatedState = !animationRotatedState
        }
    }

    // Maps UI callbacks onto view model members, for example onRetryClicked to retryLoadContent.
    // The slider is wired through a lambda, and the others are wired by method reference.
    ChatOptionsPanel(
        panelState = splitPanelsState,
        animationRotatedState = animationRotatedState,
        positiveTextState = positiveTextState,
        negativeTextState = negativeTextState,
        stylesState = stylesState,
        userImageState = userImageState,
        imageInfluenceFunctions = imageInfluenceFunctions,
        maskState = imageMaskOptions,
        maskVisibilityState = maskVisibilityState,
        onBtnSurpriseMeClicked = viewModel::onBtnSurpriseMeClicked,
        onBtnAddImageClicked = viewModel::onBtnAddImageClicked,
        onPositiveInputPromptClicked = viewModel::onPositivePromptClicked,
        onNegativeInputPromptClicked = viewModel::onNegativePromptClicked,
        onAspectRatioUpdated = viewModel::onAspectRatioUpdated,
        onBtnImageToTextClicked = viewModel::onBtnImageToTextClicked,
        onBtnMaskClicked = viewModel::onBtnMaskClicked,
        onBtnRemoveMaskClicked = viewModel::onBtnRemoveMaskClicked,
        onSliderImageStrengthChanged = { viewModel.onSliderImageStrengthChanged(it) },
        onItemStyleClicked = viewModel::onItemStyleClicked,
        onFaqClicked = viewModel::onFaqClicked,
        onRetryClicked = viewModel::retryLoadContent,
        aspectRatiosState = aspectRatiosState,
    )
}

/**
 * Aspect ratio picker shown only in the text-to-image panel. Its end padding is a fixed 20.dp
 * rather than the theme's bigMargin, and its bottom padding is 0.
 */
@Composable
private fun AspectRatioImage(
    aspectRatiosState: State<List<AspectRatioUi>>,
    onAspectRatioUpdated: (ratio: AspectRatioUi.Ratio, isPrem: Boolean) -> Unit,
) {
    AspectRatioWithLabel(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = ArtaTheme.dimens.bigMargin,
                top = ArtaTheme.dimens.mediumMargin,
                end = 20.dp,
                bottom = 0.dp,
            ),
        label = R.string.advanced_aspect_ratio.toTextUi(),
        values = aspectRatiosState.value,
        onValueChangeFinished = { item -> onAspectRatioUpdated(item.aspectRatio, item.isPrem) },
    )
}

/**
 * Sample rendering of the stateless overload. It builds its State objects with mutableStateOf
 * outside remember, which the lint suppression allows. panelState is SHOW_SECOND_PART so the lower
 * panel is visible, and the callbacks fall back to their no-op defaults.
 */
@SuppressLint("UnrememberedMutableState")
@Composable
private fun ChatOptionsPanelPreview() {
    ChatOptionsPanel(
        panelState = mutableStateOf(PanelState.SHOW_SECOND_PART),
        animationRotatedState = false,
        positiveTextState = mutableStateOf(
            PromptStateUi("positiveTextState", "styleText", "text length", R.color.error_text_color, 10)
        ),
        negativeTextState = mutableStateOf(
            PromptStateUi("", "styleText", "text length", R.color.error_text_color, 10)
        ),
        stylesState = mutableStateOf(
            StylesUi(
                listOf(
                    StyleUi(
                        "Anime",
                        R.drawable.img_placeholder.toImageUiPreview(),
                        "Anime".toTextUi(),
                        StyleUi.PremState.Prem.NotAvailableTiktok,
                        false,
                    ),
                    StyleUi(
                        "Prem.Available",
                        R.drawable.img_placeholder.toImageUiPreview(),
                        "Prem.Available".toTextUi(),
                        StyleUi.PremState.Prem.Available,
                        true,
                    ),
                    StyleUi(
                        "Prem.NotAvailable",
                        R.drawable.img_placeholder.toImageUiPreview(),
                        "Prem.NotAvailable".toTextUi(),
                        StyleUi.PremState.Prem.NotAvailable,
                        false,
                    ),
                )
            )
        ),
        userImageState = mutableStateOf(UserImageUi.Empty()),
        imageInfluenceFunctions = mutableStateOf(ImageFunctionsUi(0.8f, true, true)),
        maskVisibilityState = mutableStateOf(true),
        maskState = mutableStateOf(MaskUi.Selected(R.drawable.img_placeholder.toImageUiPreview())),
        aspectRatiosState = mutableStateOf(emptyList()),
    )
}

/**
 * Full-width, 44.dp-high button that is enabled only while isImgToTextEnabled is true; it calls
 * onBtnImageToTextClicked when tapped.
 */
@Composable
private fun GetPromptFromImageButton(
    imageInfluenceFunctions: State<ImageFunctionsUi>,
    onBtnImageToTextClicked: () -> Unit = {},
) {
    NormalButton(
        modifier = Modifier
            .padding(horizontal = ArtaTheme.dimens.bigMargin)
            .padding(top = ArtaTheme.dimens.mediumMargin)
            .fillMaxWidth()
            .height(44.dp),
        enabled = imageInfluenceFunctions.value.isImgToTextEnabled,
        onClick = onBtnImageToTextClicked,
    ) {
        TextUiCompose(
            text = R.string.home_image_to_text_button.toTextUi(),
            style = ArtaTheme.typography.roboto15Bold,
        )
    }
}

/**
 * Slider for the strength value, limited to 0.2 to 1.0. It starts at strengthState, and every
 * change is forwarded. For example, a strengthState of 0.8 places the thumb at (0.8 − 0.2) / 0.8 =
 * 75% of the track.
 */
@Composable
private fun ImageStrength(
    modifier: Modifier = Modifier,
    imageInfluenceFunctions: State<ImageFunctionsUi>,
    onSliderImageStrengthChanged: (newValue: Float) -> Unit = {},
) {
    SliderWithLabel(
        modifier = modifier,
        label = R.string.home_image_influence_degree.toTextUi(),
        initValue = imageInfluenceFunctions.value.strengthState,
        valueRange = 0.2f..1.0f,
        onValueChange = { onSliderImageStrengthChanged(it) },
    )
}

/**
 * Lower panel for image-to-image mode. The ColumnScope receiver lets it call the ColumnScope
 * overload of AnimatedVisibility inside the parent Column. The controls appear in this order:
 * negative prompt, image-to-text button, mask button, strength slider, styles. The slider and the
 * styles use the smaller smallMargin top gap.
 */
@Composable
private fun ColumnScope.ImageToImagePanel(
    panelState: State<PanelState>,
    negativeTextState: State<PromptStateUi>,
    stylesState: State<StylesUi>,
    imageInfluenceFunctions: State<ImageFunctionsUi>,
    maskState: State<MaskUi>,
    maskVisibilityState: State<Boolean>,
    onNegativeInputPromptClicked: () -> Unit = {},
    onBtnImageToTextClicked: () -> Unit = {},
    onBtnMaskClicked: () -> Unit = {},
    onBtnRemoveMaskClicked: () -> Unit = {},
    onSliderImageStrengthChanged: (newValue: Float) -> Unit = {},
    onItemStyleClicked: (String, StyleUi.PremState) -> Unit = { _, _ -> },
    onFaqClicked: (String) -> Unit = {},
    onRetryClicked: () -> Unit = {},
) {
    // Shows the content only while panelState equals SHOW_SECOND_PART, with a DURATION_DEFAULT
    // fade in each direction. Any other PanelState value hides it.
    AnimatedVisibility(
        visible = panelState.value == PanelState.SHOW_SECOND_PART,
        enter = fadeIn(tween(DURATION_DEFAULT)),
        exit = fadeOut(tween(DURATION_DEFAULT)),
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
        ) {
            NegativeInputPrompt(
                modifier = Modifier
                    .fillMaxWidth()
                    .elementPadding(),
                negativeTextState = negativeTextState,
                onNegativeInputPromptClicked = onNegativeInputPromptClicked,
            )
            GetPromptFromImageButton(
                imageInfluenceFunctions = imageInfluenceFunctions,
                onBtnImageToTextClicked = onBtnImageToTextClicked,
            )
            MaskButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .elementPadding(),
                maskState = maskState,
                maskVisibilityState = maskVisibilityState,
                onBtnMaskClicked = onBtnMaskClicked,
                onBtnRemoveMaskClicked = onBtnRemoveMaskClicked,
            )
            ImageStrength(
                modifier = Modifier.elementPadding(top = ArtaTheme.dimens.smallMargin),
                imageInfluenceFunctions = imageInfluenceFunctions,
                onSliderImageStrengthChanged = onSliderImageStrengthChanged,
            )
            StylesWithLabel(
                modifier = Modifier.elementPadding(top = ArtaTheme.dimens.smallMargin),
                stylesState = stylesState,
                onItemStyleClicked = onItemStyleClicked,
                onFaqClicked = onFaqClicked,
                onRetryClicked = onRetryClicked,
            )
        }
    }
}

/**
 * Draws nothing at all while maskVisibilityState is false, so the modifier's padding is dropped as
 * well. When it is true, a Box stacks an optional bin icon on top of the full-width mask button.
 */
@Composable
private fun MaskButton(
    modifier: Modifier,
    maskState: State<MaskUi>,
    maskVisibilityState: State<Boolean>,
    onBtnMaskClicked: () -> Unit,
    onBtnRemoveMaskClicked: () -> Unit,
) {
    if (maskVisibilityState.value) {
        Box(
            modifier = modifier,
        ) {
            NormalButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(44.dp),
                onClick = onBtnMaskClicked,
                content = {
                    Row(
                        modifier = Modifier.align(Alignment.Center),
                    ) {
                        // Reads imageSize, image and text from the current MaskUi. Because these
                        // are read at this point, the button's thumbnail and label follow
                        // whichever mask state is current.
                        with(maskState.value) {
                            ImageUiCompose(
                                modifier = Modifier
                                    .size(imageSize)
                                    .clip(ArtaTheme.shapes.corner4),
                                contentScale = ContentScale.Crop,
                                image = image,
                            )
                            TextUiCompose(
                                text = text,
                                modifier = Modifier
                                    .padding(start = 10.dp)
                                    .align(Alignment.CenterVertically),
                                color = ArtaTheme.colors.tint,
                                style = ArtaTheme.typography.roboto15Bold,
                            )
                        }
                    }
                },
            )
            // The bin icon appears only for a selected mask. It is placed after the button in the
            // Box, so it is drawn on top of the button's end edge and handles taps there by
            // calling onBtnRemoveMaskClicked.
            if (maskState.value is MaskUi.Selected) {
                Image(
                    painter = painterResource(R.drawable.ic_bin),
                    contentDescription = "",
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .padding(end = ArtaTheme.dimens.mediumMargin)
                        .clickable { onBtnRemoveMaskClicked() },
                )
            }
        }
    }
}

/**
 * Single-line, 52.dp-high negative prompt without a second hint, followed by a caption at 30%
 * alpha. It emits two children into the caller's Column: the passed modifier applies only to the
 * input, and the caption gets only horizontal bigMargin padding.
 */
@Composable
private fun NegativeInputPrompt(
    modifier: Modifier = Modifier,
    negativeTextState: State<PromptStateUi>,
    onNegativeInputPromptClicked: () -> Unit = {},
) {
    InputPrompt(
        modifier = modifier.height(52.dp),
        value = negativeTextState.value.userText,
        valueTags = negativeTextState.value.tagPackPrompt,
        hint1 = R.string.input_negative_title_hint.toTextUi(),
        hint2 = TextUi.NoText,
        singleLine = true,
        onClicked = { onNegativeInputPromptClicked() },
    )
    TextUiCompose(
        text = R.string.chat_panel_negative_prompt_desc.toTextUi(),
        modifier = Modifier
            .padding(horizontal = ArtaTheme.dimens.bigMargin)
            .alpha(0.3f),
        style = ArtaTheme.typography.roboto12Regular,
    )
}

/**
 * Positive prompt, 78.dp high. It shows both the title hint and the description hint and displays
 * the user text together with the tag pack prompt.
 */
@Composable
private fun PositiveInputPrompt(
    modifier: Modifier = Modifier,
    positiveTextState: State<PromptStateUi>,
    onPositiveInputPromptClicked: () -> Unit = {},
) {
    InputPrompt(
        modifier = modifier.height(78.dp),
        value = positiveTextState.value.userText,
        valueTags = positiveTextState.value.tagPackPrompt,
        hint1 = R.string.input_title_hint.toTextUi(),
        hint2 = R.string.input_desc_hint.toTextUi(),
        onClicked = { onPositiveInputPromptClicked() },
    )
}

/**
 * The passed modifier is applied only to the title text. The list below it gets just a 12.dp top
 * padding, so this code gives the list no horizontal margin.
 */
@Composable
private fun StylesWithLabel(
    modifier: Modifier = Modifier,
    stylesState: State<StylesUi>,
    onItemStyleClicked: (String, StyleUi.PremState) -> Unit,
    onFaqClicked: (String) -> Unit,
    onRetryClicked: () -> Unit,
) {
    TextUiCompose(
        modifier = modifier,
        text = R.string.home_select_style_title.toTextUi(),
        style = ArtaTheme.typography.roboto15Bold,
    )
    StylesListView(
        modifier = Modifier.padding(top = 12.dp),
        stylesState = stylesState,
        onItemStyleClicked = onItemStyleClicked,
        onFaqClicked = onFaqClicked,
        onRetryClicked = onRetryClicked,
    )
}

/**
 * Top row with two tappable groups placed at opposite corners of a Box that has 20.dp horizontal
 * padding. Each group is clipped to corner8 before its click modifier, so the touch area follows
 * the rounded shape.
 */
@Composable
private fun SurpriseMeAndAddImage(
    modifier: Modifier,
    userImageState: State<UserImageUi>,
    rotatedState: Boolean,
    onBtnSurpriseMeClicked: () -> Unit,
    onBtnAddImageClicked: () -> Unit,
) {
    // Animates over 200 ms toward 360 or 0 depending on rotatedState. A change of the flag while a
    // turn is running retargets the animation from its current angle.
    val rotation by animateFloatAsState(
        targetValue = if (rotatedState) 360f else 0f,
        animationSpec = tween(200),
        label = "",
    )

    Box(
        modifier = modifier.padding(horizontal = 20.dp),
    ) {
        Row(
            modifier = Modifier
                .wrapContentSize()
                .align(Alignment.TopStart)
                .clip(ArtaTheme.shapes.corner8)
                .clickable { onBtnSurpriseMeClicked() },
        ) {
            Image(
                painter = painterResource(R.drawable.ic_random_fantasy_dice),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .padding(4.dp)
                    .rotate(rotation),
            )
            TextUiCompose(
                text = R.string.home_random_fantasy.toTextUi(),
                modifier = Modifier
                    .wrapContentSize()
                    .align(Alignment.CenterVertically)
                    .padding(end = 4.dp),
                color = ArtaTheme.colors.tint,
                textAlign = TextAlign.Center,
                style = ArtaTheme.typography.roboto15Bold,
            )
        }
        Row(
            modifier = Modifier
                .wrapContentSize()
                .align(Alignment.TopEnd)
                .clip(ArtaTheme.shapes.corner8)
                .clickableDebounce(debounceTime = 300L) { onBtnAddImageClicked() },
        ) {
            // The thumbnail is cropped to 24.dp and shows the user image state's current image.
            // The label below takes its text and its color from the same state through
            // getTextColor().
            ImageUiCompose(
                modifier = Modifier
                    .padding(4.dp)
                    .clip(ArtaTheme.shapes.corner4)
                    .size(ArtaTheme.dimens.iconSize24),
                contentScale = ContentScale.Crop,
                image = userImageState.value.image,
            )
            TextUiCompose(
                text = userImageState.value.text,
                modifier = Modifier
                    .wrapContentSize()
                    .align(Alignment.CenterVertically)
                    .padding(end = 4.dp),
                color = userImageState.value.getTextColor(),
                textAlign = TextAlign.Center,
                style = ArtaTheme.typography.roboto15Bold,
            )
        }
    }
}

/**
 * Lower panel for text-to-image mode. It shows the negative prompt, the styles and the aspect
 * ratio picker, and it has no mask or strength controls. Here the styles keep elementPadding's
 * default mediumMargin top gap, unlike the smallMargin used in the image-to-image panel.
 */
@Composable
private fun ColumnScope.TextToImagePanel(
    panelState: State<PanelState>,
    negativeTextState: State<PromptStateUi>,
    stylesState: State<StylesUi>,
    aspectRatiosState: State<List<AspectRatioUi>>,
    onNegativeInputPromptClicked: () -> Unit = {},
    onAspectRatioUpdated: (ratio: AspectRatioUi.Ratio, isPrem: Boolean) -> Unit = { _, _ -> },
    onItemStyleClicked: (String, StyleUi.PremState) -> Unit = { _, _ -> },
    onFaqClicked: (String) -> Unit = {},
    onRetryClicked: () -> Unit = {},
) {
    // Uses the same SHOW_SECOND_PART visibility rule and DURATION_DEFAULT fades as the
    // image-to-image panel, so switching modes keeps the same timing.
    AnimatedVisibility(
        visible = panelState.value == PanelState.SHOW_SECOND_PART,
        enter = fadeIn(tween(DURATION_DEFAULT)),
        exit = fadeOut(tween(DURATION_DEFAULT)),
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
        ) {
            NegativeInputPrompt(
                modifier = Modifier
                    .fillMaxWidth()
                    .elementPadding(),
                negativeTextState = negativeTextState,
                onNegativeInputPromptClicked = onNegativeInputPromptClicked,
            )
            StylesWithLabel(
                modifier = Modifier.elementPadding(),
                stylesState = stylesState,
                onItemStyleClicked = onItemStyleClicked,
                onFaqClicked = onFaqClicked,
                onRetryClicked = onRetryClicked,
            )
            AspectRatioImage(
                aspectRatiosState = aspectRatiosState,
                onAspectRatioUpdated = onAspectRatioUpdated,
            )
        }
    }
}

/**
 * Shared horizontal padding for panel elements. The composed block runs during composition, so it
 * can read ArtaTheme.dimens. A null top falls back to mediumMargin, and bottom is always 0. For
 * example, elementPadding(top = 12.dp) gives start bigMargin, top 12.dp and end bigMargin.
 */
private fun Modifier.elementPadding(top: Dp? = null): Modifier = composed {
    val topPadding = top ?: ArtaTheme.dimens.mediumMargin
    this.padding(
        start = ArtaTheme.dimens.bigMargin,
        top = topPadding,
        end = ArtaTheme.dimens.bigMargin,
        bottom = 0.dp,
    )
}

/**
 * Fade length in milliseconds for both lower panels, used as the durationMillis of each tween.
 */
private const val DURATION_DEFAULT = 100
