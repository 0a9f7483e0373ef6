/*
 * Fetches small-pack style data from the remote manager for a given URL and turns the responses
 * into domain models inside a Result. Each call passes the manager's response through asResult
 * first, then maps it with the extension functions in MappingAvatarSmallPackStyles.kt.
 */
package org.cyridex.aiart.datasources.sources.remote.avatars.small_pack_styles

import org.cyridex.aiart.api.managers.IAvatarSmallPackStylesRemoteManager
import org.cyridex.aiart.datasources.sources.remote.asResult
import org.cyridex.aiart.models.avatar.AvatarSmallPackStyle
import org.cyridex.aiart.models.avatar.AvatarSmallPackStyleInfo

internal class AvatarSmallPackStylesRemoteDataSource(
    private val remoteManager: IAvatarSmallPackStylesRemoteManager,
) : IAvatarSmallPackStylesRemoteDataSource {

    override suspend fun getAvatarSmallPackStyleInfo(
        url: String
    ): Result<AvatarSmallPackStyleInfo> =
        remoteManager.getAvatarSmallPackStylesInfo(url = url)
            .asResult()
            .map { it.toDomain() }

    /**
     * Categories are flattened in order, so two categories holding 2 and 3 items give one list of
     * 5 styles, and an empty content list gives an empty list.
     */
    override suspend fun getAvatarSmallPackStyles(
        url: String
    ): Result<List<AvatarSmallPackStyle>> =
        remoteManager.getAvatarSmallPackStylesCategories(url = url)
            .asResult()
            .map { response ->
                response.content
                    .flatMap { category ->
                        category.items.map { it.toDomain() }
                    }
            }
}
