/*
 * Declares reading and refreshing MetaContent, with each call returning a Result that holds the
 * content or the failure.
 */
package org.cyridex.aiart.repositories.api

import org.cyridex.aiart.models.MetaContent

interface IMetaContentRepository {

    suspend fun getMetaContent(): Result<MetaContent>

    suspend fun updateMetaContent(): Result<MetaContent>

    suspend fun updateMetaContentRemote(): Result<MetaContent>

}
