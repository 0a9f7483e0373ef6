package org.cyridex.aiart.repositories.impl

import kotlinx.coroutines.flow.Flow
import org.cyridex.aiart.datasources.sources.local.dynamic.styles.IStyleLocalDataSource
import org.cyridex.aiart.datasources.sources.local.prefs.IStylesPrefsDataSource
import org.cyridex.aiart.datasources.sources.remote.styles.IStylesRemoteDataSource
import org.cyridex.aiart.models.Lang
import org.cyridex.aiart.models.MetaContent
import org.cyridex.aiart.models.dynamic.DynamicStyle
import org.cyridex.aiart.models.dynamic.DynamicStyleWithInfo
import org.cyridex.aiart.models.dynamic.StyleCategory
import org.cyridex.aiart.models.dynamic.StyleServerId
import org.cyridex.aiart.repositories.api.IStylesRepository
import timber.log.Timber

class StylesRepositoryImpl(
    private val styleRemoteDataSource: IStylesRemoteDataSource,
    private val styleLocalDataSource: IStyleLocalDataSource,
    private val stylesPrefsDataSource: IStylesPrefsDataSource,
) : IStylesRepository {

    override val dynamicStylesUpdates: Flow<List<DynamicStyle>> =
        styleLocalDataSource.dynamicStylesFlow()

    interface IDataStrategy {
        suspend fun getStyleCategories(url: String): Result<List<StyleCategory>>
    }

    /**
     * Inner class, so each instance reads the repository's remote data source.
     */
    inner class RemoteStrategy : IDataStrategy {
        override suspend fun getStyleCategories(url: String): Result<List<StyleCategory>> =
            styleRemoteDataSource.getDynamicStylesCategories(url)
    }

    class StyleException : Exception("Unknown StyleException")

    private suspend fun downloadStyles(
        strategy: IDataStrategy,
        metaContent: MetaContent,
        langContent: Map<String, String>,
    ): Result<Unit> {
        val categoriesResult = strategy.getStyleCategories(metaContent.styles)
        if (categoriesResult.isFailure) {
            // Falls back to StyleException only if a failed Result somehow carries no exception.
            return Result.failure(categoriesResult.exceptionOrNull() ?: StyleException())
        }
        /**
         * Unreachable after the isFailure check above; only unwraps the success value.
         */
        val categories = categoriesResult.getOrElse { return Result.failure(it) }

        val textToImageStyleIds = mutableListOf<StyleServerId>()
        val imageToImageStyleIds = mutableListOf<StyleServerId>()

        // Ids of both kinds are collected, but only text styles are stored locally
        val textStyles = categories
            .asSequence()
            .onEach { category ->
                when {
                    category.id.isTextStyles -> textToImageStyleIds += category.styles.map { it.serverId }
                    category.id.isImageStyles -> imageToImageStyleIds += category.styles.map { it.serverId }
                }
            }
            .filter { category ->
                when {
                    category.id.isTextStyles -> true
                    category.id.isImageStyles -> false
                    else -> false
                }
            }
            .flatMap { it.styles.asSequence() }
            .map { style ->
                style.copy(
                    previewPath = metaContent.getStylePreviewPatch(
                        style.folderId,
                        style.previewPath
                    ),
                    title = langContent[style.folderId].orEmpty()
                )
            }
            .toList()

        /**
         * Both id lists are written from the fetched categories, including image-to-image ids
         * whose styles are not saved. An empty list is written when no category of that kind came
         * back.
         */
        stylesPrefsDataSource.setTextToImageStyleIds(textToImageStyleIds)
        stylesPrefsDataSource.setImageToImageStyleIds(imageToImageStyleIds)

        /**
         * Prefs are written before the styles are saved, so if saving throws, the stored ids can
         * name styles that are not in local storage.
         */
        styleLocalDataSource.saveDynamicStyles(textStyles)
        return Result.success(Unit)
    }

    override suspend fun getDynamicStyle(styleId: String): DynamicStyle? {
        return styleLocalDataSource.getDynamicStyleById(StyleServerId(styleId))
    }

    override suspend fun getDynamicStyleWithInfo(
        styleId: String,
        metaContent: MetaContent,
        lang: Lang,
    ): DynamicStyleWithInfo? {
        // Returns null if the style itself is not stored locally, without trying the remote
        // source.
        val style = styleLocalDataSource.getDynamicStyleById(StyleServerId(styleId)) ?: return null
        val styleInfoId = metaContent.getStyleInfo(style.folderId)

        // The locally cached info wins. The remote source is asked only when nothing is cached,
        // and a remote failure becomes null through getOrNull, so it is not reported.
        val info = (styleLocalDataSource.getDynamicStyleInfo(StyleServerId(styleId))
            ?: styleRemoteDataSource.getDynamicStyleInfo(styleInfoId, lang).getOrNull()?.let {
                // The preview path is rewritten through metaContent before caching, so the stored
                // info holds the resolved path rather than the raw server one.
                val updatedPath = metaContent.getStylePreviewPatch(
                    style.folderId,
                    it.info.previewPath
                )
                val updatedInfo = it.copy(
                    info = it.info.copy(previewPath = updatedPath)
                )
                styleLocalDataSource.saveDynamicStyleInfo(style, updatedInfo)
                updatedInfo
            }) ?: return null

        return DynamicStyleWithInfo(style, info)
    }

    override suspend fun getImageToImageStyleIds(): List<StyleServerId> {
        return stylesPrefsDataSource.getImageToImageStyleIds()
    }

    override suspend fun getTextToImageStyleIds(): List<StyleServerId> {
        return stylesPrefsDataSource.getTextToImageStyleIds()
    }

    override suspend fun updateStyles(
        metaContent: MetaContent,
        langContent: Map<String, String>,
    ): Result<Unit> {
        return updateStylesRemote(metaContent, langContent)
    }

    override suspend fun updateStylesRemote(
        metaContent: MetaContent,
        langContent: Map<String, String>,
    ): Result<Unit> {
        return downloadStyles(RemoteStrategy(), metaContent, langContent)
            .onFailure {
                // Logs and passes the failure on unchanged; nothing is retried.
                Timber.e(it)
            }
    }

}
