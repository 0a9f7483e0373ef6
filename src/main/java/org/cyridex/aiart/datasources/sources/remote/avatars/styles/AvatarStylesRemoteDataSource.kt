/*
 * Loads full avatar style data from the remote manager and maps it to domain models inside a
 * Result. The info call takes a Lang and passes it down to the mapper, while the list call
 * flattens every category's items into one list in category order.
 */
package org.cyridex.aiart.datasources.sources.remote.avatars.styles

import org.cyridex.aiart.api.managers.IAvatarStylesRemoteManager
import org.cyridex.aiart.datasources.sources.remote.asResult
import org.cyridex.aiart.models.Lang
import org.cyridex.aiart.models.avatar.AvatarStyle
import org.cyridex.aiart.models.avatar.AvatarStyleInfo

internal class AvatarStylesRemoteDataSource(
    private val remoteManager: IAvatarStylesRemoteManager,
) : IAvatarStylesRemoteDataSource {

    /**
     * This uses map rather than mapCatching, so an exception thrown by the mapper is rethrown
     * instead of being caught into the Result.
     */
    override suspend fun getAvatarStyleInfo(
        url: String,
        lang: Lang,
    ): Result<AvatarStyleInfo> =
        remoteManager.getAvatarStyleInfo(url = url)
            .asResult()
            .map { it.toDomain(lang = lang) }

    /**
     * An item without uniqueId throws IOException inside mapCatching, which fails the Result for
     * the whole list.
     */
    override suspend fun getAvatarStyles(
        url: String,
    ): Result<List<AvatarStyle>> =
        remoteManager.getAvatarStylesCategories(url = url)
            .asResult()
            .mapCatching { response ->
                response.content
                    .flatMap { category -> category.items.map { it.toAvatarStyleDomain() } }
            }
}
