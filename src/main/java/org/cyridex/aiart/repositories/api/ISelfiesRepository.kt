/*
 * Declares the selfie catalog store. Updates take MetaContent and a language string map, through
 * either updateSelfies or updateSelfiesRemote. A Unit flow signals changes, and lookups find
 * categories and selfies by string id.
 */
package org.cyridex.aiart.repositories.api

import kotlinx.coroutines.flow.Flow
import java.io.File
import org.cyridex.aiart.models.MetaContent
import org.cyridex.aiart.models.selfies.Selfie
import org.cyridex.aiart.models.selfies.SelfieCategory
import org.cyridex.aiart.models.selfies.SelfieContainer

interface ISelfiesRepository {

    fun getSelfiesUpdate(): Flow<Unit>

    suspend fun updateSelfies(metaContent: MetaContent, langContent: Map<String, String>): Result<Unit>

    suspend fun updateSelfiesRemote(
        metaContent: MetaContent,
        langContent: Map<String, String>
    ): Result<Unit>

    suspend fun getCategories(): List<SelfieCategory>

    suspend fun getSelfiesByCategoryId(categoryId: String): List<Selfie>

    suspend fun getSelfieWithInfo(selfieId: String, metaContent: MetaContent): SelfieContainer?

    suspend fun getCategoryById(categoryId: String): SelfieCategory?

    suspend fun createVideoWithThumbnailFromImages(
        imageFirstPath: String,
        imageSecondPath: String,
    ): Pair<File, File>

    /**
     * This member is not suspending, unlike most here, so it runs on the caller's thread.
     */
    fun deleteTemporaryGenerationFiles(paths: List<String>)
}
