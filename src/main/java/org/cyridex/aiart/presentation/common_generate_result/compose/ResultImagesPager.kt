/*
 * Shows generated images in a horizontal pager, one square card per page, and passes the current
 * page index back to the caller. ResultImagesPager looks up each page's item in the shared list
 * state by index. ResultItem draws the cropped image, then uses the item's fake status to choose
 * between a blur notice and the normal controls. Content pins a report button top-left, an
 * animated like toggle top-right and an optional watermark bottom-left. Both taps go straight to
 * the caller's callbacks without any item argument, so the caller has to work out which image was
 * tapped, for example from the reported position.
 */
package org.cyridex.aiart.presentation.common_generate_result.compose

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import org.cyridex.aiart.presentation.common_generate_result.FakeStatus
import org.cyridex.aiart.presentation.common_generate_result.GeneratedImageUi
import org.cyridex.aiart.presentation.common_generate_result.R
import org.cyridex.aiart.presentation.uikit.compose.ImageUiCompose
import org.cyridex.aiart.presentation.uikit.compose.LeftToRightLayout
import org.cyridex.aiart.presentation.uikit.compose.TextUiCompose
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme
import org.cyridex.aiart.presentation.uikit.util.toTextUi

/**
 * Because this is a BoxScope extension, each child can call align to pin itself to a corner of the
 * card's Box that encloses it.
 */
@Composable
private fun BoxScope.Content(
    item: GeneratedImageUi,
    onItemLikeClicked: () -> Unit,
    onContentReportClicked: () -> Unit = {},
) {
    // Both corner buttons share this outer inset so they sit symmetrically; the inner 2.dp padding
    // comes after clip and clickable, so the circular ripple is slightly larger than the icon.
    val padding = 6.dp
    Image(
        painter = painterResource(R.drawable.ic_content_report),
        contentDescription = null,
        modifier = Modifier
            .padding(padding)
            .align(Alignment.TopStart)
            .clip(ArtaTheme.shapes.cornerFull)
            .clickable { onContentReportClicked.invoke() }
            .padding(2.dp),
    )
    // The clickable sits on the Crossfade, not on the images inside it, so one tap target covers
    // both icons while they fade into each other when isLike flips.
    Crossfade(
        targetState = item.isLike,
        modifier = Modifier
            .padding(padding)
            .align(Alignment.TopEnd)
            .clip(ArtaTheme.shapes.cornerFull)
            .clickable { onItemLikeClicked.invoke() }
            .padding(2.dp),
        label = "crossfade_like",
    ) { isLike ->
        Image(
            painter = painterResource(
                id = if (isLike) {
                    R.drawable.ic_like
                } else {
                    R.drawable.ic_unlike
                },
            ),
            contentDescription = null,
        )
    }
    // The watermark is drawn only when the item asks for it; without it, the card shows just the
    // image and the two buttons.
    if (item.isVisibleWatermark) {
        Image(
            painter = painterResource(id = R.drawable.img_watermark),
            contentDescription = null,
            modifier = Modifier.align(Alignment.BottomStart),
        )
    }
}

// Overlay shown over a blurred image instead of the like/report controls
@Composable
private fun ContentNsfw() {
    // The clip uses the same corner16 shape as the image in ResultItem, so this translucent layer
    // covers the picture exactly, with no square corners showing.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .clip(ArtaTheme.shapes.corner16)
            .background(ArtaTheme.colors.backgroundTransparent, RectangleShape),
    ) {
        Column(
            modifier = Modifier
                .align(Alignment.Center),
        ) {
            Image(
                modifier = Modifier.align(Alignment.CenterHorizontally),
                painter = painterResource(id = R.drawable.ic_info_error),
                contentDescription = null,
            )
            TextUiCompose(
                modifier = Modifier
                    .padding(vertical = ArtaTheme.dimens.mediumMargin)
                    .padding(horizontal = ArtaTheme.dimens.bigMargin),
                text = R.string.result_screen_image_is_blur.toTextUi(),
                style = ArtaTheme.typography.roboto15Regular,
                textAlign = TextAlign.Center,
            )
        }
    }
}

/**
 * Each page reads images.value[page] directly, so the caller must keep the PagerState page count
 * no larger than the list size; reading .value inside the page lambda means each page recomposes
 * when the list changes.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ResultImagesPager(
    modifier: Modifier,
    images: State<List<GeneratedImageUi>>,
    state: PagerState,
    onUpdateCurrentPosition: (position: Int) -> Unit = {},
    onItemLikeClicked: () -> Unit = {},
    onContentReportClicked: () -> Unit = {},
) {

    // Keyed on state, so collection restarts only when a different PagerState is passed in.
    // snapshotFlow emits the starting page once and then each change, so swiping from page 0 to
    // page 1 calls onUpdateCurrentPosition(1).
    LaunchedEffect(key1 = state) {
        snapshotFlow {
            state.currentPage
        }.collect { page -> onUpdateCurrentPosition(page) }
    }

    HorizontalPager(
        state = state,
        modifier = modifier,
    ) { page ->
        val item: GeneratedImageUi = images.value[page]
        LeftToRightLayout {
            ResultItem(
                item = item,
                onItemLikeClicked = onItemLikeClicked,
                onContentReportClicked = onContentReportClicked,
            )
        }
    }
}

/**
 * fillMaxHeight comes before padding and aspectRatio, so the card is square with a side equal to
 * the pager height minus twice bigMargin.
 */
@Composable
private fun ResultItem(
    item: GeneratedImageUi,
    onItemLikeClicked: () -> Unit,
    onContentReportClicked: () -> Unit = {},
) {
    Box(
        modifier = Modifier
            .fillMaxHeight(1f)
            .padding(ArtaTheme.dimens.bigMargin)
            .aspectRatio(1f),
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize(1f)
                .align(Alignment.Center),
        ) {
            ImageUiCompose(
                modifier = Modifier
                    .fillMaxSize(1f)
                    .clip(ArtaTheme.shapes.corner16),
                contentScale = ContentScale.Crop,
                image = item.image,
            )

            // Only IS_BLUR swaps in the notice overlay, which removes the like, report and
            // watermark layers; every other status shows the normal controls.
            when (item.fakeStatus) {
                FakeStatus.IS_BLUR -> ContentNsfw()
                else -> {
                    Content(
                        item = item,
                        onItemLikeClicked = onItemLikeClicked,
                        onContentReportClicked = onContentReportClicked,
                    )
                }
            }
        }
    }
}
