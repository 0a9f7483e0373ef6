/*
 * Stacks two contents: the bottom one fills the box, and the top one is clipped to the part left
 * of a vertical divider that the user drags sideways. The shared MutableFloatState holds the split
 * as 0 to 100. Drags write it, and each read in the body recomputes the fraction, the clip, the
 * label alpha and the divider offset. ContentOrder only swaps which content and label go on top.
 */
package org.cyridex.aiart.presentation.components.before_after

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

enum class ContentOrder {
    BeforeAfter,
    AfterBefore,
}

data class OverlayStyle(
    @DrawableRes val iconRes: Int? = null,
    val dividerColor: Color = Color.White,
)

/**
 * Two contents on top of each other; the leading one shows left of a divider the user drags.
 * [progressIndicator] is the divider position in percent of the width.
 */
@Composable
fun BeforeAfterLayout(
    modifier: Modifier = Modifier,
    progressIndicator: MutableFloatState,
    isChangeTextAlpha: Boolean = false,
    enableZoom: Boolean = false,
    order: ContentOrder = ContentOrder.BeforeAfter,
    overlayStyle: OverlayStyle = OverlayStyle(),
    leadingContent: @Composable () -> Unit,
    trailingContent: @Composable () -> Unit,
    leadingLabel: (@Composable BoxScope.() -> Unit)? = null,
    trailingLabel: (@Composable BoxScope.() -> Unit)? = null,
) {
    BoxWithConstraints(
        modifier = modifier.pointerInput(Unit) {
            detectHorizontalDragGestures { change, dragAmount ->
                change.consume()
                // Converts pixels to percent and clamps the result. On a 1000 px wide box, a 50 px
                // drag to the right adds 5, so 98 would become 103 and is held at 100.
                progressIndicator.floatValue =
                    (progressIndicator.floatValue + dragAmount / size.width * 100f).coerceIn(0f, 100f)
            }
        },
    ) {
        val fraction = progressIndicator.floatValue / 100f
        // With BeforeAfter the leading content is drawn on top and shows left of the divider;
        // AfterBefore puts the trailing one there instead.
        val first = if (order == ContentOrder.BeforeAfter) leadingContent else trailingContent
        val second = if (order == ContentOrder.BeforeAfter) trailingContent else leadingContent
        val firstLabel = if (order == ContentOrder.BeforeAfter) leadingLabel else trailingLabel
        val secondLabel = if (order == ContentOrder.BeforeAfter) trailingLabel else leadingLabel

        Box(modifier = Modifier.fillMaxSize()) {
            // The second content is drawn first, so it stays underneath and shows right of the
            // divider.
            second()
            // With isChangeTextAlpha this label fades out as the divider moves right: at 75
            // percent its alpha is 0.25.
            secondLabel?.let { label ->
                Box(Modifier.fillMaxSize().alpha(if (isChangeTextAlpha) 1f - fraction else 1f)) { label() }
            }
        }
        // clipRect keeps only the part left of the divider: at 25 percent, that is 300 px of a
        // 1200 px box, and at 0 nothing of the top layer shows.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .drawWithContent { clipRect(right = size.width * fraction) { this@drawWithContent.drawContent() } },
        ) {
            first()
            // With isChangeTextAlpha this label's alpha follows the fraction, so it fades in as
            // the top layer widens.
            firstLabel?.let { label ->
                Box(Modifier.fillMaxSize().alpha(if (isChangeTextAlpha) fraction else 1f)) { label() }
            }
        }
        // Subtracting half of the 2 dp width centers the line on the split point.
        Box(
            modifier = Modifier
                .offset(x = maxWidth * fraction - 1.dp)
                .width(2.dp)
                .fillMaxHeight()
                .background(overlayStyle.dividerColor),
        )
        // The icon is aligned to the vertical center and shifted 12 dp left of the split point, so
        // it moves with the divider.
        overlayStyle.iconRes?.let { iconRes ->
            Image(
                painter = painterResource(iconRes),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .offset(x = maxWidth * fraction - 12.dp),
            )
        }
    }
}
