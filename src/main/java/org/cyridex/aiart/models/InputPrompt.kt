/*
 * A prompt with an id, a weight and its keyword.
 */
package org.cyridex.aiart.models

data class InputPrompt(
    val id: Long,
    val weight: Int,
    val keyWord: String,
    val prompt: String,
)
