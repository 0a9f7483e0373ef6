package org.cyridex.aiart.presentation.uikit.compose

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Shadow info.
 *
 * @property color Shadow color.
 * @property offsetX The offset of the shadow on the x-axis.
 * @property offsetY The offset of the shadow on the y-axis.
 * @property blurRadius Blur radius of the shadow.
 * @property spread The size by which the shadow should be spread.
 */
data class ShadowInfo(
    val color: Color = Color.Transparent,
    val offsetX: Dp = 0.dp,
    val offsetY: Dp = 0.dp,
    val blurRadius: Dp = 0.dp,
    val spread: Dp = 0.dp,
)
