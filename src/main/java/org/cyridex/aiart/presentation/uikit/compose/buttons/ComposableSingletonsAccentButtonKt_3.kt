/*
 * Shows an always-enabled, full-width NormalButton with the theme's corner12 shape, tint content
 * colour and unspecified background. Its content comes from
 * ComposableSingletonsAccentButtonKt.lambda_10, and its click handler does nothing.
 */
package org.cyridex.aiart.presentation.uikit.compose.buttons

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme

object ComposableSingletonsAccentButtonKt_3 {
    @Composable
    operator fun invoke() {
        // disabledBackgroundColor is not passed here, so NormalButton's default value for it is
        // used.
        NormalButton(
            scopeBlock = ComposableSingletonsAccentButtonKt.lambda_10,
            modifier = Modifier.fillMaxWidth(),
            contentColor = ArtaTheme.colors.tint,
            backgroundColor = Color.Unspecified,
            shape = ArtaTheme.shapes.corner12,
            isEnabled = true,
            onClick = ComposableSingletonsAccentButtonKt_3_1,
        )
    }
}
