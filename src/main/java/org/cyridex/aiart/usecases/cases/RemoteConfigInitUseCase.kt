/*
 * Starts remote config loading by handing the callback to the repository, which decides when
 * onCompleteListener runs.
 */
package org.cyridex.aiart.usecases.cases

import org.cyridex.aiart.repositories.api.IRemoteConfigRepository

class RemoteConfigInitUseCase(
    private val remoteConfigRepository: IRemoteConfigRepository,
) : IRemoteConfigInitUseCase {

    override fun invoke(onCompleteListener: () -> Unit) {
        remoteConfigRepository.init(onCompleteListener)
    }
}
