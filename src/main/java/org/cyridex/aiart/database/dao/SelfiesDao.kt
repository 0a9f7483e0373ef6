/*
 * Stores selfie categories and the selfies under them with Room. Callers read categories once or
 * as a flow, read all selfies or one by id, and edit a single selfie in place. They replace the
 * whole catalogue through saveCategories, which clears the categories and then inserts the new
 * categories before their selfies, so the category each selfie points to already exists.
 */
package org.cyridex.aiart.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import kotlinx.coroutines.flow.Flow
import org.cyridex.aiart.database.model.selfie.SelfieCategoryDb
import org.cyridex.aiart.database.model.selfie.SelfieDb

/** Categories and selfies read back in the order they were saved. */
@Dao
abstract class SelfiesDao {

    /** Re-emits when SelfieCategoryDb changes, i.e. on every saveCategories. */
    @Query("SELECT * FROM SelfieCategoryDb ORDER BY rowid")
    abstract fun categoriesFlow(): Flow<List<SelfieCategoryDb>>

    /**
     * Same ordering as categoriesFlow, read once without watching for changes.
     */
    @Query("SELECT * FROM SelfieCategoryDb ORDER BY rowid")
    abstract suspend fun getCategories(): List<SelfieCategoryDb>

    @Query("SELECT * FROM SelfieDb ORDER BY rowid")
    abstract suspend fun getSelfies(): List<SelfieDb>

    /**
     * Returns null when no selfie has this id.
     */
    @Query("SELECT * FROM SelfieDb WHERE id = :id")
    abstract suspend fun getSelfie(id: String): SelfieDb?

    @Insert
    abstract suspend fun insertCategories(categories: List<SelfieCategoryDb>)

    /**
     * No conflict strategy is given, so a selfie id that already exists makes the insert fail.
     */
    @Insert
    abstract suspend fun insertSelfies(selfies: List<SelfieDb>)

    /** Keeps the row in its place, unlike a replacing insert. */
    @Update
    abstract suspend fun updateSelfie(selfie: SelfieDb)

    @Query("DELETE FROM SelfieCategoryDb")
    abstract suspend fun deleteCategories()

    /** The old categories go with their selfies (CASCADE) in the same transaction. */
    @Transaction
    open suspend fun saveCategories(categories: List<SelfieCategoryDb>, selfies: List<SelfieDb>) {
        // The delete runs first, so new categories that reuse old ids do not hit the aborting
        // insert.
        deleteCategories()
        insertCategories(categories)
        insertSelfies(selfies)
    }
}
