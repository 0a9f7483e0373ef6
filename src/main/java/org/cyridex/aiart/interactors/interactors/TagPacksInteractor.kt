/*
 * Publishes four tag-pack lists (positive or negative, for text or image requests) and resolves a
 * pack id to its English prompt. Each list re-reads its ids and packs whenever its repository
 * signals an update, and init refreshes both repositories' local packs in the background.
 */
package org.cyridex.aiart.interactors.interactors

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.cyridex.aiart.interactors.providers.IDispatchersInteractorsProvider
import org.cyridex.aiart.interactors.providers.IScopesInteractorsProvider
import org.cyridex.aiart.models.TagPack
import org.cyridex.aiart.repositories.api.ITagPacksNegativeRepository
import org.cyridex.aiart.repositories.api.ITagPacksPositiveRepository

/** The prompt add-ons (tag packs) the app ships, listed by the ids of each list; a request names its packs by id, the chat shows their English prompt. */
class TagPacksInteractor(
    private val scopesProvider: IScopesInteractorsProvider,
    private val dispatchersProvider: IDispatchersInteractorsProvider,
    private val positiveRepository: ITagPacksPositiveRepository,
    private val negativeRepository: ITagPacksNegativeRepository,
) : ITagPacksInteractor {

    /**
     * Ids with no matching pack are dropped, and the order of the id list is kept.
     */
    override val negativeTagPacksByText: Flow<List<TagPack>> =
        negativeRepository.getTagPackUpdates().map { negativeRepository.getTextTagPackIds().mapNotNull { negativeRepository.getTagPack(it) } }
    override val positiveTagPacksByText: Flow<List<TagPack>> =
        positiveRepository.getTagPackUpdates().map { positiveRepository.getTextTagPackIds().mapNotNull { positiveRepository.getTagPack(it) } }
    override val negativeTagPacksByImage: Flow<List<TagPack>> =
        negativeRepository.getTagPackUpdates().map { negativeRepository.getImageTagPackIds().mapNotNull { negativeRepository.getTagPack(it) } }
    override val positiveTagPacksByImage: Flow<List<TagPack>> =
        positiveRepository.getTagPackUpdates().map { positiveRepository.getImageTagPackIds().mapNotNull { positiveRepository.getTagPack(it) } }

    override fun init() {
        // The negative packs refresh only after the positive refresh returns, since both run in
        // one coroutine.
        scopesProvider.io.launch {
            positiveRepository.updateTagPacksLocal()
            negativeRepository.updateTagPacksLocal()
        }
    }

    /**
     * An unknown id, or a pack without English text, yields an empty string, never null.
     */
    override suspend fun getTagPackPositivePrompt(id: String): String = withContext(dispatchersProvider.io) {
        positiveRepository.getTagPack(id)?.prompt?.en.orEmpty()
    }

    /**
     * The same lookup, against the negative packs.
     */
    override suspend fun getTagPackNegativePrompt(id: String): String = withContext(dispatchersProvider.io) {
        negativeRepository.getTagPack(id)?.prompt?.en.orEmpty()
    }
}
