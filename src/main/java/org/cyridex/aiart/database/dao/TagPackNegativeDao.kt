/*
 * Declares storage for negative tag packs: batch insert, single update, lookup by id, and a Flow
 * of all packs.
 */
package org.cyridex.aiart.database.dao

import androidx.room.Dao
import kotlinx.coroutines.flow.Flow
import org.cyridex.aiart.database.model.TagPackNegativeDb

@Dao
abstract class TagPackNegativeDao {

    abstract suspend fun insert(tagPacks: List<TagPackNegativeDb>)

    abstract suspend fun update(tagPack: TagPackNegativeDb)

    abstract suspend fun removeAllTagPacks()

    /**
     * Replaces the stored set: everything is removed first and then the given list is inserted, so
     * an empty list leaves no packs.
     */
    open suspend fun saveTagPacks(tagPacks: List<TagPackNegativeDb>) {
        removeAllTagPacks()
        insert(tagPacks)
    }

    abstract fun getById(id: String): TagPackNegativeDb?

    abstract fun getTagPacksFlow(): Flow<List<TagPackNegativeDb>>
}
