/*
 * Renders a screen of example avatar images for one style: a toolbar with a back button and title,
 * a two-column scrolling grid of images, a "try" button overlaid at the bottom, and an ad banner
 * below everything. The public entry point collects flows from two view models as lifecycle-aware
 * State objects and provides the image loader through a CompositionLocal. It then hands the states
 * and view-model callbacks to a stateless layout, which branches on the ScreenStateUi variant. The
 * grid reads the loader from that CompositionLocal, so it must be composed inside the provider.
 */
package org.cyridex.aiart.presentation.features.avatars.examples

import android.annotation.SuppressLint
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.google.accompanist.drawablepainter.rememberDrawablePainter
import org.cyridex.aiart.presentation.common_ads.themify.viewmodel.AdsThemifyBannerViewModel
import org.cyridex.aiart.presentation.common_ads.ui.BannerContainer
import org.cyridex.aiart.presentation.common_ads.ui.BannerModelUi
import org.cyridex.aiart.presentation.features.avatars.LocalAvatarExamplesImageLoader
import org.cyridex.aiart.presentation.features.avatars.R
import org.cyridex.aiart.presentation.uikit.compose.ImageUiCompose
import org.cyridex.aiart.presentation.uikit.compose.TextUiCompose
import org.cyridex.aiart.presentation.uikit.compose.buttons.AccentButton
import org.cyridex.aiart.presentation.uikit.compose.buttons.BackButton
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme
import org.cyridex.aiart.presentation.uikit.util.ImageUi
import org.cyridex.aiart.presentation.uikit.util.TextUi
import org.cyridex.aiart.presentation.uikit.util.toPath
import org.cyridex.aiart.presentation.uikit.util.toTextUi
import org.cyridex.aiart.presentation.uikit.widget.LoadEffectDrawable
import java.util.UUID

@Composable
fun AvatarExampleImagesScreen(
    viewModel: AvatarsExampleImagesViewModel,
    adsBannerViewModel: AdsThemifyBannerViewModel,
) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED. The State
    // holders are passed down unread, so their values are read only in the composables that use
    // them.
    val avatarsExampleState = viewModel.avatarsExampleState.collectAsStateWithLifecycle()
    val isBtnCreateAvailable = viewModel.isBtnCreateAvailableState.collectAsStateWithLifecycle()
    val bannerState = adsBannerViewModel.bannerState.collectAsStateWithLifecycle()

    // The loader is provided here rather than passed as a parameter because only the grid items,
    // several calls deeper, read it through LocalAvatarExamplesImageLoader.current.
    CompositionLocalProvider(
        LocalAvatarExamplesImageLoader provides viewModel.imageLoader,
    ) {
        AvatarExampleImages(
            screenState = avatarsExampleState,
            isBtnCreateAvailableState = isBtnCreateAvailable,
            bannerState = bannerState,
            onBtnTryClick = viewModel::onBtnTryClicked,
            onBackClick = viewModel::onBackPressed,
            onBannerCallEventLifecycleStart = adsBannerViewModel::onCalledEventLifecycleStart,
            onBannerCallEventLifecycleStop = adsBannerViewModel::onCalledEventLifecycleStop,
            onBannerBtnGetClicked = adsBannerViewModel::onBtnGetClicked,
        )
    }
}

/**
 * The lint check is suppressed because the preview builds mutableStateOf without remember. Nothing
 * here ever writes to these states, so losing them on recomposition changes nothing.
 */
@SuppressLint("UnrememberedMutableState")
@Preview
@Composable
private fun AvatarExampleImagesScreenPreview() {
    val example = ScreenStateUi.Example(
        header = TextUi.TextId(R.string.app_name),
        name = R.string.avatar_examples_description_pose_controlled.toTextUi(),
        isPortrait = false,
        items = buildList {
            // Ten copies of one drawable are enough to fill several grid rows in the preview.
            repeat(10) {
                add(ImageUi.ImageId(R.drawable.ic_image_to_image))
            }
        },
    )

    // Only the three states are passed; every callback falls back to its no-op default.
    AvatarExampleImages(
        screenState = mutableStateOf(example),
        isBtnCreateAvailableState = mutableStateOf(true),
        bannerState = mutableStateOf(BannerModelUi.Fake),
    )
}

/**
 * Stateless layout shared by the real screen and the preview. Each event goes out through a
 * lambda, and each lambda defaults to doing nothing.
 */
@Composable
private fun AvatarExampleImages(
    screenState: State<ScreenStateUi>,
    isBtnCreateAvailableState: State<Boolean>,
    bannerState: State<BannerModelUi>,
    onBtnTryClick: () -> Unit = {},
    onBackClick: () -> Unit = {},
    onBannerCallEventLifecycleStart: () -> Unit = {},
    onBannerCallEventLifecycleStop: () -> Unit = {},
    onBannerBtnGetClicked: () -> Unit = {},
) {
    // The banner is measured at its natural height first, and the weighted Box then takes all the
    // remaining vertical space between the system bars.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .statusBarsPadding()
            .navigationBarsPadding(),
    ) {
        Box(
            modifier = Modifier.weight(1f),
        ) {
            // The parameter is shadowed by its unwrapped value so the Example branch can
            // smart-cast it and read name, header and items.
            when (val screenState = screenState.value) {
                // The Default state shows only a toolbar with a back button, so the user can still
                // leave before example data arrives.
                ScreenStateUi.Default -> {
                    Column(
                        modifier = Modifier.fillMaxSize(),
                    ) {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(ArtaTheme.dimens.toolbarHeight)
                                .background(ArtaTheme.colors.background),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // The toolbar has no title in this state because there is no name to
                            // show yet.
                            BackButton(onClick = onBackClick)
                        }
                    }
                }

                is ScreenStateUi.Example -> {
                    Column(
                        modifier = Modifier.fillMaxSize(),
                    ) {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(ArtaTheme.dimens.toolbarHeight)
                                .background(ArtaTheme.colors.background),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            BackButton(onClick = onBackClick)
                            TextUiCompose(
                                modifier = Modifier.padding(start = ArtaTheme.dimens.mediumMargin),
                                text = screenState.name,
                                textAlign = TextAlign.Center,
                                style = ArtaTheme.typography.roboto20Bold,
                            )
                        }
                        // The grid fills the rest of the Column. The button Box below is a sibling
                        // in the outer Box, so it is drawn over the grid's lower edge.
                        ExampleGrid(screenState)
                    }
                    // Aligned to the bottom of the weighted Box and drawn last, so it floats over
                    // the grid. The grid's bottom content padding is what lets its last row scroll
                    // out from under this button.
                    Box(
                        modifier = Modifier
                            .background(Brush.verticalGradient(ArtaTheme.gradients.buttonBoxBackground))
                            .padding(ArtaTheme.dimens.bigMargin)
                            .align(Alignment.BottomCenter),
                    ) {
                        // When this is false the button stays visible but disabled, and
                        // onBtnTryClick is not invoked.
                        val isBtnCreateAvailable = isBtnCreateAvailableState.value
                        AccentButton(
                            mainText = R.string.avatar_example_btn_try.toTextUi(),
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(ArtaTheme.dimens.defaultAccentButtonHeight),
                            enabled = isBtnCreateAvailable,
                            onClick = onBtnTryClick,
                        )
                    }
                }

                else -> {}
            }
        }

        // The banner sits outside the weighted Box, so it stays visible whichever screen state is
        // shown.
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
 * Opt-in is needed because LocalOverscrollConfiguration is an experimental foundation API.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun ExampleGrid(
    state: ScreenStateUi.Example,
) {
    // Providing null disables the overscroll stretch or glow effect for this grid only.
    CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
        // Each of the two fixed columns gets half the width left after the start and end content
        // padding.
        LazyVerticalGrid(
            columns = GridCells.Fixed(count = 2),
            modifier = Modifier
                .fillMaxSize()
                .navigationBarsPadding(),
            contentPadding = PaddingValues(
                start = ArtaTheme.dimens.mediumMargin,
                top = ArtaTheme.dimens.mediumMargin,
                end = ArtaTheme.dimens.mediumMargin,
                bottom = ArtaTheme.dimens.defaultButtonBottomSecondPadding,
            ),
        ) {
            // maxLineSpan equals the column count (2 here), so the header text occupies a full row
            // above the images.
            item(span = { GridItemSpan(maxLineSpan) }) {
                TextUiCompose(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = ArtaTheme.dimens.smallMargin,
                            end = ArtaTheme.dimens.smallMargin,
                            bottom = ArtaTheme.dimens.mediumMargin,
                        ),
                    text = state.header,
                    textAlign = TextAlign.Center,
                    style = ArtaTheme.typography.roboto13Regular,
                )
            }

            // Lazy grid keys must be unique among items. When toPath() returns null, a random UUID
            // is generated each time the key lambda runs, so that item's key is not stable between
            // compositions.
            items(
                items = state.items,
                key = { it.toPath() ?: UUID.randomUUID().toString() },
            ) { item ->
                val placeholder = rememberDrawablePainter(LoadEffectDrawable(context = LocalContext.current))
                // Crop scaling fills the fixed-ratio cell fully and trims any overflow instead of
                // letterboxing.
                ImageUiCompose(
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(if (state.isPortrait) 2f / 3f else 1f)
                        .padding(ArtaTheme.dimens.smallMargin)
                        .clip(ArtaTheme.shapes.corner16),
                    contentScale = ContentScale.Crop,
                    placeholder = placeholder,
                    image = item,
                    imageLoader = LocalAvatarExamplesImageLoader.current,
                )
            }
        }
    }
}
