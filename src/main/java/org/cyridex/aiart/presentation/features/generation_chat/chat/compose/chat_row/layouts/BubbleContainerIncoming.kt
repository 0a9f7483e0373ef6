/*
 * Lays out an incoming chat row with a fixed-width bubble at the start edge, followed by an
 * optional slot that takes the leftover width. Both slots are caller-supplied BoxScope lambdas, so
 * their content can use Box alignment. The trailing slot defaults to empty.
 */
package org.cyridex.aiart.presentation.features.generation_chat.chat.compose.chat_row.layouts

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme

@Composable
internal fun BubbleContainerIncoming(
    contentInBubble: @Composable BoxScope.() -> Unit,
    contentAfterBubble: @Composable BoxScope.() -> Unit = {},
) {
    // Bottom alignment keeps trailing content level with the bubble's lower edge when the bubble
    // is taller. The start padding (big margin) is wider than the end padding (small margin).
    Row(
        modifier = Modifier.fillMaxWidth().wrapContentHeight().padding(
            start = ArtaTheme.dimens.bigMargin,
            end = ArtaTheme.dimens.smallMargin,
        ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Bottom,
    ) {
        // Clip runs before background so the gradient is cut to the incoming corner shape. The
        // border modifier is applied last, after clipping.
        Box(
            modifier = Modifier.width(ArtaTheme.dimens.messageItemBubbleWidth)
                .clip(ArtaTheme.shapes.cornerIncomingMessageBubble)
                .background(Brush.horizontalGradient(ArtaTheme.gradients.normalButton))
                .borderBubble(ArtaTheme.gradients.normalButtonBorder),
            content = contentInBubble,
        )

        // In a Row without weights, fillMaxWidth here gets only the width left after the fixed
        // bubble, so trailing content cannot squeeze the bubble.
        Box(
            modifier = Modifier.fillMaxWidth(),
            content = contentAfterBubble,
        )
    }
}
