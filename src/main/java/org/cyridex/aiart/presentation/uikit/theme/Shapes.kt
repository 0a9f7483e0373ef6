/*
 * Groups the corner shapes of the Compose theme into one immutable value whose fields default to
 * their ShapeTokens entries, and publishes it through LocalShapes so composables take shapes from
 * the composition rather than from the tokens directly.
 */
package org.cyridex.aiart.presentation.uikit.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.staticCompositionLocalOf
import org.cyridex.aiart.presentation.uikit.theme.tokens.ShapeTokens

@Immutable
data class Shapes(
    val cornerFull: RoundedCornerShape = ShapeTokens.CornerFull,
    val corner4: RoundedCornerShape = ShapeTokens.Corner4,
    val corner8: RoundedCornerShape = ShapeTokens.Corner8,
    val corner10: RoundedCornerShape = ShapeTokens.Corner10,
    val corner12: RoundedCornerShape = ShapeTokens.Corner12,
    val corner16: RoundedCornerShape = ShapeTokens.Corner16,
    val corner20: RoundedCornerShape = ShapeTokens.Corner20,
    val corner24: RoundedCornerShape = ShapeTokens.Corner24,
    val corner28: RoundedCornerShape = ShapeTokens.Corner28,
    val corner16Top: RoundedCornerShape = ShapeTokens.Corner16Top,
    val cornerOutgoingMessageBubble: RoundedCornerShape = ShapeTokens.CornerOutgoingMessageBubble,
    val cornerIncomingMessageBubble: RoundedCornerShape = ShapeTokens.CornerIncomingMessageBubble,
)

/**
 * A static local: the default is a fresh Shapes() holding token values, and providing a different
 * value recomposes the whole provided subtree, not just the composables that read it.
 */
val LocalShapes = staticCompositionLocalOf { Shapes() }
