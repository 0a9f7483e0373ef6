/*
 * Serves meta content from a prefs cache and falls back to a remote fetch that refills the cache.
 * getMetaContent returns the cached value when one exists; otherwise it, like updateMetaContent,
 * goes through updateMetaContentRemote. That method runs a RemoteStrategy through
 * updateMetaContentByStrategy and logs any failure. A successful fetch is saved to prefs before it
 * is returned, so later reads are answered from the cache.
 */
package org.cyridex.aiart.repositories.impl

import org.cyridex.aiart.datasources.sources.local.prefs.IContentPrefsDataSource
import org.cyridex.aiart.datasources.sources.remote.meta.IMetaContentRemoteDataSource
import org.cyridex.aiart.models.MetaContent
import org.cyridex.aiart.repositories.api.IMetaContentRepository
import timber.log.Timber

class MetaContentRepositoryImpl(
    private val metaContentRemoteDataSource: IMetaContentRemoteDataSource,
    private val contentPrefsDataSource: IContentPrefsDataSource,
) : IMetaContentRepository {

    override suspend fun getMetaContent(): Result<MetaContent> {
        return contentPrefsDataSource.getMetaContent()
            ?.let { Result.success(it) }
            ?: updateMetaContentRemote()
    }

    override suspend fun updateMetaContent(): Result<MetaContent> {
        return updateMetaContentRemote()
    }

    override suspend fun updateMetaContentRemote(): Result<MetaContent> {
        return updateMetaContentByStrategy(RemoteStrategy()).onFailure { Timber.e(it) }
    }

    private suspend fun updateMetaContentByStrategy(dataStrategy: IDataStrategy): Result<MetaContent> {
        dataStrategy.getMetaContent()
            .onSuccess { metaContent -> contentPrefsDataSource.saveMetaContent(metaContent) }
            .onFailure { exception -> return Result.failure(exception ?: MetaContentException()) }
            .let {
                // Only reached on success, so getOrThrow does not throw here.
                val metaContent = it.getOrThrow()

                return Result.success(metaContent)
            }
    }

    class MetaContentException : Exception("Unknown MetaContentException")

    interface IDataStrategy {
        suspend fun getMetaContent(): Result<MetaContent>
    }

    /**
     * Inner so that it can reach the outer class's remote data source.
     */
    inner class RemoteStrategy : IDataStrategy {
        override suspend fun getMetaContent(): Result<MetaContent> {
            return metaContentRemoteDataSource.getMetaContent()
        }
    }
}
