/*
 * Declares how selfie categories and a single selfie's details are fetched from a URL, each
 * wrapped in a Result.
 */
package org.cyridex.aiart.datasources.sources.remote.selfies

import org.cyridex.aiart.models.selfies.SelfieCategory
import org.cyridex.aiart.models.selfies.SelfieInfo

interface ISelfieRemoteDataSource {
    suspend fun getSelfieCategories(url: String): Result<List<SelfieCategory>>
    suspend fun getSelfieInfo(url: String): Result<SelfieInfo>
}
