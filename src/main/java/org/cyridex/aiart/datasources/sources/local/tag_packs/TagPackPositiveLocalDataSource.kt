/*
 * Loads tag pack descriptions from JSON files in the app assets and keeps the chosen packs in the
 * local database. Asset reads build a path under the tag packs folder, read the text through the
 * assets manager, decode it with the shared Json mapper and map the response to domain models. Any
 * read or decode error becomes a logged Result.failure. Saved packs go in as database rows and
 * come back out as a Flow of domain TagPack lists.
 */
package org.cyridex.aiart.datasources.sources.local.tag_packs

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import org.cyridex.aiart.api.response.TagPackPathsResponse
import org.cyridex.aiart.api.response.TagPackResponse
import org.cyridex.aiart.database.AiArtDatabase
import org.cyridex.aiart.database.model.TagPackPositiveDb
import org.cyridex.aiart.datasources.managers.IAssetsManager
import org.cyridex.aiart.datasources.sources.local.toDb
import org.cyridex.aiart.datasources.sources.local.toDomain
import org.cyridex.aiart.models.TagPack
import org.cyridex.aiart.models.TagPackDynamicPaths
import timber.log.Timber

class TagPackPositiveLocalDataSource(
    private val database: AiArtDatabase,
    private val assetsManager: IAssetsManager,
    private val jsonMapper: Json,
) : ITagPackPositiveLocalDataSource {

    /**
     * Builds an asset-relative path by joining parts with slashes: folderName "cats" and fileName
     * "info.json" give "tag_packs/cats/info.json", while a null folderName gives
     * "tag_packs/info.json".
     */
    private fun getRootPathFile(folderName: String? = null, fileName: String): String {
        return buildString {
            append(TAG_PACKS_FOLDER_NAME, "/")
            if (folderName != null) {
                append(folderName, "/")
            }
            append(fileName)
        }
    }

    /**
     * Copies id and previewPath as they are; title and prompt go through the shared toDb
     * converters of the local package.
     */
    private fun TagPack.toDb(): TagPackPositiveDb {
        return TagPackPositiveDb(
            id = id,
            previewPath = previewPath,
            title = title.toDb(),
            prompt = prompt.toDb(),
        )
    }

    /**
     * Reverses toDb field by field, so a pack saved and read back keeps the same id and
     * previewPath.
     */
    private fun TagPackPositiveDb.toDomain(): TagPack {
        return TagPack(
            id = id,
            previewPath = previewPath,
            title = title.toDomain(),
            prompt = prompt.toDomain(),
        )
    }

    /**
     * Recomputed on each read from the assets manager for the tag packs folder.
     */
    override val rootPath: String
        get() = assetsManager.getAssetsPath(TAG_PACKS_FOLDER_NAME)

    /**
     * Returns null when no row has this id.
     */
    override suspend fun getTagPackById(id: String): TagPack? {
        return database.tagPackPositiveDao().getById(id)?.toDomain()
    }

    /**
     * Reads the info file inside the given pack folder; path is a folder name relative to the tag
     * packs folder.
     */
    override suspend fun getTagPackFromAssets(path: String): Result<TagPack> {
        return try {
            val json = assetsManager.readTextFromFile(
                getRootPathFile(folderName = path, fileName = INFO_FILE_NAME)
            )
            // A missing file text is turned into an exception, so it reaches the catch below and
            // ends as a failure, not as a null result.
            val response = runCatching {
                json?.let { jsonMapper.decodeFromString<TagPackResponse>(it) }
                    ?: throw NullPointerException("json is null")
            }.getOrThrow()
            Result.success(response.toDomain())
        } catch (e: Exception) {
            // Logs only the path; the exception itself is returned to the caller in the Result.
            Timber.e("Failed to read ${getRootPathFile(folderName = path, fileName = INFO_FILE_NAME)}")
            Result.failure(e)
        }
    }

    /**
     * Reads the info file at the root of the tag packs folder, which lists the pack paths, with
     * the same null and error handling as getTagPackFromAssets.
     */
    override suspend fun getTagPacksDynamicPathsFromAssets(): Result<TagPackDynamicPaths> {
        return try {
            val json = assetsManager.readTextFromFile(getRootPathFile(fileName = INFO_FILE_NAME))
            val response = runCatching {
                json?.let { jsonMapper.decodeFromString<TagPackPathsResponse>(it) }
                    ?: throw NullPointerException("json is null")
            }.getOrThrow()
            Result.success(response.toDomain())
        } catch (e: Exception) {
            Timber.e("Failed to read ${getRootPathFile(fileName = INFO_FILE_NAME)}")
            Result.failure(e)
        }
    }

    /**
     * Converts every pack to its database row and hands the whole list to the DAO in a single
     * call.
     */
    override suspend fun saveTagPacks(packs: List<TagPack>) {
        database.tagPackPositiveDao().saveTagPacks(packs.map { it.toDb() })
    }

    /**
     * Each list the DAO emits is mapped to domain packs, so collectors get a new list whenever the
     * DAO emits one.
     */
    override fun tagPacksFlow(): Flow<List<TagPack>> {
        return database.tagPackPositiveDao()
            .getTagPacksFlow()
            .map { items -> items.map { it.toDomain() } }
    }

    companion object {
        private const val TAG_PACKS_FOLDER_NAME = "tag_packs"
        private const val INFO_FILE_NAME = "info.json"
    }

}
