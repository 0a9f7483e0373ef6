/*
 * Shows one avatar category as a toolbar with a back button and the category title, a two-column
 * grid of example packs, a create button over the bottom of the grid and an ad banner below.
 * AvatarsCategoriesScreen collects three view-model flows as state and provides the view model's
 * image loader through LocalAvatarExamplesImageLoader. It then hands the states and callbacks to
 * the stateless AvatarsCategories. That composable draws nothing until category data exists, and
 * it sends the id of a tapped pack back to the view model. The button's texts and enabled flag
 * come only from the screen state.
 */
package org.cyridex.aiart.presentation.features.avatars.examples.category

import android.annotation.SuppressLint
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.SideEffect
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
import org.cyridex.aiart.presentation.features.avatars.AvatarCategoryExampleUi
import org.cyridex.aiart.presentation.features.avatars.ExamplePackUi
import org.cyridex.aiart.presentation.features.avatars.ScreenStateUi
import org.cyridex.aiart.presentation.features.avatars.LocalAvatarExamplesImageLoader
import org.cyridex.aiart.presentation.features.avatars.compose.AvatarCount
import org.cyridex.aiart.presentation.uikit.compose.ImageUiCompose
import org.cyridex.aiart.presentation.uikit.compose.TextUiCompose
import org.cyridex.aiart.presentation.uikit.compose.buttons.AccentButton
import org.cyridex.aiart.presentation.uikit.compose.buttons.BackButton
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme
import org.cyridex.aiart.presentation.uikit.widget.LoadEffectDrawable

/**
 * Stateless body of the screen. Every callback defaults to a no-op, so the preview can call it
 * with only the three states.
 */
@Composable
private fun AvatarsCategories(
    screenState: State<ScreenStateUi>,
    categoryExamplesState: State<AvatarCategoryExampleUi?>,
    bannerState: State<BannerModelUi>,
    onShowedScreen: () -> Unit = {},
    onBtnCreateNewClicked: () -> Unit = {},
    onItemExampleClicked: (String) -> Unit = {},
    onBackClick: () -> Unit = {},
    onBannerCallEventLifecycleStart: () -> Unit = {},
    onBannerCallEventLifecycleStop: () -> Unit = {},
    onBannerBtnGetClicked: () -> Unit = {},
) {
    // An early return while the category is null emits no toolbar, grid, button or banner, so the
    // whole screen stays blank until data arrives.
    val categoryExamples = categoryExamplesState.value ?: return

    Column(
        modifier = Modifier
            .fillMaxSize()
            .statusBarsPadding()
            .navigationBarsPadding()
    ) {
        // weight(1f) gives this box all the height left after the banner below is measured. The
        // grid fills that space, and the button aligns to this box's bottom, so neither one covers
        // the banner.
        Box(
            modifier = Modifier.weight(1f)
        ) {
            // SideEffect runs after every composition of this scope that succeeds, not only the
            // first. The production caller does not pass onShowedScreen, so the no-op default runs
            // there.
            SideEffect {
                onShowedScreen()
            }
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .statusBarsPadding()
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
                        text = categoryExamples.title,
                        modifier = Modifier.padding(start = ArtaTheme.dimens.mediumMargin),
                        textAlign = TextAlign.Center,
                        style = ArtaTheme.typography.roboto20Bold
                    )
                }
                // The grid takes the space under the toolbar. Its bottom content padding leaves
                // room so the last row can scroll clear of the button that is drawn over it.
                ExampleGrid(categoryExamples.items, onItemExampleClicked)
            }
            // Declared after the column inside the same Box, so it is drawn on top of the grid's
            // lower edge.
            MainButton(screenState, onBtnCreateNewClicked)
        }
        // Kept outside the weighted box, so the banner always gets its own strip at the bottom of
        // the screen.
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
 * Entry point that connects the stateless UI to the two view models. collectAsStateWithLifecycle
 * collects each flow only while the lifecycle is at least STARTED.
 */
@Composable
fun AvatarsCategoriesScreen(
    viewModel: AvatarsCategoryExamplesViewModel,
    adsBannerViewModel: AdsThemifyBannerViewModel,
) {
    val screenState = viewModel.screenStateUi.collectAsStateWithLifecycle()
    val categoryExamplesState = viewModel.categoryExamplesStateUi.collectAsStateWithLifecycle()
    val bannerState = adsBannerViewModel.bannerState.collectAsStateWithLifecycle()
    // The loader is supplied through the composition local rather than as a parameter. ExampleGrid
    // reads it deep in each cell as LocalAvatarExamplesImageLoader.current.
    CompositionLocalProvider(LocalAvatarExamplesImageLoader provides viewModel.imageLoader) {
        AvatarsCategories(
            screenState,
            categoryExamplesState,
            bannerState,
            onBtnCreateNewClicked = viewModel::onBtnCreateNewClicked,
            onItemExampleClicked = viewModel::onItemExampleClick,
            onBackClick = viewModel::onBackPressed,
            onBannerCallEventLifecycleStart = adsBannerViewModel::onCalledEventLifecycleStart,
            onBannerCallEventLifecycleStop = adsBannerViewModel::onCalledEventLifecycleStop,
            onBannerBtnGetClicked = adsBannerViewModel::onBtnGetClicked,
        )
    }
}

/**
 * The preview states are created without remember because they never change. This is why the
 * UnrememberedMutableState lint warning is suppressed.
 */
@Preview
@Composable
@SuppressLint("UnrememberedMutableState")
private fun AvatarsCategoriesScreenPreview() {
    AvatarsCategories(
        screenState = mutableStateOf(ScreenStateUi.Default),
        categoryExamplesState = mutableStateOf(AvatarCategoryExampleUi.stubCategories.first()),
        bannerState = mutableStateOf(BannerModelUi.Fake),
    )
}


/**
 * Lays out the packs in two columns. Tapping a cell's image or its avatar-count badge reports the
 * pack id.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun ExampleGrid(
    examples: List<ExamplePackUi>,
    onItemExampleClicked: (String) -> Unit
) {
    // Overscroll effect is turned off for the grid
    CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
        // With two fixed columns, each cell's width is the grid width minus the side padding and
        // one medium gap, split in half. Each image then takes a 2:3 ratio. For example, a cell
        // 150dp wide gets an image 225dp tall.
        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            modifier = Modifier
                .fillMaxSize()
                .navigationBarsPadding(),
            contentPadding = PaddingValues(
                start = ArtaTheme.dimens.bigMargin,
                top = ArtaTheme.dimens.bigMargin,
                end = ArtaTheme.dimens.bigMargin,
                bottom = ArtaTheme.dimens.defaultButtonBottomSecondPadding,
            ),
            horizontalArrangement = Arrangement.spacedBy(ArtaTheme.dimens.mediumMargin),
            verticalArrangement = Arrangement.spacedBy(ArtaTheme.dimens.mediumMargin),
        ) {
            // No key is given, so items are identified by their position in the list.
            items(examples) { item ->
                Column(
                    modifier = Modifier.fillMaxWidth()
                ) {
                    Box {
                        // Clipping happens before clickable, so the touch ripple follows the
                        // rounded corners. Crop fills the 2:3 frame whatever the source ratio is.
                        ImageUiCompose(
                            modifier = Modifier
                                .fillMaxWidth()
                                .aspectRatio(2f / 3f)
                                .clip(ArtaTheme.shapes.corner24)
                                .clickable {
                                    onItemExampleClicked(item.id)
                                },
                            contentScale = ContentScale.Crop,
                            placeholder = rememberDrawablePainter(LoadEffectDrawable(LocalContext.current)),
                            image = item.image,
                            imageLoader = LocalAvatarExamplesImageLoader.current,
                        )
                        // The badge sits over the image's bottom-right corner. It receives its own
                        // click with the same id, so a tap on the badge does the same thing as a
                        // tap on the image.
                        AvatarCount(
                            modifier = Modifier
                                .align(Alignment.BottomEnd)
                                .padding(ArtaTheme.dimens.smallMargin),
                            count = item.avatarsCount,
                            onClick = { onItemExampleClicked(item.id) },
                        )
                    }
                    Spacer(
                        modifier = Modifier.height(ArtaTheme.dimens.smallMargin),
                    )
                    TextUiCompose(
                        text = item.name,
                        style = ArtaTheme.typography.roboto13Regular
                    )
                }
            }
        }
    }

}

/**
 * Declared on BoxScope so it can call align and pin itself to the bottom centre of the parent box.
 * The caller must place it inside a Box.
 */
@Composable
internal fun BoxScope.MainButton(
    screenState: State<ScreenStateUi>,
    onBtnCreateNewClicked: () -> Unit,
) {
    // Reading value here ties recomposition of this button to changes in the screen state.
    val screenStateUi = screenState.value
    // The vertical gradient behind the button fades out the grid content that scrolls underneath
    // it.
    Box(
        modifier = Modifier
            .align(Alignment.BottomCenter)
            .background(Brush.verticalGradient(ArtaTheme.gradients.buttonBoxBackground))
            .padding(ArtaTheme.dimens.bigMargin)
    ) {
        // Whether the button is enabled depends only on isCreateNewAvatarAvailable. The texts come
        // from btnStateUi, so the label can change without affecting whether the button is
        // enabled.
        AccentButton(
            modifier = Modifier.height(ArtaTheme.dimens.defaultAccentButtonHeight),
            mainText = screenStateUi.btnStateUi.mainText,
            secondText = screenStateUi.btnStateUi.secondText,
            enabled = screenStateUi.isCreateNewAvatarAvailable,
            onClick = onBtnCreateNewClicked
        )
    }
}
