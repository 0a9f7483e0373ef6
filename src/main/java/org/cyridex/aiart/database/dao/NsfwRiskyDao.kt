/*
 * Declares a full wipe, a bulk insert and a blocking text search over NsfwRiskyDb rows.
 */
package org.cyridex.aiart.database.dao

import androidx.room.Dao
import org.cyridex.aiart.database.model.NsfwRiskyDb

@Dao
abstract class NsfwRiskyDao {

    abstract fun deleteAll()

    abstract fun insert(nsfwRiskyDb: List<NsfwRiskyDb>)

    abstract fun search(text: String): List<NsfwRiskyDb>
}
