/*
 * Fulfils the selfie contract by passing each URL to the remote manager, turning its reply into a
 * Result with asResult, then mapping a success into domain models; a failed Result passes through
 * map unchanged.
 */
package org.cyridex.aiart.datasources.sources.remote.selfies

import org.cyridex.aiart.api.managers.ISelfieRemoteManager
import org.cyridex.aiart.api.response.selfie.SelfieInfoResponse
import org.cyridex.aiart.datasources.sources.local.selfies.toDomain
import org.cyridex.aiart.datasources.sources.local.selfies.toSelfieCategoriesDomain
import org.cyridex.aiart.datasources.sources.remote.asResult
import org.cyridex.aiart.models.selfies.SelfieCategory
import org.cyridex.aiart.models.selfies.SelfieInfo

class SelfieRemoteDataSource(
    private val remoteManager: ISelfieRemoteManager,
) : ISelfieRemoteDataSource {
    override suspend fun getSelfieCategories(url: String): Result<List<SelfieCategory>> {
        // Result.map does not catch exceptions thrown by the mapping itself, so a mapping failure
        // propagates to the caller instead of becoming a failed Result.
        return remoteManager.getSelfieCategories(url).asResult().map {
            it.toSelfieCategoriesDomain()
        }
    }

    override suspend fun getSelfieInfo(url: String): Result<SelfieInfo> {
        return remoteManager.getSelfieInfo(url).asResult().map(SelfieInfoResponse::toDomain)
    }
}
