/*
 * Loads the negative tag packs from assets into local storage. It records in prefs which pack ids
 * form the text list and which form the image list, in the order the asset index gives. Readers
 * fetch packs by id from the local source and the two id lists from prefs. The update flow only
 * signals that stored packs changed.
 */
package org.cyridex.aiart.repositories.impl

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import org.cyridex.aiart.datasources.sources.local.prefs.ITagPackNegativePrefsDataSource
import org.cyridex.aiart.datasources.sources.local.tag_packs.ITagPackNegativeLocalDataSource
import org.cyridex.aiart.models.TagPack
import org.cyridex.aiart.repositories.api.ITagPacksNegativeRepository

/** The app's own negative tag packs, from tag_packs_negative as the positive ones from tag_packs. */
internal class TagPacksNegativeRepositoryImpl(
    private val tagPackNegativeLocalDataSource: ITagPackNegativeLocalDataSource,
    private val tagPackNegativePrefsDataSource: ITagPackNegativePrefsDataSource,
) : ITagPacksNegativeRepository {

    /**
     * Each emission is mapped to Unit, so subscribers learn only that something changed and must
     * re-read through getTagPack and the id getters.
     */
    override fun getTagPackUpdates(): Flow<Unit> = tagPackNegativeLocalDataSource.tagPackFlow().map { }

    override suspend fun getTagPack(id: String): TagPack? = tagPackNegativeLocalDataSource.getTagPackById(id)

    override suspend fun getTextTagPackIds(): List<String> = tagPackNegativePrefsDataSource.getTextTagPackIds()

    override suspend fun getImageTagPackIds(): List<String> = tagPackNegativePrefsDataSource.getImageTagPackIds()

    /** No server serves tag packs: the app's own are the only source. */
    override suspend fun updateTagPacks(): Result<Unit> = updateTagPacksLocal()

    override suspend fun updateTagPacksLocal(): Result<Unit> = runCatching {
        val source = tagPackNegativeLocalDataSource
        // Any failure reading the index or a pack throws out of runCatching before prefs or packs
        // are written.
        val paths = source.getTagPacksDynamicPathsFromAssets().getOrThrow()
        // distinct means a folder named in both lists is read once and becomes one pack. Each
        // pack's relative previewPath is rebuilt under rootPath; for example, folder a with
        // preview p.png gives rootPath/a/p.png.
        val packs = (paths.textTagPacksPaths + paths.imageTagPacksPaths).map { it.path }.distinct().associateWith { path ->
            source.getTagPackFromAssets(path).getOrThrow().let { it.copy(previewPath = "${source.rootPath}/$path/${it.previewPath}") }
        }
        // getValue always finds the path, because packs was keyed by exactly these paths. The id
        // lists keep the index order.
        tagPackNegativePrefsDataSource.setTextTagPackIds(paths.textTagPacksPaths.map { packs.getValue(it.path).id })
        tagPackNegativePrefsDataSource.setImageTagPackIds(paths.imageTagPacksPaths.map { packs.getValue(it.path).id })
        // Packs are saved only after both id lists are stored. If saving throws, the Result is a
        // failure but the new id lists remain.
        source.saveTagPack(packs.values.toList())
    }
}
