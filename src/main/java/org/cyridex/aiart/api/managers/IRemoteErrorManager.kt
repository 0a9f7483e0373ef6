/*
 * Declares a suspending step that maps a RemoteError into another RemoteError of the same type.
 */
package org.cyridex.aiart.api.managers

import org.cyridex.aiart.api.model.RemoteResult

interface IRemoteErrorManager {
    suspend fun <T> getApiError(error: RemoteResult.RemoteError<T>): RemoteResult.RemoteError<T>
}
