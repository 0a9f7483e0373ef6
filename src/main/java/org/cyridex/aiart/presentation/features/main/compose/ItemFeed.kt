/*
 * Renders one feed card: a full-width cropped image with a button laid over its bottom center,
 * where a premium flag adds an icon before the button label and changes the padding. ItemFeed
 * takes the image loader from a composition local and keeps the caller's two callbacks apart, with
 * a tap on the card running onClick and a tap on the button running onUseThisPrompt. Two previews
 * show the card with no image, in plain and premium form.
 */
package org.cyridex.aiart.presentation.features.main.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.google.accompanist.drawablepainter.rememberDrawablePainter
import org.cyridex.aiart.presentation.features.inspire.featured.LocalInspireImageLoader
import org.cyridex.aiart.presentation.features.main.R
import org.cyridex.aiart.presentation.uikit.compose.ImageUiCompose
import org.cyridex.aiart.presentation.uikit.compose.TextUiCompose
import org.cyridex.aiart.presentation.uikit.compose.buttons.NormalButton
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme
import org.cyridex.aiart.presentation.uikit.util.ImageUi
import org.cyridex.aiart.presentation.uikit.util.toTextUi
import org.cyridex.aiart.presentation.uikit.widget.LoadEffectDrawable

@Composable
fun ItemFeed(
    ui: ImageUi? = null,
    isPrem: Boolean = false,
    onClick: () -> Unit = { },
    onUseThisPrompt: () -> Unit = {},
) {
    // Padding comes before clip and clickable, so the outer margin lies outside both the rounded
    // shape and the tap area, and the tap area is clipped to the 16 corner shape.
    Box(
        modifier = Modifier
            .padding(all = ArtaTheme.dimens.smallMargin)
            .fillMaxWidth()
            .clip(ArtaTheme.shapes.corner16)
            .clickable(onClick = onClick)
    ) {
        // Read from the composition, so each card uses whatever loader an enclosing provider of
        // LocalInspireImageLoader supplies.
        val loader = LocalInspireImageLoader.current
        // A null ui falls back to ImageUi.NoImage, and a painter built on a LoadEffectDrawable for
        // the current context is passed as the placeholder.
        ImageUiCompose(
            image = ui ?: ImageUi.NoImage,
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.Crop,
            imageLoader = loader,
            placeholder = rememberDrawablePainter(LoadEffectDrawable(LocalContext.current)),
        )
        // Declared after the image, so inside the Box it draws on top of it, pinned to the bottom
        // center.
        FeedNormalButton(
            modifier = Modifier.align(Alignment.BottomCenter),
            isPrem = isPrem,
            onClick = onUseThisPrompt
        )
    }
}

@Composable
fun FeedNormalButton(
    modifier: Modifier,
    isPrem: Boolean,
    onClick: () -> Unit
) {
    // The smallMargin padding is added to the caller's aligned modifier, lifting the button off
    // the card's bottom edge. With isPrem the row starts 10.dp in and the label sits 4.dp after
    // the icon. Without it there is no icon and no gap, and mediumMargin is used on both sides.
    NormalButton(
        modifier = modifier.padding(ArtaTheme.dimens.smallMargin),
        onClick = onClick,
        content = {
            val textModifier = Modifier.padding(
                start = if (isPrem) 4.dp else 0.dp
            )
            Row(
                modifier = Modifier
                    .padding(vertical = 4.dp)
                    .padding(
                        start = if (isPrem) 10.dp else ArtaTheme.dimens.mediumMargin,
                        end = ArtaTheme.dimens.mediumMargin
                    )
                    .align(Alignment.Center)
            ) {
                // The icon is decorative, so it has a null contentDescription.
                if (isPrem) Image(
                    painter = painterResource(id = R.drawable.ic_prem_main_feed),
                    contentDescription = null,
                    modifier = Modifier.align(Alignment.CenterVertically)
                )
                TextUiCompose(
                    text = R.string.btn_try.toTextUi(),
                    modifier = textModifier.align(Alignment.CenterVertically),
                    color = ArtaTheme.colors.accentText,
                    style = ArtaTheme.typography.roboto15Bold,
                )
            }
        }
    )
}

/**
 * Both previews pass NoImage, so only the layout and button variants are checked.
 */
@Preview
@Composable
private fun ItemFeedPreview() {
    ArtaTheme {
        ItemFeed(ImageUi.NoImage, false)
    }
}

@Preview
@Composable
private fun ItemFeedPremPreview() {
    ArtaTheme {
        ItemFeed(ImageUi.NoImage, true)
    }
}
