/*
 * Renders a selfie category page: a top bar with a back button and, once selfies are loaded, a
 * title and a two-column grid of animated selfie previews, with an ad banner pinned below.
 * SelfieCategoryScreen collects the selfie state and banner state from two view models and passes
 * their methods as callbacks into the stateless SelfieCategory. The preview calls SelfieCategory
 * with fixed values. SelfieGrid owns one time value that a SelfieGridTimer advances while the grid
 * is in composition. Every cell reads that same value, so all previews animate in step.
 */
package org.cyridex.aiart.presentation.features.selfie.categories

import android.annotation.SuppressLint
import android.animation.ValueAnimator
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.cyridex.aiart.presentation.common_ads.themify.viewmodel.AdsThemifyBannerViewModel
import org.cyridex.aiart.presentation.common_ads.ui.BannerContainer
import org.cyridex.aiart.presentation.common_ads.ui.BannerModelUi
import org.cyridex.aiart.presentation.features.selfie.SelfieUi
import org.cyridex.aiart.presentation.features.selfie.compose.LocalSelfieImageLoader
import org.cyridex.aiart.presentation.features.selfie.compose.Selfie
import org.cyridex.aiart.presentation.uikit.compose.clickableDebounce
import org.cyridex.aiart.presentation.uikit.compose.TextUiCompose
import org.cyridex.aiart.presentation.uikit.compose.disableSplitMotionEvents
import org.cyridex.aiart.presentation.uikit.compose.buttons.BackButton
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme
import org.cyridex.aiart.presentation.uikit.util.toTextUi

/**
 * Stateless layout driven only by its parameters; every callback defaults to a no-op so the
 * preview can leave them out. The banner is handed the State object itself, not its current value.
 */
@Composable
fun SelfieCategory(
    state: SelfieCategoriesStateUi,
    bannerState: State<BannerModelUi>,

    selfieImageLoader: coil.ImageLoader,
    onSelfieClick: (SelfieUi) -> Unit = {},
    onBackClick: () -> Unit = {},
    onBannerCallEventLifecycleStart: () -> Unit = {},
    onBannerCallEventLifecycleStop: () -> Unit = {},
    onBannerBtnGetClicked: () -> Unit = {},
) {
    // Status and navigation bar padding keep the top bar and the banner clear of the system bars.
    Column(
        Modifier.fillMaxSize().statusBarsPadding().navigationBarsPadding(),
    ) {
        // With weight(1f), this area takes all the height the banner leaves over, so the banner
        // stays at the bottom at its own size.
        Column(
            Modifier
                .weight(1f)
                .disableSplitMotionEvents(),
        ) {
            // Default shows only the back button, and Selfies adds the title and the grid. Any
            // other state leaves this area empty, while the banner still shows.
            when (state) {
                SelfieCategoriesStateUi.Default -> {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(ArtaTheme.dimens.defaultTopBarHeight),
                    ) {
                        BackButton(onClick = onBackClick)
                    }
                }

                is SelfieCategoriesStateUi.Selfies -> {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(ArtaTheme.dimens.defaultTopBarHeight),
                    ) {
                        BackButton(onClick = onBackClick)

                        TextUiCompose(
                            text = state.title.toTextUi(),
                            style = ArtaTheme.typography.roboto20Bold,
                            textAlign = TextAlign.Center,
                            modifier = Modifier.padding(start = ArtaTheme.dimens.mediumMargin),
                        )
                    }

                    // The image loader goes through LocalSelfieImageLoader instead of a parameter,
                    // so Selfie cells deep in the grid can read it without SelfieGrid passing it
                    // along.
                    CompositionLocalProvider(
                        LocalSelfieImageLoader provides selfieImageLoader,
                    ) {
                        SelfieGrid(state.selfies, onSelfieClick)
                    }
                }

                else -> {}
            }
        }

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
 * Connects the stateless layout to the view models; the callbacks are method references, so each
 * click goes straight to the matching view model method.
 */
@Composable
fun SelfieCategoryScreen(
    viewModel: SelfieCategoryViewModel,
    adsThemifyBannerViewModel: AdsThemifyBannerViewModel
) {
    // Delegated with by, so a new emitted selfie state triggers recomposition; collection pauses
    // while the lifecycle is below started.
    val selfiesState by viewModel.selfiesState.collectAsStateWithLifecycle()
    // Kept as a State rather than delegated, because SelfieCategory takes the State object for the
    // banner.
    val bannerState = adsThemifyBannerViewModel.bannerState.collectAsStateWithLifecycle()

    SelfieCategory(
        state = selfiesState,
        bannerState = bannerState,
        selfieImageLoader = viewModel.imageLoader,
        onSelfieClick = viewModel::navigateToGallery,
        onBackClick = viewModel::onBackPressed,
        onBannerCallEventLifecycleStart = adsThemifyBannerViewModel::onCalledEventLifecycleStart,
        onBannerCallEventLifecycleStop = adsThemifyBannerViewModel::onCalledEventLifecycleStop,
        onBannerBtnGetClicked = adsThemifyBannerViewModel::onBtnGetClicked
    )
}

/**
 * The suppression covers the fake banner state, which is built with mutableStateOf but without
 * remember and so is recreated on each recomposition.
 */
@SuppressLint("UnrememberedMutableState")
@Preview
@Composable
private fun SelfieCategoryScreenPreview() {
    SelfieCategory(
        state = SelfieCategoriesStateUi.Default,
        bannerState = mutableStateOf(value = BannerModelUi.Fake),
        selfieImageLoader = coil.Coil.imageLoader(LocalContext.current),
    )
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun SelfieGrid(
    list: List<SelfieUi>,
    onSelfieClick: (SelfieUi) -> Unit,
) {
    // Animation time in milliseconds, starting at 2500 rather than 0. remember keeps one instance
    // across recompositions, so the timer and every cell share it.
    val time = remember { mutableLongStateOf(value = 2500L) }

    // Keyed on Unit, so one timer starts when the grid enters composition and is cancelled when it
    // leaves. ValueAnimator's frame delay serves as the tick interval.
    DisposableEffect(Unit) {
        SelfieGridTimer(
            time = time,
            frameDelay = ValueAnimator.getFrameDelay(),
        ).also { it.start() }.let { timer ->
            onDispose { timer.cancel() }
        }
    }

    // Providing null turns off the overscroll effect for the grid.
    CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            contentPadding = PaddingValues(all = ArtaTheme.dimens.mediumMargin),
            modifier = Modifier.fillMaxSize(),
        ) {
            // Keyed by item id, so each cell keeps its state when the list changes. The first
            // modifier adds spacing and a click debounced by 300 ms. The second forms a square
            // tile with a 1 dp border and content clipped to the same rounded shape, inset by half
            // a dp.
            items(list, key = { it.id }) { item ->
                Selfie(
                    Modifier
                        .padding(ArtaTheme.dimens.smallMargin)
                        .clickableDebounce(debounceTime = 300L) { onSelfieClick(item) },
                    Modifier
                        .fillMaxSize()
                        .aspectRatio(1f)
                        .border(1.dp, ArtaTheme.colors.background, ArtaTheme.shapes.corner16)
                        .padding(0.5.dp)
                        .clip(ArtaTheme.shapes.corner16),
                    item = item,
                    time = time,
                )
            }
        }
    }
}
