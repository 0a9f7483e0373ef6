/*
 * Draws the two caption chips of a before/after comparison inside a Box, each at the bottom edge
 * as the content order dictates. Both public labels hand a padded, aligned, chip-styled modifier
 * to the private Label, which renders the text centered through TextUiCompose. Modifier order
 * matters: the outer padding comes first to keep a margin from the Box edge, then the background,
 * then inner padding around the text.
 */
package org.cyridex.aiart.presentation.common_generate_result.compose.selfie

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import org.cyridex.aiart.presentation.components.before_after.ContentOrder
import org.cyridex.aiart.presentation.uikit.compose.TextUiCompose
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme
import org.cyridex.aiart.presentation.uikit.util.TextUi

/**
 * With BeforeAfter order the after label sits bottom-center, otherwise bottom-start, so it always
 * takes the opposite spot from BeforeLabel.
 */
@Composable
fun BoxScope.AfterLabel(text: TextUi = TextUi.NoText, textColor: Color = Color.White, contentOrder: ContentOrder = ContentOrder.BeforeAfter) {
    Label(
        Modifier
            .padding(ArtaTheme.dimens.margin12)
            .align(if (contentOrder == ContentOrder.BeforeAfter) Alignment.BottomCenter else Alignment.BottomStart)
            .label(),
        textColor = textColor,
        text = text
    )
}

/**
 * No color is passed, so this label uses Label's default accent text color.
 */
@Composable
fun BoxScope.BeforeLabel(text: TextUi = TextUi.NoText, contentOrder: ContentOrder = ContentOrder.BeforeAfter) {
    Label(
        Modifier
            .padding(ArtaTheme.dimens.margin12)
            .align(if (contentOrder == ContentOrder.BeforeAfter) Alignment.BottomStart else Alignment.BottomCenter)
            .label(),
        text = text
    )
}

@Composable
private fun Label(
    modifier: Modifier = Modifier,
    textColor: Color = ArtaTheme.colors.accentText,
    style: TextStyle = ArtaTheme.typography.roboto12Bold,
    text: TextUi
) {
    TextUiCompose(text, modifier, textColor, TextAlign.Center, style = style)
}

// Semi-transparent rounded background behind the label text
private fun Modifier.label(): Modifier = composed {
    // composed runs this block during composition, where the ArtaTheme values are read.
    background(
        color = ArtaTheme.colors.background.copy(alpha = 0.5f),
        shape = ArtaTheme.shapes.corner10
    )
        .padding(horizontal = 8.dp, vertical = 3.dp)
}
