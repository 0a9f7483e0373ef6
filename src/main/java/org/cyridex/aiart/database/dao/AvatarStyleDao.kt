/*
 * Room access to the avatar_style table, with the same read, upsert and replace-all operations as
 * the small pack style DAO.
 */
package org.cyridex.aiart.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import kotlinx.coroutines.flow.Flow
import org.cyridex.aiart.database.model.avatars.styles.AvatarStyleDb

@Dao
abstract class AvatarStyleDao {

    abstract val avatarStylesFlow: Flow<List<AvatarStyleDb>>
        @Query("SELECT * FROM avatar_style")
        get

    abstract val avatarStyles: List<AvatarStyleDb>
        @Query("SELECT * FROM avatar_style")
        get

    /**
     * Returns null when no row has this id.
     */
    @Query("SELECT * FROM avatar_style WHERE id = :styleId")
    abstract suspend fun getAvatarStyle(styleId: String): AvatarStyleDb?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insert(style: AvatarStyleDb)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insert(styles: List<AvatarStyleDb>)

    @Update
    abstract suspend fun update(style: AvatarStyleDb)

    @Query("DELETE FROM avatar_style")
    abstract suspend fun removeAll()

    /**
     * Runs removeAll and insert in one transaction, replacing the table's contents with the given
     * list; if insert throws, the deleted rows are restored.
     */
    @Transaction
    open suspend fun saveAvatarStyles(styles: List<AvatarStyleDb>) {
        removeAll()
        insert(styles)
    }
}
