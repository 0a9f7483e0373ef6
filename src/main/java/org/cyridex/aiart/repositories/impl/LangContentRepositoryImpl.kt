/*
 * Provides a map of localized strings for a language. It prefers the copy stored in prefs and
 * otherwise fetches the map from the URL that MetaContent gives for that language. A successful
 * fetch is saved back to prefs, so later getLangContent calls are served locally until
 * updateLangContent forces a new fetch. Fetching goes through IDataStrategy, and RemoteStrategy
 * forwards it to the remote source.
 */
package org.cyridex.aiart.repositories.impl

import org.cyridex.aiart.datasources.sources.local.prefs.IContentPrefsDataSource
import org.cyridex.aiart.datasources.sources.remote.ILangContentRemoteDataSource
import org.cyridex.aiart.models.Lang
import org.cyridex.aiart.models.MetaContent
import org.cyridex.aiart.repositories.api.ILangContentRepository
import timber.log.Timber

class LangContentRepositoryImpl(
    private val langContentRemoteDataSource: ILangContentRemoteDataSource,
    private val contentPrefsDataSource: IContentPrefsDataSource,
) : ILangContentRepository {

    /**
     * A null from prefs means nothing is stored and triggers a remote fetch; an empty map is not
     * null, so it is returned as success without fetching.
     */
    override suspend fun getLangContent(
        metaContent: MetaContent,
        lang: Lang,
    ): Result<Map<String, String>> =
        contentPrefsDataSource.getLangContent()
            ?.let { langContent ->
                Result.success(langContent)
            }
            ?: updateLangContentRemote(
                metaContent = metaContent,
                lang = lang,
            )

    override suspend fun updateLangContent(metaContent: MetaContent, lang: Lang): Result<Map<String, String>> =
        updateLangContentRemote(metaContent, lang)

    /**
     * A failure is logged and then returned unchanged to the caller.
     */
    override suspend fun updateLangContentRemote(metaContent: MetaContent, lang: Lang): Result<Map<String, String>> =
        updateSelfiesByStrategy(
            dataStrategy = RemoteStrategy(),
            metaContent = metaContent,
            lang = lang,
        ).also { result: Result<Map<String, String>> ->
            result.exceptionOrNull()?.let {
                Timber.e(it)
            }
        }

    /**
     * Prefs are written only on success and before the result is returned, so a failed fetch
     * leaves the stored content untouched.
     */
    private suspend fun updateSelfiesByStrategy(
        dataStrategy: IDataStrategy,
        metaContent: MetaContent,
        lang: Lang,
    ): Result<Map<String, String>> =
        metaContent.getLocalizationContentByLanguage(lang)
            .let { url: String ->
                dataStrategy.getLangContent(url)
            }
            .fold(
                onSuccess = { langContent: Map<String, String> ->
                    contentPrefsDataSource.saveLangContent(langContent)
                    Result.success(langContent)
                },
                onFailure = { exception: Throwable ->
                    Result.failure(exception ?: LangContentException())
                },
            )


    interface IDataStrategy {
        suspend fun getLangContent(url: String): Result<Map<String, String>>
    }

    /**
     * It is inner so it can reach the enclosing repository's remote data source.
     */
    inner class RemoteStrategy : IDataStrategy {
        override suspend fun getLangContent(url: String): Result<Map<String, String>> =
            langContentRemoteDataSource.getLangContent(url)
    }

    class LangContentException : Exception("Unknown LangContentException")
}
