/*
 * Contract for positive tag packs, with the same shape as the negative one: asset reads wrapped in
 * Result, saving a list, a Flow of stored packs and a nullable lookup by id.
 */
package org.cyridex.aiart.datasources.sources.local.tag_packs

import kotlinx.coroutines.flow.Flow
import org.cyridex.aiart.models.TagPack
import org.cyridex.aiart.models.TagPackDynamicPaths

interface ITagPackPositiveLocalDataSource {
    val rootPath: String

    suspend fun getTagPackFromAssets(path: String): Result<TagPack>
    suspend fun getTagPacksDynamicPathsFromAssets(): Result<TagPackDynamicPaths>

    suspend fun saveTagPacks(packs: List<TagPack>)
    fun tagPacksFlow(): Flow<List<TagPack>>

    suspend fun getTagPackById(id: String): TagPack?
}
