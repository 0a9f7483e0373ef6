/*
 * Loads avatar example details and categories from the remote manager by URL and maps each
 * successful response into domain models.
 */
package org.cyridex.aiart.datasources.sources.remote.avatars.examples

import org.cyridex.aiart.api.managers.IAvatarExamplesRemoteManager
import org.cyridex.aiart.datasources.sources.remote.asResult

internal class AvatarExamplesRemoteDataSource(
    private val remoteManager: IAvatarExamplesRemoteManager,
) : IAvatarExamplesRemoteDataSource {

    override suspend fun getAvatarExampleInfo(url: String) =
        remoteManager.getAvatarExampleInfo(url).asResult().map {
            it.toDomain()
        }

    /**
     * mapCatching turns an IOException from a missing style id into a failed Result instead of
     * letting it be thrown.
     */
    override suspend fun getAvatarExamplesCategories(url: String) =
        remoteManager.getAvatarExamplesCategories(url).asResult().mapCatching {
            it.toAvatarExampleCategoriesDomain()
        }

}
