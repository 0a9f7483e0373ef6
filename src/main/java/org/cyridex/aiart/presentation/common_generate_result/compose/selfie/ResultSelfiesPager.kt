/*
 * Shows generated selfie results in a horizontal pager with one page per generated image. Each
 * page is either a locked overlay with a try-free button or a before/after comparison against the
 * input image. Page changes go back to the caller through a callback. One slider value is held
 * here and passed to every unlocked page, so they share one slider position.
 */
package org.cyridex.aiart.presentation.common_generate_result.compose.selfie

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import org.cyridex.aiart.presentation.common_generate_result.GeneratedImageUi
import org.cyridex.aiart.presentation.uikit.compose.LeftToRightLayout
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme
import org.cyridex.aiart.presentation.uikit.util.ImageUi

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ResultSelfiesPager(
    modifier: Modifier,
    contentPadding: PaddingValues,
    inputImage: ImageUi,
    images: State<List<GeneratedImageUi>>,
    state: PagerState,
    onUpdateCurrentPosition: (Int) -> Unit,
    onLikeItemClicked: (Int) -> Unit,
    onBtnTryFreeClicked: () -> Unit,
) {
    // Reports every page change to the caller
    LaunchedEffect(state) {
        // snapshotFlow emits the starting page first and then only when the value changes, so
        // settling on the same page again does not call the callback twice.
        snapshotFlow { state.currentPage }.collect { onUpdateCurrentPosition(it) }
    }
    // Remembered above the pager, so the same state object reaches every page; it lasts across
    // recompositions but resets to 50f if this composable leaves the composition.
    val progressSliderIndicator = remember { mutableFloatStateOf(50f) }
    HorizontalPager(
        state = state,
        modifier = modifier,
        contentPadding = contentPadding,
    ) { index ->
        val item = images.value[index]
        Box(
            Modifier
                .fillMaxWidth(1f)
                .padding(horizontal = ArtaTheme.dimens.bigMargin)
                .padding(top = ArtaTheme.dimens.mediumMargin, bottom = ArtaTheme.dimens.smallMargin)
        ) {
            LeftToRightLayout {
                when (item.locked) {
                    is GeneratedImageUi.Locked.Yes -> {
                        // The description is read with an explicit cast because the when subject
                        // is a property rather than a local, so no smart cast applies.
                        LockedItemOverlay(
                            item = item,
                            description = (item.locked as GeneratedImageUi.Locked.Yes).description,
                            onBtnTryFreeClicked = onBtnTryFreeClicked,
                        )
                    }
                    GeneratedImageUi.Locked.No -> {
                        // The page index is passed so a like on this page reports which page it
                        // came from.
                        BeforeAfterItem(
                            progressSliderIndicator = progressSliderIndicator,
                            pageIndex = index,
                            item = item,
                            inputImage = inputImage,
                            onLikeItemClicked = onLikeItemClicked,
                        )
                    }
                }
            }
        }
    }
}
