/*
 * Renders a full-height accent button whose content is an optional icon followed by text, all
 * drawn on top of NormalButton. NormalButton receives the gradient background, a half-transparent
 * black outer shadow, the enabled flag and the click handler. The content row is centred and
 * padded by bigMargin. The text colour switches to a muted theme colour whenever the button is
 * disabled.
 */
package org.cyridex.aiart.presentation.uikit.compose.buttons

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview

import org.cyridex.aiart.presentation.uikit.compose.ImageUiCompose
import org.cyridex.aiart.presentation.uikit.compose.TextUiCompose
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme
import org.cyridex.aiart.presentation.uikit.theme.toBrush
import org.cyridex.aiart.presentation.uikit.util.ImageUi
import org.cyridex.aiart.presentation.uikit.util.TextUi

/**
 * Only text is required; onClick defaults to a no-op, so the button can be placed without wiring a
 * handler.
 */
@Composable
fun TiktokButton(
    modifier: Modifier = Modifier,
    icon: ImageUi? = null,
    textStyle: TextStyle = ArtaTheme.typography.roboto20Bold,
    textColor: Color = Color.White,
    enabled: Boolean = true,
    text: TextUi,
    onClick: () -> Unit = {},
) {
    // Only the shadow colour is replaced via copy, so every other field of the default outer
    // shadow info is kept unchanged.
    NormalButton(
        modifier = modifier
            .height(ArtaTheme.dimens.defaultAccentButtonHeight),
        background = ArtaTheme.gradients.accentButton.toBrush(),
        outerShadowInfo = defaultNormalButtonOuterShadowInfo().copy(
            color = Color.Black.copy(alpha = 0.5F)
        ),
        enabled = enabled,
        onClick = onClick,
        content = {
            Row(
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(horizontal = ArtaTheme.dimens.bigMargin),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // With a null icon, neither the image nor the spacer is emitted, so the text sits
                // alone with no leading gap.
                if (icon != null) {
                    ImageUiCompose(
                        modifier = Modifier
                            .wrapContentSize(),
                        contentScale = ContentScale.Fit,
                        image = icon,
                    )

                    // This spacer exists only alongside the icon and puts a smallMargin gap
                    // between the icon and the text.
                    Spacer(
                        modifier = Modifier
                            .size(size = ArtaTheme.dimens.smallMargin)
                    )
                }
                // When enabled is false, text30 overrides any caller-supplied textColor.
                TextUiCompose(
                    modifier = Modifier
                        .wrapContentSize(),
                    text = text,
                    style = textStyle,
                    color = if (enabled) textColor else ArtaTheme.colors.text30,
                    textAlign = TextAlign.Center,
                )
            }
        },
    )
}

@Preview
@Composable
private fun TiktokButtonPreview() {
    ArtaTheme {
    }
}
