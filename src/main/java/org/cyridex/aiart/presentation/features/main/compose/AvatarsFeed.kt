/*
 * Renders the avatars section of the main screen as a titled, horizontally scrolling row of
 * clickable example images, driven by an observed AvatarExamplesState. AvatarsFeed reads that
 * state, chooses which items to show, and passes each one to Avatar, which draws a single cropped,
 * rounded tile. Clicks go back to the caller as an item id, a see-all request or a retry request.
 * In the error state the row still shows stub items, with an error text laid over its centre.
 */
package org.cyridex.aiart.presentation.features.main.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.google.accompanist.drawablepainter.rememberDrawablePainter
import org.cyridex.aiart.presentation.features.avatars.AvatarCategoryExampleUi
import org.cyridex.aiart.presentation.features.avatars.AvatarExamplesState
import org.cyridex.aiart.presentation.features.avatars.ExamplePackUi
import org.cyridex.aiart.presentation.features.avatars.LocalAvatarExamplesImageLoader
import org.cyridex.aiart.presentation.features.main.R
import org.cyridex.aiart.presentation.uikit.compose.ImageUiCompose
import org.cyridex.aiart.presentation.uikit.compose.TextErrorFeed
import org.cyridex.aiart.presentation.uikit.compose.TitleListItem
import org.cyridex.aiart.presentation.uikit.compose.ignoreHorizontalParentPadding
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme
import org.cyridex.aiart.presentation.uikit.util.toTextUi
import org.cyridex.aiart.presentation.uikit.widget.LoadEffectDrawable

@Composable
fun Avatar(
    modifier: Modifier,
    item: ExamplePackUi,
    onClick: () -> Unit,
) {
    // fillMaxSize is capped by widthIn, so a tile is at most 139.5dp wide while its height follows
    // the row. clip comes before clickable, so the click ripple stays inside the rounded corners.
    Box(
        modifier = modifier
            .fillMaxSize()
            .widthIn(max = 139.5.dp)
            .clip(ArtaTheme.shapes.corner16)
            .clickable(onClick = onClick),
    ) {
        // The loading-effect drawable shows until the image arrives. The image loader comes from a
        // composition local, not a parameter.
        ImageUiCompose(
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop,
            placeholder = rememberDrawablePainter(LoadEffectDrawable(LocalContext.current)),
            image = item.image,
            imageLoader = LocalAvatarExamplesImageLoader.current,
        )
    }
}

@Composable
fun AvatarsFeed(
    avatarExamplesState: State<AvatarExamplesState>,
    onAvatarItemClicked: (String) -> Unit,
    onAvatarSeeAllClicked: () -> Unit,
    onAvatarExamplesRetryClicked: () -> Unit,
) {
    // Falls back to the first stub category while no examples are available
    val avatars = avatarExamplesState.value.let {
        (it as? AvatarExamplesState.Examples)?.mainScreenCategory
    }.let {
        // This is true only when a category exists and its item list is non-empty. In a loading or
        // error state the category is null, so the stub items are used instead.
        if (it?.items?.isNotEmpty() == true) {
            it.items
        } else {
            AvatarCategoryExampleUi.stubCategories.first().items
        }
    }

    val isError = avatarExamplesState.value is AvatarExamplesState.Error
    // Remembered so that the scroll position survives recomposition when the state changes.
    val lazyRowState = rememberLazyListState()

    Column {
        TitleListItem(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = ArtaTheme.dimens.smallMargin)
                .padding(
                    top = ArtaTheme.dimens.mediumMargin,
                    bottom = ArtaTheme.dimens.smallMargin,
                ),
            title = R.string.section_avatars.toTextUi(),
            isError = isError,
            seeAllClick = onAvatarSeeAllClicked,
            retryClick = onAvatarExamplesRetryClicked,
        )
        Box {
            // ignoreHorizontalParentPadding lets the row reach the screen edges. contentPadding
            // then insets the first and last items by bigMargin.
            LazyRow(
                modifier = Modifier
                    .ignoreHorizontalParentPadding(ArtaTheme.dimens.mediumMargin)
                    .fillMaxWidth()
                    .height(226.dp)
                    .padding(vertical = ArtaTheme.dimens.smallMargin),
                state = lazyRowState,
                contentPadding = PaddingValues(horizontal = ArtaTheme.dimens.bigMargin),
                horizontalArrangement = Arrangement.spacedBy(ArtaTheme.dimens.margin12),
            ) {
                // Ids must be unique within the list, because LazyRow rejects duplicate keys. Keys
                // also keep item state tied to the right avatar when the list changes.
                items(
                    items = avatars,
                    key = { it.id },
                ) {
                    Avatar(
                        modifier = Modifier,
                        item = it,
                        onClick = { onAvatarItemClicked(it.id) }
                    )
                }
            }

            // Declared after the LazyRow in the same Box, so the error text is drawn on top of the
            // row.
            if (isError) {
                TextErrorFeed(Modifier.align(Alignment.Center))
            }
        }
    }
}
