/*
 * Builds the Compose selfie feed. SelfieScreen collects selfie and banner state from two view
 * models and passes them, with view-model callbacks, to SelfieFeed. SelfieFeed runs one looping
 * countdown and shares its elapsed milliseconds as a State with every selfie card. It lays out a
 * header, a lazy column and a bottom banner. The column holds a large row for the first category,
 * an error item only in the Error state, and rows for the remaining categories; stub categories
 * stand in whenever the state holds no categories.
 */
package org.cyridex.aiart.presentation.features.selfie

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil.ImageLoader
import org.cyridex.aiart.presentation.common_ads.themify.viewmodel.AdsThemifyBannerViewModel
import org.cyridex.aiart.presentation.common_ads.ui.BannerContainer
import org.cyridex.aiart.presentation.common_ads.ui.BannerModelUi as BannerUi
import org.cyridex.aiart.presentation.features.selfie.compose.LocalSelfieImageLoader
import org.cyridex.aiart.presentation.features.selfie.compose.Selfie
import org.cyridex.aiart.presentation.uikit.compose.CommonErrorLoadContent
import org.cyridex.aiart.presentation.uikit.compose.TextUiCompose
import org.cyridex.aiart.presentation.uikit.compose.TitleListItem
import org.cyridex.aiart.presentation.uikit.compose.buttons.BackButton
import org.cyridex.aiart.presentation.uikit.compose.buttons.defaultNormalButtonOuterShadowInfo
import org.cyridex.aiart.presentation.uikit.compose.clickableDebounce
import org.cyridex.aiart.presentation.uikit.compose.disableSplitMotionEvents
import org.cyridex.aiart.presentation.uikit.compose.outerShadow
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme
import org.cyridex.aiart.presentation.uikit.util.toTextUi

/**
 * Key and content type of the single error item; it must not equal any category id used as a key
 * in the same LazyColumn.
 */
private const val ERROR_LOAD_CONTENT_FEED_KEY = "ERROR_LOAD_CONTENT_FEED_KEY"

/**
 * Stateless feed: it takes plain state and callbacks, and the no-op defaults let the preview call
 * it with state alone. The opt-in is needed for LocalOverscrollConfiguration.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun SelfieFeed(
    selfiesState: SelfiesStateUi,
    bannerState: State<BannerUi>,
    selfieImageLoader: ImageLoader,
    onSelfieItemClicked: (SelfieUi) -> Unit = {},
    onSelfieSeeAllClicked: (SelfieCategoryUi) -> Unit = {},
    onSelfieRetryClicked: () -> Unit = {},
    onBackButton: () -> Unit = {},
    onBannerCallEventLifecycleStart: () -> Unit = {},
    onBannerCallEventLifecycleStop: () -> Unit = {},
    onBannerBtnGetClicked: () -> Unit = {},
) {
    val state = rememberLazyListState()
    // Starts at 2500 and onTick only ever raises it, so during the first cycle it stays at 2500
    // until more than 2500 ms have elapsed. For example, a tick with 4000 ms left computes 2000
    // and keeps 2500, while a tick with 3000 ms left sets 3000.
    val time = remember {
        mutableLongStateOf(2500)
    }
    // Restarts a 6 second cycle and publishes the elapsed time shared by all selfie items
    DisposableEffect(key1 = Unit) {
        // Uses the animator frame delay as the tick interval, so the elapsed time updates roughly
        // once per animation frame.
        val frameDelay = ValueAnimator.getFrameDelay()
        val timer = object : CountDownTimer(6000, frameDelay) {
            override fun onTick(millisUntilFinished: Long) {
                runCatching {
                    val newTime = 6000 - millisUntilFinished
                    // Keeps the value monotonic within a cycle, so a tick that computes a smaller
                    // value is ignored; only onFinish lowers it.
                    time.longValue = if (newTime > time.longValue) newTime else time.longValue
                }
            }

            override fun onFinish() {
                runCatching {
                    // Resets to 0 first, so the next cycle's max comparison starts from zero
                    // rather than near 6000.
                    time.longValue = 0
                    // Restarts this same timer through a main-looper post instead of calling
                    // start() directly inside onFinish, which makes the countdown loop
                    // indefinitely.
                    Handler(Looper.getMainLooper()).postDelayed({ this.start() }, 0)
                }
            }
        }.apply {
            start()
        }
        // Cancelling when the effect leaves composition stops further ticks from writing into the
        // state.
        onDispose { timer.cancel() }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .statusBarsPadding()
            .navigationBarsPadding(),
    ) {
        // weight(1f) gives the feed whatever height remains after the banner below is measured.
        Column(
            modifier = Modifier
                .weight(1f)
                .disableSplitMotionEvents(),
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = ArtaTheme.dimens.smallMargin)
                    .background(brush = Brush.verticalGradient(ArtaTheme.gradients.background)),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                BackButton(
                    iconPainter = painterResource(R.drawable.ic_cross),
                    onClick = onBackButton,
                )
                TextUiCompose(
                    modifier = Modifier
                        .padding(start = ArtaTheme.dimens.mediumMargin),
                    text = R.string.header_button_selfie.toTextUi(),
                    textAlign = TextAlign.Center,
                    style = ArtaTheme.typography.roboto20Bold,
                )
            }
            // Null for any state other than SelfieCategories, and that null triggers the stub
            // fallbacks below.
            val selfieCategories = selfiesState as? SelfiesStateUi.SelfieCategories
            // Turns off the overscroll effect for the column and supplies the image loader to
            // Selfie composables through LocalSelfieImageLoader.
            CompositionLocalProvider(
                LocalOverscrollConfiguration provides null,
                LocalSelfieImageLoader provides selfieImageLoader,
            ) {
                LazyColumn(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(ArtaTheme.colors.background),
                    state = state,
                ) {
                    // isError is always false here, so cards in the big row stay clickable; only
                    // the See all action is hidden in the Error state.
                    getBigSelfies(
                        selfieCategories?.selfieCategories?.first() ?: SelfieCategoryUi.stubCategories.first(),
                        isError = false,
                        hideSeeAll = selfiesState is SelfiesStateUi.Error,
                        time = time,
                        onSelfieSeeAllClicked = onSelfieSeeAllClicked,
                        onSelfieItemClicked = onSelfieItemClicked,
                    )
                    // Placed between the first row and the rest, so in the Error state the error
                    // item appears under the big row.
                    getErrorLoadContent(
                        selfiesState = selfiesState,
                        onRetryClicked = onSelfieRetryClicked,
                    )
                    // Passes every category after the first, or the stub categories after the
                    // first, together with the shared time, the Error flag and the callbacks in
                    // positional order.
                    getSelfies(
                        selfieCategories?.selfieCategories?.drop(1) ?: SelfieCategoryUi.stubCategories.drop(1),
                        time,
                        false,
                        selfiesState is SelfiesStateUi.Error,
                        onSelfieItemClicked,
                        onSelfieSeeAllClicked,
                        onSelfieRetryClicked,
                    )
                }
            }
        }

        // Sits below the weighted column at its own height, forwarding banner lifecycle and button
        // events.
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
 * Preview with stub categories; the banner state is a bare mutableStateOf, which the lint
 * suppression allows.
 */
@Composable
@SuppressLint("UnrememberedMutableState")
private fun SelfieFeedPreview() {
    ArtaTheme {
        SelfieFeed(
            selfiesState = SelfiesStateUi.SelfieCategories(SelfieCategoryUi.stubCategories),
            bannerState = mutableStateOf(BannerUi.Fake),
            selfieImageLoader = ImageLoader(LocalContext.current),
        )
    }
}

/**
 * Wires the feed to the view models, collecting both flows only while the lifecycle is at least
 * started.
 */
@Composable
fun SelfieScreen(
    viewModel: SelfieViewModel,
    adsBannerViewModel: AdsThemifyBannerViewModel,
) {
    // Unwrapped with a delegate, whereas the banner state below stays a State object because
    // SelfieFeed takes State<BannerUi>.
    val selfiesState by viewModel.selfiesState.collectAsStateWithLifecycle()
    val bannerState = adsBannerViewModel.bannerState.collectAsStateWithLifecycle()

    // See all navigates with the category and the fixed selfie-to-category navigation action id.
    SelfieFeed(
        selfiesState = selfiesState,
        bannerState = bannerState,
        selfieImageLoader = viewModel.imageLoader,
        onSelfieItemClicked = viewModel::onSelfieClickedFromFeatureScreen,
        onSelfieSeeAllClicked = { category -> viewModel.navigateToSelfieCategory(category, R.id.action_selfieFragment_to_selfieCategoryFragment) },
        onSelfieRetryClicked = viewModel::retryLoadContent,
        onBackButton = viewModel::onBackPressed,
        onBannerCallEventLifecycleStart = adsBannerViewModel::onCalledEventLifecycleStart,
        onBannerCallEventLifecycleStop = adsBannerViewModel::onCalledEventLifecycleStop,
        onBannerBtnGetClicked = adsBannerViewModel::onBtnGetClicked
    )
}


/**
 * Adds one full-width item containing the category title and a horizontal row of square selfie
 * cards, all driven by the shared time state.
 */
private fun LazyListScope.getBigSelfies(
    firstCategory: SelfieCategoryUi,
    isError: Boolean,
    hideSeeAll: Boolean,
    time: State<Long>,
    onSelfieSeeAllClicked: (SelfieCategoryUi) -> Unit,
    onSelfieItemClicked: (SelfieUi) -> Unit,
) {
    // A category with no selfies is replaced by the first stub category, so the row is never
    // empty.
    val currentCategory = if (firstCategory.selfies.isNotEmpty()) {
        firstCategory
    } else {
        SelfieCategoryUi.stubCategories.first()
    }


    // The category id keys the item, so it must be unique among the column's keys.
    item(key = currentCategory.id, contentType = { currentCategory.id }) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    brush = Brush.verticalGradient(ArtaTheme.gradients.normalButton),
                    shape = RoundedCornerShape(
                        topStart = CornerSize(0.dp),
                        topEnd = CornerSize(0.dp),
                        bottomEnd = ArtaTheme.shapes.corner24.bottomEnd,
                        bottomStart = ArtaTheme.shapes.corner24.bottomStart,
                    ),
                )
                .padding(bottom = ArtaTheme.dimens.smallMargin),
        ) {
            // See all reports firstCategory as it was received, even when the row is displaying
            // the stub fallback; retry does nothing in this header.
            TitleListItem(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = ArtaTheme.dimens.bigMargin)
                    .padding(bottom = ArtaTheme.dimens.smallMargin),
                title = currentCategory.title.toTextUi(),
                isError = isError,
                seeAllClick = {
                    onSelfieSeeAllClicked.invoke(firstCategory)
                },
                retryClick = {},
                hideSeeAll = hideSeeAll,
            )

            // The row's scroll state is remembered inside the item, so it lives only as long as
            // that item stays composed.
            val lazyRowState = rememberLazyListState()
            LazyRow(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = ArtaTheme.dimens.smallMargin),
                state = lazyRowState,
                contentPadding = PaddingValues(horizontal = ArtaTheme.dimens.bigMargin),
                horizontalArrangement = Arrangement.spacedBy(ArtaTheme.dimens.margin12)
            ) {
                // Selfie ids are used as item keys and must be unique within the row, because
                // Compose rejects duplicate keys.
                items(
                    items = currentCategory.selfies,
                    key = { item ->
                        item.id
                    },
                ) { item ->
                    Selfie(
                        Modifier,
                        Modifier
                            .heightIn(max = 220.dp)
                            .aspectRatio(1f)
                            .outerShadow(
                                defaultNormalButtonOuterShadowInfo(),
                                ArtaTheme.shapes.corner16.topStart,
                            )
                            .padding(0.5.dp)
                            .clip(ArtaTheme.shapes.corner16)
                            .clickableDebounce(
                                enabled = !isError,
                                debounceTime = 300,
                                onClick = { onSelfieItemClicked.invoke(item) },
                            ),
                        item,
                        time,
                    )

                }

            }

        }


    }

}

/**
 * Adds at most one item: the retry-capable error block, only when the state is Error, and
 * otherwise nothing.
 */
private fun LazyListScope.getErrorLoadContent(
    selfiesState: SelfiesStateUi,
    onRetryClicked: () -> Unit,
) {
    if (selfiesState is SelfiesStateUi.Error) {
        // Shares its constant for both key and content type, so the error item is always
        // identified by that single key.
        item(key = ERROR_LOAD_CONTENT_FEED_KEY, contentType = { ERROR_LOAD_CONTENT_FEED_KEY }) {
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
