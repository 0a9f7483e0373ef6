/*
 * Declares storage for favorite messages. A favorite is found either by its own favoriteId or by
 * the pair of messageId and position, which toggleMarkForRemove and deleteFavoriteById also take.
 * getFavoritesMarkedForRemove returns the rows that are currently marked. Counts, single favorites
 * and the full list are also offered as Flows.
 */
package org.cyridex.aiart.database.dao

import androidx.room.Dao
import kotlinx.coroutines.flow.Flow
import org.cyridex.aiart.database.model.MessageItemFavoriteDb

@Dao
abstract class MessageFavoritesDao {

    abstract suspend fun insertFavorite(favorite: MessageItemFavoriteDb): Long

    abstract suspend fun insertFavorites(favorites: List<MessageItemFavoriteDb>): List<Long>

    abstract suspend fun updateFavorites(favorites: MessageItemFavoriteDb)

    abstract suspend fun toggleMarkForRemove(messageId: Long, position: Int)

    abstract suspend fun getFavoriteByIds(messageId: Long, position: Int): MessageItemFavoriteDb?

    abstract suspend fun getFavoriteById(favoriteId: Long): MessageItemFavoriteDb?

    abstract fun getFavoriteByIdFlow(favoriteId: Long): Flow<MessageItemFavoriteDb?>

    abstract fun countFlow(): Flow<Int>

    abstract fun favoritesFlow(): Flow<List<MessageItemFavoriteDb>>

    abstract fun getFavoritesMarkedForRemove(): List<MessageItemFavoriteDb>

    abstract fun deleteFavoriteById(messageId: Long, position: Int)
}
