/*
 * Renders a horizontal row of style thumbnails from a StylesUi snapshot, and lays an error panel
 * with a retry action over the row when the snapshot reports an error. Each thumbnail has a
 * selection outline, an optional premium badge, an info button and a caption. Clicks only forward
 * the style id, plus the premium state for the thumbnail itself, to caller callbacks. After the
 * items are declared, a selected position in the snapshot starts a scroll that moves the row only
 * when that item is off screen.
 */
package org.cyridex.aiart.presentation.features.generation_chat.chat.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.google.accompanist.drawablepainter.rememberDrawablePainter
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.cyridex.aiart.presentation.features.generation_chat.R
import org.cyridex.aiart.presentation.features.generation_chat.chat.StyleUi
import org.cyridex.aiart.presentation.features.generation_chat.chat.StylesUi
import org.cyridex.aiart.presentation.uikit.compose.CommonErrorLoadContent
import org.cyridex.aiart.presentation.uikit.compose.ImageUiCompose
import org.cyridex.aiart.presentation.uikit.compose.TextUiCompose
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme
import org.cyridex.aiart.presentation.uikit.widget.LoadEffectDrawable
import coil.ImageLoader

/**
 * Thumbnails read their ImageLoader from here. Because this is a static local, changing the
 * provided value recomposes everything under the provider.
 */
val LocalStyleImageLoader = staticCompositionLocalOf<ImageLoader?> { null }

@Composable
fun StylesListView(
    modifier: Modifier = Modifier,
    stylesState: State<StylesUi>,
    onItemStyleClicked: (String, StyleUi.PremState) -> Unit,
    onFaqClicked: (String) -> Unit,
    onRetryClicked: () -> Unit,
) {
    // Reading the State here subscribes this composable, so every new StylesUi value recomposes
    // the row.
    val value = stylesState.value
    // The remembered list state keeps the scroll position across recompositions and is shared with
    // the scroll helper below.
    val state = rememberLazyListState()
    val scope = rememberCoroutineScope()
    Box {
        LazyRow(
            modifier = modifier.fillMaxWidth(),
            state = state,
            contentPadding = PaddingValues(horizontal = ArtaTheme.dimens.bigMargin),
        ) {
            // Each element of styles becomes one column: a 98dp thumbnail box with the caption
            // below it.
            items(value.styles) { item ->
                Column {
                    Box(
                        modifier = Modifier
                            .height(98.dp)
                            .border(2.dp, if (item.selected) ArtaTheme.colors.tint else Color.Transparent, ArtaTheme.shapes.corner20),
                    ) {
                        // The 4dp padding insets the image inside the outline, and the smaller
                        // corner16 clip keeps its corners within the corner20 border.
                        ImageUiCompose(
                            modifier = Modifier
                                .fillMaxWidth()
                                .fillMaxHeight()
                                .padding(4.dp)
                                .clip(ArtaTheme.shapes.corner16)
                                .clickable(enabled = !item.isFake) {
                                    // The thumbnail's click handler is disabled for fake items, so
                                    // they never reach onItemStyleClicked.
                                    onItemStyleClicked.invoke(item.id, item.premState)
                                },
                            contentScale = ContentScale.Crop,
                            placeholder = rememberDrawablePainter(LoadEffectDrawable(LocalContext.current)),
                            image = item.image,
                            imageLoader = LocalStyleImageLoader.current,
                        )
                        // Only a Prem state draws a badge, taken from its resId and placed
                        // bottom-end. NotPrem and any other state draw nothing.
                        when (item.premState) {
                            StyleUi.PremState.NotPrem -> {}

                            is StyleUi.PremState.Prem -> {
                                Image(
                                    painterResource((item.premState as StyleUi.PremState.Prem).resId),
                                    null,
                                    modifier = Modifier
                                        .align(Alignment.BottomEnd)
                                        .padding(4.dp)
                                )
                            }

                            else -> {}
                        }

                        // Fake items get no info button, so onFaqClicked cannot fire for them.
                        if(!item.isFake){
                            Image(
                                painterResource(R.drawable.ic_info_style), null,
                                modifier = Modifier
                                    .align(Alignment.TopEnd)
                                    .padding(10.dp)
                                    .clip(ArtaTheme.shapes.corner24)
                                    .clickable {
                                        onFaqClicked.invoke(item.id)
                                    },
                            )
                        }
                    }

                    // The caption sits under the thumbnail, shifted 2dp to the start.
                    TextUiCompose(
                        item.text,
                        modifier = Modifier
                            .padding(start = 2.dp),
                        style = ArtaTheme.typography.roboto13Regular,
                    )
                }
            }

            // A null selectedPosition means no scroll. Otherwise each run of this content block
            // launches a new visibility check for the converted position.
            value.selectedPosition?.let { position -> scope.scrollToPositionIfInvisibleItem(state, position.toInt()) }
        }

        // The panel is centered in the same Box, so it covers the row instead of replacing it.
        if (value.isError) {
            CommonErrorLoadContent(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.Center)
                    .padding(
                        horizontal = ArtaTheme.dimens.largeMargin,
                    ),
                onRetryClicked = onRetryClicked,
            )
        }
    }
}

// Scrolls to the given position only when that item lies outside the visible range.
private fun CoroutineScope.scrollToPositionIfInvisibleItem(
    listState: LazyListState,
    position: Int,
) {
    // The check runs in a coroutine because animateScrollToItem suspends.
    launch {
        // If nothing is laid out yet or the list is empty, first() throws, runCatching absorbs the
        // exception and no scroll happens.
        runCatching {
            val visibleItemsInfo = listState.layoutInfo.visibleItemsInfo
            val firstItem = visibleItemsInfo.first().index
            val lastItem = visibleItemsInfo.last().index
            // Negative targets are clamped to 0 for scrolling, but the comparisons below use the
            // raw value. For example, position -1 with items 3..6 visible scrolls to item 0.
            val pos = if (position < 0) 0 else position

            // Since firstItem is never greater than lastItem, at most one of these two branches
            // runs. With items 2..5 visible, position 7 scrolls to 7, while position 4 causes no
            // scroll.
            if (firstItem > position) listState.animateScrollToItem(pos)
            if (lastItem < position) listState.animateScrollToItem(pos)
        }
    }
}
