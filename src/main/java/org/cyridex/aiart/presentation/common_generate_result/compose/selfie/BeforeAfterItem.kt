/*
 * Draws one result page: a square before/after comparison of the input image against a generated
 * image, with a like toggle in the top-end corner. The caller owns the slider progress state and
 * the like state, and gets the page index back through the like callback.
 */
package org.cyridex.aiart.presentation.common_generate_result.compose.selfie

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import org.cyridex.aiart.presentation.common_generate_result.GeneratedImageUi
import org.cyridex.aiart.presentation.common_generate_result.R
import org.cyridex.aiart.presentation.components.before_after.BeforeAfterLayout
import org.cyridex.aiart.presentation.components.before_after.ContentOrder
import org.cyridex.aiart.presentation.components.before_after.OverlayStyle
import org.cyridex.aiart.presentation.uikit.compose.ImageUiCompose
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme
import org.cyridex.aiart.presentation.uikit.util.ImageUi
import org.cyridex.aiart.presentation.uikit.util.toTextUi

/**
 * Must be called inside a Box, since it aligns itself to that parent's centre. It holds no state
 * of its own.
 */
@Composable
fun BoxScope.BeforeAfterItem(
    progressSliderIndicator: MutableFloatState,
    pageIndex: Int,
    item: GeneratedImageUi,
    inputImage: ImageUi,
    onLikeItemClicked: (index: Int) -> Unit,
) {
    Box(
        modifier = Modifier.fillMaxWidth(1f)
            .align(Alignment.Center),
        contentAlignment = Alignment.Center,
    ) {
        // The clip, full width and 1:1 aspect ratio make a rounded square as wide as the parent.
        // The leading side shows the input image and the trailing side the generated one.
        BeforeAfterLayout(
            modifier = Modifier.clip(ArtaTheme.shapes.corner16)
                .fillMaxWidth(1f)
                .aspectRatio(1f),
            progressIndicator = progressSliderIndicator,
            isChangeTextAlpha = true,
            false,
            order = ContentOrder.BeforeAfter,
            overlayStyle = OverlayStyle(
                iconRes = R.drawable.ic_slider,
            ),
            leadingContent = { BeforeImage(inputImage) },
            trailingContent = { AfterImage(item.image) },
            leadingLabel = { BeforeLabel(R.string.selfie_result_label_before.toTextUi()) },
            trailingLabel = { AfterLabel(R.string.selfie_result_label_after.toTextUi()) },
        )
        // Padding comes before clip and clickable, so the tap target and its ripple cover only the
        // round icon, not the margin. A change in isLike fades between the two icons.
        Crossfade(
            targetState = item.isLike,
            modifier = Modifier.padding(ArtaTheme.dimens.smallMargin)
                .align(Alignment.TopEnd)
                .clip(ArtaTheme.shapes.cornerFull)
                .clickable(
                    onClick = { onLikeItemClicked(pageIndex) },
                ),
            label = "cross_fade_like"
        ) { liked ->
            if (liked == true) {
                Image(painter = painterResource(R.drawable.ic_like_selected), contentDescription = null)
            } else {
                // Any value other than true shows the unliked icon.
                Image(painter = painterResource(R.drawable.ic_like_default), contentDescription = null)
            }
        }
    }
}

@Composable
private fun BeforeImage(beforeImage: ImageUi) {
    // Crop fills the area without distortion and cuts off any overflow.
    ImageUiCompose(
        modifier = Modifier.fillMaxSize(1f)
            .clip(ArtaTheme.shapes.corner16),
        contentScale = ContentScale.Crop,
        image = beforeImage,
    )
}

/**
 * Same as BeforeImage, so both sides crop and round alike under the slider.
 */
@Composable
private fun AfterImage(afterImage: ImageUi) {
    ImageUiCompose(
        modifier = Modifier.fillMaxSize(1f)
            .clip(ArtaTheme.shapes.corner16),
        contentScale = ContentScale.Crop,
        image = afterImage,
    )
}
