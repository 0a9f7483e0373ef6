/*
 * Declares positive tag pack storage: a Unit flow that signals changes, lookup by a styleId
 * string, id lists for text and image, and two Result-returning updates.
 */
package org.cyridex.aiart.repositories.api

import kotlinx.coroutines.flow.Flow
import org.cyridex.aiart.models.TagPack

interface ITagPacksPositiveRepository {

    fun getTagPackUpdates(): Flow<Unit>

    suspend fun getTagPack(styleId: String): TagPack?

    suspend fun getTextTagPackIds(): List<String>

    suspend fun getImageTagPackIds(): List<String>

    suspend fun updateTagPacks(): Result<Unit>

    suspend fun updateTagPacksLocal(): Result<Unit>

}
