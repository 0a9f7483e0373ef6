/*
 * Serves negative tag packs from two places: JSON files bundled in assets and a database table
 * reached through the negative DAO. Asset reads build a path under the tag_packs_negative folder,
 * read the text through the assets manager and decode it with the injected Json into a response
 * model. The shared mappers then turn that model into domain types, and any failure comes back as
 * Result.failure. Stored packs pass through private converters to and from TagPackNegativeDb on
 * save, on the Flow and on lookup by id.
 */
package org.cyridex.aiart.datasources.sources.local.tag_packs

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import org.cyridex.aiart.api.response.TagPackPathsResponse
import org.cyridex.aiart.api.response.TagPackResponse
import org.cyridex.aiart.database.AiArtDatabase
import org.cyridex.aiart.database.model.TagPackNegativeDb
import org.cyridex.aiart.datasources.managers.IAssetsManager
import org.cyridex.aiart.datasources.sources.local.toDb
import org.cyridex.aiart.datasources.sources.local.toDomain
import org.cyridex.aiart.models.TagPack
import org.cyridex.aiart.models.TagPackDynamicPaths
import timber.log.Timber

internal class TagPackNegativeLocalDataSource(
    private val database: AiArtDatabase,
    private val assetsManager: IAssetsManager,
    private val jsonMapper: Json,
) : ITagPackNegativeLocalDataSource {

    /**
     * Recomputed on each access from the assets manager.
     */
    override val rootPath: String
        get() = assetsManager.getAssetsPath(TAG_PACKS_FOLDER_NAME)

    private fun getRootPathFile(
        folderName: String? = null,
        fileName: String,
    ): String {
        // The folder part is added only when given, so folderName "pack1" gives
        // "tag_packs_negative/pack1/info.json" and null gives "tag_packs_negative/info.json".
        val folder = "$TAG_PACKS_FOLDER_NAME/${folderName?.let { "$it/" } ?: ""}"
        return folder + fileName
    }

    /**
     * Private member extension that maps a pack to the negative table's row type, with title and
     * prompt converted by the toDb mappers from the local package.
     */
    private fun TagPack.toDb(): TagPackNegativeDb {
        return TagPackNegativeDb(
            id = id,
            previewPath = previewPath,
            title = title.toDb(),
            prompt = prompt.toDb(),
        )
    }

    private fun TagPackNegativeDb.toDomain(): TagPack {
        return TagPack(
            id = id,
            previewPath = previewPath,
            title = title.toDomain(),
            prompt = prompt.toDomain(),
        )
    }

    /**
     * Returns null when the DAO finds no row.
     */
    override suspend fun getTagPackById(id: String): TagPack? {
        return database
            .tagPackNegativeDao()
            .getById(id)
            ?.toDomain()
    }

    /**
     * A null read is turned into an exception, so a missing file is logged and returned as
     * Result.failure in the same way as a decode error.
     */
    override suspend fun getTagPackFromAssets(path: String): Result<TagPack> = try {
        val jsonData = assetsManager.readTextFromFile(
            fileName = getRootPathFile(path, INFO_FILE_NAME)
        ) ?: throw NullPointerException("json is null")

        Result.success(jsonMapper.decodeFromString<TagPackResponse>(jsonData).toDomain())
    } catch (exception: Exception) {
        Timber.e("Failed to read ${getRootPathFile(path, INFO_FILE_NAME)}")
        Result.failure(exception)
    }

    /**
     * Reads the top-level info.json and decodes it as the lists of text and image pack paths.
     */
    override suspend fun getTagPacksDynamicPathsFromAssets(): Result<TagPackDynamicPaths> = try {
        val jsonData = assetsManager.readTextFromFile(
            fileName = getRootPathFile(fileName = INFO_FILE_NAME)
        ) ?: throw NullPointerException("json is null")

        Result.success(jsonMapper.decodeFromString<TagPackPathsResponse>(jsonData).toDomain())
    } catch (exception: Exception) {
        Timber.e("Failed to read ${getRootPathFile(fileName = INFO_FILE_NAME)}")
        Result.failure(exception)
    }

    override suspend fun saveTagPack(tagPacks: List<TagPack>) {
        database.tagPackNegativeDao().saveTagPacks(tagPacks.map { it.toDb() })
    }

    /**
     * Each list the DAO emits is mapped row by row, so a new domain list comes out on every
     * emission.
     */
    override fun tagPackFlow(): Flow<List<TagPack>> {
        return database.tagPackNegativeDao()
            .getTagPacksFlow()
            .map { list -> list.map { it.toDomain() } }
    }

    companion object {
        private const val TAG_PACKS_FOLDER_NAME = "tag_packs_negative"
        private const val INFO_FILE_NAME = "info.json"
    }
}
