/*
 * Draws an Instagram-styled accent button by configuring the shared NormalButton with a gradient
 * background, a darker outer shadow and a centered row holding an optional icon and a label.
 * Callers must supply the label and may also pass an icon, text style, text color and click
 * handler. The enabled flag goes both to NormalButton and to the choice of label color. A preview
 * renders the button once at natural width and once at full width.
 */
package org.cyridex.aiart.presentation.uikit.compose.buttons

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import org.cyridex.aiart.presentation.uikit.R
import org.cyridex.aiart.presentation.uikit.compose.ImageUiCompose
import org.cyridex.aiart.presentation.uikit.compose.TextUiCompose
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme
import org.cyridex.aiart.presentation.uikit.util.ImageUi
import org.cyridex.aiart.presentation.uikit.util.TextUi
import org.cyridex.aiart.presentation.uikit.util.toImageUiPreview
import org.cyridex.aiart.presentation.uikit.util.toTextUi

@Composable
fun InstagramButton(
    modifier: Modifier = Modifier,
    icon: ImageUi? = null,
    textStyle: TextStyle = ArtaTheme.typography.roboto20Bold,
    textColor: Color = Color.White,
    enabled: Boolean = true,
    text: TextUi,
    onClick: () -> Unit = {},
) {
    // The theme height is chained after the caller's modifier, so callers normally set only the
    // width, as the full-width preview does, while the height stays fixed. The shadow starts from
    // the default NormalButton shadow settings and only replaces the color with half-transparent
    // black.
    NormalButton(
        modifier = modifier.height(ArtaTheme.dimens.defaultAccentButtonHeight),
        background = Brush.linearGradient(ArtaTheme.gradients.instagramButton),
        outerShadowInfo = defaultNormalButtonOuterShadowInfo()
            .copy(color = Color.Black.copy(alpha = 0.5f)),
        enabled = enabled,
        onClick = onClick,
        content = { _ ->
            Row(
                modifier = Modifier.align(alignment = Alignment.Center)
                    .padding(horizontal = ArtaTheme.dimens.bigMargin),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // When icon is null, both the image and its small-margin spacer are skipped, so
                // the label sits centered on its own with no leading gap.
                if (icon != null) {
                    ImageUiCompose(
                        modifier = Modifier.wrapContentSize(),
                        contentScale = ContentScale.Fit,
                        image = icon,
                    )
                    Spacer(modifier = Modifier.width(ArtaTheme.dimens.smallMargin))
                }

                // The content lambda ignores its argument. The label color depends only on
                // enabled: a disabled button shows the theme's text30 color whatever textColor was
                // passed.
                TextUiCompose(
                    modifier = Modifier.wrapContentSize(),
                    text = text,
                    color = if (enabled) textColor else ArtaTheme.colors.text30,
                    textAlign = TextAlign.Center,
                    style = textStyle,
                )
            }
        },
    )
}

@Composable
private fun InstagramButtonPreview() {
    ArtaTheme {
        Column {
            // Both preview variants use the default text style and enabled state, and the 45 dp
            // spacers keep them apart.
            InstagramButton(
                text = "Instagram".toTextUi(),
                icon = R.drawable.ic_social_instagram.toImageUiPreview(),
            )
            Spacer(modifier = Modifier.height(45.dp))
            InstagramButton(
                modifier = Modifier.fillMaxWidth(),
                text = "Instagram".toTextUi(),
                icon = R.drawable.ic_social_instagram.toImageUiPreview(),
            )
            Spacer(modifier = Modifier.height(45.dp))
        }
    }
}
