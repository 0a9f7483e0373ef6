/*
 * Decodes a pack status body made of image descriptions plus a status.
 */
package org.cyridex.aiart.api.response.avatars

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A missing details key decodes to null, but response and status must be present.
 */
@Serializable
data class PackStatusResponse(
    val response: List<PackDescription>,
    val status: AvatarPackStatus,
    val details: String? = null,
) {
    /**
     * Status strings decode only by exact constant name.
     */
    @Serializable
    enum class AvatarPackStatus {
        NOT_FOUND,
        IN_QUEUE,
        IN_PROGRESS,
        DONE,
        FAILED,
    }

    @Serializable
    data class PackDescription(
        @SerialName("image_path")
        val imagePath: String,
        val name: String,
        val nsfw: Boolean,
    )
}
