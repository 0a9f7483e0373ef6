/*
 * Declares storage for positive tag packs: batch insert, single update, lookup by id, and a Flow
 * of all packs.
 */
package org.cyridex.aiart.database.dao

import androidx.room.Dao
import kotlinx.coroutines.flow.Flow
import org.cyridex.aiart.database.model.TagPackPositiveDb

@Dao
abstract class TagPackPositiveDao {

    abstract suspend fun insert(tagPacks: List<TagPackPositiveDb>)

    abstract suspend fun removeAllTagPacks()

    /**
     * Replaces the stored set: everything is removed first and then the given list is inserted, so
     * an empty list leaves no packs.
     */
    open suspend fun saveTagPacks(tagPacks: List<TagPackPositiveDb>) {
        removeAllTagPacks()
        insert(tagPacks)
    }

    abstract suspend fun update(tagPack: TagPackPositiveDb)

    abstract fun getTagPacksFlow(): Flow<List<TagPackPositiveDb>>

    abstract fun getById(id: String): TagPackPositiveDb?
}
