/*
 * Draws a themed continue button with a fixed 100 dp width, centered with a horizontal margin,
 * that asks the fragment for the editor result away from the main thread. Each click starts a
 * coroutine instead of calling the fragment directly.
 */
package org.cyridex.aiart.presentation.features.image_editor

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.cyridex.aiart.presentation.uikit.compose.buttons.AccentButton
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme
import org.cyridex.aiart.presentation.uikit.util.toTextUi

@Composable
internal fun ContinueButtonContent(
    isEnabled: Boolean,
    fragment: ImageEditorFragment,
) {
    ArtaTheme {
        Box(
            modifier = Modifier.padding(horizontal = ArtaTheme.dimens.bigMargin),
            contentAlignment = Alignment.Center
        ) {
            AccentButton(
                mainText = R.string.onboarding_btn_continue.toTextUi(),
                modifier = Modifier
                    .height(ArtaTheme.dimens.defaultAccentSmallButtonHeight)
                    .width(width = 100.dp),
                mainTextStyle = ArtaTheme.typography.roboto15Bold,
                enabled = isEnabled,
                onClick = {
                    CoroutineScope(Dispatchers.Default).launch {
                        // Each click makes a new scope on the Default dispatcher that is not tied
                        // to the composition. Repeated taps therefore run getEditorResult once per
                        // tap, and leaving the screen does not cancel them.
                        fragment.getEditorResult()
                    }
                }
            )
        }
    }
}
