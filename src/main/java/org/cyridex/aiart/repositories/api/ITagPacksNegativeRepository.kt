/*
 * Declares negative tag pack storage: a Unit flow that signals changes, lookup by id, id lists for
 * text and image, and two Result-returning updates.
 */
package org.cyridex.aiart.repositories.api

import kotlinx.coroutines.flow.Flow
import org.cyridex.aiart.models.TagPack

interface ITagPacksNegativeRepository {

    fun getTagPackUpdates(): Flow<Unit>

    suspend fun getTagPack(id: String): TagPack?

    suspend fun getTextTagPackIds(): List<String>

    suspend fun getImageTagPackIds(): List<String>

    suspend fun updateTagPacks(): Result<Unit>

    suspend fun updateTagPacksLocal(): Result<Unit>

}
