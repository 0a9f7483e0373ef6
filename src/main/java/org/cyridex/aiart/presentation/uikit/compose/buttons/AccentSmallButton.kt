/*
 * Draws a fixed-height button with a horizontal accent gradient fill and border and a
 * half-transparent black outer shadow. The frame, click handling and enabled state are delegated
 * to NormalButton. NormalButton passes an enabled flag back into its content lambda, and that
 * lambda centres a row holding an optional icon and a text label. A preview renders the button
 * with the OK string inside the theme.
 */
package org.cyridex.aiart.presentation.uikit.compose.buttons

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import org.cyridex.aiart.presentation.uikit.R
import org.cyridex.aiart.presentation.uikit.compose.ImageUiCompose
import org.cyridex.aiart.presentation.uikit.compose.TextUiCompose
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme
import org.cyridex.aiart.presentation.uikit.util.ImageUi
import org.cyridex.aiart.presentation.uikit.util.toTextUi
import org.cyridex.aiart.presentation.uikit.util.TextUi

@Composable
fun AccentSmallButton(
    modifier: Modifier,
    icon: ImageUi? = null,
    text: TextUi,
    textStyle: TextStyle = ArtaTheme.typography.roboto20Bold,
    textColor: Color = ArtaTheme.colors.accentText,
    textHorizontalPadding: Dp = ArtaTheme.dimens.margin12,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    // The height is chained after the caller's modifier, so callers control width and placement.
    // The border colours are spread with * because they are an array, while the fill gradient is
    // passed whole.
    NormalButton(
        modifier = modifier.height(ArtaTheme.dimens.defaultAccentSmallButtonHeight),
        background = Brush.horizontalGradient(ArtaTheme.gradients.accentButton),
        borderBrush = Brush.horizontalGradient(*ArtaTheme.gradients.accentButtonBorder),
        outerShadowInfo = defaultNormalButtonOuterShadowInfo().copy(color = Color.Black.copy(alpha = 0.5f)),
        enabled = enabled,
        onClick = onClick,
    ) { isEnabled ->
        Row(
            modifier = Modifier
                .align(Alignment.Center)
                .padding(horizontal = textHorizontalPadding),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A null icon draws nothing and leaves the text centred alone. Otherwise
            // ContentScale.None keeps the icon at its own size, with a 4dp gap before the text.
            icon?.let {
                ImageUiCompose(
                    image = icon,
                    modifier = Modifier.padding(end = 4.dp),
                    contentScale = ContentScale.None,
                )
            }
            // The colour follows the isEnabled flag that NormalButton hands in, not the enabled
            // parameter directly. Disabled text uses text30.
            TextUiCompose(
                text = text,
                style = textStyle,
                color = if (isEnabled) textColor else ArtaTheme.colors.text30,
                textAlign = TextAlign.Center,
                modifier = Modifier.padding(bottom = 2.dp),
            )
        }
    }
}

@Preview
@Composable
fun AccentSmallButtonPreview() {
    // The theme wrapper is required because the button's default parameters read ArtaTheme values.
    ArtaTheme {
        AccentSmallButton(
            modifier = Modifier,
            text = R.string.common_ok.toTextUi(),
            onClick = {},
        )
    }
}
