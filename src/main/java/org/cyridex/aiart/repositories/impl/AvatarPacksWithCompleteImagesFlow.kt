/*
 * Each collect subscribes to the upstream list flow and sends every emission through a new
 * AvatarPacksWithCompleteImagesCollector, which fills missing previews before the caller's
 * collector sees the list.
 */
package org.cyridex.aiart.repositories.impl

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import org.cyridex.aiart.models.avatar.AvatarPackWithCompleteImage

internal class AvatarPacksWithCompleteImagesFlow(
    private val upstream: Flow<List<AvatarPackWithCompleteImage>>,
    private val repository: AvatarsPackRepositoryImpl,
) : Flow<List<AvatarPackWithCompleteImage>> {
    override suspend fun collect(collector: FlowCollector<List<AvatarPackWithCompleteImage>>) {
        upstream.collect(
            AvatarPacksWithCompleteImagesCollector(
                collector,
                repository,
            ),
        )
    }
}
