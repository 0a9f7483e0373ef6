/*
 * Contract for negative tag packs: reading one pack or the list of pack paths from assets as a
 * Result, saving packs, observing them as a Flow, and a nullable lookup by id.
 */
package org.cyridex.aiart.datasources.sources.local.tag_packs

import kotlinx.coroutines.flow.Flow
import org.cyridex.aiart.models.TagPack
import org.cyridex.aiart.models.TagPackDynamicPaths

interface ITagPackNegativeLocalDataSource {
    val rootPath: String

    suspend fun getTagPackFromAssets(path: String): Result<TagPack>
    suspend fun getTagPacksDynamicPathsFromAssets(): Result<TagPackDynamicPaths>

    suspend fun saveTagPack(tagPacks: List<TagPack>)
    fun tagPackFlow(): Flow<List<TagPack>>

    suspend fun getTagPackById(id: String): TagPack?
}
