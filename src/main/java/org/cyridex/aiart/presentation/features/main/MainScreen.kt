/*
 * Gathers state from five view models and hands it to a stateless layout that draws a fixed top
 * bar, a scrolling two-column grid of sections and a banner pinned to the bottom. MainScreen turns
 * each view model's flows into lifecycle-aware Compose State objects and forwards them to MainFeed
 * along with callbacks and view-model method references. MainFeed adds the grid rows through
 * LazyGridScope extension functions, and the order of those calls is the order of the rows:
 * header, an optional error row, selfies, avatars, native ad, featured prompts, then the paged
 * user feed. The feed section reports seen and loaded indexes back to the feed view model. It also
 * writes a shared MutableState that TopUpButtonFeed reads, together with the same grid state, to
 * show a back-to-top button.
 */
package org.cyridex.aiart.presentation.features.main

import android.annotation.SuppressLint

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.itemKey

import coil.ImageLoader

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

import org.cyridex.aiart.presentation.common_ads.ui.BannerContainer
import org.cyridex.aiart.presentation.common_ads.ui.BannerModelUi
import org.cyridex.aiart.presentation.common_ads.ui.NativeContainer
import org.cyridex.aiart.presentation.common_ads.ui.NativeModelUi
import org.cyridex.aiart.presentation.features.avatars.AvatarExamplesState
import org.cyridex.aiart.presentation.features.avatars.AvatarsViewModel
import org.cyridex.aiart.presentation.features.avatars.LocalAvatarExamplesImageLoader
import org.cyridex.aiart.presentation.features.inspire.featured.FeaturedStateUi
import org.cyridex.aiart.presentation.features.inspire.featured.FeaturedViewModel
import org.cyridex.aiart.presentation.features.inspire.featured.LocalInspireImageLoader
import org.cyridex.aiart.presentation.features.inspire.feed.FeedItemUi
import org.cyridex.aiart.presentation.features.inspire.feed.FeedViewModel
import org.cyridex.aiart.presentation.features.inspire.item.FeaturedPromptUi
import org.cyridex.aiart.presentation.features.main.compose.AvatarsFeed
import org.cyridex.aiart.presentation.features.main.compose.ItemFeed
import org.cyridex.aiart.presentation.features.main.compose.SelfiesFeed
import org.cyridex.aiart.presentation.features.main.compose.TopBar
import org.cyridex.aiart.presentation.features.main.compose.TopUpButtonFeed
import org.cyridex.aiart.presentation.features.main.compose.header.Header
import org.cyridex.aiart.presentation.features.selfie.SelfieUi
import org.cyridex.aiart.presentation.features.selfie.SelfieViewModel
import org.cyridex.aiart.presentation.features.selfie.SelfiesStateUi
import org.cyridex.aiart.presentation.features.selfie.compose.LocalSelfieImageLoader
import org.cyridex.aiart.presentation.uikit.compose.CommonErrorLoadContent
import org.cyridex.aiart.presentation.uikit.compose.TitleListItem
import org.cyridex.aiart.presentation.uikit.compose.disableSplitMotionEvents
import org.cyridex.aiart.presentation.uikit.compose.ignoreHorizontalParentPadding
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme
import org.cyridex.aiart.presentation.uikit.util.TextUi
import org.cyridex.aiart.presentation.uikit.util.toImageUiPreview
import org.cyridex.aiart.presentation.uikit.util.toTextUi

/**
 * Stateful entry point. It subscribes to the view models' flows and passes their State holders,
 * not their current values, so each value is read further down, where it is used. Retry, seen-item
 * accounting and banner lifecycle events are passed on as method references bound to these
 * view-model instances.
 */
@Composable
fun MainScreen(
    mainViewModel: MainViewModel,
    feedViewModel: FeedViewModel,
    selfieViewModel: SelfieViewModel,
    featuredViewModel: FeaturedViewModel,
    avatarsViewModel: AvatarsViewModel,
    onDebugPanelClicked: () -> Unit,
    onPremClicked: () -> Unit,
    onSettingsClicked: () -> Unit,
    onChatClicked: () -> Unit,
    onAvatarsClicked: () -> Unit,
    onSelfieClicked: () -> Unit,
    onBabyMakerClicked: () -> Unit,
    onRemoveObjectsClicked: () -> Unit,
    onAvatarsSeeAllClicked: () -> Unit,
    onSelfieSeeAllClicked: () -> Unit,
    onSelfieRetryClicked: () -> Unit,
    onAvatarExamplesRetryClicked: () -> Unit,
    onFeaturedRetryClicked: () -> Unit,
    onSelfieItemClicked: (SelfieUi) -> Unit,
    onAvatarItemClicked: (String) -> Unit,
    onFeaturedItemClicked: (FeaturedPromptUi) -> Unit,
    onFeedItemClicked: (FeedItemUi) -> Unit,
    useThisFeaturedPrompt: (FeaturedPromptUi) -> Unit,
    useThisFeedPrompt: (FeedItemUi) -> Unit,
    onBtnBackToTopClicked: () -> Unit,
    onScrolledToFeed: () -> Unit,
) {
    // The overload without an initial value works only on a StateFlow, so this flag always has a
    // current value from the first composition.
    val errorCommonUpdateContent =
        mainViewModel.errorCommonUpdateContent.collectAsStateWithLifecycle()

    // This flow needs an explicit starting value. Until it first emits, the premium button is
    // treated as visible.
    val btnPremVisibilityState =
        mainViewModel.btnPremVisibilityState.collectAsStateWithLifecycle(initialValue = true)

    // feed.map builds a new Flow object each time it runs. Holding it in a remembered
    // derivedStateOf means the block runs on first read and again only when snapshot state it
    // reads changes, so the same Flow instance is passed on across recompositions.
    val pagingDataState = remember {
        derivedStateOf {
            feedViewModel.feed.map { it.pagingData }
        }
    }

    val selfieState =
        selfieViewModel.selfiesState.collectAsStateWithLifecycle()

    val avatarExamplesState =
        avatarsViewModel.examplesStateUi.collectAsStateWithLifecycle()

    val featuredState =
        featuredViewModel.promptsState.collectAsStateWithLifecycle()

    // Native ad and banner state come from ad view models nested inside mainViewModel, not from
    // separate parameters.
    val nativeAdState =
        mainViewModel.adsNativeViewModel.nativeAdState.collectAsStateWithLifecycle()

    // The banner state is collected inline here. That is still inside this composable, so it
    // follows the same lifecycle-aware collection as the states above.
    MainFeed(
        btnPremVisibilityState = btnPremVisibilityState,
        selfieState = selfieState,
        avatarExamplesState = avatarExamplesState,
        featuredState = featuredState,
        pagingDataState = pagingDataState,
        errorCommonUpdateContentState = errorCommonUpdateContent,
        nativeAdState = nativeAdState,
        bannerState = mainViewModel.adsBannerViewModel.bannerState.collectAsStateWithLifecycle(),
        selfieImageLoader = selfieViewModel.imageLoader,
        avatarExamplesLoader = avatarsViewModel.imageLoader,
        featuredImageLoader = featuredViewModel.getImageLoader(),
        feedImageLoader = feedViewModel.getImageProvider(),
        onDebugPanelClicked = onDebugPanelClicked,
        onPremClicked = onPremClicked,
        onSettingsClicked = onSettingsClicked,
        onChatClicked = onChatClicked,
        onAvatarsClicked = onAvatarsClicked,
        onSelfieClicked = onSelfieClicked,
        onBabyMakerClicked = onBabyMakerClicked,
        onRemoveObjectsClicked = onRemoveObjectsClicked,
        onAvatarsSeeAllClicked = onAvatarsSeeAllClicked,
        onSelfieSeeAllClicked = onSelfieSeeAllClicked,
        onSelfieRetryClicked = onSelfieRetryClicked,
        onAvatarExamplesRetryClicked = onAvatarExamplesRetryClicked,
        onFeaturedRetryClicked = onFeaturedRetryClicked,
        onSelfieItemClicked = onSelfieItemClicked,
        onAvatarItemClicked = onAvatarItemClicked,
        onFeaturedItemClicked = onFeaturedItemClicked,
        onFeedItemClicked = onFeedItemClicked,
        useThisFeaturedPrompt = useThisFeaturedPrompt,
        useThisFeedPrompt = useThisFeedPrompt,
        onBtnBackToTopClicked = onBtnBackToTopClicked,
        onScrolledToFeed = onScrolledToFeed,
        onRetryClicked = mainViewModel::onRetryLoadContent,
        accountingOfSeenItems = feedViewModel::accountingOfSeenItems,
        trackDownloadedEvent = feedViewModel::trackDownloadedEvent,
        onBannerCallEventLifecycleStart = mainViewModel.adsBannerViewModel::onCalledEventLifecycleStart,
        onBannerCallEventLifecycleStop = mainViewModel.adsBannerViewModel::onCalledEventLifecycleStop,
        onBannerBtnGetClicked = mainViewModel.adsBannerViewModel::onBtnGetClicked,
    )
}

/**
 * Stateless layout. Every callback defaults to a no-op, so the preview supplies only states and
 * image loaders. The opt-in is needed for LocalOverscrollConfiguration.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun MainFeed(
    btnPremVisibilityState: State<Boolean>,
    selfieState: State<SelfiesStateUi>,
    avatarExamplesState: State<AvatarExamplesState>,
    featuredState: State<FeaturedStateUi>,
    pagingDataState: State<Flow<PagingData<FeedItemUi>>>,
    errorCommonUpdateContentState: State<Boolean>,
    nativeAdState: State<NativeModelUi>,
    bannerState: State<BannerModelUi>,
    avatarExamplesLoader: ImageLoader,
    selfieImageLoader: ImageLoader,
    featuredImageLoader: ImageLoader,
    feedImageLoader: ImageLoader,
    accountingOfSeenItems: (lastSeenIndex: Int) -> Unit = {},
    trackDownloadedEvent: (lastSeenIndex: Int) -> Unit = {},
    onDebugPanelClicked: () -> Unit = {},
    onPremClicked: () -> Unit = {},
    onSettingsClicked: () -> Unit = {},
    onChatClicked: () -> Unit = {},
    onAvatarsClicked: () -> Unit = {},
    onSelfieClicked: () -> Unit = {},
    onBabyMakerClicked: () -> Unit = {},
    onRemoveObjectsClicked: () -> Unit = {},
    onRetryClicked: () -> Unit = {},
    onAvatarsSeeAllClicked: () -> Unit = {},
    onSelfieSeeAllClicked: () -> Unit = {},
    onSelfieRetryClicked: () -> Unit = {},
    onAvatarExamplesRetryClicked: () -> Unit = {},
    onFeaturedRetryClicked: () -> Unit = {},
    onSelfieItemClicked: (SelfieUi) -> Unit = {},
    onAvatarItemClicked: (String) -> Unit = {},
    onFeaturedItemClicked: (FeaturedPromptUi) -> Unit = {},
    onFeedItemClicked: (FeedItemUi) -> Unit = {},
    useThisFeaturedPrompt: (FeaturedPromptUi) -> Unit = {},
    useThisFeedPrompt: (FeedItemUi) -> Unit = {},
    onBtnBackToTopClicked: () -> Unit = {},
    onScrolledToFeed: () -> Unit = {},
    onBannerCallEventLifecycleStart: () -> Unit = {},
    onBannerCallEventLifecycleStop: () -> Unit = {},
    onBannerBtnGetClicked: () -> Unit = {},
) {
    // Reading pagingDataState.value here makes MainFeed recompose if a different Flow is
    // published. The LazyPagingItems collects that Flow, and its loadState and itemCount are
    // snapshot-backed.
    val itemFeed = pagingDataState.value.collectAsLazyPagingItems()

    // True while either the initial load or the next page load has failed
    val errorPaging = remember {
        // loadState is read inside derivedStateOf, so readers of errorPaging recompose only when
        // the combined boolean flips, not on every load-state change. For example, going from
        // append Loading to append NotLoading leaves it false and triggers nothing.
        derivedStateOf {
            itemFeed.loadState.refresh is LoadState.Error ||
                    itemFeed.loadState.append is LoadState.Error
        }
    }

    // The grid state is hoisted so that TopUpButtonFeed, outside the grid, can observe and scroll
    // the same grid.
    val lazyGridState = rememberLazyGridState()

    // Written by getFeed while feed tiles compose and read by TopUpButtonFeed. Both share this
    // single instance.
    val showTopUpButtonState = remember {
        mutableStateOf(false)
    }

    // Status and navigation bar padding keep the top bar and the banner clear of the system bars.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .statusBarsPadding()
            .navigationBarsPadding(),
    ) {
        // weight(1f) gives this Box all the height the banner does not use, so the banner stays at
        // the bottom and the grid scrolls above it.
        Box(
            modifier = Modifier
                .weight(1f)
                .disableSplitMotionEvents()
        ) {
            Column {
                // The top bar sits outside the grid, so it stays in place while the grid content
                // scrolls under it.
                TopBar(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(ArtaTheme.colors.background)
                        .padding(
                            start = ArtaTheme.dimens.bigMargin,
                            top = ArtaTheme.dimens.mediumMargin,
                            end = 20.dp,
                            bottom = ArtaTheme.dimens.smallMargin,
                        ),
                    btnPremVisibilityState = btnPremVisibilityState,
                    onDebugPanelClicked = onDebugPanelClicked,
                    onPremClicked = onPremClicked,
                    onSettingsClicked = onSettingsClicked,
                )
                // Providing null for LocalOverscrollConfiguration turns off the overscroll effect
                // for the grid inside. The selfie and avatar loaders are exposed here as
                // composition locals for any composable in the grid that reads them. The featured
                // and feed loaders are instead provided per tile, because both use
                // LocalInspireImageLoader with different loaders.
                CompositionLocalProvider(
                    LocalOverscrollConfiguration provides null,
                    LocalSelfieImageLoader provides selfieImageLoader,
                    LocalAvatarExamplesImageLoader provides avatarExamplesLoader,
                ) {
                    // Two fixed columns. Section rows span maxLineSpan (both columns), while feed
                    // and featured tiles take one cell each, so tiles appear two per row.
                    LazyVerticalGrid(
                        columns = GridCells.Fixed(2),
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(horizontal = ArtaTheme.dimens.mediumMargin),
                        state = lazyGridState,
                    ) {
                        // Each call below appends rows to the grid, so moving a call moves its
                        // section on screen.
                        getHeader(
                            btnPremVisibilityState = btnPremVisibilityState,
                            onGenerateClicked = onChatClicked,
                            onAvatarsClicked = onAvatarsClicked,
                            onSelfieClicked = onSelfieClicked,
                            onBabyMakerClicked = onBabyMakerClicked,
                            onRemoveObjectsClicked = onRemoveObjectsClicked,
                        )
                        // Adds its row only while the shared error flag is true. The row therefore
                        // appears and disappears between the header and the selfies.
                        getErrorLoadContent(
                            errorUpdateContentState = errorCommonUpdateContentState,
                            onRetryClicked = onRetryClicked,
                        )
                        getSelfies(
                            selfieState = selfieState,
                            onSelfieItemClicked = onSelfieItemClicked,
                            onSelfieSeeAllClicked = onSelfieSeeAllClicked,
                            onSelfieRetryClicked = onSelfieRetryClicked,
                        )
                        getAvatars(
                            avatarExamplesState = avatarExamplesState,
                            onAvatarItemClicked = onAvatarItemClicked,
                            onAvatarSeeAllClicked = onAvatarsSeeAllClicked,
                            onAvatarExamplesRetryClicked = onAvatarExamplesRetryClicked,
                        )
                        getNativeAd(
                            nativeAdState = nativeAdState,
                        )
                        // Featured prompts use their own image loader, which is passed down to be
                        // provided per tile.
                        getFeatured(
                            featuredState = featuredState,
                            featuredImageLoader = featuredImageLoader,
                            onFeaturedItemClicked = onFeaturedItemClicked,
                            useThisFeaturedPrompt = useThisFeaturedPrompt,
                            onFeaturedRetryClicked = onFeaturedRetryClicked,
                        )
                        // The feed section uses the LazyPagingItems collected above and the
                        // remembered error flag. It writes showTopUpButtonState and reports
                        // indexes through the two tracking callbacks.
                        getFeed(
                            pagingItems = itemFeed,
                            feedImageLoader = feedImageLoader,
                            errorPaging = errorPaging,
                            showTopUpButtonState = showTopUpButtonState,
                            accountingOfSeenItems = accountingOfSeenItems,
                            trackDownloadedEvent = trackDownloadedEvent,
                            onFeedItemClicked = onFeedItemClicked,
                            useThisFeedPrompt = useThisFeedPrompt,
                            onScrolledToFeed = onScrolledToFeed,
                        )
                    }
                }
            }
            // Drawn after the Column inside the same Box, so it overlays the grid at the
            // bottom-end corner. It gets the grid state and the visibility flag that getFeed
            // writes.
            TopUpButtonFeed(
                Modifier.align(Alignment.BottomEnd),
                lazyGridState,
                showTopUpButtonState,
                onBtnBackToTopClicked,
            )
        }
        // Placed after the weighted Box, so it takes only its own height below the grid. Banner
        // lifecycle start and stop events go straight to the banner view model.
        BannerContainer(
            modifier = Modifier.fillMaxWidth(),
            bannerState = bannerState,
            onCallEventLifecycleStart = onBannerCallEventLifecycleStart,
            onCallEventLifecycleStop = onBannerCallEventLifecycleStop,
            onBtnGetClicked = onBannerBtnGetClicked,
        )
    }
}

/**
 * States here are created with mutableStateOf without remember, which the lint suppression covers.
 * A recomposition of the preview builds fresh states.
 */
@SuppressLint("UnrememberedMutableState")
@Composable
@Preview
private fun MainFeedPreview() {
    // A cold flow that emits one static PagingData of two prompts, one with isPremStyle false and
    // one true, so both tile variants show. PagingData.from data never loads further pages.
    val pagingDataState = mutableStateOf(
        flow<PagingData<FeedItemUi>> {
            val items = listOf(
                FeedItemUi.FeedPromptUi(
                    id = 0,
                    image = R.drawable.img_avatars.toImageUiPreview(),
                    prompt = "",
                    negativePrompt = "",
                    style = "",
                    isPremStyle = false,
                ),
                FeedItemUi.FeedPromptUi(
                    id = 1,
                    image = R.drawable.img_avatars.toImageUiPreview(),
                    prompt = "",
                    negativePrompt = "",
                    style = "",
                    isPremStyle = true,
                ),
            )
            emit(
                PagingData.from<FeedItemUi>(items)
            )
        }
    )

    // Two featured prompts, one premium and one not, so the featured section renders a full row of
    // two tiles.
    val featuredState = mutableStateOf(
        FeaturedStateUi.Features(
            listOf(
                FeaturedPromptUi(
                    id = "0",
                    image = R.drawable.img_avatars.toImageUiPreview(),
                    title = "",
                    originalStyle = "",
                    isPrem = false,
                ),
                FeaturedPromptUi(
                    id = "1",
                    image = R.drawable.img_avatars.toImageUiPreview(),
                    title = "",
                    originalStyle = "",
                    isPrem = true,
                ),
            )
        )
    )

    ArtaTheme {
        // All callbacks are left at their no-op defaults. Each of the four loaders is a separate
        // ImageLoader built from the preview context.
        MainFeed(
            btnPremVisibilityState = mutableStateOf(false),
            selfieState = mutableStateOf(SelfiesStateUi.Default),
            avatarExamplesState = mutableStateOf(AvatarExamplesState.Default),
            featuredState = featuredState,
            pagingDataState = pagingDataState,
            errorCommonUpdateContentState = mutableStateOf(false),
            nativeAdState = mutableStateOf(NativeModelUi.Nothing),
            bannerState = mutableStateOf(BannerModelUi.Fake),
            selfieImageLoader = ImageLoader(LocalContext.current),
            avatarExamplesLoader = ImageLoader(LocalContext.current),
            featuredImageLoader = ImageLoader(LocalContext.current),
            feedImageLoader = ImageLoader(LocalContext.current),
        )
    }
}

/**
 * Fixed keys for the single-row sections. Lazy grid keys must be unique across all rows, so these
 * must not collide with featured prompt ids, feed item keys or the title keys produced by
 * getTitleItem.
 */
private const val HEADER_FEED_KEY = "HEADER_FEED_KEY"
/**
 * Key of the native ad row added by getNativeAd.
 */
private const val NATIVE_AD_KEY = "NATIVE_AD_KEY"
/**
 * Despite its name, this key is used by the avatars row in getAvatars.
 */
private const val FEATURED_PHOTOS_FEED_KEY = "FEATURED_FEED_KEY"
/**
 * Present in the grid only while the common error flag is true.
 */
private const val ERROR_LOAD_CONTENT_FEED_KEY = "ERROR_LOAD_CONTENT_FEED_KEY"
/**
 * Key of the selfies row added by getSelfies.
 */
private const val SELFIE_FEED_KEY = "SELFIE_FEED_KEY"
/**
 * A feed tile at an index of at least 10 sets the back-to-top flag to true. A tile at a lower
 * index sets it to false.
 */
private const val VISIBLE_TOP_UP_BUTTON_AFTER_COUNT = 10
/**
 * Only the feed tile at index 10 fires onScrolledToFeed, counting from 0 within the feed rather
 * than across the whole grid.
 */
private const val INDEX_FOR_SENDING_EVENT_FEED_SHOWED = 10


/**
 * Adds the header as the first full-width row.
 */
private fun LazyGridScope.getHeader(
    btnPremVisibilityState: State<Boolean>,
    onGenerateClicked: () -> Unit,
    onAvatarsClicked: () -> Unit,
    onSelfieClicked: () -> Unit,
    onBabyMakerClicked: () -> Unit,
    onRemoveObjectsClicked: () -> Unit,
) {
    item(
        key = HEADER_FEED_KEY,
        span = { GridItemSpan(maxLineSpan) },
        contentType = { },
    ) {
        // Modifier order matters. Padding applied before background leaves a gap outside the
        // gradient, and padding applied after it insets the content. The gradient has square top
        // corners and takes the bottom corners from corner24, so it joins the top bar seamlessly.
        // The same mediumMargin given to the grid padding is passed to
        // ignoreHorizontalParentPadding.
        Header(
            modifier = Modifier
                .ignoreHorizontalParentPadding(ArtaTheme.dimens.mediumMargin)
                .padding(bottom = ArtaTheme.dimens.smallMargin)
                .background(
                    brush = Brush.horizontalGradient(ArtaTheme.gradients.normalButton),
                    shape = RoundedCornerShape(
                        topStart = CornerSize(0.dp),
                        topEnd = CornerSize(0.dp),
                        bottomEnd = ArtaTheme.shapes.corner24.bottomEnd,
                        bottomStart = ArtaTheme.shapes.corner24.bottomStart,
                    ),
                )
                .padding(
                    top = ArtaTheme.dimens.mediumMargin,
                    bottom = ArtaTheme.dimens.smallMargin,
                )
                .padding(horizontal = ArtaTheme.dimens.bigMargin),
            btnPremVisibilityState = btnPremVisibilityState,
            onGenerateClicked = onGenerateClicked,
            onAvatarsClicked = onAvatarsClicked,
            onSelfieClicked = onSelfieClicked,
            onBabyMakerClicked = onBabyMakerClicked,
            onRemoveObjectsClicked = onRemoveObjectsClicked,
        )
    }
}

/**
 * The row is always added, including when the state is NativeModelUi.Nothing. What it draws for
 * each state is up to NativeContainer.
 */
private fun LazyGridScope.getNativeAd(
    nativeAdState: State<NativeModelUi>,
) {
    item(
        key = NATIVE_AD_KEY,
        span = { GridItemSpan(maxLineSpan) },
        contentType = { },
    ) {
        NativeContainer(
            modifier = Modifier
                .ignoreHorizontalParentPadding(ArtaTheme.dimens.mediumMargin)
                .fillMaxWidth()
                .padding(top = ArtaTheme.dimens.mediumMargin),
            nativeAdState = nativeAdState
        )
    }
}

/**
 * Adds one full-width row. The whole State is handed to AvatarsFeed, so the row reads the current
 * value itself when it composes.
 */
private fun LazyGridScope.getAvatars(
    avatarExamplesState: State<AvatarExamplesState>,
    onAvatarItemClicked: (String) -> Unit,
    onAvatarSeeAllClicked: () -> Unit,
    onAvatarExamplesRetryClicked: () -> Unit,
) {
    item(
        key = FEATURED_PHOTOS_FEED_KEY,
        span = { GridItemSpan(maxLineSpan) },
        contentType = { },
    ) {
        AvatarsFeed(
            avatarExamplesState = avatarExamplesState,
            onAvatarItemClicked = onAvatarItemClicked,
            onAvatarSeeAllClicked = onAvatarSeeAllClicked,
            onAvatarExamplesRetryClicked = onAvatarExamplesRetryClicked,
        )
    }
}

/**
 * The flag is read while the grid content is built, so a change rebuilds the item list and inserts
 * or removes this row.
 */
private fun LazyGridScope.getErrorLoadContent(
    errorUpdateContentState: State<Boolean>,
    onRetryClicked: () -> Unit,
) {
    if (errorUpdateContentState.value) {
        item(
            key = ERROR_LOAD_CONTENT_FEED_KEY,
            span = { GridItemSpan(maxLineSpan) },
            contentType = { },
        ) {
            CommonErrorLoadContent(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = ArtaTheme.dimens.mediumMargin)
                    .padding(horizontal = ArtaTheme.dimens.smallMargin),
                onRetryClicked = onRetryClicked,
            )
        }
    }
}

/**
 * Adds a single full-width row that receives the State holder rather than a value. Retry is
 * forwarded under SelfiesFeed's onRetryClicked name.
 */
private fun LazyGridScope.getSelfies(
    selfieState: State<SelfiesStateUi>,
    onSelfieItemClicked: (SelfieUi) -> Unit,
    onSelfieSeeAllClicked: () -> Unit,
    onSelfieRetryClicked: () -> Unit,
) {
    item(
        key = SELFIE_FEED_KEY,
        span = { GridItemSpan(maxLineSpan) },
        contentType = { },
    ) {
        SelfiesFeed(
            selfiesState = selfieState,
            onSelfieItemClicked = onSelfieItemClicked,
            onSelfieSeeAllClicked = onSelfieSeeAllClicked,
            onRetryClicked = onSelfieRetryClicked,
        )
    }
}

/**
 * Builds a title row and then either one tile per featured prompt or a single empty full-width
 * row.
 */
private fun LazyGridScope.getFeatured(
    featuredState: State<FeaturedStateUi>,
    featuredImageLoader: ImageLoader,
    onFeaturedItemClicked: (FeaturedPromptUi) -> Unit,
    useThisFeaturedPrompt: (FeaturedPromptUi) -> Unit,
    onFeaturedRetryClicked: () -> Unit,
) {
    // Read once while the grid content is built. A new state value rebuilds this section's rows.
    val state = featuredState.value

    // The title row is always present. The see-all action is hidden with an empty click, and the
    // error flag and retry action go to TitleListItem.
    getTitleItem(
        title = R.string.section_featured.toTextUi(),
        isError = state is FeaturedStateUi.Error,
        seeAllClick = {},
        retryClick = onFeaturedRetryClicked,
        hideSeeAll = true
    )

    // Tiles are added only for a Features state with a non-empty list, keyed by prompt id, so
    // those ids must be unique and distinct from every other key in the grid. For example, two
    // prompts fill one grid row. Any other state, or an empty list, gets the empty row instead.
    if (state is FeaturedStateUi.Features && state.features.isNotEmpty()) {
        items(
            items = state.features,
            key = { it.id },
            contentType = { },
            itemContent = { item ->
                CompositionLocalProvider(
                    LocalInspireImageLoader provides featuredImageLoader,
                ) {
                    ItemFeed(
                        ui = item.image,
                        isPrem = item.isPrem,
                        onClick = { onFeaturedItemClicked(item) },
                        onUseThisPrompt = { useThisFeaturedPrompt(item) },
                    )
                }
            },
        )
    } else {
        // Takes a full grid line with no content, so the feed title that follows starts on a new
        // line.
        item(span = { GridItemSpan(maxLineSpan) }) { }
    }
}

/**
 * Adds the user feed: a title, an optional empty row, one tile per loaded index, a trailing empty
 * row while the next page loads, and the seen-item report.
 */
private fun LazyGridScope.getFeed(
    pagingItems: LazyPagingItems<FeedItemUi>,
    feedImageLoader: ImageLoader,
    errorPaging: State<Boolean>,
    showTopUpButtonState: MutableState<Boolean>,
    accountingOfSeenItems: (lastSeenIndex: Int) -> Unit,
    trackDownloadedEvent: (lastSeenIndex: Int) -> Unit,
    onFeedItemClicked: (FeedItemUi) -> Unit,
    useThisFeedPrompt: (FeedItemUi) -> Unit,
    onScrolledToFeed: () -> Unit,
) {
    // Retry re-runs the failed paging load. isError reflects either a refresh or an append error.
    getTitleItem(
        title = R.string.section_users.toTextUi(),
        isError = errorPaging.value,
        seeAllClick = {},
        retryClick = {
            pagingItems.retry()
        },
        hideSeeAll = true,
    )

    // Adds one empty full-width row when loading has failed or no items exist yet. If both hold,
    // it is still just one row.
    if (errorPaging.value || pagingItems.itemCount == 0) {
        item(span = { GridItemSpan(maxLineSpan) }) { }
    }

    // Each tile spans one of the two columns. Keys come from itemKey() with no key selector.
    items(
        count = pagingItems.itemCount,
        key = pagingItems.itemKey(),
        span = { GridItemSpan(1) },
        contentType = { },
    ) { index ->
        trackDownloadedEvent(index)
        // trackDownloadedEvent runs during composition, so it fires every time a tile composes,
        // including when the same index scrolls back into view. The same holds for index 10 and
        // onScrolledToFeed.
        if (index == INDEX_FOR_SENDING_EVENT_FEED_SHOWED) {
            onScrolledToFeed()
        }

        // The most recently composed tile decides the value. Composing index 12 sets it to true,
        // and scrolling back until index 3 composes sets it to false.
        showTopUpButtonState.value = index >= VISIBLE_TOP_UP_BUTTON_AFTER_COUNT
        // Indexing LazyPagingItems also reports the access to paging, which can trigger loading of
        // the next page near the end. A null placeholder leaves its cell empty.
        val item = pagingItems[index]
        if (item != null) {
            CompositionLocalProvider(
                LocalInspireImageLoader provides feedImageLoader,
            ) {
                ItemFeed(
                    ui = item.image,
                    isPrem = item.isPremStyle,
                    onClick = { onFeedItemClicked(item) },
                    onUseThisPrompt = { useThisFeedPrompt(item) },
                )
            }
        }
    }

    // Adds a full-width empty row after the tiles while the next page is loading, but only once at
    // least one item exists.
    if (pagingItems.itemCount > 0 && pagingItems.loadState.append is LoadState.Loading) {
        item(span = { GridItemSpan(maxLineSpan) }) { }
    }

    // Runs while the grid content is built whenever a refresh or append is loading. For example,
    // with 40 items loaded and append Loading, it calls accountingOfSeenItems(40), and it may call
    // it again on each rebuild during that load.
    if (pagingItems.loadState.refresh is LoadState.Loading ||
        pagingItems.loadState.append is LoadState.Loading
    ) {
        accountingOfSeenItems(pagingItems.itemCount)
    }
}

/**
 * The row key is the title's string form. Both sections call this, so their titles must produce
 * different strings or the grid gets duplicate keys.
 */
private fun LazyGridScope.getTitleItem(
    title: TextUi,
    isError: Boolean,
    seeAllClick: () -> Unit,
    retryClick: () -> Unit,
    hideSeeAll: Boolean = false,
) {
    item(
        key = title.toString(),
        span = { GridItemSpan(maxLineSpan) },
        contentType = { },
    ) {
        // Padding is applied before TitleListItem's content, giving a small horizontal inset plus
        // top and bottom spacing between sections.
        TitleListItem(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = ArtaTheme.dimens.smallMargin)
                .padding(
                    top = ArtaTheme.dimens.mediumMargin,
                    bottom = ArtaTheme.dimens.smallMargin,
                ),
            title = title,
            isError = isError,
            seeAllClick = seeAllClick,
            retryClick = retryClick,
            hideSeeAll = hideSeeAll,
        )
    }
}
