/*
 * Keys for corner shapes named by dp radius, with edge-limited, bubble and coin-label variants;
 * most match a ShapeTokens name.
 */
package org.cyridex.aiart.presentation.uikit.theme.tokens

internal enum class ShapeKeyTokens {
    CornerFull,
    CornerNone,

    Corner4,
    Corner8,
    Corner10,
    Corner12,
    Corner16,
    Corner20,
    Corner24,
    Corner28,
    Corner32,

    Corner4Top,
    Corner16End,
    Corner16Top,

    Corner28Top,

    CornerOutgoingMessageBubble,
    CornerIncomingMessageBubble,

    CornerCoinLabel
}
