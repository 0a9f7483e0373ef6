/*
 * Contract for starting the remote config fetch with a completion callback.
 */
package org.cyridex.aiart.usecases.cases

interface IRemoteConfigInitUseCase {

    /**
     * Fetches the remote config; the listener runs when the fetch completes.
     */
    operator fun invoke(onCompleteListener: () -> Unit)
}
