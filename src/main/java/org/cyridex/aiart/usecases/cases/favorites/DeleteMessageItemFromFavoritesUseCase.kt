/*
 * Deletes one favorite, found by message id and position, on the IO dispatcher: its image files go
 * first, then the favorite record. The order matters because the file paths are read from the
 * stored favorite, so deleting the record first would leave the files behind.
 */
package org.cyridex.aiart.usecases.cases.favorites

import kotlinx.coroutines.withContext
import org.cyridex.aiart.repositories.api.IImageRepository
import org.cyridex.aiart.repositories.api.IMessageFavoritesRepository
import org.cyridex.aiart.usecases.providers.IDispatchersUseCasesProvider

class DeleteMessageItemFromFavoritesUseCase(
    private val dispatchersProvider: IDispatchersUseCasesProvider,
    private val favRepository: IMessageFavoritesRepository,
    private val imagesRepository: IImageRepository,
) : IDeleteMessageItemFromFavoritesUseCase {
    override suspend operator fun invoke(messageId: Long, position: Int): Unit = withContext(dispatchersProvider.io) {
        deleteReferenceData(messageId, position)
        favRepository.deleteFavoriteByParentMessageId(messageId, position)
    }

    // Removes the image files referenced by the favorite before the favorite itself is deleted
    private suspend fun deleteReferenceData(messageId: Long, position: Int) {
        // When no favorite matches, no files are deleted, but invoke still calls the record
        // deletion afterwards.
        val favorite = favRepository.getFavoriteByIds(messageId, position) ?: return
        // A set keeps each repeated path only once, for example when several fields point to the
        // same file, and filterNotNull then drops the single null it may hold.
        val filePaths = buildSet<String?> {
            add(favorite.request.imageInitPath)
            add(favorite.request.imageOptions?.imageWithMaskPath)
            add(favorite.request.imageOptions?.inputMaskPath)
            favorite.result.generationFiles.forEach { file ->
                add(file.filePath)
                add(file.filePathUpScaled)
            }
        }.filterNotNull()
        imagesRepository.deleteFilesByPaths(filePaths)
    }
}
