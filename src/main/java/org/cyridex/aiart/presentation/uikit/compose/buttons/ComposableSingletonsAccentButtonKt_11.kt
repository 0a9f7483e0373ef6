/*
 * Shows a disabled circular NormalButton, sized to the theme's cycle accent button height. Its
 * content comes from ComposableSingletonsAccentButtonKt.lambda_8, and its click handler does
 * nothing.
 */
package org.cyridex.aiart.presentation.uikit.compose.buttons

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme

object ComposableSingletonsAccentButtonKt_11 {
    @Composable
    operator fun invoke() {
        // The background is Color.Unspecified, while background at 0.4 alpha is passed as the
        // disabled background for this disabled button; the content colour is tint at 0.15 alpha.
        NormalButton(
            scopeBlock = ComposableSingletonsAccentButtonKt.lambda_8,
            modifier = Modifier.size(ArtaTheme.dimens.defaultCycleAccentButtonHeight),
            contentColor = ArtaTheme.colors.tint.copy(alpha = 0.15f),
            backgroundColor = Color.Unspecified,
            disabledBackgroundColor = ArtaTheme.colors.background.copy(alpha = 0.4f),
            shape = ArtaTheme.shapes.cornerFull,
            isEnabled = false,
            onClick = ComposableSingletonsAccentButtonKt_11_1,
        )
    }
}
