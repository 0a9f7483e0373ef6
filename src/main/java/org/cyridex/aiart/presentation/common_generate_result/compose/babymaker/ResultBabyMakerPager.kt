/*
 * Shows generated images in a horizontal pager, one square page per item, and reports the current
 * page back to the caller. The pager takes its page count from the given PagerState but reads
 * items from the images State, so the list needs an entry for every page index. Each page draws
 * the image with rounded corners. It then overlays a blur notice when the item's fake status is
 * IS_BLUR, and otherwise an optional watermark.
 */
package org.cyridex.aiart.presentation.common_generate_result.compose.babymaker

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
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
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import org.cyridex.aiart.presentation.common_generate_result.FakeStatus
import org.cyridex.aiart.presentation.common_generate_result.GeneratedImageUi
import org.cyridex.aiart.presentation.common_generate_result.R
import org.cyridex.aiart.presentation.uikit.compose.ImageUiCompose
import org.cyridex.aiart.presentation.uikit.compose.LeftToRightLayout
import org.cyridex.aiart.presentation.uikit.compose.TextUiCompose
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme
import org.cyridex.aiart.presentation.uikit.util.toTextUi

@Composable
fun ResultBabyMakerPager(
    modifier: Modifier,
    images: State<List<GeneratedImageUi>>,
    state: PagerState,
    onUpdateCurrentPosition: (Int) -> Unit = {},
) {
    // Keyed on state, so collection restarts only when a different PagerState is passed; the
    // callback captured at launch stays in use until then. snapshotFlow emits the starting page at
    // once and then each distinct change, so the callback also fires on first composition.
    LaunchedEffect(state) {
        snapshotFlow { state.currentPage }
            .collect { page -> onUpdateCurrentPosition.invoke(page) }
    }

    // images.value is read inside each page's content, so a new list recomposes the visible pages.
    HorizontalPager(
        state = state,
        modifier = modifier,
        pageContent = { page ->
            val ui = images.value[page]
            LeftToRightLayout {
                ResultItem(ui = ui)
            }
        },
    )
}

@Composable
private fun ResultItem(ui: GeneratedImageUi) {
    // Padding comes before aspectRatio, so the square is sized from the width left after the
    // margin: with a 360dp width and a 16dp margin, the tile is 328dp by 328dp.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(ArtaTheme.dimens.bigMargin)
            .aspectRatio(1f),
    ) {
        Box(
            modifier = Modifier.fillMaxSize()
                .align(Alignment.Center),
        ) {
            ImageUiCompose(
                modifier = Modifier.fillMaxSize()
                    .clip(ArtaTheme.shapes.corner16),
                contentScale = ContentScale.Crop,
                image = ui.image,
            )
            // Box stacks later children on top, so the overlay chosen here draws over the image;
            // any status other than IS_BLUR falls to Content.
            when (ui.fakeStatus) {
                FakeStatus.IS_BLUR -> ContentNsfw()
                else -> Content(ui)
            }
        }
    }
}

/**
 * The BoxScope receiver lets the watermark align to the parent's bottom-end corner; with the flag
 * off, nothing is drawn over the image.
 */
@Composable
private fun BoxScope.Content(ui: GeneratedImageUi) {
    val align = Modifier.align(Alignment.BottomEnd)
    if (ui.isVisibleWatermark) {
        Image(
            modifier = align,
            painter = painterResource(id = R.drawable.img_watermark),
            contentDescription = null,
        )
    }
}

@Composable
private fun ContentNsfw() {
    // Uses the image's clip shape, so the translucent layer covers the rounded image exactly.
    Box(
        modifier = Modifier.fillMaxSize()
            .clip(ArtaTheme.shapes.corner16)
            .background(ArtaTheme.colors.backgroundTransparent),
    ) {
        Column(
            modifier = Modifier.align(Alignment.Center),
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
                textAlign = TextAlign.Center,
                style = ArtaTheme.typography.roboto15Regular,
            )
        }
    }
}
