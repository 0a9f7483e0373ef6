/*
 * Theme corner shapes, mostly one radius in dp for all corners plus a few per-corner shapes; start
 * and end corners follow layout direction, so they swap in right-to-left layouts.
 */
package org.cyridex.aiart.presentation.uikit.theme.tokens

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

internal object ShapeTokens {
    /**
     * CircleShape rounds by 50%, so the radius is half the shorter side: a 40dp-tall bar gets 20dp
     * corners.
     */
    val CornerFull: RoundedCornerShape = CircleShape
    /**
     * Typed as Shape because RectangleShape is not a RoundedCornerShape.
     */
    val CornerNone: Shape = RectangleShape

    val Corner4: RoundedCornerShape = RoundedCornerShape(4.dp)
    val Corner8: RoundedCornerShape = RoundedCornerShape(8.dp)
    val Corner10: RoundedCornerShape = RoundedCornerShape(10.dp)
    val Corner12: RoundedCornerShape = RoundedCornerShape(12.dp)
    val Corner16: RoundedCornerShape = RoundedCornerShape(16.dp)
    val Corner20: RoundedCornerShape = RoundedCornerShape(20.dp)
    val Corner24: RoundedCornerShape = RoundedCornerShape(24.dp)
    val Corner28: RoundedCornerShape = RoundedCornerShape(28.dp)
    val Corner32: RoundedCornerShape = RoundedCornerShape(32.dp)

    val Corner16Top: RoundedCornerShape = RoundedCornerShape(
        topStart = 16.dp,
        topEnd = 16.dp,
        bottomStart = 0.dp,
        bottomEnd = 0.dp,
    )

    /**
     * Only the bottom-end corner is square; the incoming bubble below mirrors this with a square
     * bottom-start corner.
     */
    val CornerOutgoingMessageBubble: RoundedCornerShape = RoundedCornerShape(
        topStart = 16.dp,
        topEnd = 16.dp,
        bottomStart = 16.dp,
        bottomEnd = 0.dp,
    )

    val CornerIncomingMessageBubble: RoundedCornerShape = RoundedCornerShape(
        topStart = 16.dp,
        topEnd = 16.dp,
        bottomStart = 0.dp,
        bottomEnd = 16.dp,
    )

    /**
     * Start side 14dp, end side 8dp, so in left-to-right layouts the left edge is the rounder one.
     */
    val CornerCoinLabel: RoundedCornerShape = RoundedCornerShape(
        topStart = 14.dp,
        topEnd = 8.dp,
        bottomStart = 14.dp,
        bottomEnd = 8.dp,
    )
}
