/*
 * Draws the result screen for generated images. The entry composable collects each view-model flow
 * as Compose State. Only in the success state does it pass those states and the view-model's
 * handlers to a stateless layout. That layout has a top row, a scrollable column (image pager,
 * preview strip, prompt and style text), a bottom button bar laid over that column, and two
 * dialogs drawn above everything. The page position makes a loop: the pager reports page changes
 * upward, and each new currentPosition from the view-model scrolls the pager. A preview function
 * feeds the layout fixed data and a timer-driven ads flag.
 */
package org.cyridex.aiart.presentation.features.generation_result

import android.annotation.SuppressLint
import androidx.annotation.StringRes
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.displayCutoutPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import org.cyridex.aiart.presentation.common_ads.ui.dialogs.DialogAdsLoading
import org.cyridex.aiart.presentation.common_generate_result.FakeStatus
import org.cyridex.aiart.presentation.common_generate_result.GeneratedImageUi
import org.cyridex.aiart.presentation.common_generate_result.PreviewUi
import org.cyridex.aiart.presentation.common_generate_result.compose.Previews
import org.cyridex.aiart.presentation.common_generate_result.compose.ResultImagesPager
import org.cyridex.aiart.presentation.uikit.compose.TextCompose
import org.cyridex.aiart.presentation.uikit.compose.WaterMarkStateUi
import org.cyridex.aiart.presentation.uikit.compose.WatermarkPanel
import org.cyridex.aiart.presentation.uikit.compose.buttons.BackButton
import org.cyridex.aiart.presentation.uikit.compose.buttons.panel.BtnScaleUi
import org.cyridex.aiart.presentation.uikit.compose.buttons.panel.ButtonInPanel
import org.cyridex.aiart.presentation.uikit.compose.buttons.panel.ButtonTintInPanel
import org.cyridex.aiart.presentation.uikit.dialogs.complete.Dialog
import org.cyridex.aiart.presentation.uikit.dialogs.complete.DialogComplete
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme
import org.cyridex.aiart.presentation.uikit.util.toImageUiPreview

@Composable
fun GenerationResultScreen(viewModel: GenerationResultViewModel) {

    // Only screenState is unwrapped with `by`, because the `when` below must recompose on every
    // state change. The other flows are passed on as State objects, so their `.value` is read
    // inside the children. Recomposition on those changes then stays in the children that read
    // them.
    val screenState by viewModel.screenState.collectAsState()
    val generationOptionsState = viewModel.generationOptionsState.collectAsState()
    val currentPosition = viewModel.currentPosition.collectAsState()
    val watermarkState = viewModel.watermarkState.collectAsState()
    val btnScaleState = viewModel.btnScaleState.collectAsState()
    val imagesUiState = viewModel.imagesUiState.collectAsState()
    val previewsUiState = viewModel.previewsUiState.collectAsState()
    val dialogCompleteState = viewModel.dialogCompleteState.collectAsState()
    // The ads-loading flag comes from the nested adsRewardedViewModel, not from the screen
    // view-model's own flows.
    val adsLoadingState = viewModel.adsRewardedViewModel.adsLoadingState.collectAsState()

    // Only Success draws content. Loading, Error and any other state leave the screen blank.
    when (screenState) {
        is ScreenStateUi.Success -> GenerationResult(
            watermarkState = watermarkState,
            generationOptionsState = generationOptionsState,
            imagesState = imagesUiState,
            btnScaleState = btnScaleState,
            currentPosition = currentPosition,
            previews = previewsUiState,
            dialogCompleteState = dialogCompleteState,
            adsLoadingState = adsLoadingState,
            onBackButton = viewModel::onBackPressed,
            onAnimationSavingComplete = viewModel::onAnimationSavingComplete,
            onSwitchWatermark = viewModel::onSwitchWatermark,
            onItemPreviewClicked = viewModel::onItemPreviewClicked,
            onUpdateCurrentPosition = viewModel::onUpdateCurrentPosition,
            onItemLikeClicked = viewModel::onItemLikeClicked,
            onItemReportedClicked = viewModel::onItemReportedClicked,
            onBtnWatermarkLockedClicked = viewModel::onBtnWatermarkLockedClicked,
            onBtnReuseClicked = viewModel::onBtnReuseClicked,
            onBtnUpscaleClicked = viewModel::onBtnUpscaleClicked,
            onBtnSaveClicked = viewModel::onBtnSaveClicked,
            onBtnShareClicked = viewModel::onBtnShareClicked,
        )

        ScreenStateUi.Loading -> {}
        ScreenStateUi.Error -> {}

        else -> {
        }
    }
}

/**
 * The preview states are made with plain mutableStateOf and no remember, hence the lint
 * suppression. They reach GenerationResult as State objects, the same way the real screen's
 * collected flows do.
 */
@SuppressLint("UnrememberedMutableState")
@Composable
private fun GenerationResultPreview() {
    // Two pages that share one drawable, both with the watermark flag on, so the pager has more
    // than one page to swipe.
    val images = mutableStateOf(
        listOf(
            GeneratedImageUi(
                id = "0",
                name = "0",
                image = R.drawable.img_avatars.toImageUiPreview(),
                isLike = false,
                isVisibleWatermark = true,
            ),
            GeneratedImageUi(
                id = "1",
                name = "1",
                image = R.drawable.img_avatars.toImageUiPreview(),
                isLike = false,
                isVisibleWatermark = true,
            )
        )
    )
    // Four previews, each with a different FakeStatus (UNKNOWN, LOCKED, RETRY, IN_PROGRESS). Only
    // the first is selected, which matches currentPosition 0 below.
    val previews = mutableStateOf(
        listOf(
            PreviewUi(
                id = "0",
                image = R.drawable.img_avatars.toImageUiPreview(),
                fakeStatus = FakeStatus.UNKNOWN,
                selected = true
            ),
            PreviewUi(
                id = "1",
                image = R.drawable.img_avatars.toImageUiPreview(),
                fakeStatus = FakeStatus.LOCKED,
                selected = false
            ),
            PreviewUi(
                id = "2",
                image = R.drawable.img_avatars.toImageUiPreview(),
                fakeStatus = FakeStatus.RETRY,
                selected = false
            ),
            PreviewUi(
                id = "3",
                image = R.drawable.img_avatars.toImageUiPreview(),
                fakeStatus = FakeStatus.IN_PROGRESS,
                selected = false
            )
        )
    )
    val adsLoadingState = mutableStateOf(false)
    // Toggles the ads loading dialog a few times to show it in the preview
    LaunchedEffect(key1 = Unit) {
        // Each of the 5 rounds waits 1000 ms, sets true, waits 1000 ms and sets false. The loop
        // runs about 10 000 ms in total and ends with the dialog hidden.
        repeat(5) {
            delay(1000)
            adsLoadingState.value = true
            delay(1000)
            adsLoadingState.value = false
        }
    }
    // All callbacks are left out, so their `{}` defaults apply and taps in the preview do nothing.
    GenerationResult(
        watermarkState = mutableStateOf(WaterMarkStateUi(false, true)),
        imagesState = images,
        previews = previews,
        generationOptionsState = mutableStateOf(
            GenerationOptionsUi(
                positivePrompt = "positivePrompt ",
                styleName = StyleNameUi.Available("StyleNameUi.Available")
            )
        ),
        btnScaleState = mutableStateOf(BtnScaleUi.UpScaleByAds),
        currentPosition = mutableIntStateOf(0),
        dialogCompleteState = mutableStateOf(Dialog.Nothing),
        adsLoadingState = adsLoadingState,
    )
}

/**
 * Stateless layout. Every input arrives as State or a callback, and each callback defaults to a
 * no-op so callers such as the preview may leave it out.
 */
@Composable
private fun GenerationResult(
    watermarkState: State<WaterMarkStateUi>,
    imagesState: State<List<GeneratedImageUi>>,
    previews: State<List<PreviewUi>>,
    generationOptionsState: State<GenerationOptionsUi>,
    btnScaleState: State<BtnScaleUi>,
    currentPosition: State<Int>,
    dialogCompleteState: State<Dialog>,
    adsLoadingState: State<Boolean>,
    onBackButton: () -> Unit = {},
    onAnimationSavingComplete: () -> Unit = {},
    onSwitchWatermark: () -> Unit = {},
    onItemPreviewClicked: (PreviewUi) -> Unit = {},
    onUpdateCurrentPosition: (Int) -> Unit = {},
    onItemLikeClicked: () -> Unit = {},
    onItemReportedClicked: () -> Unit = {},
    onBtnWatermarkLockedClicked: () -> Unit = {},
    onBtnReuseClicked: () -> Unit = {},
    onBtnUpscaleClicked: () -> Unit = {},
    onBtnSaveClicked: () -> Unit = {},
    onBtnShareClicked: () -> Unit = {},
) {

    // Children of this Box are drawn in order. Because the two dialogs come after the Column, they
    // are drawn over the whole screen content.
    Box {
        // The status-bar, navigation-bar and cutout insets go on this Column only. The dialogs
        // placed beside it in the outer Box do not get this padding.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .statusBarsPadding()
                .navigationBarsPadding()
                .displayCutoutPadding(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.Bottom,
            ) {
                BackButton(
                    onClick = onBackButton,
                    iconPainter = painterResource(R.drawable.ic_back_default),
                )
                WatermarkPanel(
                    modifier = Modifier.padding(horizontal = ArtaTheme.dimens.bigMargin),
                    watermarkState = watermarkState,
                    onSwitchWatermark = onSwitchWatermark,
                    onBtnWatermarkLockedClicked = onBtnWatermarkLockedClicked,
                )
            }
            // This Box lets BottomButtons, a BoxScope extension, pin itself to the bottom edge
            // over the scrolling list. The list's bottom padding (defaultButtonBottomPadding)
            // leaves room so its last text can scroll clear of the bar.
            Box {

                ImagesLists(
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState())
                        .padding(bottom = ArtaTheme.dimens.defaultButtonBottomPadding),
                    generationOptionsState = generationOptionsState,
                    images = imagesState,
                    previews = previews,
                    currentPosition = currentPosition,
                    onItemPreviewClicked = onItemPreviewClicked,
                    updatePosition = onUpdateCurrentPosition,
                    onItemLikeClicked = onItemLikeClicked,
                    onItemReportedClicked = onItemReportedClicked,
                )
                BottomButtons(
                    btnScaleUiState = btnScaleState,
                    onBtnReuseClicked = onBtnReuseClicked,
                    onBtnUpscaleClicked = onBtnUpscaleClicked,
                    onBtnSaveClicked = onBtnSaveClicked,
                    onBtnShareClicked = onBtnShareClicked,
                )
            }
        }
        DialogComplete(
            dialogCompleteState = dialogCompleteState,
            onAnimationComplete = onAnimationSavingComplete
        )
        DialogAdsLoading(adsLoadingState)
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun ImagesLists(
    modifier: Modifier,
    generationOptionsState: State<GenerationOptionsUi>,
    images: State<List<GeneratedImageUi>>,
    previews: State<List<PreviewUi>>,
    currentPosition: State<Int>,
    updatePosition: (Int) -> Unit,
    onItemPreviewClicked: (PreviewUi) -> Unit,
    onItemLikeClicked: () -> Unit,
    onItemReportedClicked: () -> Unit,
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.End,
    ) {
        // initialPage reads currentPosition only when the pager state is first created; later
        // moves come from the effect below. pageCount is a lambda over images.value.size, so the
        // page count follows list changes, and an empty list gives zero pages.
        val pagerState = rememberPagerState(
            initialPage = currentPosition.value,
            pageCount = { images.value.size }
        )
        // The preview strip's list state also starts scrolled to the current index, but nothing in
        // this function scrolls it later.
        val previewsListState = rememberLazyListState(currentPosition.value)
        // The effect restarts on every change of currentPosition and jumps the pager to that page
        // without animation. The check skips the jump while a drag or fling is running, so a
        // programmatic scroll does not fight the finger. A change that arrives mid-scroll is
        // dropped, not queued.
        LaunchedEffect(currentPosition.value) {
            if (!pagerState.isScrollInProgress) {
                pagerState.scrollToPage(currentPosition.value)
            }
        }
        // Page changes go out through updatePosition. When the view-model pushes that index back
        // through currentPosition, the effect above sees the page the pager is already on.
        ResultImagesPager(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            images = images,
            state = pagerState,
            onItemLikeClicked = onItemLikeClicked,
            onContentReportClicked = onItemReportedClicked,
            onUpdateCurrentPosition = updatePosition,
        )
        Previews(
            modifier = Modifier.wrapContentSize(),
            previews = previews,
            state = previewsListState,
            onPreviewItemClicked = onItemPreviewClicked
        )
        // Prompt and style text sit below the preview strip inside the same scrolling column.
        Options(generationOptionsState)
    }
}

/**
 * The BoxScope receiver is needed for `.align(Alignment.BottomCenter)`. The opaque theme
 * background hides list content that scrolls beneath the bar.
 */
@Composable
private fun BoxScope.BottomButtons(
    btnScaleUiState: State<BtnScaleUi>,
    onBtnReuseClicked: () -> Unit,
    onBtnUpscaleClicked: () -> Unit,
    onBtnSaveClicked: () -> Unit,
    onBtnShareClicked: () -> Unit,
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(ArtaTheme.colors.background)
            .align(Alignment.BottomCenter)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    top = ArtaTheme.dimens.mediumMargin,
                    bottom = ArtaTheme.dimens.bigMargin
                ),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // All four buttons read and write this one remembered height, starting at 0.dp. Each
            // writes its reported text height through onHeightUpdate, so the value all four see is
            // whichever height was reported last.
            val commonTextHeightState = remember { mutableStateOf(0.dp) }
            // Share and save pass a 1000 ms debounceInterval. Reuse and upscale do not pass one
            // and use whatever ButtonInPanel defaults to.
            ButtonTintInPanel(
                modifier = Modifier.weight(1f),
                commonTextHeightState = commonTextHeightState,
                icBtnRes = R.drawable.ic_share,
                strBtnRes = R.string.btn_share,
                debounceInterval = 1000L,
                onHeightUpdate = {
                    commonTextHeightState.value = it
                },
                onBtnClicked = onBtnShareClicked
            )
            ButtonInPanel(
                modifier = Modifier.weight(1f),
                commonTextHeightState = commonTextHeightState,
                icBtnRes = R.drawable.ic_reuse,
                strBtnRes = R.string.btn_reuse_prompt,
                onHeightUpdate = {
                    commonTextHeightState.value = it
                },
                onBtnClicked = onBtnReuseClicked
            )

            // The icon and label come from the current BtnScaleUi, and isPrem is true only for
            // UpScaleByAds. Every variant calls the same onBtnUpscaleClicked, so telling the
            // variants apart is left to the handler.
            with(btnScaleUiState.value) {
                ButtonInPanel(
                    modifier = Modifier.weight(1f),
                    commonTextHeightState = commonTextHeightState,
                    icBtnRes = this.icRes,
                    strBtnRes = this.strRes,
                    isPrem = this is BtnScaleUi.UpScaleByAds,
                    onHeightUpdate = {
                        commonTextHeightState.value = it
                    },
                    onBtnClicked = onBtnUpscaleClicked
                )
            }
            ButtonInPanel(
                modifier = Modifier.weight(1f),
                commonTextHeightState = commonTextHeightState,
                icBtnRes = R.drawable.ic_save,
                strBtnRes = R.string.btn_save,
                debounceInterval = 1000L,
                onHeightUpdate = {
                    commonTextHeightState.value = it
                },
                onBtnClicked = onBtnSaveClicked
            )
        }
    }
}

/**
 * The prompt line is always shown: an empty prompt still renders the accented label followed by
 * nothing. The style line appears only for StyleNameUi.Available.
 */
@Composable
private fun Options(
    generationOptionsState: State<GenerationOptionsUi>,
) {
    TextCompose(
        text = buildAnnotatedString(
            textRes = R.string.result_screen_prompt,
            text = generationOptionsState.value.positivePrompt,
        ),
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = ArtaTheme.dimens.mediumMargin)
            .padding(horizontal = ArtaTheme.dimens.bigMargin),
        style = ArtaTheme.typography.roboto13Regular
    )

    // Binding the subject to `styleName` lets the Available branch smart-cast and read `.value`.
    // Unavailable draws nothing and adds no extra spacing.
    when (val styleName = generationOptionsState.value.styleName) {
        is StyleNameUi.Available -> TextCompose(
            text = buildAnnotatedString(
                textRes = R.string.result_screen_style,
                text = styleName.value,
            ),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = ArtaTheme.dimens.smallMargin)
                .padding(horizontal = ArtaTheme.dimens.bigMargin),
            style = ArtaTheme.typography.roboto13Regular
        )

        StyleNameUi.Unavailable -> {}
    }
}

/**
 * This private composable shares its name with the Compose text builder. Calls with (textRes,
 * text) resolve here, while the lambda-only call inside resolves to the library builder.
 */
@Composable
private fun buildAnnotatedString(
    @StringRes textRes: Int,
    text: String
): AnnotatedString {
    // The accent colour is read from the theme before building, then used as the span colour for
    // the label part.
    val accentText = ArtaTheme.colors.accentText
    return buildAnnotatedString {
        withStyle(SpanStyle(color = accentText)) {
            // The label is followed by a space inside the accented span. For example, if the
            // resource resolves to "Style:" and text is "Neon", the result is "Style: Neon", where
            // only "Style: " is accented and "Neon" keeps the TextCompose style.
            append("${stringResource(textRes)} ")
        }
        append(text)
    }
}
