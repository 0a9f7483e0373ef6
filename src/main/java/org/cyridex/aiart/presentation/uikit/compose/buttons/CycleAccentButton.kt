/*
 * Builds three accent-styled buttons on NormalButton, each choosing only background, border, shape
 * and shadow, and drawing its content inside NormalButton's Box. The two round buttons centre a
 * fitted icon, and the message button centres an icon-and-text row. Each passes onClick straight
 * through and sets neither enabled nor debounceInterval, so the button is always enabled and uses
 * a debounce of 0.
 */
package org.cyridex.aiart.presentation.uikit.compose.buttons

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import org.cyridex.aiart.presentation.uikit.compose.ImageUiCompose
import org.cyridex.aiart.presentation.uikit.compose.TextUiCompose
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme
import org.cyridex.aiart.presentation.uikit.util.ImageUi
import org.cyridex.aiart.presentation.uikit.util.TextUi

/** Round accent button showing its icon; the text is the button's description. */
@Composable
fun CycleAccentButton(
    modifier: Modifier,
    mainText: TextUi,
    icon: ImageUi,
    onClick: () -> Unit,
) {
    // cornerFull makes the button round. The modifier has no default here, so every caller passes
    // one, and it sets the size beyond the icon's own.
    NormalButton(
        modifier = modifier,
        background = Brush.linearGradient(ArtaTheme.gradients.accentButton),
        borderBrush = Brush.linearGradient(*ArtaTheme.gradients.accentButtonBorder),
        shape = ArtaTheme.shapes.cornerFull,
        onClick = onClick,
    ) {
        // Modifier.align is available because the content runs in NormalButton's BoxScope.
        ImageUiCompose(modifier = Modifier.align(Alignment.Center), contentScale = ContentScale.Fit, image = icon)
    }
}

/** Round see-through button with the accent border, showing its icon. */
@Composable
fun CycleTransparentAccentButton(
    modifier: Modifier,
    mainText: TextUi,
    icon: ImageUi,
    onClick: () -> Unit,
) {
    // Differs from CycleAccentButton only by a transparent fill and a null outerShadowInfo, which
    // leaves no shadow; the gradient border alone draws the outline.
    NormalButton(
        modifier = modifier,
        background = SolidColor(Color.Transparent),
        borderBrush = Brush.linearGradient(*ArtaTheme.gradients.accentButtonBorder),
        shape = ArtaTheme.shapes.cornerFull,
        outerShadowInfo = null,
        onClick = onClick,
    ) {
        ImageUiCompose(modifier = Modifier.align(Alignment.Center), contentScale = ContentScale.Fit, image = icon)
    }
}

/** Accent button of a chat message: icon and text in one row. */
@Composable
fun MessageAccentButton(
    modifier: Modifier,
    mainText: TextUi,
    icon: ImageUi,
    onClick: () -> Unit,
) {
    // Keeps NormalButton's default corner16 shape and default shadow, unlike the two round
    // buttons.
    NormalButton(
        modifier = modifier,
        background = Brush.linearGradient(ArtaTheme.gradients.accentButton),
        borderBrush = Brush.linearGradient(*ArtaTheme.gradients.accentButtonBorder),
        onClick = onClick,
    ) {
        Row(
            modifier = Modifier.align(Alignment.Center).padding(ArtaTheme.dimens.smallMargin),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            ImageUiCompose(contentScale = ContentScale.Fit, image = icon)
            // The label is fixed white rather than a theme colour, and the row puts no space
            // between the icon and the text.
            TextUiCompose(text = mainText, color = Color.White, style = ArtaTheme.typography.roboto15Bold)
        }
    }
}
