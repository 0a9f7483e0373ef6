/*
 * Rewrites each list of packs before passing it downstream. A pack whose preview path is null or
 * empty gets the selected file of its first complete image as its preview. That path is written to
 * the local store through the repository and also put into a copied pack in the emitted list.
 * Every other pack passes through as the same object.
 */
package org.cyridex.aiart.repositories.impl

import kotlinx.coroutines.flow.FlowCollector
import org.cyridex.aiart.models.avatar.AvatarPackWithCompleteImage

internal class AvatarPacksWithCompleteImagesCollector(
    private val downstream: FlowCollector<List<AvatarPackWithCompleteImage>>,
    private val repository: AvatarsPackRepositoryImpl,
) : FlowCollector<List<AvatarPackWithCompleteImage>> {
    // A pack without a preview takes the file of its first complete image, which is also stored.
    override suspend fun emit(value: List<AvatarPackWithCompleteImage>) {
        downstream.emit(
            value.map { packWithCompleteImage ->
                if (packWithCompleteImage.avatarPack.previewPath.isNullOrEmpty()) {
                    // Only the first image is checked. If it has no file, later images are not
                    // tried and the pack keeps its empty preview.
                    val selectedCompletImage = packWithCompleteImage.completeImages.firstOrNull()
                    val selectedFilePatch = selectedCompletImage?.selectedFilePatch?.value
                    if (!selectedFilePatch.isNullOrEmpty()) {
                        // The write runs inside map, so it repeats on each emission for every pack
                        // the upstream still reports without a preview.
                        repository.avatarsPackLocalDataSource.updatePreviewPath(
                            packWithCompleteImage.avatarPack.id,
                            selectedFilePatch,
                        )
                        packWithCompleteImage.copy(
                            avatarPack = packWithCompleteImage.avatarPack.copy(
                                previewPath = selectedFilePatch
                            )
                        )
                    } else {
                        packWithCompleteImage
                    }
                } else {
                    packWithCompleteImage
                }
            }
        )
    }
}
