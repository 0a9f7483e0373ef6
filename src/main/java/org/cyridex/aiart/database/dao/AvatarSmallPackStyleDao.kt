/*
 * Room access to the avatar_small_pack_style table, offering a live Flow, one-shot reads, upserts
 * and a transactional replace of every row.
 */
package org.cyridex.aiart.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import kotlinx.coroutines.flow.Flow
import org.cyridex.aiart.database.model.avatars.styles.AvatarSmallPackStyleDb

@Dao
abstract class AvatarSmallPackStyleDao {

    /**
     * Re-emits the whole table after each change Room tracks on it; the getter below runs the same
     * query once on the calling thread.
     */
    abstract val avatarSmallPackStylesFlow: Flow<List<AvatarSmallPackStyleDb>>
        @Query("SELECT * FROM avatar_small_pack_style")
        get

    abstract val avatarSmallPackStyles: List<AvatarSmallPackStyleDb>
        @Query("SELECT * FROM avatar_small_pack_style")
        get

    @Query("SELECT * FROM avatar_small_pack_style WHERE id = :styleId")
    abstract suspend fun getAvatarSmallPackStyle(styleId: String): AvatarSmallPackStyleDb?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insert(style: AvatarSmallPackStyleDb)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insert(styles: List<AvatarSmallPackStyleDb>)

    @Update
    abstract suspend fun update(style: AvatarSmallPackStyleDb)

    @Query("DELETE FROM avatar_small_pack_style")
    abstract suspend fun removeAll()

    /**
     * Delete and insert share one transaction, so the table ends holding exactly the given list,
     * an empty list empties it, and a failing insert rolls the delete back.
     */
    @Transaction
    open suspend fun saveAvatarSmallPackStyles(styles: List<AvatarSmallPackStyleDb>) {
        removeAll()
        insert(styles)
    }
}
