/*
 * An inspiration feed entry: a preview, current and original prompts, and a server style name.
 */
package org.cyridex.aiart.models.feed_inspire

data class FeedInspire(
    val id: Int,
    val previewPath: String,
    val prompt: String,
    val originalPrompt: String,
    val negativePrompt: String?,
    val originalNegativePrompt: String?,
    val serverStyleName: String,
)
