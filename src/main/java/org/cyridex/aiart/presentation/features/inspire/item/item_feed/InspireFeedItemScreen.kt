/*
 * Shows a full-screen, horizontally paged feed of featured prompts and connects it to
 * InspireFeedItemViewModel. The screen function turns the view model's flows into Compose State,
 * provides its image loader through a composition local and passes states and callbacks into
 * InspireFeedItem. The view model's current position and the pager are linked both ways: a
 * position change scrolls the pager, and a page change is reported back through onUpdatePosition.
 * On pause the image path of the current item is handed back, and the copy flag drives a
 * completion dialog.
 */
package org.cyridex.aiart.presentation.features.inspire.item.item_feed

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.displayCutoutPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.paging.ItemSnapshotList
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.itemKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import org.cyridex.aiart.presentation.features.inspire.R
import org.cyridex.aiart.presentation.features.inspire.featured.LocalInspireImageLoader
import org.cyridex.aiart.presentation.features.inspire.item.BtnStateUi
import org.cyridex.aiart.presentation.features.inspire.item.FeaturedPromptUi
import org.cyridex.aiart.presentation.features.inspire.item.item_featured.PreviewFeed
import org.cyridex.aiart.presentation.features.inspire.item.item_featured.MainButton
import org.cyridex.aiart.presentation.features.inspire.item.item_featured.ShowAnimation
import org.cyridex.aiart.presentation.uikit.compose.IndefinitePagerIndicator
import org.cyridex.aiart.presentation.uikit.compose.buttons.BackButton
import org.cyridex.aiart.presentation.uikit.dialogs.complete.DialogComplete
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme
import org.cyridex.aiart.presentation.uikit.util.toPath
import org.cyridex.aiart.presentation.uikit.util.toTextUi

@Composable
fun InspireFeedItemScreen(viewModel: InspireFeedItemViewModel) {
    // remember keeps one mapped flow across recompositions, so collectAsLazyPagingItems below
    // keeps the same flow instead of receiving a new one on each recomposition.
    val promptsState = remember { derivedStateOf { viewModel.promptsState.map { it.pagingData } } }

    // These states are collected only while the lifecycle is at least STARTED, so no updates
    // arrive while the screen is stopped.
    val currentPositionState = viewModel.currentPosition.collectAsStateWithLifecycle()
    val btnState = viewModel.btnState.collectAsStateWithLifecycle()
    val copyState = viewModel.copyState.collectAsStateWithLifecycle()
    // Composables inside this block read the image loader from the composition rather than from
    // parameters.
    CompositionLocalProvider(
        LocalInspireImageLoader provides viewModel.getImageLoader(),
    ) {
        InspireFeedItem(
            promptsState = promptsState,
            currentPositionState = currentPositionState,
            btnState = btnState,
            copyState = copyState,
            onBackButton = viewModel::navigateBack,
            onAccountingOfSeenItems = viewModel::onAccountingOfSeenItems,
            onTrackDownloadedEvent = viewModel::onTrackDownloadedEvent,
            onSetInitialPath = viewModel::onSetInitialPath,
            onBtnTryPromptClicked = viewModel::onBtnTryPromptClicked,
            onBtnCopyClicked = viewModel::onPromptCopyClicked,
            onBtnShareClicked = viewModel::onPromptShareClicked,
            onUpdatePosition = viewModel::onUpdatePosition,
            onFindInitialPosition = viewModel::onFindInitialPosition,
            onAnimationCoppingComplete = viewModel::onAnimationCoppingComplete,
        )
    }
}

/**
 * Every callback has a no-op default, so the preview can call this with states alone.
 */
@Composable
private fun InspireFeedItem(
    promptsState: State<Flow<PagingData<FeaturedPromptUi>>>,
    currentPositionState: State<Int>,
    btnState: State<BtnStateUi>,
    copyState: State<Boolean>,
    onBackButton: () -> Unit = {},
    onAccountingOfSeenItems: (Int) -> Unit = {},
    onTrackDownloadedEvent: (Int) -> Unit = {},
    onSetInitialPath: (String?) -> Unit = {},
    onBtnTryPromptClicked: () -> Unit = {},
    onBtnCopyClicked: () -> Unit = {},
    onBtnShareClicked: () -> Unit = {},
    onUpdatePosition: (Int, FeaturedPromptUi) -> Unit = { _, _ -> },
    onFindInitialPosition: (ItemSnapshotList<FeaturedPromptUi>) -> Unit = {},
    onAnimationCoppingComplete: () -> Unit = {},
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .navigationBarsPadding(),
    ) {
        val pagingPrompts = promptsState.value.collectAsLazyPagingItems()
        // This call sits in the composition body, so it runs on every recomposition while more
        // than one item is loaded, not just once; with zero or one item it is skipped.
        if (pagingPrompts.itemCount > 1) onFindInitialPosition(pagingPrompts.itemSnapshotList)

        val currentPosition = currentPositionState.value
        // initialPage only applies when the state is first created; later position changes reach
        // the pager through the LaunchedEffect in PromptsPreview. pageCount reads itemCount on
        // each call, so the pager grows as pages append.
        val pagerState = rememberPagerState(initialPage = currentPosition, pageCount = { pagingPrompts.itemCount })

        val lifecycleOwner = LocalLifecycleOwner.current

        // On pause, remember the image path of the item at the current position
        DisposableEffect(lifecycleOwner, currentPosition) {
            // The effect is keyed on currentPosition, so the observer is rebuilt with the newest
            // position, and onDispose removes the previous one so that only one observer stays
            // registered.
            val observer = LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_PAUSE) {
                    // A negative position is skipped, and a null slot (an item not yet loaded)
                    // sends no path.
                    if (currentPosition >= 0) {
                        pagingPrompts[currentPosition]?.let { onSetInitialPath(it.image.toPath()) }
                    }
                }
            }
            lifecycleOwner.lifecycle.addObserver(observer)
            onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
        }

        PromptsPreview(
            pagingPrompts = pagingPrompts,
            pagerState = pagerState,
            currentPosition = currentPosition,
            onAccountingOfSeenItems = onAccountingOfSeenItems,
            onTrackDownloadedEvent = onTrackDownloadedEvent,
            onUpdatePosition = onUpdatePosition,
            onBtnCopyClicked = onBtnCopyClicked,
            onBtnShareClicked = onBtnShareClicked,
        )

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

        // With zero or one item, only the pager, the back button and the dialog are shown; the
        // indicator and try button need at least two items.
        if (pagingPrompts.itemCount > 1) {
            Column(
                modifier = Modifier.align(Alignment.BottomCenter),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                IndefinitePagerIndicator(
                    modifier = Modifier
                        .height(24.dp)
                        .background(
                            color = ArtaTheme.colors.background.copy(alpha = 0.5f),
                            shape = RectangleShape,
                        ),
                    pagerState = pagerState,
                )

                MainButton(
                    btnState = btnState,
                    onClick = { onBtnTryPromptClicked() },
                )
            }
        }

        // The dialog's visibility follows copyState as read in this recomposition, and the end of
        // its animation is reported back through onAnimationCoppingComplete.
        DialogComplete(
            visibleDialogState = mutableStateOf(copyState.value),
            text = R.string.common_ui_copied.toTextUi(),
            onAnimationComplete = onAnimationCoppingComplete,
        )
    }
}

/**
 * The preview uses an empty flow, so itemCount is 0: the pager has no pages and the indicator and
 * button stay hidden.
 */
@SuppressLint("UnrememberedMutableState")
@Composable
private fun InspireFeedItemScreenPreview() {
    val promptsState = mutableStateOf(flowOf<PagingData<FeaturedPromptUi>>())
    val currentPositionState = mutableIntStateOf(0)
    val btnState = mutableStateOf<BtnStateUi>(BtnStateUi.Available)
    val copyState = mutableStateOf(false)
    ArtaTheme {
        Box(Modifier.fillMaxSize()) {
            InspireFeedItem(
                promptsState = promptsState,
                currentPositionState = currentPositionState,
                btnState = btnState,
                copyState = copyState,
            )
        }
    }
}

@Composable
private fun PromptsPreview(
    pagingPrompts: LazyPagingItems<FeaturedPromptUi>,
    pagerState: PagerState,
    currentPosition: Int,
    onAccountingOfSeenItems: (Int) -> Unit,
    onTrackDownloadedEvent: (Int) -> Unit,
    onUpdatePosition: (Int, FeaturedPromptUi) -> Unit,
    onBtnCopyClicked: () -> Unit = {},
    onBtnShareClicked: () -> Unit = {},
) {
    // The effect restarts whenever currentPosition changes. If the view model moves to 5 while the
    // pager rests on 2, the pager jumps to 5 without animation. If the view model sends back the
    // page the pager already shows, scrollToPage targets the current page.
    LaunchedEffect(currentPosition) {
        // Если пользователь ничего не "делает", то двигаем страничку к текущему индексу
        if (!pagerState.isScrollInProgress) pagerState.scrollToPage(currentPosition)
    }

    PromptsPager(
        modifier = Modifier.fillMaxSize(),
        pagingPrompts = pagingPrompts,
        pagerState = pagerState,
        onTrackDownloadedEvent = onTrackDownloadedEvent,
        onAccountingOfSeenItems = onAccountingOfSeenItems,
        onUpdatePosition = onUpdatePosition,
        onBtnCopyClicked = onBtnCopyClicked,
        onBtnShareClicked = onBtnShareClicked,
    )
}

@Composable
private fun PromptsPager(
    modifier: Modifier,
    pagingPrompts: LazyPagingItems<FeaturedPromptUi>,
    pagerState: PagerState,
    onTrackDownloadedEvent: (Int) -> Unit,
    onAccountingOfSeenItems: (Int) -> Unit,
    onUpdatePosition: (Int, FeaturedPromptUi) -> Unit,
    onBtnCopyClicked: () -> Unit = {},
    onBtnShareClicked: () -> Unit = {},
) {
    // snapshotFlow emits currentPage each time it changes. The filter drops indexes at or past the
    // current page count, for example after a refresh shrinks the list, before the index and its
    // item are passed to onUpdatePosition.
    LaunchedEffect(pagerState) {
        snapshotFlow { pagerState.currentPage }
            .filter { it < pagerState.pageCount }
            .collect { position -> onUpdatePosition(position, pagingPrompts[position]!!) }
    }

    // itemKey gives each page a key taken from its item, so pages keep their state when items load
    // or shift position.
    HorizontalPager(
        state = pagerState,
        modifier = modifier,
        key = pagingPrompts.itemKey(),
    ) { page ->
        onTrackDownloadedEvent(page)
        // Reading an index can return null for a slot that has not loaded yet, and that page stays
        // empty until the item arrives.
        pagingPrompts[page]?.let { prompt ->
            ShowAnimation {
                PreviewFeed(prompt, onBtnCopyClicked, onBtnShareClicked)
            }
        }
    }

    // This check runs in composition, so the callback fires on every recomposition while refresh
    // or append is in error, passing the number of items loaded so far.
    if (pagingPrompts.loadState.refresh is LoadState.Error ||
        pagingPrompts.loadState.append is LoadState.Error
    ) {
        onAccountingOfSeenItems(pagingPrompts.itemCount)
    }
}
