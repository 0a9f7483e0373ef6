/*
 * Declares a full wipe, a bulk insert and a blocking text search over NsfwDb rows.
 */
package org.cyridex.aiart.database.dao

import androidx.room.Dao
import org.cyridex.aiart.database.model.NsfwDb

@Dao
abstract class NsfwDao {

    abstract fun deleteAll()

    abstract fun insert(nsfwDb: List<NsfwDb>)

    abstract fun search(text: String): List<NsfwDb>
}
