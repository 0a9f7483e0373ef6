/*
 * Shows the object-removal result images in a horizontal pager and reports the settled page back
 * through updatePosition. A LaunchedEffect watches the pager state and forwards page changes,
 * while each page reuses the last height measured on screen so that pages composed later get that
 * height.
 */
package org.cyridex.aiart.presentation.features.image_remove_objects.result.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import org.cyridex.aiart.presentation.features.image_remove_objects.result.RemoveObjectImageUi
import org.cyridex.aiart.presentation.uikit.compose.ImageUiCompose
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme

@Composable
internal fun ResultImagesPager(
    modifier: Modifier,
    images: State<List<RemoveObjectImageUi>>,
    state: PagerState,
    updatePosition: (Int) -> Unit,
) {
    // Keyed on state, so passing a different PagerState cancels this collector and starts one for
    // the new pager.
    LaunchedEffect(state) {
        // snapshotFlow emits the current page once at start and then only when the value changes.
        snapshotFlow { state.currentPage }
            .collect {
                updatePosition(it)
            }
    }
    // Plain captured value, not state: updating it does not trigger recomposition
    var cachedHeight = remember { -1 }

    HorizontalPager(
        state = state,
        modifier = modifier,
    ) { page ->
        val ui = images.value[page]

        val heightModifier = Modifier
            .fillMaxWidth()
            .padding(ArtaTheme.dimens.bigMargin)
            .onGloballyPositioned {
                // Runs after layout and overwrites the value on every placement, so the last page
                // positioned wins.
                cachedHeight = it.size.height
            }
            .then(
                when {
                    // A negative value means nothing has been measured yet, so no height is
                    // forced. Otherwise a measured 900 px becomes 900 px in dp for this density.
                    cachedHeight < 0 -> Modifier
                    else -> Modifier.height(with(LocalDensity.current) { cachedHeight.toDp() })
                }
            )

        Box(
            modifier = heightModifier,
        ) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .align(Alignment.Center),
            ) {
                // FillHeight scales the image to the box height, and the rounded clip trims any
                // overflow at the corners.
                ImageUiCompose(
                    Modifier
                        .fillMaxSize()
                        .clip(ArtaTheme.shapes.corner16),
                    ContentScale.FillHeight,
                    image = ui.image,
                )
            }
        }
    }
}
