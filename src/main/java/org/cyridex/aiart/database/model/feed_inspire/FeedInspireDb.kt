/*
 * Stores one feed entry's preview path, current and original prompts, and style name; only the
 * negative prompts may be null.
 */
package org.cyridex.aiart.database.model.feed_inspire

data class FeedInspireDb(
    val number: Int = 0,
    val previewPath: String,
    val prompt: String,
    val originalPrompt: String,
    val negativePrompt: String?,
    val originalNegativePrompt: String?,
    val serverStyleName: String,
) {

    companion object {
        const val TABLE_NAME = "FeedInspireDb"
    }
}
