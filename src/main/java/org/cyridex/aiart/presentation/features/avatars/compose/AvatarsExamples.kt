/*
 * Renders one avatar category as a titled, horizontally scrolling row of example packs.
 * AvatarExamples draws the title with its see-all action, then a LazyRow that builds one
 * AvatarExample card per pack. Each card shows a cropped preview image with a count badge and the
 * pack name below it. Clicks come back to the caller as ids: the category id for see-all and the
 * pack id for an item.
 */
package org.cyridex.aiart.presentation.features.avatars.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.google.accompanist.drawablepainter.rememberDrawablePainter
import org.cyridex.aiart.presentation.features.avatars.AvatarCategoryExampleUi
import org.cyridex.aiart.presentation.features.avatars.ExamplePackUi
import org.cyridex.aiart.presentation.features.avatars.LocalAvatarExamplesImageLoader
import org.cyridex.aiart.presentation.uikit.compose.ignoreHorizontalParentPadding
import org.cyridex.aiart.presentation.uikit.compose.ImageUiCompose
import org.cyridex.aiart.presentation.uikit.compose.TextUiCompose
import org.cyridex.aiart.presentation.uikit.compose.TitleListItem
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme
import org.cyridex.aiart.presentation.uikit.widget.LoadEffectDrawable

/**
 * Builds one pack card: a rounded, clickable image box with a count badge, then a small gap and
 * the pack name. The caller's modifier is applied to both the column and the box; the row passes a
 * plain Modifier.
 */
@Composable
private fun AvatarExample(
    modifier: Modifier,
    item: ExamplePackUi,
    onClick: () -> Unit,
) {
    Column(modifier = modifier.fillMaxSize()) {
        // clip comes before clickable, so the tap area and its ripple follow the 24 corner shape
        // instead of the square bounds.
        Box(
            modifier = modifier
                .fillMaxSize()
                .clip(ArtaTheme.shapes.corner24)
                .clickable(onClick = onClick)
        ) {
            val loadPainter = rememberDrawablePainter(LoadEffectDrawable(LocalContext.current))
            val previewImageLoader = LocalAvatarExamplesImageLoader.current
            // The width is fixed and the height comes from the ratio: 130dp wide at 2/3 gives 130
            // / (2/3) = 195dp tall. Crop fills that frame, so images with another ratio lose their
            // edges. The loading drawable is passed as the placeholder.
            ImageUiCompose(
                modifier = Modifier
                    .width(130.dp)
                    .aspectRatio(ratio = 2f / 3f),
                contentScale = ContentScale.Crop,
                placeholder = loadPainter,
                image = item.image,
                imageLoader = previewImageLoader
            )

            // The badge gets the same onClick as the card, so tapping the count acts like tapping
            // the image.
            AvatarCount(
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(ArtaTheme.dimens.smallMargin),
                count = item.avatarsCount,
                onClick = onClick
            )
        }

        Spacer(
            modifier = Modifier
                .height(ArtaTheme.dimens.smallMargin),
        )

        // The name sits outside the clickable box, so tapping the text does not trigger onClick.
        TextUiCompose(
            text = item.name,
            style = ArtaTheme.typography.roboto13Regular
        )
    }
}

/**
 * Shows a category title row above a horizontal list of its example packs. The error state is
 * fixed off and retry does nothing here.
 */
@Composable
internal fun AvatarExamples(
    avatarCategoryExample: AvatarCategoryExampleUi,
    hideSeeAll: Boolean,
    onAvatarItemClicked: (String) -> Unit,
    onAvatarSeeAllClicked: (String) -> Unit,
) {
    // Remembered, so the row's scroll position survives recomposition.
    val listState = rememberLazyListState()
    Column {
        TitleListItem(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = ArtaTheme.dimens.smallMargin)
                .padding(
                    top = ArtaTheme.dimens.mediumMargin,
                    bottom = ArtaTheme.dimens.smallMargin,
                ),
            title = avatarCategoryExample.title,
            isError = false,
            seeAllClick = { onAvatarSeeAllClicked(avatarCategoryExample.id) },
            retryClick = {},
            hideSeeAll = hideSeeAll,
        )

        Box {
            // The row widens past the parent's medium horizontal padding, then adds big content
            // padding. The first and last cards stay inset while scrolled content can reach the
            // screen edges.
            LazyRow(
                modifier = Modifier
                    .ignoreHorizontalParentPadding(horizontal = ArtaTheme.dimens.mediumMargin)
                    .fillMaxWidth()
                    .padding(vertical = ArtaTheme.dimens.smallMargin),
                state = listState,
                contentPadding = PaddingValues(horizontal = ArtaTheme.dimens.bigMargin),
                horizontalArrangement = Arrangement.spacedBy(ArtaTheme.dimens.margin12),
            ) {
                // Keys are pack ids, so they must be unique within a category. LazyRow rejects
                // duplicate keys.
                items(items = avatarCategoryExample.items, key = { item -> item.id }) { item ->
                    AvatarExample(
                        modifier = Modifier,
                        item = item,
                        // Item clicks are ignored while the see-all action is hidden
                        onClick = { if (!hideSeeAll) onAvatarItemClicked(item.id) },
                    )
                }
            }
        }
    }
}
