/*
 * Draws the literal text Retry, centred with 8 dp padding, inside a BoxScope that the caller
 * passes in. The colour is accentText when enabled and accentText30 when not.
 */
package org.cyridex.aiart.presentation.uikit.compose.buttons

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import org.cyridex.aiart.presentation.uikit.compose.TextUiCompose
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme
import org.cyridex.aiart.presentation.uikit.util.toTextUi

object ComposableSingletonsAccentButtonKt_2 {
    @Composable
    operator fun invoke(
        scope: BoxScope,
        isEnabled: Boolean,
    ) {
        // Running inside with(scope) makes align available; padding comes before align, so the 8
        // dp surrounds the text before it is centred.
        with(scope) {
            TextUiCompose(
                modifier = Modifier
                    .padding(8.dp)
                    .align(Alignment.Center),
                text = "Retry".toTextUi(),
                color = if (isEnabled) {
                    ArtaTheme.colors.accentText
                } else {
                    ArtaTheme.colors.accentText30
                },
            )
        }
    }
}
