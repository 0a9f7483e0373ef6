/*
 * Draws a segmented selector. A row clipped to one shape sits on a tinted track, and each item
 * gets an equal-width cell clipped to a second shape. The selected cell is highlighted with
 * tint30, and clicks are reported to the caller, which owns the selection and passes it back as
 * selectedItem.
 */
package org.cyridex.aiart.presentation.uikit.compose.buttons

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme

/** A row of segments on a [tint] track of shape [topStart]; the selected one sits on a [bottomStart] highlight. */
@Composable
fun <T> SegmentedControl(
    items: List<T>,
    selectedItem: T,
    onItemSelection: (T) -> Unit,
    topStart: Shape,
    bottomStart: Shape,
    modifier: Modifier = Modifier,
    padding: Dp = 4.dp,
    tint: Color = ArtaTheme.colors.backgroundPanel,
    content: @Composable (T) -> Unit,
) {
    // The track padding, 4dp by default, shows as a tinted band around the cells.
    Row(
        modifier = modifier
            .clip(topStart)
            .background(tint)
            .padding(padding),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Each cell has weight 1f, so with three items each takes a third of the width inside the
        // padding. Selection is tested with equality, so equal duplicate items all highlight
        // together. A click calls onItemSelection even on the selected item, and nothing changes
        // until the caller passes a new selectedItem.
        items.forEach { item ->
            Box(
                modifier = Modifier
                    .weight(1f)
                    .clip(bottomStart)
                    .background(if (item == selectedItem) ArtaTheme.colors.tint30 else Color.Transparent)
                    .clickable { onItemSelection(item) }
                    .padding(horizontal = 12.dp, vertical = 8.dp),
                contentAlignment = Alignment.Center,
            ) {
                // The content slot draws the item; its size plus the 12dp and 8dp padding sets the
                // cell's size.
                content(item)
            }
        }
    }
}
