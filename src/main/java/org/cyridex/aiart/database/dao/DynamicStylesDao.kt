/*
 * Room access to dynamic styles: reads return each style joined with its related rows, saveStyles
 * replaces all styles and aspect ratios at once, and saveStyleWithInfo updates one style and
 * upserts its info and optional prompts, each save running as one transaction.
 */
package org.cyridex.aiart.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import kotlinx.coroutines.flow.Flow
import logging.AppLogger
import org.cyridex.aiart.database.model.dynamic_style.DynamicStyleAspectRatioDb
import org.cyridex.aiart.database.model.dynamic_style.DynamicStyleDb
import org.cyridex.aiart.database.model.dynamic_style.DynamicStyleInfoDb
import org.cyridex.aiart.database.model.dynamic_style.DynamicStylePromptsDb
import org.cyridex.aiart.database.model.dynamic_style.DynamicStyleWithInfoRelation

@Dao
abstract class DynamicStylesDao {

    abstract val stylesFlow: Flow<List<DynamicStyleWithInfoRelation>>
        @Query("SELECT * from dynamic_style")
        get

    @Transaction
    @Query("SELECT * from dynamic_style")
    abstract suspend fun getStyles(): List<DynamicStyleWithInfoRelation>

    @Transaction
    @Query("SELECT * from dynamic_style WHERE id = :id")
    abstract fun getById(id: String): DynamicStyleWithInfoRelation?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insert(styles: List<DynamicStyleDb>)

    @Update
    abstract suspend fun update(style: DynamicStyleDb)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertAdditionalInfo(info: DynamicStyleInfoDb)

    @Query("DELETE FROM dynamic_style")
    abstract suspend fun removeAllStyles()

    /**
     * The aspect ratio table is cleared whole, not per style, so the list passed must cover every
     * style being saved.
     */
    @Transaction
    open suspend fun saveStyles(stylesDb: List<DynamicStyleDb>, aspectRatiosDb: List<DynamicStyleAspectRatioDb>) {
        removeAllStyles()
        insert(stylesDb)
        deleteAspectRatios()
        insertAspectRatios(aspectRatiosDb)
    }

    @Transaction
    open suspend fun saveStyleWithInfo(
        styleDb: DynamicStyleDb,
        infoDb: DynamicStyleInfoDb,
        promptsDb: DynamicStylePromptsDb?,
    ) {
        // Exceptions are logged with the style and info rows and not rethrown, so the method
        // returns normally and the transaction commits whichever steps finished first.
        try {
            // @Update only changes an existing row with this primary key; a style not yet stored
            // stays absent.
            update(styleDb)
            insertAdditionalInfo(infoDb)
            // Prompts are written only when given; null leaves any stored prompts as they are.
            promptsDb?.let { insertPrompts(it) }
        } catch (ex: Exception) {
            ex.printStackTrace()
            AppLogger.e(
                ex.message.orEmpty(),
            )
            AppLogger.e(styleDb.toString())
            AppLogger.e(infoDb.toString())
        }
    }

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertPrompts(prompts: DynamicStylePromptsDb)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertAspectRatios(aspectRatios: List<DynamicStyleAspectRatioDb>)

    @Query("DELETE FROM dynamic_style_aspect_ratio")
    abstract suspend fun deleteAspectRatios()
}
