/*
 * Resolves an example id for an avatar style on the IO dispatcher, returning null when the style
 * is null, meta content can't be obtained or the style lookup finds nothing.
 */
package org.cyridex.aiart.usecases.cases.avatars

import kotlinx.coroutines.withContext
import org.cyridex.aiart.models.avatar.AvatarStyleId
import org.cyridex.aiart.repositories.api.IAvatarExamplesRepository
import org.cyridex.aiart.repositories.api.IAvatarSmallPackStylesRepository
import org.cyridex.aiart.repositories.api.IMetaContentRepository
import org.cyridex.aiart.usecases.providers.IDispatchersUseCasesProvider

internal class GetAvatarExampleIdByStyleIdUseCase(
    private val dispatchersProvider: IDispatchersUseCasesProvider,
    private val avatarExamplesRepository: IAvatarExamplesRepository,
    private val avatarSmallPackStylesRepository: IAvatarSmallPackStylesRepository,
    private val metaContentRepository: IMetaContentRepository,
) : IGetAvatarExampleIdByStyleIdUseCase {

    override suspend fun invoke(
        id: AvatarStyleId?,
    ): String? = withContext(dispatchersProvider.io) {
        if (id == null) {
            return@withContext null
        }

        // Pose-controlled ids short-circuit: the style id's own value is returned with no
        // repository calls.
        if (id.isPoseControlled) {
            return@withContext id.value
        }

        val metaContent = metaContentRepository.getMetaContent().getOrNull()
            ?: return@withContext null

        val response = avatarSmallPackStylesRepository.getAvatarSmallPackStyle(
            id,
            metaContent
        ) ?: return@withContext null

        // The fetched style info can flag pose control even when the id doesn't; then a fixed
        // marker string is returned instead of an example id.
        if (response.info.isPoseControlled) {
            return@withContext "pose_controlled"
        }

        return@withContext avatarExamplesRepository
            .getAvatarExampleByStyleId(id)?.id
    }
}
