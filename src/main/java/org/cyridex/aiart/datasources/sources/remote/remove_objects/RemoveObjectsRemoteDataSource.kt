/*
 * Requests object removal for an image path and a mask path through the remote manager and turns
 * the reply into RemoteDataFile entries. Both paths go into one RemoveObjectsRequest, the reply
 * passes through asResult, and the private extension converts its file list.
 */
package org.cyridex.aiart.datasources.sources.remote.remove_objects

import org.cyridex.aiart.api.managers.IRemoveObjectsRemoteManager
import org.cyridex.aiart.api.request.RemoveObjectsRequest
import org.cyridex.aiart.api.response.RemoveObjectsResponse
import org.cyridex.aiart.datasources.sources.remote.asResult
import org.cyridex.aiart.models.RemoteDataFile

class RemoveObjectsRemoteDataSource(
    private val remoteManager: IRemoveObjectsRemoteManager,
) : IRemoveObjectsRemoteDataSource {

    /**
     * Files with a null url are dropped, so the output can be shorter than files, or empty. Every
     * kept entry has isBlur false.
     */
    private fun RemoveObjectsResponse.toRemoteDataFile(): List<RemoteDataFile> {
        // mapNotNull keeps the remaining files in response order. For example, three files whose
        // second url is null give two entries, built from the first and third files.
        return files.mapNotNull {
            RemoteDataFile(
                url = it.url ?: return@mapNotNull null,
                name = it.name,
                isBlur = false
            )
        }
    }

    override suspend fun removeObjects(
        inputImagePath: String,
        inputMaskPath: String
    ): Result<List<RemoteDataFile>> {
        return remoteManager
            .removeObjects(
                request = RemoveObjectsRequest(
                    pathImage = inputImagePath,
                    pathMask = inputMaskPath
                )
            )
            .asResult()
            .mapCatching { it.toRemoteDataFile() }
    }
}
