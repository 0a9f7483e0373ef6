/*
 * A generation record's id, status and output images, each with a name, url, blur flag and
 * mimyType.
 */
package org.cyridex.aiart.models.chat_generation

data class ChatGenerationResult(
    val recordId: String,
    val status: ChatGenerationStatus,
    val generatedImages: List<GeneratedImage>,
    val isImage2Image: Boolean,
) {
    data class GeneratedImage(
        val name: String,
        val url: String,
        val isBlur: Boolean,
        val mimyType: String,
    )
}
