/*
 * Shows a grid of favorite generated images, driven entirely by a view-model's UI state.
 * GenerationFavoritesScreen collects the state flow with lifecycle awareness and hands it, along
 * with the view-model's callbacks, to GenerationFavorites, which picks a layout from the current
 * state. Each grid cell reports clicks on the image or the like icon as a pair of parentMessageId
 * and parentMessageResultPosition, so any change to what is shown has to come back as new state. A
 * preview renders ten liked items without a view-model.
 */
package org.cyridex.aiart.presentation.features.favorites

import android.annotation.SuppressLint
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.google.accompanist.drawablepainter.rememberDrawablePainter
import org.cyridex.aiart.presentation.features.generation_favorites.R
import org.cyridex.aiart.presentation.uikit.compose.ImageUiCompose
import org.cyridex.aiart.presentation.uikit.compose.TextUiCompose
import org.cyridex.aiart.presentation.uikit.compose.buttons.BackButton
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme
import org.cyridex.aiart.presentation.uikit.theme.getNormalButtonGradient
import org.cyridex.aiart.presentation.uikit.compose.applyTopBarPadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import org.cyridex.aiart.presentation.uikit.util.toImageUiPreview
import org.cyridex.aiart.presentation.uikit.util.toTextUi
import org.cyridex.aiart.presentation.uikit.widget.LoadEffectDrawable

@Composable
fun GenerationFavoritesScreen(viewModel: GenerationFavoritesViewModel) {
    // Collection pauses while the lifecycle is below STARTED. The State holder itself is passed
    // down, not its value, so the read happens inside GenerationFavorites.
    val screenStateUi = viewModel.screenStateUi.collectAsStateWithLifecycle()

    GenerationFavorites(
        screenState = screenStateUi,
        onBackClick = viewModel::onBackPressed,
        onItemClick = viewModel::onItemClick,
        onItemLikeClick = viewModel::onItemLikeClick
    )
}

/**
 * The empty default callbacks let the preview call this with only a state.
 */
@Composable
private fun GenerationFavorites(
    screenState: State<ScreenStateUi>,
    onBackClick: () -> Unit = {},
    onItemClick: (parentMessageId: Long, itemPosition: Int) -> Unit = { _, _ -> },
    onItemLikeClick: (parentMessageId: Long, itemPosition: Int) -> Unit = { _, _ -> }
) {
    Box(
        modifier = Modifier.fillMaxSize().navigationBarsPadding(),
        contentAlignment = Alignment.TopStart
    ) {
        // Rebinding screenState to the current value lets the Favorites branch smart-cast it and
        // pass it straight to FavoritesGrid. Reading value here makes this block recompose
        // whenever the view-model emits a new state.
        when (val screenState = screenState.value) {
            // In the Default state only a bare top bar is drawn, with no title or grid, so the
            // back button stays reachable.
            ScreenStateUi.Default -> {
                Column(
                    modifier = Modifier.fillMaxSize().statusBarsPadding(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .applyTopBarPadding()
                            .background(ArtaTheme.getNormalButtonGradient()),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        BackButton(onClick = onBackClick)
                    }
                }
            }

            is ScreenStateUi.Favorites -> {
                Column(
                    modifier = Modifier.fillMaxSize().statusBarsPadding(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // This top bar matches the Default branch but adds the favorites title after
                    // the back button.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .applyTopBarPadding()
                            .background(ArtaTheme.getNormalButtonGradient()),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        BackButton(onClick = onBackClick)
                        TextUiCompose(
                            text = R.string.settings_item_favorites.toTextUi(),
                            modifier = Modifier.padding(start = ArtaTheme.dimens.mediumMargin),
                            textAlign = TextAlign.Center,
                            style = ArtaTheme.typography.roboto20Bold
                        )
                    }
                    FavoritesGrid(
                        favorites = screenState,
                        onItemClick = onItemClick,
                        onItemLikeClick = onItemLikeClick
                    )
                }
            }
        }
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun FavoritesGrid(
    favorites: ScreenStateUi.Favorites,
    onItemClick: (parentMessageId: Long, itemPosition: Int) -> Unit,
    onItemLikeClick: (parentMessageId: Long, itemPosition: Int) -> Unit
) {
    // Disables the overscroll effect for the grid
    CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
        // The grid always uses two fixed columns, so cell width is half the width left after the
        // horizontal content padding. The content padding scrolls with the items, so it insets
        // only the first and last rows.
        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            modifier = Modifier.fillMaxSize().navigationBarsPadding(),
            contentPadding = PaddingValues(
                start = ArtaTheme.dimens.mediumMargin,
                top = ArtaTheme.dimens.mediumMargin,
                end = ArtaTheme.dimens.mediumMargin,
                bottom = ArtaTheme.dimens.defaultButtonBottomSecondPadding,
            ),
        ) {
            // With a null key, items are identified by their position. If the list shrinks or
            // reorders, anything remembered in a cell stays with the slot and not with the item
            // that was there. A null contentType puts every cell in one reuse pool.
            items(count = favorites.items.size, key = null, contentType = { null }) { position ->
                val item = favorites.items[position]

                // fillMaxWidth followed by aspectRatio(1f) makes each cell square, so a cell 180dp
                // wide is also 180dp tall. The padding applied afterwards shrinks the inner box by
                // smallMargin on every side, which forms the gaps between images.
                Box(
                    modifier = Modifier
                        .fillMaxWidth(1f)
                        .aspectRatio(1f)
                        .padding(ArtaTheme.dimens.smallMargin),
                    contentAlignment = Alignment.TopStart
                ) {
                    // This painter is what ImageUiCompose receives as its placeholder for the
                    // cell.
                    val placeholder = rememberDrawablePainter(LoadEffectDrawable(LocalContext.current))

                    // Clipping before clickable keeps the touch ripple inside the rounded corners.
                    // A tap reports the item's message id and result position, not its index in
                    // the grid.
                    ImageUiCompose(
                        modifier = Modifier
                            .fillMaxSize()
                            .clip(ArtaTheme.shapes.corner16)
                            .clickable { onItemClick(item.parentMessageId, item.parentMessageResultPosition) },
                        contentScale = ContentScale.Crop,
                        image = item.image,
                        placeholder = placeholder
                    )
                    // The outer 6dp padding moves the icon in from the top-end corner. Clipping to
                    // a full circle before clickable makes the tap ripple round, and the inner 2dp
                    // padding sits inside the tappable area around the icon. Crossfade animates
                    // only when a new state arrives with a different isFavorite value; tapping
                    // alone does not change the icon.
                    Crossfade(
                        modifier = Modifier
                            .padding(6.dp)
                            .align(Alignment.TopEnd)
                            .clip(ArtaTheme.shapes.cornerFull)
                            .clickable { onItemLikeClick(item.parentMessageId, item.parentMessageResultPosition) }
                            .padding(2.dp),
                        targetState = item.isFavorite,
                        label = "crossfade_like"
                    ) {
                        // it is the Crossfade target state, so true shows the active like icon and
                        // false the inactive one.
                        if (it) {
                            Icon(
                                painter = painterResource(R.drawable.ic_like_active),
                                contentDescription = ""
                            )
                        } else {
                            Icon(
                                painter = painterResource(R.drawable.ic_like_inactive),
                                contentDescription = ""
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * The lint suppression covers the mutableStateOf below, which is created without remember.
 */
@SuppressLint("UnrememberedMutableState")
@Preview
@Composable
private fun GenerationFavoritesScreenPreview() {
    GenerationFavorites(
        screenState = mutableStateOf(
            ScreenStateUi.Favorites(
                items = buildList {
                    // The range 0..9 is inclusive, so this builds ten items with ids 0 through 9.
                    // Each has result position 0 and is marked as a favorite.
                    for (i in 0..9) {
                        add(
                            FavoriteItemUi(
                                parentMessageId = i.toLong(),
                                parentMessageResultPosition = 0,
                                image = R.drawable.img_placeholder.toImageUiPreview(),
                                isFavorite = true
                            )
                        )
                    }
                }
            )
        )
    )
}
