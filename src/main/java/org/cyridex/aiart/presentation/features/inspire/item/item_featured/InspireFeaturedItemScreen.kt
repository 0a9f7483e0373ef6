/*
 * Shows a full-screen, swipeable detail view of featured prompts, driven by view-model flows that
 * are collected as Compose State. InspireFeaturedItemScreen collects four flows and passes the
 * State objects down. It also provides the view model's image loader through
 * LocalInspireImageLoader, and PreviewFeed reads it from there. Position flows both ways: the view
 * model's current position scrolls the pager in PromptsPreview, and swipes are reported back
 * through onUpdatePosition in PromptsPager. Above the pager sit a close button at the top, a page
 * indicator and main action button at the bottom, and a completion dialog driven by the copy
 * state.
 */
package org.cyridex.aiart.presentation.features.inspire.item.item_featured

import android.annotation.SuppressLint
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.displayCutoutPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.google.accompanist.drawablepainter.rememberDrawablePainter
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filter
import org.cyridex.aiart.presentation.features.inspire.R
import org.cyridex.aiart.presentation.features.inspire.featured.LocalInspireImageLoader
import org.cyridex.aiart.presentation.features.inspire.item.BtnStateUi
import org.cyridex.aiart.presentation.features.inspire.item.FeaturedPromptUi
import org.cyridex.aiart.presentation.uikit.compose.ImageUiCompose
import org.cyridex.aiart.presentation.uikit.compose.IndefinitePagerIndicator
import org.cyridex.aiart.presentation.uikit.compose.TextUiCompose
import org.cyridex.aiart.presentation.uikit.compose.buttons.AccentButton
import org.cyridex.aiart.presentation.uikit.compose.buttons.BackButton
import org.cyridex.aiart.presentation.uikit.compose.clickableDebounce
import org.cyridex.aiart.presentation.uikit.dialogs.complete.DialogComplete
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme
import org.cyridex.aiart.presentation.uikit.util.ImageUi
import org.cyridex.aiart.presentation.uikit.util.TextUi
import org.cyridex.aiart.presentation.uikit.util.toTextUi
import org.cyridex.aiart.presentation.uikit.widget.LoadEffectDrawable

/**
 * Debounce time in milliseconds passed to clickableDebounce for both the share and copy icons in
 * PreviewFeed.
 */
private const val DEBOUNCE_BUTTON_INTERVAL = 1000L

@Composable
fun InspireFeaturedItemScreen(viewModel: InspireFeaturedItemViewModel) {
    // The State objects are handed down rather than their values, so each value is read inside the
    // composable that uses it.
    val promptsState = viewModel.promptsState.collectAsState()
    val currentPosition = viewModel.currentPosition.collectAsState()
    val btnState = viewModel.btnState.collectAsState()
    val copyState = viewModel.copyState.collectAsState()
    // PreviewFeed gets the loader from LocalInspireImageLoader.current instead of as a parameter,
    // so it must be composed inside this provider to use the view model's loader.
    CompositionLocalProvider(LocalInspireImageLoader provides viewModel.imageLoader) {
        InspireFeaturedItem(
            promptsState = promptsState,
            currentPositionState = currentPosition,
            btnState = btnState,
            copyState = copyState,
            onBackButton = viewModel::navigateBack,
            onBtnContinueClicked = viewModel::onBtnTryThisPromptClicked,
            onBtnCopyClicked = viewModel::onPromptCopyClicked,
            onBtnShareClicked = viewModel::onPromptShareClicked,
            onUpdatePosition = viewModel::onUpdatePosition,
            onAnimationCoppingComplete = viewModel::onAnimationCoppingComplete,
        )
    }
}

/**
 * Stateless layout for the screen. Because every callback defaults to a no-op, the preview can
 * call it with only the four states.
 */
@Composable
private fun InspireFeaturedItem(
    promptsState: State<List<FeaturedPromptUi>>,
    currentPositionState: State<Int>,
    btnState: State<BtnStateUi>,
    copyState: State<Boolean>,
    onBackButton: () -> Unit = {},
    onBtnContinueClicked: () -> Unit = {},
    onBtnCopyClicked: () -> Unit = {},
    onBtnShareClicked: () -> Unit = {},
    onUpdatePosition: (Int, FeaturedPromptUi) -> Unit = { _, _ -> },
    onAnimationCoppingComplete: () -> Unit = {},
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .navigationBarsPadding(),
    ) {
        // Reading the value here makes this whole Box recompose whenever the position changes.
        val currentPositionVal = currentPositionState.value
        // Nothing is shown until a position has been set
        if (currentPositionVal == -1) return

        // initialPage only applies when the pager state is first remembered, and later position
        // changes reach the pager through the effect in PromptsPreview. The count lambda reads
        // promptsState.value, so the page count follows the list. For example, with 5 prompts and
        // position 2, the pager opens on the third page.
        val pagerState = rememberPagerState(initialPage = currentPositionVal) {
            promptsState.value.size
        }
        PromptsPreview(
            promptsState = promptsState,
            currentPositionState = currentPositionState,
            pagerState = pagerState,
            onUpdatePosition = onUpdatePosition,
            onBtnCopyClicked = onBtnCopyClicked,
            onBtnShareClicked = onBtnShareClicked,
        )

        // Declared after the pager in the Box, so it draws on top of it. Status bar and cutout
        // padding keep the close button out from under system UI.
        Row(
            modifier = Modifier
                .align(Alignment.TopStart)
                .fillMaxWidth()
                .statusBarsPadding()
                .displayCutoutPadding(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            BackButton(
                iconPainter = painterResource(R.drawable.ic_close_with_background),
                iconTint = null,
                onClick = onBackButton,
            )
        }

        // Overlays the bottom of the pager. PreviewFeed adds bottom padding of
        // defaultButtonBottomPadding to its own content.
        Column(
            modifier = Modifier.align(Alignment.BottomCenter),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Shares pagerState with the pager, so the indicator follows both swipes and
            // programmatic scrolls. Its background is the theme background colour at half alpha.
            IndefinitePagerIndicator(
                modifier = Modifier
                    .height(24.dp)
                    .background(ArtaTheme.colors.background.copy(alpha = 0.5f)),
                pagerState = pagerState,
            )

            MainButton(
                btnState = btnState,
                onClick = onBtnContinueClicked,
            )
        }

        // The dialog is visible while copyState is true. When its animation ends it calls
        // onAnimationCoppingComplete, which the screen wires to the view model's method of the
        // same name.
        DialogComplete(
            visibleDialogState = mutableStateOf(copyState.value),
            text = R.string.common_ui_copied.toTextUi(),
            onAnimationComplete = onAnimationCoppingComplete,
        )
    }
}

@Composable
private fun PromptsPreview(
    promptsState: State<List<FeaturedPromptUi>>,
    currentPositionState: State<Int>,
    pagerState: PagerState,
    onUpdatePosition: (Int, FeaturedPromptUi) -> Unit,
    onBtnCopyClicked: () -> Unit,
    onBtnShareClicked: () -> Unit,
) {
    val currentPositionVal = currentPositionState.value
    // Restarts each time the position value changes. The effect skips its jump while a scroll is
    // in progress, so a view-model update does not cut into a swipe. For example, if the position
    // moves from 1 to 4 while the pager is idle, scrollToPage jumps straight to page 4 with no
    // animation.
    LaunchedEffect(currentPositionVal) {
        if (!pagerState.isScrollInProgress) {
            pagerState.scrollToPage(currentPositionVal)
        }
    }

    PromptsPager(
        modifier = Modifier.fillMaxSize(),
        promptsState = promptsState,
        pagerState = pagerState,
        onUpdatePosition = onUpdatePosition,
        onBtnCopyClicked = onBtnCopyClicked,
        onBtnShareClicked = onBtnShareClicked,
    )
}

@Composable
private fun PromptsPager(
    modifier: Modifier,
    promptsState: State<List<FeaturedPromptUi>>,
    pagerState: PagerState,
    onUpdatePosition: (Int, FeaturedPromptUi) -> Unit,
    onBtnCopyClicked: () -> Unit = {},
    onBtnShareClicked: () -> Unit = {},
) {
    // Keyed on pagerState, so one collector runs for the life of the pager state. snapshotFlow
    // emits the current page first and then each new page, so the opening page is also reported to
    // the view model.
    LaunchedEffect(pagerState) {
        // Only pages below the pager's count are reported. The lookup into promptsState assumes
        // the page index is within the current list.
        snapshotFlow { pagerState.currentPage }
            .filter { pagerState.pageCount > 0 && it < pagerState.pageCount }
            .collect { page ->
                onUpdatePosition(page, promptsState.value[page])
            }
    }

    // Pages are composed lazily. Each one is wrapped in ShowAnimation, so its content fades in
    // whenever the page enters composition.
    HorizontalPager(
        state = pagerState,
        modifier = modifier,
    ) { page ->
        ShowAnimation {
            PreviewFeed(
                item = promptsState.value[page],
                onBtnCopyClicked = onBtnCopyClicked,
                onBtnShareClicked = onBtnShareClicked,
            )
        }
    }
}

@Composable
fun ShowAnimation(content: @Composable BoxScope.() -> Unit) {
    val alpha = remember { Animatable(0f) }
    LaunchedEffect(Unit) {
        delay(100L)
        alpha.snapTo(0f)
        alpha.animateTo(1f, animationSpec = tween(durationMillis = 200, easing = LinearEasing))
    }

    // alpha.value is read during composition, so this Box recomposes on every animation frame.
    Box(
        modifier = Modifier.alpha(alpha.value),
    ) {
        content()
    }
}

@Composable
fun PreviewFeed(
    item: FeaturedPromptUi,
    onBtnCopyClicked: () -> Unit = {},
    onBtnShareClicked: () -> Unit = {},
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(bottom = ArtaTheme.dimens.defaultButtonBottomPadding),
    ) {
        // The column scrolls vertically, so fillMaxSize only fixes the width, and aspectRatio(1f)
        // then sets the height equal to it. For example, a 360dp-wide screen gives a 360x360dp
        // image, which Crop fills without letterboxing.
        ImageUiCompose(
            modifier = Modifier
                .fillMaxSize()
                .aspectRatio(1f),
            contentScale = ContentScale.Crop,
            image = item.image,
            imageLoader = LocalInspireImageLoader.current,
            placeholder = rememberDrawablePainter(LoadEffectDrawable(LocalContext.current)),
        )
        Spacer(modifier = Modifier.height(ArtaTheme.dimens.bigMargin))
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = ArtaTheme.dimens.bigMargin),
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            TextUiCompose(
                text = R.string.inspire_style.toTextUi(),
                style = ArtaTheme.typography.roboto17Bold,
            )
            Row {
                TextUiCompose(
                    text = item.title.toTextUi(),
                    style = ArtaTheme.typography.roboto17Regular,
                    color = ArtaTheme.colors.accentText30,
                )
                // The premium badge and its small spacer are added only for premium items, so the
                // title otherwise ends the row.
                if (item.isPrem) {
                    Spacer(modifier = Modifier.width(ArtaTheme.dimens.smallMargin))
                    Image(painterResource(R.drawable.ic_prem), null)
                }
            }
        }
        Spacer(modifier = Modifier.height(ArtaTheme.dimens.margin12))
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = ArtaTheme.dimens.bigMargin, end = ArtaTheme.dimens.margin12),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            TextUiCompose(
                text = R.string.inspire_prompt.toTextUi(),
                style = ArtaTheme.typography.roboto17Bold,
            )
            Row {
                // Share icon, tinted with the theme tint colour. Taps go through clickableDebounce
                // with DEBOUNCE_BUTTON_INTERVAL.
                Image(
                    modifier = Modifier
                        .padding(ArtaTheme.dimens.margin12)
                        .clickableDebounce(
                            debounceTime = DEBOUNCE_BUTTON_INTERVAL,
                            onClick = { onBtnShareClicked() },
                        ),
                    painter = painterResource(R.drawable.ic_share),
                    contentDescription = null,
                    colorFilter = ColorFilter.tint(ArtaTheme.colors.tint),
                )
                // Copy icon. It has no colorFilter, so it is drawn in the drawable's own colours,
                // unlike the share icon.
                Image(
                    modifier = Modifier
                        .padding(ArtaTheme.dimens.margin12)
                        .clickableDebounce(
                            debounceTime = DEBOUNCE_BUTTON_INTERVAL,
                            onClick = { onBtnCopyClicked() },
                        ),
                    painter = painterResource(R.drawable.ic_copy),
                    contentDescription = null,
                )
            }
        }
        TextUiCompose(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = ArtaTheme.dimens.bigMargin),
            text = item.positivePrompt.toTextUi(),
            style = ArtaTheme.typography.roboto15Regular,
            color = ArtaTheme.colors.accentText30,
        )
        // The chance row and the spacer above it appear only when chance is non-empty. Otherwise
        // the prompt text ends the column.
        if (item.chance.isNotEmpty()) {
            Spacer(modifier = Modifier.height(ArtaTheme.dimens.bigMargin))
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = ArtaTheme.dimens.bigMargin),
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                TextUiCompose(
                    text = R.string.inspire_chance_ver2.toTextUi(),
                    style = ArtaTheme.typography.roboto17Bold,
                )
                TextUiCompose(
                    text = item.chance.toTextUi(),
                    style = ArtaTheme.typography.roboto17Regular,
                    color = ArtaTheme.colors.accentText30,
                )
            }
        }
    }
}

/**
 * The states are plain mutableStateOf without remember, which is what the lint suppression covers.
 * With an empty list the pager has zero pages, so no PreviewFeed is composed and the filter in
 * PromptsPager drops every page.
 */
@SuppressLint("UnrememberedMutableState")
@Preview
@Composable
private fun InspireFeaturedItemScreenPreview() {
    val promptsState = mutableStateOf(emptyList<FeaturedPromptUi>())
    val currentPositions = mutableIntStateOf(0)
    val btnState = mutableStateOf<BtnStateUi>(BtnStateUi.Available)
    val copyState = mutableStateOf(false)
    ArtaTheme {
        Box(modifier = Modifier.fillMaxSize()) {
            InspireFeaturedItem(
                promptsState = promptsState,
                currentPositionState = currentPositions,
                btnState = btnState,
                copyState = copyState,
            )
        }
    }
}

@Composable
fun MainButton(
    btnState: State<BtnStateUi>,
    onClick: () -> Unit,
) {
    val btMain = btnState.value
    val mainText: TextUi
    val secondText: TextUi?
    val icon: ImageUi?
    when (btMain) {
        is BtnStateUi.Available -> {
            mainText = btMain.mainText
            icon = null
            secondText = null
        }

        is BtnStateUi.NotAvailable -> {
            mainText = btMain.mainText
            secondText = btMain.secondText
            icon = btMain.icon
        }
    }

    // Vertical gradient backdrop with a big margin of padding around the full-width button.
    Box(
        modifier = Modifier
            .background(Brush.verticalGradient(ArtaTheme.gradients.buttonBoxBackground))
            .padding(ArtaTheme.dimens.bigMargin),
    ) {
        AccentButton(
            modifier = Modifier
                .fillMaxWidth()
                .height(ArtaTheme.dimens.defaultAccentButtonHeight),
            mainText = mainText,
            secondText = secondText,
            icon = icon,
            onClick = { onClick() },
        )
    }
}
