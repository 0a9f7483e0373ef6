package org.cyridex.aiart.interactors.interactors

import kotlinx.coroutines.flow.Flow
import org.cyridex.aiart.datasources.sources.local.tag_packs.ITagPackNegativeLocalDataSource
import org.cyridex.aiart.datasources.sources.local.tag_packs.ITagPackPositiveLocalDataSource
import org.cyridex.aiart.models.TagPack

/** The prompt add-ons (tag packs) kept by the local tag pack sources; their prompts go to the server in English. */
class TagPacksInteractor(
    private val positiveLocalDataSource: ITagPackPositiveLocalDataSource,
    private val negativeLocalDataSource: ITagPackNegativeLocalDataSource,
) : ITagPacksInteractor {

    override val negativeTagPacksByText: Flow<List<TagPack>> = negativeLocalDataSource.tagPackFlow()
    override val positiveTagPacksByText: Flow<List<TagPack>> = positiveLocalDataSource.tagPacksFlow()
    override val negativeTagPacksByImage: Flow<List<TagPack>> = negativeLocalDataSource.tagPackFlow()
    override val positiveTagPacksByImage: Flow<List<TagPack>> = positiveLocalDataSource.tagPacksFlow()

    override fun init() {}

    override suspend fun getTagPackPositivePrompt(id: String): String =
        positiveLocalDataSource.getTagPackById(id)?.prompt?.en.orEmpty()

    override suspend fun getTagPackNegativePrompt(id: String): String =
        negativeLocalDataSource.getTagPackById(id)?.prompt?.en.orEmpty()
}
