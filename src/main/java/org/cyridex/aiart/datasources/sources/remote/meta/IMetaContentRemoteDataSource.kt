/*
 * Contract for loading meta content, with the outcome wrapped in a Result.
 */
package org.cyridex.aiart.datasources.sources.remote.meta

import org.cyridex.aiart.models.MetaContent

interface IMetaContentRemoteDataSource {
    suspend fun getMetaContent(): Result<MetaContent>
}
