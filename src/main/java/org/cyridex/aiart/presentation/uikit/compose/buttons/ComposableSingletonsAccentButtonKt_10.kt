/*
 * Draws the share icon centred in a BoxScope that the caller passes in. When enabled, the icon is
 * tinted with the theme's accentText colour; when disabled, it uses the same colour at 0.3 alpha.
 */
package org.cyridex.aiart.presentation.uikit.compose.buttons

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import org.cyridex.aiart.presentation.uikit.R
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme

object ComposableSingletonsAccentButtonKt_10 {
    @Composable
    operator fun invoke(
        scope: BoxScope,
        isEnabled: Boolean,
    ) {
        // with(scope) makes the BoxScope the receiver, so Modifier.align is available here; the
        // caller must pass the scope of the Box that holds this icon.
        with(scope) {
            Image(
                modifier = Modifier.align(Alignment.Center),
                painter = painterResource(R.drawable.ic_share),
                contentDescription = null,
                colorFilter = ColorFilter.tint(
                    if (isEnabled) ArtaTheme.colors.accentText else ArtaTheme.colors.accentText.copy(
                        alpha = 0.3f,
                    ),
                ),
            )
        }
    }
}
