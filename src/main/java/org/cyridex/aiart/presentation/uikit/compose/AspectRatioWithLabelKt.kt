/*
 * Renders a label followed by a row of aspect-ratio buttons, and reports the tapped ratio through
 * a callback. AspectRatioWithLabel lays out the label and then gives each AspectRatioUi its own
 * RatioBtn. RatioBtn takes its icon, colours, enabled state and premium badge from its item.
 * Selection is never stored here. The highlight comes from each item's selected flag, so the
 * caller must pass an updated list after a click for the highlight to move.
 */
package org.cyridex.aiart.presentation.uikit.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import org.cyridex.aiart.presentation.uikit.R
import org.cyridex.aiart.presentation.uikit.compose.buttons.NormalButton
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme
import org.cyridex.aiart.presentation.uikit.util.TextUi
import org.cyridex.aiart.presentation.uikit.util.toTextUi

@Composable
fun AspectRatioWithLabel(
    modifier: Modifier = Modifier,
    label: TextUi,
    values: List<AspectRatioUi>,
    onValueChangeFinished: (AspectRatioUi) -> Unit = {},
) {
    Row(
        verticalAlignment = Alignment.Bottom,
        modifier = modifier,
    ) {
        // The minimum width keeps the button group starting at the same position even when label
        // texts differ in length.
        TextUiCompose(
            text = label,
            modifier = Modifier.widthIn(min = 120.dp),
        )

        // weight(1f) gives this inner row all the width left after the label. The buttons are
        // packed toward the end.
        Row(
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.weight(1f),
        ) {
            // Each button gets an equal weight, so the buttons split the inner row's width evenly.
            // An empty list draws only the label.
            values.forEachIndexed { index, item ->
                RatioBtn(
                    item = item,
                    modifier = Modifier.weight(1f),
                    onClick = {
                        onValueChangeFinished(item)
                    },
                )

                // No spacer after the last button
                if (index < values.size - 1) {
                    // With two values, a spacer goes in only after index 0. The last button stays
                    // flush with the row's end.
                    Spacer(modifier = Modifier.width(ArtaTheme.dimens.mediumMargin))
                }
            }
        }
    }
}

@Preview
@Composable
private fun AspectRatioWithLabelPreview() {
    // A preview-only sample with two items and the app name as the label.
    AspectRatioWithLabel(
        modifier = Modifier.padding(horizontal = 24.dp),
        label = R.string.app_name.toTextUi(),
        values = buildList {
            add(AspectRatioUi(AspectRatioUi.Ratio.RATIO_1_1, false, true, true))
            add(AspectRatioUi(AspectRatioUi.Ratio.RATIO_2_3, true, false, false))
        },
    )
}

@Composable
private fun RatioBtn(
    modifier: Modifier = Modifier,
    item: AspectRatioUi,
    onClick: () -> Unit = {},
) {
    // The border and the icon/text share one shape, so the outline follows the clipped content.
    val shape = ArtaTheme.shapes.corner24
    val selected = item.selected
    val text = item.aspectRatio.value
    // A selected button uses the tint colour for both its content and its border. An unselected
    // button keeps a 1dp transparent border, so its size does not change when it becomes selected.
    val textColor =
        if (selected) ArtaTheme.colors.tint else ArtaTheme.colors.text
    val backgroundColor =
        if (selected) ArtaTheme.colors.tint else colorResource(id = R.color.transparent)
    // This when is used as a value, so adding a new Ratio entry requires an icon branch here
    // before the code compiles.
    val resId =
        when (item.aspectRatio) {
            AspectRatioUi.Ratio.RATIO_1_1 -> R.drawable.ic_ratio_1_1
            AspectRatioUi.Ratio.RATIO_2_3 -> R.drawable.ic_ratio_2_3
        }

    // The 36dp box is larger than the 32dp button anchored at its bottom-end. The spare space lets
    // the 24dp badge sit in the top-end corner and overlap the button.
    Box(
        modifier = modifier.size(36.dp),
    ) {
        NormalButton(
            enabled = item.isEnabled,
            onClick = onClick,
            modifier = Modifier
                .size(32.dp)
                .padding(end = 4.dp)
                .border(1.dp, backgroundColor, shape)
                .align(Alignment.BottomEnd),
        ) { _ ->
            Row(
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Bottom,
                modifier = Modifier
                    .fillMaxSize()
                    .clip(shape),
            ) {
                // The ratio text also serves as the icon's content description, and the icon is
                // tinted to match the text.
                Image(
                    painter = rememberVectorPainter(ImageVector.vectorResource(id = resId)),
                    contentDescription = text,
                    colorFilter = ColorFilter.tint(textColor),
                )

                TextCompose(
                    text = text,
                    style = ArtaTheme.typography.roboto15Bold,
                    color = textColor,
                )
            }
        }

        // The badge is drawn only for items with isPrem set. It is drawn after the button, so it
        // sits on top of it.
        if (item.isPrem) {
            Image(
                painter = rememberVectorPainter(ImageVector.vectorResource(id = R.drawable.ic_prem)),
                contentDescription = text,
                modifier = Modifier
                    .size(24.dp)
                    .align(Alignment.TopEnd),
            )
        }
    }
}
