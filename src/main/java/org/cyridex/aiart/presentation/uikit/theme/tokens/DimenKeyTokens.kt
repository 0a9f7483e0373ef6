/*
 * Internal keys for three margin sizes, listed from big to small.
 */
package org.cyridex.aiart.presentation.uikit.theme.tokens

internal enum class DimenKeyTokens {
    BigMargin,
    MediumMargin,
    SmallMargin,
}
