package org.cyridex.aiart.models.avatar

data class CompleteImage(
    val id: CompleteImageId = CompleteImageId(0L),
    val packId: Long,
    val imageUrl: CompleteImageUrl,
    val localPath: String? = null,
    val localPathUpScaled: String? = null,
    val isUpScaledSelected: Boolean = false,
    val isDownloaded: Boolean = false,
)
