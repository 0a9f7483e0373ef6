/*
 * Mirrors the incoming container for outgoing messages: an optional leading slot sits just before
 * a fixed-width bubble on the end edge. The bubble uses the accent gradient, the outgoing corner
 * shape and the accent border. The leading slot defaults to empty.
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
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme

@Composable
internal fun BubbleContainerOutgoing(
    contentInBubble: @Composable BoxScope.() -> Unit,
    contentBeforeBubble: @Composable BoxScope.() -> Unit = {},
) {
    // Arrangement.End packs both children against the end padding, so with an empty leading slot
    // the bubble alone sits at the end. Bottom alignment keeps leading content level with the
    // bubble's lower edge.
    Row(
        modifier = Modifier.fillMaxWidth().wrapContentHeight().padding(
            start = ArtaTheme.dimens.mediumMargin,
            end = ArtaTheme.dimens.bigMargin,
        ),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.Bottom,
    ) {
        // wrapContentSize gives the leading slot only its content's size, unlike the incoming
        // trailing slot, so the pair still hugs the end edge.
        Box(
            modifier = Modifier.wrapContentSize(),
            content = contentBeforeBubble,
        )

        // Uses the same modifier order as the incoming bubble: clip before background keeps the
        // gradient inside the shape, and the border modifier comes last.
        Box(
            modifier = Modifier.width(ArtaTheme.dimens.messageItemBubbleWidth)
                .clip(ArtaTheme.shapes.cornerOutgoingMessageBubble)
                .background(Brush.horizontalGradient(ArtaTheme.gradients.accentButton))
                .borderBubble(ArtaTheme.gradients.accentButtonBorder),
            content = contentInBubble,
        )
    }
}
