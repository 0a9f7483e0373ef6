/*
 * Returns the free generation limit straight from the remote config repository, with no range
 * check or fallback.
 */
package org.cyridex.aiart.usecases.cases

import org.cyridex.aiart.repositories.api.IRemoteConfigRepository

class GetFreeGenerationLimitInRemoteConfigUseCase(
    private val remoteConfigRepository: IRemoteConfigRepository,
) : IGetFreeGenerationLimitInRemoteConfigUseCase {

    override suspend fun invoke(): Int {
        return remoteConfigRepository.freeGenerationLimit
    }
}
