/*
 * Serves avatar styles from local storage and refreshes them from a remote source. Single-style
 * lookups read the local data source. The variant taking meta content also loads the style's info,
 * first from the local cache and otherwise remotely, saving what it fetches. Updates go through a
 * strategy object: the remote strategy fetches the style list, each style gets a preview path from
 * the meta content and a prompt from the language map, and the list is saved locally.
 */
package org.cyridex.aiart.repositories.impl

import kotlinx.coroutines.flow.Flow
import org.cyridex.aiart.datasources.sources.local.avatars.styles.IAvatarStylesLocalDataSource
import org.cyridex.aiart.datasources.sources.remote.avatars.styles.IAvatarStylesRemoteDataSource
import org.cyridex.aiart.models.Lang
import org.cyridex.aiart.models.MetaContent
import org.cyridex.aiart.models.avatar.AvatarStyle
import org.cyridex.aiart.models.avatar.AvatarStyleContainer
import org.cyridex.aiart.models.avatar.AvatarStyleId
import org.cyridex.aiart.models.avatar.AvatarStyleInfo
import org.cyridex.aiart.repositories.api.IAvatarStylesRepository

class AvatarStylesRepositoryImpl(
    private val styleRemoteDataSource: IAvatarStylesRemoteDataSource,
    private val styleLocalDataSource: IAvatarStylesLocalDataSource
) : IAvatarStylesRepository {

    override suspend fun getAvatarStyle(styleId: AvatarStyleId?): AvatarStyle? {
        if (styleId == null) return null
        return styleLocalDataSource.getStyle(styleId.value)
    }

    override suspend fun getAvatarStyle(
        styleId: AvatarStyleId?,
        metaContent: MetaContent,
        lang: Lang
    ): AvatarStyleContainer? {
        if (styleId == null) return null
        // An id with no locally stored style yields null before any info URL is built or remote
        // call is made.
        val style = styleLocalDataSource.getStyle(styleId.value) ?: return null

        // The URL is derived from the stored style's id and is built even when cached info makes
        // it unneeded.
        val infoMetaUrl = metaContent.getAvatarStyleInfo(style.id)
        // Cached info first, otherwise fetch it remotely and cache it
        val styleInfo = styleLocalDataSource.getStyleInfo(styleId.value)
            ?: styleRemoteDataSource.getAvatarStyleInfo(
                infoMetaUrl,
                lang
            ).getOrNull()?.also {
                styleLocalDataSource.saveAvatarStyleInfo(style, it)
            }
            ?: return null

        return AvatarStyleContainer(
            style = style,
            info = styleInfo
        )
    }

    override fun getAvatarStyles(): Flow<List<AvatarStyle>> {
        return styleLocalDataSource.avatarStylesFlow()
    }

    override suspend fun updateAvatarStyles(
        metaContent: MetaContent,
        langContent: Map<String, String>
    ): Result<Unit> {
        // Plain updates always take the remote path.
        return updateAvatarStylesRemote(metaContent, langContent)
    }

    override suspend fun updateAvatarStylesRemote(
        metaContent: MetaContent,
        langContent: Map<String, String>
    ): Result<Unit> {
        return updateAvatarStylesByStrategy(
            RemoteStrategy(),
            metaContent,
            langContent
        )
    }

    /**
     * A strategy failure leaves through the non-local return inside onFailure, so nothing is
     * saved. Otherwise the rewritten styles are saved and success is returned.
     */
    private suspend fun updateAvatarStylesByStrategy(
        strategy: IDataStrategy,
        metaContent: MetaContent,
        langContent: Map<String, String>
    ): Result<Unit> {
        strategy.getAvatarStyles(
            metaContent.avatarStyles
        ).onFailure {
            return Result.failure(it)
        }.onSuccess { gotStyles ->
            val styles = gotStyles.map {
                it.copy(
                    previewPath = metaContent.getAvatarStylePreviewPath(
                        it.id,
                        it.previewPath
                    ),
                    prompt = langContent[it.id] ?: ""
                )
            }
            styleLocalDataSource.saveAvatarStyles(styles)
        }

        return Result.success(Unit)
    }

    /**
     * Declared inner so it can reach the enclosing repository's remote data source.
     */
    inner class RemoteStrategy : IDataStrategy {
        override suspend fun getAvatarStyleInfo(
            url: String,
            lang: Lang,
        ): Result<AvatarStyleInfo> {
            return styleRemoteDataSource.getAvatarStyleInfo(url, lang)
        }

        override suspend fun getAvatarStyles(
            url: String
        ): Result<List<AvatarStyle>> {
            return styleRemoteDataSource.getAvatarStyles(url)
        }
    }

    interface IDataStrategy {
        suspend fun getAvatarStyleInfo(
            url: String,
            lang: Lang
        ): Result<AvatarStyleInfo>

        suspend fun getAvatarStyles(url: String): Result<List<AvatarStyle>>
    }

    class StyleException : Exception(
        "Unknown StyleException"
    )
}
