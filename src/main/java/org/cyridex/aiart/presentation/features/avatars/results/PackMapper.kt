/*
 * Converts interactor pack data into avatar tiles for the results screen. A finished or partly
 * finished pack maps each image, in order, to a Downloaded tile, or to an InProgress placeholder
 * if that image is not yet downloaded. A pack still in progress yields no tiles.
 */
package org.cyridex.aiart.presentation.features.avatars.results

import org.cyridex.aiart.interactors.interactors.avatars.IAvatarsPackInteractor
import org.cyridex.aiart.presentation.uikit.util.toImageLocalUi

private const val FAKE_IMAGE_ID: Long = -1

// Placeholder avatar with a negative id derived from the pack id and position.
private fun buildFakeAvatar(packId: Long, index: Int): AvatarUi.Avatar.InProgress {
    // For packId 5 and index 2 the id is -1 × 3 × 5 × 1000 = -15000, so with a positive packId
    // every placeholder id is negative.
    return AvatarUi.Avatar.InProgress(
        id = FAKE_IMAGE_ID.times(index + 1).times(packId).times(1000),
        packId = packId,
    )
}

/**
 * A fakeCount of zero or less gives an empty list.
 */
private fun buildFakeAvatars(packId: Long, fakeCount: Int): MutableList<AvatarUi.Avatar> {
    val fakeAvatars = mutableListOf<AvatarUi.Avatar>()
    for (i in 0 until fakeCount) {
        fakeAvatars.add(buildFakeAvatar(packId, i))
    }
    return fakeAvatars
}

fun IAvatarsPackInteractor.PackData.toModelAvatars(): List<AvatarUi.Avatar> {
    return when (this) {
        is IAvatarsPackInteractor.PackData.Pack -> {
            when (downloadStatus) {
                // Both statuses take the same path, and undownloaded images are handled one by one
                // below.
                IAvatarsPackInteractor.DownloadStatus.SUCCESS,
                IAvatarsPackInteractor.DownloadStatus.PARTIALLY -> {
                    images.mapIndexed { index, image ->
                        if (image.isDownloaded) {
                            AvatarUi.Avatar.Downloaded(
                                id = image.id.value,
                                packId = id.value,
                                imageUpScaled = image.localPathUpScaled?.value.toImageLocalUi(),
                                image = image.localPath.value.toImageLocalUi(),
                                isUpScaledSelected = image.isUpScaledSelected,
                            )
                        } else {
                            // Uses the pack id and the list position rather than the image id.
                            buildFakeAvatar(id.value, index)
                        }
                    }
                }
            }
        }

        is IAvatarsPackInteractor.PackData.InProgress -> {
            emptyList()
        }
    }
}
