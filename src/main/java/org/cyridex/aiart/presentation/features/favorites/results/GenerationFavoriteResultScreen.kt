/*
 * Shows a favorite generation result: a pager of generated images with the prompt and style of the
 * selected page, a top bar with a back button and a watermark panel, a bottom row of share, reuse,
 * upscale and save buttons, and overlay dialogs. GenerationResultScreen collects the view model's
 * StateFlows into Compose State objects. Only while the screen state is Success does it pass them,
 * with view model method references, to GenerationFavoritesResult, which lays out the parts. The
 * position moves both ways: the pager reports swipes through onUpdateCurrentPosition, and Pages
 * scrolls the pager whenever the reported position or the page list changes.
 */
package org.cyridex.aiart.presentation.features.favorites.results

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
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay

import org.cyridex.aiart.presentation.common_ads.ui.dialogs.DialogAdsLoading
import org.cyridex.aiart.presentation.common_generate_result.GeneratedImageUi
import org.cyridex.aiart.presentation.common_generate_result.compose.ResultImagesPager
import org.cyridex.aiart.presentation.features.generation_favorites.R
import org.cyridex.aiart.presentation.uikit.compose.IndefinitePagerIndicator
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

/**
 * The lint suppression is needed because the preview creates its states without remember, so each
 * recomposition of the preview builds fresh state objects.
 */
@SuppressLint("UnrememberedMutableState")
@Composable
@PreviewLightDark
private fun GenerationResultPreview() {
    val generationImageUi = GeneratedImageUi(
        id = "0",
        name = "123",
        image = R.drawable.img_avatars.toImageUiPreview(),
        isLike = false,
        isVisibleWatermark = true,
    )

    val generationOptionsUi = GenerationOptionsUi(
        positivePrompt = "positivePrompt ",
        StyleNameUi.Available("StyleNameUi.Available"),
    )

    // The two pages differ only in id, which gives the pager and the indicator more than one page
    // to show.
    val pages = listOf(
        FavoritePageUi(
            generationImageUi.copy(id = "0"),
            generationOptionsUi,
        ),
        FavoritePageUi(
            generationImageUi.copy(id = "1"),
            generationOptionsUi,
        ),
    )

    val pagesState = mutableStateOf(pages)

    val adsLoadingState = mutableStateOf(false)

    // Shows and hides the ads loading dialog five times, one second each way. This takes about ten
    // seconds and ends with the dialog hidden.
    LaunchedEffect(Unit) {
        repeat(5) {
            delay(1000)
            adsLoadingState.value = true
            delay(1000)
            adsLoadingState.value = false
        }
    }

    // All callbacks keep their empty defaults, so the buttons in the preview do nothing.
    GenerationFavoritesResult(
        watermarkState = mutableStateOf(
            WaterMarkStateUi(
                isUnlocked = false,
                isOn = true,
            )
        ),
        pagesState = pagesState,
        btnScaleState = mutableStateOf(BtnScaleUi.UpScaleByAds),
        currentPositionState = mutableStateOf(0),
        dialogCompleteState = mutableStateOf(Dialog.Nothing),
        adsLoadingState = adsLoadingState,
    )
}

@Composable
fun GenerationResultScreen(
    viewModel: GenerationFavoriteResultViewModel,
) {
    // Calling collectAsState with no initial value takes each flow's current value, so every State
    // already holds data on the first frame.
    val screenStateUi = viewModel.screenState.collectAsState()
    val btnScaleState = viewModel.btnScaleState.collectAsState()
    val pagesState = viewModel.pagesState.collectAsState()
    val currentPosition = viewModel.currentPosition.collectAsState()
    val watermarkState = viewModel.watermarkState.collectAsState()
    val dialogCompleteState = viewModel.dialogCompleteState.collectAsState()
    // The ads loading flag comes from the nested rewarded-ads view model, not from the screen's
    // own view model.
    val adsLoadingState = viewModel.adsRewardedViewModel.adsLoadingState.collectAsState()

    // Error, Default and Loading draw nothing, so the screen and both dialogs stay blank until the
    // state becomes Success.
    when (screenStateUi.value) {
        ScreenStateUi.Error,
        ScreenStateUi.Default,
        ScreenStateUi.Loading -> {}

        is ScreenStateUi.Success -> {
            GenerationFavoritesResult(
                watermarkState = watermarkState,
                pagesState = pagesState,
                btnScaleState = btnScaleState,
                currentPositionState = currentPosition,
                dialogCompleteState = dialogCompleteState,
                adsLoadingState = adsLoadingState,
                onBackButton = viewModel::onBackPressed,
                onAnimationSavingComplete = viewModel::onAnimationSavingComplete,
                onSwitchWatermark = viewModel::onSwitchWatermark,
                onUpdateCurrentPosition = viewModel::onUpdateCurrentPosition,
                onItemLikeClicked = viewModel::onItemLikeClicked,
                onItemReportedClicked = viewModel::onItemReportedClicked,
                onBtnWatermarkLockedClicked = viewModel::onBtnWatermarkLockedClicked,

                onBtnReuseClicked = viewModel::onBtnReuseClicked,
                onBtnUpscaleClicked = viewModel::onBtnUpscaleClicked,
                onBtnSaveClicked = viewModel::onBtnSaveClicked,
                onBtnShareClicked = viewModel::onBtnShareClicked,
            )
        }
    }
}

/**
 * The outer Box stacks the dialogs after the content column, so they are drawn above it. They sit
 * outside the inset padding, so the padding does not limit them.
 */
@Suppress("LongParameterList")
@Composable
private fun GenerationFavoritesResult(
    watermarkState: State<WaterMarkStateUi>,
    pagesState: State<List<FavoritePageUi>>,
    btnScaleState: State<BtnScaleUi>,
    currentPositionState: State<Int>,
    dialogCompleteState: State<Dialog>,
    adsLoadingState: State<Boolean>,

    onBackButton: () -> Unit = {},
    onAnimationSavingComplete: () -> Unit = {},
    onSwitchWatermark: () -> Unit = {},
    onUpdateCurrentPosition: (Int) -> Unit = {},
    onItemLikeClicked: () -> Unit = {},
    onItemReportedClicked: () -> Unit = {},
    onBtnWatermarkLockedClicked: () -> Unit = {},

    onBtnReuseClicked: () -> Unit = {},
    onBtnUpscaleClicked: () -> Unit = {},
    onBtnSaveClicked: () -> Unit = {},
    onBtnShareClicked: () -> Unit = {},
) {
    Box {
        // The status bar, navigation bar and display cutout padding keep the back button, pages
        // and bottom buttons clear of system UI.
        Column(
            modifier =
            Modifier
                .fillMaxSize()
                .statusBarsPadding()
                .navigationBarsPadding()
                .displayCutoutPadding(),
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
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

            // Pages and BottomButtons overlap in this Box. The bottom padding on Pages leaves room
            // so its last text can scroll above the buttons, which are pinned to the bottom.
            Box {
                // The vertical scroll lets a long prompt or style text go past the screen height.
                // The pager itself only moves sideways.
                Pages(
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState())
                        .padding(bottom = ArtaTheme.dimens.defaultButtonBottomPadding),
                    pagesState = pagesState,
                    currentPositionState = currentPositionState,
                    onUpdateCurrentPosition = onUpdateCurrentPosition,
                    onItemLikeClicked = onItemLikeClicked,
                    onItemReportedClicked = onItemReportedClicked,
                )

                BottomButtons(
                    btnScaleState = btnScaleState,
                    onBtnReuseClicked = onBtnReuseClicked,
                    onBtnUpscaleClicked = onBtnUpscaleClicked,
                    onBtnSaveClicked = onBtnSaveClicked,
                    onBtnShareClicked = onBtnShareClicked,
                )
            }
        }

        DialogComplete(
            dialogCompleteState = dialogCompleteState,
            onAnimationComplete = onAnimationSavingComplete,
        )

        DialogAdsLoading(
            visibleDialogState = adsLoadingState,
        )
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun Pages(
    modifier: Modifier,
    pagesState: State<List<FavoritePageUi>>,
    currentPositionState: State<Int>,
    onUpdateCurrentPosition: (Int) -> Unit,
    onItemLikeClicked: () -> Unit,
    onItemReportedClicked: () -> Unit,
) {
    // initialPage is read only when the pager state is first created. Later position changes reach
    // the pager through the LaunchedEffect below. The pageCount lambda reads the list size on each
    // access, so adding or removing pages changes the count without a new state.
    val pagerState = rememberPagerState(
        initialPage = currentPositionState.value,
        pageCount = { pagesState.value.size },
    )

    // Holds the options of the page at the view model's position. It stays null until the effect
    // first runs, and Options draws nothing while it is null.
    val optionsState: MutableState<GenerationOptionsUi?> = remember {
        mutableStateOf(null)
    }

    // Reruns whenever the position from the view model or the page list changes. The pager is moved
    // only when the user is not dragging it, so a position reported mid-swipe does not snap the
    // pager back.
    LaunchedEffect(currentPositionState.value, pagesState.value) {
        if (!pagerState.isScrollInProgress) {
            pagerState.scrollToPage(currentPositionState.value)
        }

        // The text follows the position from the view model, not the pager's own page, so it
        // changes once the swipe is reported back. getOrNull guards against a position past the
        // end, for example 2 in a two-page list, by giving null, which hides the options.
        optionsState.value = pagesState
            .value
            .getOrNull(currentPositionState.value)
            ?.generationOptionsUi

    }

    // Keyed on the list's hash code, so the image list is mapped again only when the page list's
    // hash changes, not on every recomposition.
    val imagesState = remember(pagesState.value.hashCode()) {
        mutableStateOf(
            pagesState.value.map { it.generationImageUi },
        )
    }

    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        // The pager and the indicator share one pagerState, so the indicator tracks swipes
        // directly. The new position still reaches the view model only through
        // onUpdateCurrentPosition.
        ResultImagesPager(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            images = imagesState,
            state = pagerState,
            onUpdateCurrentPosition = onUpdateCurrentPosition,
            onItemLikeClicked = onItemLikeClicked,
            onContentReportClicked = onItemReportedClicked,
        )

        // The negative offset lifts the indicator by mediumMargin so it overlaps the bottom edge
        // of the pager.
        IndefinitePagerIndicator(
            modifier = Modifier
                .height(24.dp)
                .offset(y = -ArtaTheme.dimens.mediumMargin),
            pagerState = pagerState,
        )

        Options(optionsState)
    }
}

@Composable
private fun Options(state: State<GenerationOptionsUi?>) {
    // Returns before drawing anything when no options are set. Nothing is drawn for the prompt or
    // the style.
    val option = state.value ?: return

    TextCompose(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = ArtaTheme.dimens.mediumMargin)
            .padding(horizontal = ArtaTheme.dimens.bigMargin),
        text = buildAnnotatedString(R.string.result_screen_prompt, option.positivePrompt),
        style = ArtaTheme.typography.roboto13Regular,
    )

    // Only an available style adds a second line. Unavailable leaves just the prompt line.
    when (val name = option.styleName) {
        is StyleNameUi.Available -> {
            TextCompose(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = ArtaTheme.dimens.smallMargin)
                    .padding(horizontal = ArtaTheme.dimens.bigMargin),
                text = buildAnnotatedString(
                    resId = R.string.result_screen_style,
                    text = name.value,
                ),
                style = ArtaTheme.typography.roboto13Regular,
            )
        }

        StyleNameUi.Unavailable -> {}
    }
}

/**
 * The BoxScope receiver lets the panel align itself to the bottom centre of the Box it shares with
 * Pages. The solid background keeps scrolled page content from showing through behind the buttons.
 */
@Composable
private fun BoxScope.BottomButtons(
    btnScaleState: State<BtnScaleUi>,
    onBtnReuseClicked: () -> Unit,
    onBtnUpscaleClicked: () -> Unit,
    onBtnSaveClicked: () -> Unit,
    onBtnShareClicked: () -> Unit,
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(ArtaTheme.colors.background)
            .align(Alignment.BottomCenter),
    ) {
        Row(
            Modifier
                .fillMaxWidth()
                .padding(
                    top = ArtaTheme.dimens.mediumMargin,
                    bottom = ArtaTheme.dimens.bigMargin,
                ),
            horizontalArrangement = Arrangement.SpaceEvenly,
        ) {
            // Text height shared by all panel buttons
            val commonTextHeightState = remember {
                // Starts at zero. Each button writes its measured text height back through
                // onHeightUpdate, and the last write wins, so all buttons read the same value.
                mutableStateOf(0.dp)
            }

            // Share and save pass a one-second debounce interval. Reuse and upscale pass none.
            ButtonTintInPanel(
                modifier = Modifier.weight(1f),
                commonTextHeightState = commonTextHeightState,
                icBtnRes = R.drawable.ic_share,
                strBtnRes = R.string.btn_share,
                debounceInterval = 1000L,
                onHeightUpdate = { commonTextHeightState.value = it },
                onBtnClicked = onBtnShareClicked,
            )
            ButtonInPanel(
                modifier = Modifier.weight(1f),
                commonTextHeightState = commonTextHeightState,
                icBtnRes = R.drawable.ic_reuse,
                strBtnRes = R.string.btn_reuse_prompt,
                onHeightUpdate = { commonTextHeightState.value = it },
                onBtnClicked = onBtnReuseClicked,
            )
            // The upscale button's icon and label come from the current BtnScaleUi, and the
            // premium mark is set only for UpScaleByAds. Inside onHeightUpdate, the lambda's own
            // it shadows this one and is the reported height.
            btnScaleState.value.let {
                ButtonInPanel(
                    modifier = Modifier.weight(1f),
                    commonTextHeightState = commonTextHeightState,
                    icBtnRes = it.icRes,
                    strBtnRes = it.strRes,
                    isPrem = it is BtnScaleUi.UpScaleByAds,
                    onHeightUpdate = { commonTextHeightState.value = it },
                    onBtnClicked = onBtnUpscaleClicked,
                )
            }
            ButtonInPanel(
                modifier = Modifier.weight(1f),
                commonTextHeightState = commonTextHeightState,
                icBtnRes = R.drawable.ic_save,
                strBtnRes = R.string.btn_save,
                debounceInterval = 1000L,
                onHeightUpdate = { commonTextHeightState.value = it },
                onBtnClicked = onBtnSaveClicked,
            )
        }
    }
}

/**
 * Builds a string with a coloured label: the string resource in the accent colour, then a space,
 * then the text in the default style. For a label L and the text T, the result reads "L T" with "L
 * " coloured. This is composable because stringResource and ArtaTheme colours must be read in
 * composition. It is told apart from the library builder of the same name by its Int and String
 * parameters.
 */
@Composable
private fun buildAnnotatedString(
    @StringRes resId: Int,
    text: String,
) = buildAnnotatedString {
    withStyle(style = SpanStyle(color = ArtaTheme.colors.accentText)) {
        // The space is added inside the styled span, so the coloured part includes the separator.
        append(stringResource(resId) + " ")
    }
    append(text)
}
