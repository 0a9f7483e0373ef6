/*
 * Draws a thin horizontal bar centered at the top level of a Column. An outer box, centered
 * horizontally and sized to thumbHeight, holds a 56 by 2 dp bar in the theme text color, centered
 * within it. Being a ColumnScope extension is what allows the horizontal align call.
 */
package org.cyridex.aiart.presentation.uikit.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.shape.RoundedCornerShape
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme

/**
 * The modifier has no default, so every caller must pass one.
 */
@Composable
fun ColumnScope.DraggableThumb(
    modifier: Modifier,
    thumbHeight: Dp = 36.dp,
) {
    // thumbHeight sets only the outer box's height, while the visible bar stays 2 dp tall and
    // vertically centered in it.
    Box(
        modifier = modifier
            .align(alignment = Alignment.CenterHorizontally)
            .height(thumbHeight),
    ) {
        // The clip comes before the background, so the rectangle fill is cut to the rounded 2 dp
        // corners.
        Box(
            modifier = Modifier
                .align(alignment = Alignment.Center)
                .clip(RoundedCornerShape(2.dp))
                .width(56.dp)
                .height(2.dp)
                .background(
                    color = ArtaTheme.colors.text,
                    shape = RectangleShape,
                ),
        )
    }
}
