/*
 * Holds one shared composable lambda that draws the home_get_prompt string resource as bold text
 * in the theme tint colour, centred vertically inside a Row.
 */
package org.cyridex.aiart.presentation.features.generation_chat.chat.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import org.cyridex.aiart.presentation.features.generation_chat.R
import org.cyridex.aiart.presentation.uikit.compose.TextUiCompose
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme
import org.cyridex.aiart.presentation.uikit.util.toTextUi

object ChatOptionsPanelSingletons {
    /**
     * The Boolean argument is ignored, so the label looks the same whatever the caller passes;
     * Modifier.align is reachable only through the RowScope receiver.
     */
    internal val lambda1: @Composable RowScope.(Boolean) -> Unit = { _ ->
        val textModifier = Modifier.align(Alignment.CenterVertically)
        TextUiCompose(
            text = R.string.home_get_prompt.toTextUi(),
            modifier = textModifier,
            color = ArtaTheme.colors.tint,
            style = ArtaTheme.typography.roboto15Bold,
        )
    }
}
