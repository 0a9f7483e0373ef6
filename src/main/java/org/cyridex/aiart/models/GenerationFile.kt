/*
 * A plain record for a generated image file, plus a mapper that builds it from the chat message's
 * file type field by field.
 */
package org.cyridex.aiart.models

import org.cyridex.aiart.models.chat.MessageItem

/**
 * One generated image file as the repositories return it, before it is stored in a chat message.
 */
data class GenerationFile(
    val id: String,
    val name: String,
    val isBlur: Boolean,
    val filePath: String,
    val filePathUpScaled: String? = null,
    val isUpScaledSelected: Boolean = false,
    val isWatermarkRemoved: Boolean = false,
    val isWatermarkOn: Boolean = true,
    val isLike: Boolean = false,
) {
    /**
     * Returns the upscaled path only when it is selected and present. If it is selected but
     * filePathUpScaled is null, filePath is used.
     */
    val selectedFilePatch: String
        get() = if (isUpScaledSelected && filePathUpScaled != null) filePathUpScaled else filePath
}

/**
 * Copies each same-named field one by one, so a field added to either type has to be added here as
 * well.
 */
fun MessageItem.GenerationResult.GenerationFile.toGenerationFile() = GenerationFile(
    id = id,
    name = name,
    isBlur = isBlur,
    filePath = filePath,
    filePathUpScaled = filePathUpScaled,
    isUpScaledSelected = isUpScaledSelected,
    isWatermarkRemoved = isWatermarkRemoved,
    isWatermarkOn = isWatermarkOn,
    isLike = isLike,
)
