/*
 * Four use cases edit one image of a stored favorite through a shared helper. Each switches to the
 * IO dispatcher and passes a copy function that sets upscale or watermark flags. The helper loads
 * the favorite, picks the file at the favorite's own parent position, swaps in the updated copy
 * and saves the whole favorite back.
 */
package org.cyridex.aiart.usecases.cases.favorites

import kotlinx.coroutines.withContext
import org.cyridex.aiart.models.chat.MessageItem
import org.cyridex.aiart.repositories.api.IMessageFavoritesRepository
import org.cyridex.aiart.usecases.providers.IDispatchersUseCasesProvider

/** Rewrites the favorite's own image file (the one at its position in the stored result). */
internal suspend fun IMessageFavoritesRepository.updateFavoriteFile(
    favoriteId: Long,
    update: (MessageItem.GenerationResult.GenerationFile) -> MessageItem.GenerationResult.GenerationFile,
) {
    // A missing favorite or a position past the stored files returns without writing, and callers
    // get no sign of the miss.
    val favorite = getFavoriteById(favoriteId) ?: return
    val files = favorite.result.generationFiles
    val file = files.getOrNull(favorite.parentMessageResultPosition) ?: return
    // Only the one slot changes; with three files and position 1, files 0 and 2 are saved as they
    // were.
    val updated = files.toMutableList().apply { set(favorite.parentMessageResultPosition, update(file)) }
    updateFavorite(favorite.copy(result = favorite.result.copy(generationFiles = updated)))
}

class AddUpScaleInFavoritesUseCase(
    private val dispatchersProvider: IDispatchersUseCasesProvider,
    private val favRepository: IMessageFavoritesRepository,
) : IAddUpScaleInFavoritesUseCase {
    override suspend fun invoke(favoriteId: Long, filePathUpScaled: String) = withContext(dispatchersProvider.io) {
        favRepository.updateFavoriteFile(favoriteId) { it.copy(filePathUpScaled = filePathUpScaled, isUpScaledSelected = true) }
    }
}

class UpdateUpScaleInFavoritesUseCase(
    private val dispatchersProvider: IDispatchersUseCasesProvider,
    private val favRepository: IMessageFavoritesRepository,
) : IUpdateUpScaleInFavoritesUseCase {
    override suspend fun invoke(favoriteId: Long, isUpScaledSelected: Boolean) = withContext(dispatchersProvider.io) {
        favRepository.updateFavoriteFile(favoriteId) { it.copy(isUpScaledSelected = isUpScaledSelected) }
    }
}

class RemoveWatermarkInFavoritesUseCase(
    private val dispatchersProvider: IDispatchersUseCasesProvider,
    private val favRepository: IMessageFavoritesRepository,
) : IRemoveWatermarkInFavoritesUseCase {
    override suspend fun invoke(favoriteId: Long) = withContext(dispatchersProvider.io) {
        // Removal also sets isWatermarkOn to false, so the file is not left with its watermark
        // marked on.
        favRepository.updateFavoriteFile(favoriteId) { it.copy(isWatermarkRemoved = true, isWatermarkOn = false) }
    }
}

class UpdateWatermarkInFavoritesUseCase(
    private val dispatchersProvider: IDispatchersUseCasesProvider,
    private val favRepository: IMessageFavoritesRepository,
) : IUpdateWatermarkInFavoritesUseCase {
    /**
     * Changes only isWatermarkOn and never resets isWatermarkRemoved.
     */
    override suspend fun invoke(favoriteId: Long, isWatermarkOn: Boolean) = withContext(dispatchersProvider.io) {
        favRepository.updateFavoriteFile(favoriteId) { it.copy(isWatermarkOn = isWatermarkOn) }
    }
}
