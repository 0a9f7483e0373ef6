/*
 * Declares upscaling: a suspend query on a local image that returns files in a Result, and a count
 * exposed as a flow that changes one step at a time.
 */
package org.cyridex.aiart.repositories.api

import kotlinx.coroutines.flow.Flow
import org.cyridex.aiart.models.GenerationFile
import org.cyridex.aiart.models.ImageSource

interface IUpScaleRepository {
    suspend fun queryUpscale(inputImage: ImageSource.Local): Result<List<GenerationFile>>

    suspend fun hasUpScale(): Boolean

    fun upScaleCountFlow(): Flow<Int>

    suspend fun addOneUpScaleByCount()

    suspend fun reduceOneUpScale()
}
