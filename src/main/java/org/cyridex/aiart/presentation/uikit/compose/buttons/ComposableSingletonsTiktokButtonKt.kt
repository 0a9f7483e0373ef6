/*
 * Holds one stored composable lambda that stacks two TikTok buttons in a column for visual
 * comparison. The first button keeps its natural width, and the second is stretched to full width.
 */
package org.cyridex.aiart.presentation.uikit.compose.buttons

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import org.cyridex.aiart.presentation.uikit.R
import org.cyridex.aiart.presentation.uikit.util.toImageUiPreview
import org.cyridex.aiart.presentation.uikit.util.toTextUi

internal object ComposableSingletonsTiktokButtonKt {
    internal val lambda_1: @Composable () -> Unit = {
        Column {
            TiktokButton(
                icon = R.drawable.ic_social_tiktok.toImageUiPreview(),
                text = "TikTok".toTextUi(),
            )
            // A 45 dp gap separates the two variants, and the spacer after the second button
            // leaves the same gap below it.
            Spacer(modifier = Modifier.height(45.dp))
            TiktokButton(
                modifier = Modifier.fillMaxWidth(),
                icon = R.drawable.ic_social_tiktok.toImageUiPreview(),
                text = "TikTok".toTextUi(),
            )
            Spacer(modifier = Modifier.height(45.dp))
        }
    }
}
