/*
 * Serves avatar example categories and examples from the local store and refreshes that store from
 * the remote source. Reads return flows or single values straight from the local data source.
 * updateExamples downloads the categories, fills in titles from the language map and resolves
 * preview paths against the meta content before saving. getAvatarExampleWithInfo fetches missing
 * example info on demand and caches it.
 */
package org.cyridex.aiart.repositories.impl

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import org.cyridex.aiart.datasources.sources.local.avatars.examples.IAvatarExamplesLocalDataSource
import org.cyridex.aiart.datasources.sources.remote.avatars.examples.IAvatarExamplesRemoteDataSource
import org.cyridex.aiart.models.MetaContent
import org.cyridex.aiart.models.avatar.AvatarExample
import org.cyridex.aiart.models.avatar.AvatarExampleContainer
import org.cyridex.aiart.models.avatar.AvatarStyleId
import org.cyridex.aiart.repositories.api.IAvatarExamplesRepository

class AvatarExamplesRepositoryImpl(
    private val examplesRemoteDataSource: IAvatarExamplesRemoteDataSource,
    private val examplesLocalDataSource: IAvatarExamplesLocalDataSource,
) : IAvatarExamplesRepository {

    /** A category's weight is its place in the served list. */
    override fun getCategoriesUpdate(): Flow<List<Pair<String, Int>>> =
        examplesLocalDataSource.categoriesFlow().map { categories ->
            categories.mapIndexed { index, category -> category.id.value to index }
        }

    override fun categoryWithExamples(categoryId: String): Flow<List<AvatarExampleContainer>> =
        examplesLocalDataSource.categoryWithExamples(categoryId)

    override suspend fun getAvatarExampleWithInfo(
        exampleId: String,
        metaContent: MetaContent,
    ): AvatarExampleContainer? {
        // An unknown example id returns null without any remote call.
        val example = examplesLocalDataSource.getExample(exampleId) ?: return null
        // Cached info first, otherwise fetch it remotely and cache it
        val info = examplesLocalDataSource.getExampleInfo(exampleId)
            ?: examplesRemoteDataSource.getAvatarExampleInfo(metaContent.getAvatarExampleWithInfo(example.id))
                .getOrNull()
                ?.let { info ->
                    info.copy(imagesPath = info.imagesPath.map {
                        // Image paths are resolved against the meta content before caching, so the
                        // cache holds resolved paths and cached info is returned as stored.
                        it.copy(path = metaContent.getAvatarExamplePreviewPatch(example.id, it.path))
                    })
                }
                ?.also { examplesLocalDataSource.saveExampleInfo(example, it) }
            ?: return null
        // Reached only when the info came from the cache or from a successful fetch; a failed or
        // empty fetch returned null above and cached nothing.
        return AvatarExampleContainer(example = example, info = info)
    }

    override suspend fun getAvatarExampleByStyleId(styleId: AvatarStyleId): AvatarExample? =
        examplesLocalDataSource.getExampleByStyleId(styleId.value)

    /**
     * Forwards to updateExamplesRemote; both methods belong to the interface.
     */
    override suspend fun updateExamples(
        metaContent: MetaContent,
        langContent: Map<String, String>,
    ): Result<Unit> = updateExamplesRemote(metaContent, langContent)

    override suspend fun updateExamplesRemote(
        metaContent: MetaContent,
        langContent: Map<String, String>,
    ): Result<Unit> {
        // A failed category fetch returns that same failure and leaves the local store untouched.
        val categories = examplesRemoteDataSource.getAvatarExamplesCategories(metaContent.avatarExamples)
            .getOrElse { return Result.failure(it) }
        // Titles come from the language content by id; preview paths are resolved against the meta content.
        examplesLocalDataSource.saveExamples(
            categories.map { category ->
                category.copy(
                    title = langContent[category.id.value] ?: "",
                    examples = category.examples.map {
                        // A missing translation gives an empty title rather than the id, for
                        // categories and for examples alike.
                        it.copy(
                            title = langContent[it.id] ?: "",
                            previewPath = metaContent.getAvatarExamplePreviewPatch(it.id, it.previewPath),
                        )
                    },
                )
            },
        )
        return Result.success(Unit)
    }
}
