/*
 * Serves avatar small-pack styles from local storage, refreshes the stored list from the remote
 * source, and fetches per-style info on demand. The style list is read as a local flow. Updates
 * fetch the list through an IDataStrategy, rewrite each style's preview path and title, and save
 * the result locally. Info lookup needs the style to be stored locally already, then uses cached
 * info or fetches and caches it.
 */
package org.cyridex.aiart.repositories.impl

import kotlinx.coroutines.flow.Flow
import org.cyridex.aiart.datasources.sources.local.avatars.styles.IAvatarSmallPackStylesLocalDataSource
import org.cyridex.aiart.datasources.sources.remote.avatars.small_pack_styles.IAvatarSmallPackStylesRemoteDataSource
import org.cyridex.aiart.models.MetaContent
import org.cyridex.aiart.models.avatar.AvatarSmallPackStyle
import org.cyridex.aiart.models.avatar.AvatarSmallPackStyleContainer
import org.cyridex.aiart.models.avatar.AvatarSmallPackStyleInfo
import org.cyridex.aiart.models.avatar.AvatarStyleId
import org.cyridex.aiart.repositories.api.IAvatarSmallPackStylesRepository
import logging.AppLogger

class AvatarSmallPackStylesRepositoryImpl(
    private val styleRemoteDataSource: IAvatarSmallPackStylesRemoteDataSource,
    private val styleLocalDataSource: IAvatarSmallPackStylesLocalDataSource,
) : IAvatarSmallPackStylesRepository {

    override fun getAvatarSmallPackStyles(): Flow<List<AvatarSmallPackStyle>> =
        styleLocalDataSource.avatarSmallPackStylesFlow()

    /**
     * A null id returns null without touching local storage.
     */
    override suspend fun getAvatarSmallPackStyle(styleId: AvatarStyleId?): AvatarSmallPackStyle? =
        styleId?.let { styleLocalDataSource.getStyle(it.value) }

    override suspend fun getAvatarSmallPackStyle(
        styleId: AvatarStyleId?,
        metaContent: MetaContent,
    ): AvatarSmallPackStyleContainer? {
        if (styleId == null) return null
        val style = styleLocalDataSource.getStyle(styleId.value)
            ?: return null

        // The info URL is built before the cache check, so meta content is consulted even when
        // cached info is used.
        val styleInfoUrl = metaContent.getAvatarSmallPackStyleInfo(style.id)
        // The remote source is called only when nothing is cached, and a remote failure becomes
        // null rather than an error. A successful fetch is saved, so the next call for this style
        // reads from local storage.
        val styleInfo = styleLocalDataSource.getStyleInfo(styleId.value)
            ?: styleRemoteDataSource.getAvatarSmallPackStyleInfo(styleInfoUrl).getOrNull()?.also {
                styleLocalDataSource.saveAvatarSmallPackStyleInfo(style, it)
            }

        if (styleInfo == null) return null
        return AvatarSmallPackStyleContainer(style, styleInfo)
    }

    override suspend fun updateAvatarSmallPackStyles(
        metaContent: MetaContent,
        langContent: Map<String, String>,
    ): Result<Unit> {
        // Updates always go through the remote strategy, and failures are logged there.
        return updateAvatarSmallPackStylesRemote(metaContent, langContent)
    }

    private suspend fun updateAvatarStylesByStrategy(
        strategy: IDataStrategy,
        metaContent: MetaContent,
        langContent: Map<String, String>,
    ): Result<Unit> {
        val stylesResult = strategy.getAvatarSmallPackStyles(
            url = metaContent.avatarSmallPackStyles,
        )
        // A failure without an exception is reported as StyleException
        if (stylesResult.isFailure) {
            return Result.failure(stylesResult.exceptionOrNull() ?: StyleException())
        }
        // Failures have already returned above, so this only unwraps the list.
        val styles = stylesResult.getOrElse { return Result.failure(it) }
        // Preview paths are resolved through meta content from the style id and its old path.
        // Titles are looked up by style id, so an id missing from langContent gets an empty title.
        val resultStyles = styles.map { style ->
            style.copy(
                previewPath = metaContent.getAvatarSmallPackStylePreviewPath(
                    style.id,
                    style.previewPath,
                ),
                title = langContent[style.id].orEmpty(),
            )
        }
        // Styles are saved only after the whole fetch succeeds; on failure the stored list is left
        // as it was.
        styleLocalDataSource.saveAvatarSmallPackStyles(resultStyles)
        return Result.success(Unit)
    }

    override suspend fun updateAvatarSmallPackStylesRemote(
        metaContent: MetaContent,
        langContent: Map<String, String>,
    ): Result<Unit> {
        // The failure is logged and then returned unchanged to the caller.
        return updateAvatarStylesByStrategy(RemoteStrategy(), metaContent, langContent).onFailure {
            AppLogger.log.e(it)
        }
    }

    interface IDataStrategy {
        suspend fun getAvatarSmallPackStyleInfo(url: String): Result<AvatarSmallPackStyleInfo>
        suspend fun getAvatarSmallPackStyles(url: String): Result<List<AvatarSmallPackStyle>>
    }

    /**
     * Declared inner so it can reach the outer class's remote data source.
     */
    inner class RemoteStrategy : IDataStrategy {
        override suspend fun getAvatarSmallPackStyleInfo(url: String): Result<AvatarSmallPackStyleInfo> {
            return styleRemoteDataSource.getAvatarSmallPackStyleInfo(url)
        }

        override suspend fun getAvatarSmallPackStyles(url: String): Result<List<AvatarSmallPackStyle>> {
            return styleRemoteDataSource.getAvatarSmallPackStyles(url)
        }
    }

    class StyleException : Exception("Unknown StyleException")
}
