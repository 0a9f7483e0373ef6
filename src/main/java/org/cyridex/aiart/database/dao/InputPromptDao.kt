/*
 * Declares bulk insert, a full wipe and a suspending full-text search over InputPromptDb rows.
 */
package org.cyridex.aiart.database.dao

import androidx.room.Dao
import org.cyridex.aiart.database.model.InputPromptDb

@Dao
abstract class InputPromptDao {

    abstract fun insert(list: List<InputPromptDb>)

    abstract fun deleteAll()

    abstract suspend fun searchFullText(query: String): List<InputPromptDb>
}
