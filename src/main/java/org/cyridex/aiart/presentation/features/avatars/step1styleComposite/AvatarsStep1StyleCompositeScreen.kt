/*
 * Renders the style-selection step of the avatar flow in Compose. The public screen function
 * collects the view model's screen state with lifecycle awareness and sends item, continue and
 * back events back to the view model. The stateless composable draws nothing for the Default
 * state. For the Styles state it draws a toolbar, a two-column grid of styles and a continue
 * button pinned over the bottom. The view model's image loader is supplied through
 * LocalAvatarStylesImageLoader, so each grid item reads it from the composition instead of taking
 * it as a parameter.
 */
package org.cyridex.aiart.presentation.features.avatars.step1styleComposite

import android.annotation.SuppressLint
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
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
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Alignment.Companion.BottomCenter
import androidx.compose.ui.Alignment.Companion.CenterVertically
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.google.accompanist.drawablepainter.rememberDrawablePainter
import org.cyridex.aiart.presentation.uikit.compose.applyTopBarPadding
import coil.ImageLoader
import org.cyridex.aiart.presentation.features.avatars.LocalAvatarStylesImageLoader
import org.cyridex.aiart.presentation.features.avatars.R
import org.cyridex.aiart.presentation.uikit.compose.ImageUiCompose
import org.cyridex.aiart.presentation.uikit.compose.TextUiCompose
import org.cyridex.aiart.presentation.uikit.compose.buttons.AccentButton
import org.cyridex.aiart.presentation.uikit.compose.buttons.BackButton
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme
import org.cyridex.aiart.presentation.uikit.util.TextUi
import org.cyridex.aiart.presentation.uikit.util.toImageUiPreview
import org.cyridex.aiart.presentation.uikit.util.toTextUi
import org.cyridex.aiart.presentation.uikit.widget.LoadEffectDrawable

/**
 * Shows the Default state, for which only the empty full-size outer Box is drawn; the state is
 * created without remember, which the suppression permits.
 */
@SuppressLint("UnrememberedMutableState")
@Composable
private fun WaitScreenPreview() {
    AvatarsStep1StylePoseControlled(
        mutableStateOf(AvatarsStep1StylePoseControlledScreenStateUi.Default),
        ImageLoader(LocalContext.current)
    )
}

@SuppressLint("UnrememberedMutableState")
@Composable
private fun AvatarsStep1StylePoseControlledScreenPreview() {
    // Builds one unselected and one selected item so both radio icons appear, with the continue
    // button disabled.
    val style1 = ItemStyleUi(
        id = "0",
        name = TextUi.Text("Style Name"),
        image = R.drawable.img_group_1_1.toImageUiPreview(),
        avatarsCount = "10",
        isSelected = false,
    )
    val style2 = ItemStyleUi(
        id = "0",
        name = TextUi.Text("Style Name"),
        image = R.drawable.img_group_2_1.toImageUiPreview(),
        avatarsCount = "10",
        isSelected = true,
    )
    AvatarsStep1StylePoseControlled(
        mutableStateOf(
            AvatarsStep1StylePoseControlledScreenStateUi.Styles(
                styles = listOf(style1, style2),
                isBtnEnabled = false,
            )
        ),
        ImageLoader(LocalContext.current)
    )
}

/**
 * Connects the view model to the stateless composable; collectAsStateWithLifecycle collects only
 * while the lifecycle is at least STARTED, and getImageLoader is called again on every
 * recomposition of this function.
 */
@Composable
fun AvatarsStep1StylePoseControlledScreen(
    viewModel: AvatarsStep1StyleCompositeViewModel,
) = AvatarsStep1StylePoseControlled(
    state = viewModel.screenState.collectAsStateWithLifecycle(),
    avatarStylesImageLoader = viewModel.getImageLoader(),
    onItemClicked = { style -> viewModel.onItemClick(style) },
    onBtnTryClick = { viewModel.onBtnContinueClicked() },
    onBackClick = { viewModel.onBackPressed() },
)

/**
 * Takes state as a State so previews can pass fixed values; callbacks default to no-ops. A null
 * state value matches neither branch of the when below, so it draws nothing, like Default.
 */
@Composable
fun AvatarsStep1StylePoseControlled(
    state: State<AvatarsStep1StylePoseControlledScreenStateUi?>,
    avatarStylesImageLoader: ImageLoader,
    onItemClicked: (ItemStyleUi) -> Unit = {},
    onBtnTryClick: () -> Unit = {},
    onBackClick: () -> Unit = {},
) = CompositionLocalProvider(
    LocalAvatarStylesImageLoader provides avatarStylesImageLoader
) {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // Reading state.value here subscribes this Box's content to state changes, so a new Styles
        // value recomposes the grid and the button.
        val screenState = state.value
        when {
            screenState == AvatarsStep1StylePoseControlledScreenStateUi.Default -> Unit
            // The is-check smart-casts screenState, which gives access to styles and isBtnEnabled
            // below.
            screenState is AvatarsStep1StylePoseControlledScreenStateUi.Styles -> {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .statusBarsPadding()
                ) {
                    Toolbar(
                        title = R.string.avatar_style_composite_toolbar_title.toTextUi(),
                        onBackClick = onBackClick,
                    )
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(ArtaTheme.colors.background)
                    ) {
                        StylesGrid(
                            styles = screenState.styles,
                            onItemClicked = onItemClicked,
                        )
                    }
                }
                // Declared after the Column inside the same outer Box, so it is drawn on top of
                // the grid and aligned to the outer Box's bottom edge rather than laid out below
                // the grid.
                Box(
                    modifier = Modifier
                        .align(BottomCenter)
                        .background(Brush.verticalGradient(ArtaTheme.gradients.buttonBoxBackground))
                        .padding(ArtaTheme.dimens.bigMargin)
                        .navigationBarsPadding()
                ) {
                    // Clickable only while the state reports isBtnEnabled; the click goes to
                    // onBtnTryClick, which the screen function maps to onBtnContinueClicked.
                    AccentButton(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(ArtaTheme.dimens.defaultAccentButtonHeight),
                        mainText = R.string.avatar_step_1_btn_continue.toTextUi(),
                        enabled = screenState.isBtnEnabled,
                        onClick = onBtnTryClick,
                    )
                }
            }
        }
    }
}

/**
 * Draws a full-width row with the back button followed by the title, vertically centered and
 * offset by the top bar padding.
 */
@Composable
private fun Toolbar(
    title: TextUi,
    onBackClick: () -> Unit,
) = Row(
    modifier = Modifier
        .fillMaxWidth()
        .applyTopBarPadding(),
    verticalAlignment = CenterVertically,
) {
    BackButton(onClick = onBackClick)
    TextUiCompose(
        modifier = Modifier.padding(start = ArtaTheme.dimens.mediumMargin),
        text = title,
        textAlign = TextAlign.Center,
        style = ArtaTheme.typography.roboto20Medium
    )
}

/**
 * Lays out the styles in two fixed columns inside a grid that fills the remaining height.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun StylesGrid(
    styles: List<ItemStyleUi>,
    onItemClicked: (ItemStyleUi) -> Unit,
) {
    val defaultMargin = ArtaTheme.dimens.mediumMargin
    val marginStartEnd = ArtaTheme.dimens.smallMargin
    val defaultBottomPadding = ArtaTheme.dimens.defaultButtonBottomSecondPadding
    // The grid state is remembered, so the scroll position survives recomposition when the list or
    // the selection changes.
    val stateLazyGrid = rememberLazyGridState()
    // Disables the overscroll effect of the grid
    CompositionLocalProvider(
        LocalOverscrollConfiguration provides null,
    ) {
        // The bottom content padding adds scroll room after the last row, so the final items can
        // move up past the area where the overlaid continue button sits.
        LazyVerticalGrid(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .padding(horizontal = ArtaTheme.dimens.smallMargin)
                .navigationBarsPadding(),
            state = stateLazyGrid,
            contentPadding = PaddingValues(
                start = marginStartEnd,
                top = defaultMargin,
                end = marginStartEnd,
                bottom = defaultBottomPadding,
            ),
            columns = GridCells.Fixed(2)
        ) {
            // Adds an empty first item that spans the full line (both columns here), so the styles
            // always start on a fresh row; it has no content and takes no height.
            item(span = { GridItemSpan(maxCurrentLineSpan) }) {}
            // Keys each item by style id so item state follows its style when the list changes;
            // ids must be unique within the list, because lazy grids reject duplicate keys.
            items(
                items = styles,
                key = { style -> style.id },
            ) {
                StyleItem(
                    style = it,
                    onItemClicked = onItemClicked
                )
            }
        }
    }
}

/**
 * Draws one style card. The image, the text column and the radio icon each pass the same style to
 * onItemClicked, so tapping any of them reports that style. The selected look comes only from
 * style.isSelected, so the icon changes only when the caller emits the list again with updated
 * flags.
 */
@Composable
internal fun StyleItem(
    style: ItemStyleUi,
    onItemClicked: (ItemStyleUi) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(ArtaTheme.dimens.smallMargin)
    ) {
        // Crops the image to a 2:3 portrait frame with rounded corners and shows a
        // LoadEffectDrawable placeholder while it loads. The loader comes from
        // LocalAvatarStylesImageLoader, so callers of this internal function must provide it.
        ImageUiCompose(
            image = style.image,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(2f / 3f)
                .clip(ArtaTheme.shapes.corner16)
                .clickable { onItemClicked(style) },
            contentScale = ContentScale.Crop,
            imageLoader = LocalAvatarStylesImageLoader.current,
            placeholder = rememberDrawablePainter(
                LoadEffectDrawable(
                    context = LocalContext.current
                )
            )
        )
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = ArtaTheme.dimens.smallMargin)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = CenterVertically,
            ) {
                // weight(1f) gives the text column all width not used by the radio icon, so long
                // names are cut to one line instead of pushing the icon out.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .statusBarsPadding()
                        .clickable { onItemClicked(style) }
                ) {
                    TextUiCompose(
                        text = style.name,
                        maxLines = 1,
                        style = ArtaTheme.typography.roboto14Bold
                    )
                    // Inserts avatarsCount into the avatar_results_avatars resource; the value is
                    // passed as given, for example "10".
                    TextUiCompose(
                        text = stringResource(R.string.avatar_results_avatars, style.avatarsCount).toTextUi(),
                        color = ArtaTheme.colors.text30,
                        maxLines = 1,
                        style = ArtaTheme.typography.roboto12Regular
                    )
                }
                // Picks the filled or empty radio drawable from isSelected.
                val selectionImage =
                    if (style.isSelected) R.drawable.ic_common_radio_btn_selected
                    else R.drawable.ic_common_radio_btn_unselected

                Image(
                    painter = painterResource(selectionImage),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = ArtaTheme.dimens.smallMargin)
                        .clickable { onItemClicked(style) }
                )
            }
        }
    }
}
