/*
 * Builds a panel-style button, an icon above a centred label, on NormalButton with its default
 * gradient, border, corner16 shape and shadow.
 */
package org.cyridex.aiart.presentation.uikit.compose.buttons

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import org.cyridex.aiart.presentation.uikit.compose.TextUiCompose
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme
import org.cyridex.aiart.presentation.uikit.util.TextUi

/**
 * A normal button holding an icon above its label.
 */
@Composable
fun PanelButton(
    modifier: Modifier = Modifier,
    text: TextUi,
    iconId: Int,
    onClick: () -> Unit = {},
) {
    // enabled is not passed, so it is always true, and the content lambda ignores the flag it
    // receives.
    NormalButton(modifier = modifier, onClick = onClick) {
        // fillMaxSize makes the column take the button's size, which comes from the caller's
        // modifier; smallMargin pads all four sides.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(ArtaTheme.dimens.smallMargin),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // A null content description marks the icon as decorative, so the label is what a
            // screen reader gets.
            Image(painter = painterResource(iconId), contentDescription = null)
            TextUiCompose(
                text = text,
                color = ArtaTheme.colors.accentText,
                textAlign = TextAlign.Center,
                style = ArtaTheme.typography.roboto13Regular,
            )
        }
    }
}
