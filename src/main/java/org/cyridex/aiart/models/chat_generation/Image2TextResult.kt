/*
 * An image-to-text record's status, with prompts when present or an error code and details.
 */
package org.cyridex.aiart.models.chat_generation

data class Image2TextResult(
    val recordId: String,
    val status: ChatGenerationStatus,
    val generatedPrompts: List<GeneratedPrompt>?,
    val errorCode: Int?,
    val errorDetails: String?,
) {
    data class GeneratedPrompt(
        val prompt: String,
    )
}
