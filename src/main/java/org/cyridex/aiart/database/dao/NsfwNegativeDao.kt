/*
 * Declares a full wipe, a bulk insert and a blocking text search over NsfwNegativeDb rows.
 */
package org.cyridex.aiart.database.dao

import androidx.room.Dao
import org.cyridex.aiart.database.model.NsfwNegativeDb

@Dao
abstract class NsfwNegativeDao {

    abstract fun deleteAll()

    abstract fun insert(nsfwNegativeDb: List<NsfwNegativeDb>)

    abstract fun search(text: String): List<NsfwNegativeDb>
}
