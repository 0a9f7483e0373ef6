/*
 * Draws a horizontal strip of generation previews, each a cropped image with an overlay chosen by
 * its fake status. Previews reads the list from a State and, for each item, stacks the base image
 * and one status overlay in a Box, so later children paint over earlier ones. Each overlay helper
 * redraws the image through PreviewImage and then adds a square scrim of defaultAccentButtonHeight
 * that holds a premium icon, a retry icon, a progress animation or nothing. Taps go back to the
 * caller through onPreviewItemClicked with the tapped PreviewUi, and previewImageModifier blurs or
 * fades locked and blurred items.
 */
package org.cyridex.aiart.presentation.common_generate_result.compose

import android.os.Build
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import org.cyridex.aiart.presentation.common_generate_result.FakeStatus
import org.cyridex.aiart.presentation.common_generate_result.PreviewUi
import org.cyridex.aiart.presentation.common_generate_result.R
import org.cyridex.aiart.presentation.uikit.compose.ImageUiCompose
import org.cyridex.aiart.presentation.uikit.compose.LottieProgress
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme

/**
 * Locked overlay: the image again, blurred or faded by previewImageModifier, under a clickable
 * scrim with the premium icon centred, so a tap on either the image or the scrim reports the same
 * item.
 */
@Composable
private fun LockedPreview(
    ui: PreviewUi,
    onPreviewItemClicked: (PreviewUi) -> Unit,
) {
    PreviewImage(ui, onPreviewItemClicked)
    // With no alignment set in the parent Box, this scrim sits at the top-start corner.
    // RoundedCornerShape(7) rounds the corners by 7 percent of the size, not by 7dp.
    Box(
        modifier = Modifier
            .width(ArtaTheme.dimens.defaultAccentButtonHeight)
            .height(ArtaTheme.dimens.defaultAccentButtonHeight)
            .clip(RoundedCornerShape(7))
            .background(ArtaTheme.colors.backgroundTransparent)
            .clickable { onPreviewItemClicked(ui) },
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_prem_small),
            contentDescription = null,
            modifier = Modifier.align(Alignment.Center),
        )
    }
}

/**
 * Same scrim as LockedPreview but with no icon, so a blurred item shows only the softened image
 * with a tinted square over its top-start corner.
 */
@Composable
private fun PreviewBlurredImage(
    ui: PreviewUi,
    onPreviewItemClicked: (PreviewUi) -> Unit = {},
) {
    PreviewImage(ui, onPreviewItemClicked)
    Box(
        modifier = Modifier
            .width(ArtaTheme.dimens.defaultAccentButtonHeight)
            .height(ArtaTheme.dimens.defaultAccentButtonHeight)
            .clip(RoundedCornerShape(7))
            .background(ArtaTheme.colors.backgroundTransparent)
            .clickable { onPreviewItemClicked(ui) },
    )
}

/**
 * Base image for every item. The status-dependent clip and blur modifier comes before clickable,
 * so the click area and its ripple follow the rounded clip. With the default callback, a tap does
 * nothing.
 */
@Composable
private fun PreviewImage(
    ui: PreviewUi,
    onPreviewItemClicked: (PreviewUi) -> Unit = {},
) {
    ImageUiCompose(
        modifier = Modifier
            .previewImageModifier(ui)
            .clickable { onPreviewItemClicked(ui) },
        contentScale = ContentScale.Crop,
        image = ui.image,
    )
}

@Composable
fun Previews(
    modifier: Modifier,
    previews: State<List<PreviewUi>>,
    state: LazyListState,
    onPreviewItemClicked: (PreviewUi) -> Unit,
    contentPadding: PaddingValues = PaddingValues(0.dp),
) {
    LazyRow(
        modifier = modifier,
        state = state,
        contentPadding = contentPadding,
    ) {
        // Reading previews.value here ties the row to the State, so a new list recomposes it. No
        // key is given, so items are matched by position.
        items(previews.value) { ui ->
            val selectedModifier = if (ui.selected) {
                Modifier.border(2.dp, ArtaTheme.colors.tint, ArtaTheme.shapes.corner12)
            } else Modifier

            // The order of these modifiers sets the geometry. The 3dp outer padding gives each
            // slot 72dp and leaves a 6dp gap to the next item. The border is drawn at 66dp, and
            // the inner 5dp padding leaves the image 56dp wide inside the border.
            Box(
                modifier = Modifier
                    .padding(horizontal = 3.dp)
                    .width(66.dp)
                    .then(selectedModifier)
                    .padding(5.dp)
            ) {
                PreviewImage(
                    ui,
                    onPreviewItemClicked,
                )
                // This overlay is drawn on top of the base image. Statuses not listed fall to else
                // and keep only the base image.
                when (ui.fakeStatus) {
                    FakeStatus.LOCKED -> {
                        LockedPreview(
                            ui,
                            onPreviewItemClicked,
                        )
                    }

                    FakeStatus.RETRY -> {
                        RetryPreview(
                            ui,
                            onPreviewItemClicked,
                        )
                    }

                    // No click handler is passed, so an in-progress item ignores taps.
                    FakeStatus.IN_PROGRESS -> {
                        ProgressPreview(
                            ui,
                        )
                    }

                    FakeStatus.IS_BLUR -> {
                        PreviewBlurredImage(
                            ui,
                            onPreviewItemClicked,
                        )
                    }

                    // UNKNOWN draws a second identical image over the first, so it looks the same
                    // as the plain case.
                    FakeStatus.UNKNOWN -> {
                        PreviewImage(
                            ui,
                            onPreviewItemClicked,
                        )
                    }

                    else -> {}
                }
            }
        }
    }
}

/**
 * Progress overlay: the image with a no-op click, under a scrim that does not take clicks and
 * holds a centred Lottie spinner of defaultProgressSize.
 */
@Composable
private fun ProgressPreview(
    ui: PreviewUi,
) {
    PreviewImage(ui)
    Box(
        modifier = Modifier
            .width(ArtaTheme.dimens.defaultAccentButtonHeight)
            .height(ArtaTheme.dimens.defaultAccentButtonHeight)
            .clip(RoundedCornerShape(7))
            .background(ArtaTheme.colors.backgroundTransparent),
    ) {
        LottieProgress(
            modifier = Modifier
                .size(ArtaTheme.dimens.defaultProgressSize)
                .align(Alignment.Center),
        )
    }
}

/**
 * Retry overlay: only the scrim reacts to taps, because the image gets the default no-op callback.
 * The reuse icon is tinted with the theme tint colour.
 */
@Composable
private fun RetryPreview(
    ui: PreviewUi,
    onPreviewItemClicked: (PreviewUi) -> Unit,
) {
    PreviewImage(ui)
    Box(
        modifier = Modifier
            .width(ArtaTheme.dimens.defaultAccentButtonHeight)
            .height(ArtaTheme.dimens.defaultAccentButtonHeight)
            .clip(RoundedCornerShape(7))
            .background(ArtaTheme.colors.backgroundTransparent)
            .clickable { onPreviewItemClicked(ui) },
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_reuse),
            contentDescription = null,
            modifier = Modifier.align(Alignment.Center),
            colorFilter = ColorFilter.tint(ArtaTheme.colors.tint),
        )
    }
}

/**
 * Only LOCKED and IS_BLUR items are blurred or faded; every other status keeps the sharp image and
 * just gets the 8-corner clip. Uses composed so the theme shape can be read inside a Modifier
 * extension.
 */
private fun Modifier.previewImageModifier(item: PreviewUi): Modifier = composed {
    if (item.fakeStatus == FakeStatus.LOCKED || item.fakeStatus == FakeStatus.IS_BLUR) {
        // Blur is only supported from Android 12; older versions fall back to transparency
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            this
                .clip(ArtaTheme.shapes.corner8)
                .blur(BLUR_VALUE.dp)
        } else {
            this
                .clip(ArtaTheme.shapes.corner8)
                .alpha(ALPHA_VALUE)
        }
    } else {
        this
            .clip(ArtaTheme.shapes.corner8)
    }
}

/**
 * Blur radius in dp, used on Android 12 and later.
 */
private const val BLUR_VALUE = 5
/**
 * Opacity for the fallback on older versions: 0.3 leaves the image 30 percent visible.
 */
private const val ALPHA_VALUE = 0.3f
