/*
 * Shows an AccentButton in its loading state with the literal text "123" and a click handler that
 * does nothing. The button is centred in a full-width Box padded by the theme's big margin.
 */
package org.cyridex.aiart.presentation.uikit.compose.buttons

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme
import org.cyridex.aiart.presentation.uikit.util.toTextUi

object ComposableSingletonsAccentButtonKt_1 {
    @Composable
    operator fun invoke() {
        // fillMaxWidth comes before padding, so the margin is taken from inside the full width
        // rather than added on top of it.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(ArtaTheme.dimens.bigMargin),
        ) {
            // align(Alignment.Center) only works inside this Box's scope, and it centres the
            // button at the theme's accent height.
            AccentButton(
                textModel = "123".toTextUi(),
                isLoading = true,
                modifier = Modifier
                    .height(
                        ArtaTheme.dimens.defaultAccentButtonHeight,
                    )
                    .align(Alignment.Center),
                onClick = ComposableSingletonsAccentButtonKt_1_1_1,
            )
        }
    }
}
