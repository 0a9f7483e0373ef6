/*
 * Ties each line-limit choice to an Int; UNDEFINED carries -1, not a count.
 */
package org.cyridex.aiart.presentation.features.generation_chat.chat.compose

internal enum class MaxLines(val value: Int) {
    UNDEFINED(-1),
    ONE(1),
    TWO(2),
}
