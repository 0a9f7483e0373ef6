/*
 * Holds two shared composable lambdas that each show the same fixed text literal, one bare and one
 * wrapped in padding inside a Row.
 */
package org.cyridex.aiart.presentation.features.generation_chat.chat.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import org.cyridex.aiart.presentation.uikit.compose.TextUiCompose
import org.cyridex.aiart.presentation.uikit.util.toTextUi

object SplitPanelsSingletons {
    /**
     * Takes no receiver or parameters, so it fits any plain composable slot.
     */
    internal val lambda1: @Composable () -> Unit = {
        TextUiCompose(
            text = "1234567".toTextUi(),
        )
    }
    /**
     * Ignores its Boolean argument, and the 24 dp padding applies on all four sides.
     */
    internal val lambda2: @Composable RowScope.(Boolean) -> Unit = { _ ->
        TextUiCompose(
            text = "1234567".toTextUi(),
            modifier = Modifier.Companion.padding(24.dp),
        )
    }
}
