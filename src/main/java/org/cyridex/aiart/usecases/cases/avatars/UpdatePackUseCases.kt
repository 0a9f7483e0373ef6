/*
 * Small use cases that each write one field of a stored avatar pack, plus one that tells whether a
 * new pack may be created. The writers switch to the IO dispatcher and delegate to the avatar pack
 * repository, so callers can run them from the main thread. The name use case reads the pack's
 * stored style and class, so it must run after UpdatePackStyleUseCase or
 * UpdatePackClassNameUseCase has finished to pick up their values.
 */
package org.cyridex.aiart.usecases.cases.avatars

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import org.cyridex.aiart.models.avatar.AvatarPack
import org.cyridex.aiart.models.avatar.AvatarPackId
import org.cyridex.aiart.models.avatar.AvatarStyleId
import org.cyridex.aiart.repositories.api.IAvatarsPackRepository
import org.cyridex.aiart.usecases.providers.IDispatchersUseCasesProvider

/** A new pack may be made while every full pack is done (or none exists). */
internal class UpdateCreateNewAvatarAvailableFlowUseCase(
    private val avatarsPackRepository: IAvatarsPackRepository,
) : IUpdateCreateNewAvatarAvailableFlowUseCase {
    /**
     * Only FULL packs are checked; one FULL pack whose isCreateNewAvatarAvailable is false makes
     * the flow emit false until the repository emits a list in which it is true.
     */
    override suspend fun invoke(): Flow<Boolean> = avatarsPackRepository.avatarPacksWithCompleteImagesFlow.map { packs ->
        packs.filter { it.avatarPack.type == AvatarPack.Type.FULL }.all { it.avatarPack.isCreateNewAvatarAvailable }
    }
}

internal class UpdatePackClassNameUseCase(
    private val dispatchersProvider: IDispatchersUseCasesProvider,
    private val avatarsPackRepository: IAvatarsPackRepository,
) : IUpdatePackClassNameUseCase {
    override suspend fun invoke(id: AvatarPackId, className: AvatarPack.ClassName) =
        withContext(dispatchersProvider.io) { avatarsPackRepository.updatePackClassName(id, className) }
}

internal class UpdatePackSkinUseCase(
    private val dispatchersProvider: IDispatchersUseCasesProvider,
    private val avatarsPackRepository: IAvatarsPackRepository,
) : IUpdatePackSkinUseCase {
    override suspend fun invoke(id: AvatarPackId, skin: AvatarPack.Skin) =
        withContext(dispatchersProvider.io) { avatarsPackRepository.updatePackSkin(id, skin) }
}

internal class UpdatePackStyleUseCase(
    private val dispatchersProvider: IDispatchersUseCasesProvider,
    private val avatarsPackRepository: IAvatarsPackRepository,
) : IUpdatePackStyleUseCase {
    override suspend fun invoke(id: AvatarPackId, style: String?) =
        withContext(dispatchersProvider.io) { avatarsPackRepository.updatePackStyle(id, style) }
}

internal class UpdatePackAdditionalStylesUseCase(
    private val dispatchersProvider: IDispatchersUseCasesProvider,
    private val avatarsPackRepository: IAvatarsPackRepository,
) : IUpdatePackAdditionalStylesUseCase {
    override suspend fun invoke(id: AvatarPackId, additionalStyles: List<AvatarStyleId>) =
        withContext(dispatchersProvider.io) { avatarsPackRepository.updateAdditionalStyles(id, additionalStyles) }
}

/** Names the pack by its style, or by its class when it has none. */
internal class UpdatePackNameUseCase(
    private val dispatchersProvider: IDispatchersUseCasesProvider,
    private val avatarsPackRepository: IAvatarsPackRepository,
) : IUpdatePackNameUseCase {
    override suspend fun invoke(id: AvatarPackId) = withContext(dispatchersProvider.io) {
        // Read fresh from the repository on each call, so the name follows the latest stored style
        // or class.
        val pack = avatarsPackRepository.getAvatarPackById(id)
        // Style wins; with no style, the class constant's name is lowercased, so a constant named
        // ABC gives "abc"; with neither, the name is empty.
        avatarsPackRepository.updatePackName(id, pack.style?.value ?: pack.className?.name.orEmpty().lowercase())
    }
}

internal class UpdateAvatarPackStatusToTrashUseCase(
    private val dispatchersProvider: IDispatchersUseCasesProvider,
    private val avatarsPackRepository: IAvatarsPackRepository,
) : IUpdateAvatarPackStatusToTrashUseCase {
    /**
     * TRASH is only a status change here; this call removes no images or files.
     */
    override suspend fun invoke(packId: AvatarPackId) =
        withContext(dispatchersProvider.io) { avatarsPackRepository.updatePackStatus(packId, AvatarPack.Status.TRASH) }
}
