/*
 * Shows a pack of generated avatars as a fullscreen, swipeable pager with a title bar, a page
 * indicator, a bottom panel of share, upscale and save buttons, and overlay dialogs for save
 * completion and ad loading. AvatarsPackFullscreenPreviewScreen collects the view model's flows as
 * Compose State objects and passes them down without reading them, so each child reads .value
 * itself and recomposes on its own. The page position moves both ways: the pager reports its
 * current page through onUpdatePosition, and position changes from the view model scroll the
 * pager. Nothing is drawn until screenState is Success.
 */
package org.cyridex.aiart.presentation.features.avatars.results.fullscreen

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.displayCutoutPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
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
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.google.accompanist.drawablepainter.rememberDrawablePainter
import org.cyridex.aiart.presentation.common_ads.ui.dialogs.DialogAdsLoading
import org.cyridex.aiart.presentation.features.avatars.R
import org.cyridex.aiart.presentation.features.avatars.results.AvatarUi
import org.cyridex.aiart.presentation.uikit.compose.ImageUiCompose
import org.cyridex.aiart.presentation.uikit.compose.IndefinitePagerIndicator
import org.cyridex.aiart.presentation.uikit.compose.TextUiCompose
import org.cyridex.aiart.presentation.uikit.compose.buttons.BackButton
import org.cyridex.aiart.presentation.uikit.compose.buttons.panel.BtnScaleUi
import org.cyridex.aiart.presentation.uikit.compose.buttons.panel.ButtonInPanel
import org.cyridex.aiart.presentation.uikit.compose.buttons.panel.ButtonShareWithAnimation
import org.cyridex.aiart.presentation.uikit.dialogs.complete.Dialog
import org.cyridex.aiart.presentation.uikit.dialogs.complete.DialogComplete
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme
import org.cyridex.aiart.presentation.uikit.util.ImageUi
import org.cyridex.aiart.presentation.uikit.util.TextUi
import org.cyridex.aiart.presentation.uikit.util.toImageUiPreview
import org.cyridex.aiart.presentation.uikit.util.toTextUi
import org.cyridex.aiart.presentation.uikit.widget.LoadEffectDrawable

/**
 * Stateless layout for the screen. The two dialogs are placed after the Column in the outer Box,
 * so they draw on top of all the content.
 */
@Composable
private fun AvatarsPackFullscreenPreview(
    avatars: List<AvatarUi.Avatar>,
    currentPosition: State<Int>,
    title: State<TextUi>,
    buttonControlState: State<ButtonControlViewStateUi>,
    dialogCompleteState: State<Dialog>,
    adsLoadingState: State<Boolean>,
    onBackButton: () -> Unit = {},
    onBtnUpscaleClicked: () -> Unit = {},
    onBtnSaveClicked: () -> Unit = {},
    onBtnShareClicked: () -> Unit = {},
    onUpdatePosition: (Int) -> Unit = {},
    onAnimationSavingComplete: () -> Unit = {},
) {
    Box(
        modifier = Modifier,
    ) {
        // Insets padding is applied only to this Column, so the content avoids the status bar, the
        // navigation bar and any cutout, while the dialogs outside it are not inset.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .statusBarsPadding()
                .navigationBarsPadding()
                .displayCutoutPadding(),
        ) {
            TopBar(title = title, onBackButton = onBackButton)

            // This inner Box lets BottomButtons align itself to the bottom and overlay the
            // scrolling column, which is drawn first.
            Box(
                modifier = Modifier,
            ) {
                // The bottom padding gives the scrolled content extra room at its end, next to the
                // button panel that overlaps this column.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState())
                        .padding(bottom = ArtaTheme.dimens.defaultButtonBottomPadding),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    AvatarsPreview(
                        avatars = avatars,
                        currentPosition = currentPosition,
                        updatePosition = onUpdatePosition,
                    )
                }

                // BottomButtons is a BoxScope extension so it can call align(BottomCenter) against
                // this Box. It draws nothing when the button state is not Show.
                BottomButtons(
                    buttonControlState = buttonControlState,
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

@Composable
fun AvatarsPackFullscreenPreviewScreen(
    viewModel: AvatarsPackFullscreenPreviewViewModel,
) {
    // Only screenState is read through a delegate here, so this function recomposes only when it
    // changes. The other values stay State objects and are read further down.
    val screenState by viewModel.screenState.collectAsState()
    val currentPosition = viewModel.currentPosition.collectAsState()
    val title = viewModel.title.collectAsState()
    val buttonControlState = viewModel.buttonControlState.collectAsState()
    val dialogCompleteState = viewModel.dialogCompleteState.collectAsState()
    val adsLoadingState = viewModel.adsRewardedViewModel.adsLoadingState.collectAsState()

    // Default shows an empty screen, and all other states are ignored until Success arrives.
    when (val state = screenState) {
        ScreenStateUi.Default -> Unit

        is ScreenStateUi.Success -> {
            AvatarsPackFullscreenPreview(
                avatars = state.avatars,
                currentPosition = currentPosition,
                title = title,
                buttonControlState = buttonControlState,
                dialogCompleteState = dialogCompleteState,
                adsLoadingState = adsLoadingState,
                onBackButton = viewModel::onBackPressed,
                onBtnUpscaleClicked = viewModel::onBtnUpscaleClicked,
                onBtnSaveClicked = viewModel::onBtnSaveClicked,
                onBtnShareClicked = viewModel::onBtnShareClicked,
                onUpdatePosition = viewModel::onUpdatePosition,
                onAnimationSavingComplete = viewModel::onAnimationSavingComplete,
            )
        }
    }
}

/**
 * Preview with seven identical downloaded avatars and the position set to 3, so the pager opens on
 * the fourth page. The states are created with mutableStateOf without remember, which is what the
 * lint suppression is for.
 */
@SuppressLint("UnrememberedMutableState")
@Composable
private fun AvatarsPackFullscreenPreviewScreenPreview() {
    val avatars = buildList {
        repeat(7) {
            add(
                AvatarUi.Avatar.Downloaded(
                    id = 1,
                    packId = 0,
                    image = R.drawable.img_placeholder.toImageUiPreview(),
                    imageUpScaled = ImageUi.NoImage,
                    isUpScaledSelected = false,
                )
            )
        }
    }

    val buttonControlState = mutableStateOf(
        ButtonControlViewStateUi.Show(
            btnScaleUi = BtnScaleUi.UpScale,
            animationFilePatch = "animationFilePatch",
        )
    )

    ArtaTheme {
        Box(modifier = Modifier.fillMaxSize()) {
            val currentPosition = mutableIntStateOf(3)

            AvatarsPackFullscreenPreview(
                avatars = avatars,
                currentPosition = currentPosition,
                title = mutableStateOf("AvatarsPackFullscreenPreviewScreenPreview".toTextUi()),
                buttonControlState = buttonControlState,
                dialogCompleteState = mutableStateOf(Dialog.Nothing),
                adsLoadingState = mutableStateOf(false),
            )
        }
    }
}

/**
 * Reports page changes made by the user back to the caller. snapshotFlow emits the current page
 * once at start and again whenever currentPage changes. The effect is keyed on the PagerState, so
 * the collector restarts only if a different pager state is passed in. Indexing avatars[position]
 * relies on the page count being the size of the same list.
 */
@Composable
private fun AvatarsPager(
    modifier: Modifier,
    avatars: List<AvatarUi>,
    state: PagerState,
    updatePosition: (Int) -> Unit,
) {
    LaunchedEffect(state) {
        snapshotFlow { state.currentPage }.collect { updatePosition(it) }
    }

    HorizontalPager(
        state = state,
        modifier = modifier,
        contentPadding = PaddingValues(ArtaTheme.dimens.mediumMargin),
    ) { position -> Preview(avatars[position]) }
}

@Composable
private fun AvatarsPreview(
    avatars: List<AvatarUi.Avatar>,
    currentPosition: State<Int>,
    updatePosition: (Int) -> Unit = {},
) {
    // initialPage is used only when the state is first created. Later position changes reach the
    // pager only through the LaunchedEffect below.
    val pagerState = rememberPagerState(
        initialPage = currentPosition.value,
        pageCount = { avatars.size },
    )

    // Restarts whenever the external position changes and animates the pager to it. While a scroll
    // is in progress the scroll is skipped, so it does not fight the user's gesture. For example,
    // a swipe from page 3 to page 4 changes currentPage to 4 during the drag. The view model then
    // sets the position to 4, and this effect sees isScrollInProgress as true and leaves the
    // gesture to settle.
    LaunchedEffect(currentPosition.value) {
        if (!pagerState.isScrollInProgress) {
            pagerState.animateScrollToPage(currentPosition.value)
        }
    }

    AvatarsPager(
        modifier = Modifier
            .fillMaxSize()
            .aspectRatio(1f),
        avatars = avatars,
        state = pagerState,
        updatePosition = updatePosition,
    )

    // Shares the pager state so the indicator follows the page. The negative offset lifts it by
    // mediumMargin, the same amount the pager uses as content padding.
    IndefinitePagerIndicator(
        modifier = Modifier
            .height(24.dp)
            .offset(y = -ArtaTheme.dimens.mediumMargin),
        pagerState = pagerState,
    )
}

/**
 * Bottom panel of three buttons. It returns early and draws nothing unless the state is Show,
 * whose btnScaleUi and animationFilePatch feed the buttons.
 */
@Composable
private fun BoxScope.BottomButtons(
    buttonControlState: State<ButtonControlViewStateUi>,
    onBtnUpscaleClicked: () -> Unit,
    onBtnSaveClicked: () -> Unit,
    onBtnShareClicked: () -> Unit,
) {
    val buttonControlViewState = buttonControlState.value
    if (buttonControlViewState !is ButtonControlViewStateUi.Show) return

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = ArtaTheme.colors.background)
            .align(Alignment.BottomCenter),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = ArtaTheme.dimens.bigMargin)
                .padding(
                    top = ArtaTheme.dimens.mediumMargin,
                    bottom = ArtaTheme.dimens.bigMargin,
                ),
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            // Text height shared by all buttons in the panel
            val commonTextHeightState = remember {
                mutableStateOf(0.dp)
            }

            // Every button writes its measured label height into the shared state through
            // onHeightUpdate and reads the same state back, so the labels line up. The state
            // starts at 0.dp, and the last height reported overwrites earlier ones. Share and save
            // are debounced at 1000 ms.
            ButtonShareWithAnimation(
                Modifier.align(Alignment.Bottom),
                commonTextHeightState,
                onBtnClicked = onBtnShareClicked,
                animationPath = buttonControlViewState.animationFilePatch,
                debounceInterval = 1000L,
                onHeightUpdate = {
                    commonTextHeightState.value = it
                },
            )

            // Inside with, icRes and strRes come from the current BtnScaleUi. The premium mark is
            // shown only for UpScaleByAds. This button passes no debounceInterval, so it uses
            // ButtonInPanel's default.
            with(buttonControlViewState.btnScaleUi) {
                ButtonInPanel(
                    Modifier.align(Alignment.Bottom),
                    commonTextHeightState,
                    icBtnRes = icRes,
                    strBtnRes = strRes,
                    isPrem = this is BtnScaleUi.UpScaleByAds,
                    onHeightUpdate = {
                        commonTextHeightState.value = it
                    },
                    onBtnClicked = onBtnUpscaleClicked,
                )
            }

            ButtonInPanel(
                Modifier.align(Alignment.Bottom),
                commonTextHeightState,
                icBtnRes = R.drawable.ic_save,
                strBtnRes = R.string.btn_save,
                debounceInterval = 1000L,
                onHeightUpdate = {
                    commonTextHeightState.value = it
                },
                onBtnClicked = onBtnSaveClicked,
            )
        }
    }
}

/**
 * One pager page. Only Downloaded avatars supply an image, through selectedImage. Any other
 * AvatarUi gets ImageUi.NoImage, and the load-effect drawable is passed as the placeholder.
 */
@Composable
private fun Preview(item: AvatarUi) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(ArtaTheme.dimens.smallMargin),
    ) {
        Box(modifier = Modifier.fillMaxSize()) {
            val selectedImage = if (item is AvatarUi.Avatar.Downloaded) {
                item.selectedImage
            } else {
                ImageUi.NoImage
            }

            ImageUiCompose(
                modifier = Modifier
                    .fillMaxSize()
                    .align(Alignment.Center)
                    .clip(ArtaTheme.shapes.corner16),
                contentScale = ContentScale.Crop,
                image = selectedImage,
                placeholder = rememberDrawablePainter(LoadEffectDrawable(LocalContext.current)),
            )
        }
    }
}

/**
 * Reads title.value here, so a title change recomposes only this row.
 */
@Composable
private fun TopBar(
    title: State<TextUi>,
    onBackButton: () -> Unit = {},
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        BackButton(onClick = onBackButton)
        TextUiCompose(
            text = title.value,
            modifier = Modifier.padding(start = ArtaTheme.dimens.mediumMargin),
            textAlign = TextAlign.Center,
            style = ArtaTheme.typography.roboto20Bold,
        )
    }
}
