/*
 * Contract for sending an image path and a mask path for object removal and getting the result
 * files back as a Result.
 */
package org.cyridex.aiart.datasources.sources.remote.remove_objects

import org.cyridex.aiart.models.RemoteDataFile

interface IRemoveObjectsRemoteDataSource {

    suspend fun removeObjects(inputImagePath: String, inputMaskPath: String): Result<List<RemoteDataFile>>
}
