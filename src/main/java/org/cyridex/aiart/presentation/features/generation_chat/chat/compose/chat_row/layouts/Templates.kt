/*
 * Lays out one, two or three caller-supplied composable slots as fixed-size boxes inside a message
 * bubble. Each public layout sizes its boxes and hands each slot to the private Template, which
 * wraps it in a Box with that modifier. Separators between neighbouring boxes come from
 * borderStartOrEndRtl and borderBottom.
 */
package org.cyridex.aiart.presentation.features.generation_chat.chat.compose.chat_row.layouts

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import org.cyridex.aiart.presentation.uikit.compose.mirror
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme

@Composable
fun OneTemplate(content: @Composable BoxScope.() -> Unit) {
    Template(
        modifier = Modifier.size(ArtaTheme.dimens.messageItemBubbleWidth),
        content = content,
    )
}

@Composable
fun TwoTemplates(
    content0: @Composable BoxScope.() -> Unit,
    content1: @Composable BoxScope.() -> Unit,
) {
    Row(
        modifier = Modifier.mirror(),
    ) {
        // Halves the bubble width so that the two square boxes side by side together span it; for
        // example, a 200dp bubble gives two 100dp squares.
        val templateWidth = ArtaTheme.dimens.messageItemBubbleWidth / 2
        Template(
            modifier = Modifier
                .size(templateWidth)
                .borderStartOrEndRtl(),
            content = content0,
        )
        Template(
            modifier = Modifier.size(templateWidth),
            content = content1,
        )
    }
}

@Composable
fun ThreeTemplates(
    content0: @Composable BoxScope.() -> Unit,
    content1: @Composable BoxScope.() -> Unit,
    content2: @Composable BoxScope.() -> Unit,
) {
    Row {
        Template(
            modifier = Modifier
                .size(170.dp)
                .borderStartOrEndRtl(),
            content = content0,
        )
        // The two 85dp-tall boxes stack to 170dp, matching the height of the 170dp square beside
        // them, so the row is 170 + 86 = 256dp wide.
        Column {
            Template(
                modifier = Modifier
                    .width(86.dp)
                    .height(85.dp)
                    .borderBottom(),
                content = content1,
            )
            Template(
                modifier = Modifier
                    .width(86.dp)
                    .height(85.dp),
                content = content2,
            )
        }
    }
}

/**
 * Shared by all three layouts. It applies only the given modifier, so size and borders are decided
 * by the caller.
 */
@Composable
private fun Template(
    modifier: Modifier = Modifier,
    content: @Composable BoxScope.() -> Unit,
) {
    Box(
        modifier = modifier,
        content = content,
    )
}
