/*
 * Refreshes the positive tag packs from assets and serves them by style id. The text and image id
 * lists are read back from prefs in the order the asset index gives them. updateTagPacksLocal does
 * the whole refresh inside runCatching. getTagPackUpdates only tells listeners that the stored
 * packs changed.
 */
package org.cyridex.aiart.repositories.impl

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import org.cyridex.aiart.datasources.sources.local.prefs.ITagPacksPositivePrefsDataSource
import org.cyridex.aiart.datasources.sources.local.tag_packs.ITagPackPositiveLocalDataSource
import org.cyridex.aiart.models.TagPack
import org.cyridex.aiart.repositories.api.ITagPacksPositiveRepository

/**
 * The app's own tag packs: tag_packs/info.json names the folders of the text and image packs, each
 * folder's info.json one pack. Packs are kept in the database, the ids of each list in prefs.
 */
internal class TagPacksPositiveRepositoryImpl(
    private val tagPackPositiveLocalDataSource: ITagPackPositiveLocalDataSource,
    private val tagPacksPositivePrefsDataSource: ITagPacksPositivePrefsDataSource,
) : ITagPacksPositiveRepository {

    /**
     * Mapping each emission to Unit hides the pack data; subscribers re-read through getTagPack
     * and the id getters.
     */
    override fun getTagPackUpdates(): Flow<Unit> = tagPackPositiveLocalDataSource.tagPacksFlow().map { }

    /**
     * Packs are looked up by style id, the same id the prefs lists hold.
     */
    override suspend fun getTagPack(styleId: String): TagPack? = tagPackPositiveLocalDataSource.getTagPackById(styleId)

    override suspend fun getTextTagPackIds(): List<String> = tagPacksPositivePrefsDataSource.getTextTagPackStyleIds()

    override suspend fun getImageTagPackIds(): List<String> = tagPacksPositivePrefsDataSource.getImageTagPackStyleIds()

    /** No server serves tag packs: the app's own are the only source. */
    override suspend fun updateTagPacks(): Result<Unit> = updateTagPacksLocal()

    /** The ids are stored before the packs, so a list rebuilt on the packs' update finds them. */
    override suspend fun updateTagPacksLocal(): Result<Unit> = runCatching {
        val source = tagPackPositiveLocalDataSource
        // Any failure reading the index or a pack throws out of runCatching before anything is
        // stored, leaving the old ids and packs as they were.
        val paths = source.getTagPacksDynamicPathsFromAssets().getOrThrow()
        // distinct means a folder named in both lists is read once and yields one pack used by
        // both lists. Preview paths become full paths under rootPath; for example, folder x with
        // preview y.png turns into rootPath/x/y.png.
        val packs = (paths.textTagPacksPaths + paths.imageTagPacksPaths).map { it.path }.distinct().associateWith { path ->
            source.getTagPackFromAssets(path).getOrThrow().let { it.copy(previewPath = "${source.rootPath}/$path/${it.previewPath}") }
        }
        // getValue cannot miss, since packs is keyed by exactly these paths. A folder repeated in
        // the index repeats its id in the list.
        tagPacksPositivePrefsDataSource.setTextTagPackStyleIds(paths.textTagPacksPaths.map { packs.getValue(it.path).id })
        tagPacksPositivePrefsDataSource.setImageTagPackStyleIds(paths.imageTagPacksPaths.map { packs.getValue(it.path).id })
        source.saveTagPacks(packs.values.toList())
    }
}
