/*
 * An avatar result image record with typed wrappers for its id and paths.
 */
package org.cyridex.aiart.models.avatar

/**
 * Only packId and imageUrl are required; the defaults give a not-downloaded, not-upscaled image.
 * For example, with isUpScaledSelected true and localPathUpScaled null, selectedFilePatch yields
 * localPath.
 */
data class CompleteImage(
    val id: CompleteImageId = CompleteImageId(0L),
    val packId: Long,
    val imageUrl: CompleteImageUrl,
    val localPath: CompleteImagePath = CompleteImagePath(""),
    val localPathUpScaled: CompleteImagePath? = null,
    val isUpScaledSelected: Boolean = false,
    val isDownloaded: Boolean = false,
) {
    /** The upscaled file when it is selected and present, else the downloaded one. */
    val selectedFilePatch: CompleteImagePath
        get() = localPathUpScaled?.takeIf { isUpScaledSelected } ?: localPath
}

/**
 * Wraps a path String so it cannot be mixed up with other strings.
 */
@JvmInline
value class CompleteImagePath(val value: String)
