/*
 * A prompt text with its chanceOfGoodResult score.
 */
package org.cyridex.aiart.models.dynamic

data class DynamicPromptInfo(
    val prompt: String,
    val chanceOfGoodResult: Int,
)
