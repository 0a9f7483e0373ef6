/*
 * Room access to dynamic_prompt rows, with a live Flow, one-shot and by-id reads, upserts, and
 * savePrompts to swap the full set atomically.
 */
package org.cyridex.aiart.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import kotlinx.coroutines.flow.Flow
import org.cyridex.aiart.database.model.DynamicPromptDb

@Dao
abstract class DynamicPromptsDao {

    abstract val promptsFlow: Flow<List<DynamicPromptDb>>
        @Query("SELECT * from dynamic_prompt")
        get

    @Query("SELECT * from dynamic_prompt")
    abstract suspend fun getAllPrompts(): List<DynamicPromptDb>

    /**
     * Not suspend, so it queries on the calling thread; returns null when the id is absent.
     */
    @Query("SELECT * FROM dynamic_prompt WHERE id = :promptId")
    abstract fun getPromptsById(promptId: String): DynamicPromptDb?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertPrompt(item: DynamicPromptDb): Long?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertPrompts(items: List<DynamicPromptDb>)

    @Query("DELETE FROM dynamic_prompt")
    abstract suspend fun removeAllPrompts()

    @Update
    abstract suspend fun updatePrompt(item: DynamicPromptDb)

    /**
     * Clearing before inserting drops prompts missing from the new list; the transaction makes
     * both steps commit or roll back together.
     */
    @Transaction
    open suspend fun savePrompts(items: List<DynamicPromptDb>) {
        removeAllPrompts()
        insertPrompts(items)
    }
}
