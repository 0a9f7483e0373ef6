/*
 * Declares storage for favorited message items. It exposes the list and its count as flows, and
 * offers suspend lookups and writes. A favorite can be addressed by its own id or by its parent
 * message id plus position.
 */
package org.cyridex.aiart.repositories.api

import kotlinx.coroutines.flow.Flow
import org.cyridex.aiart.models.chat.MessageItemFavorite

interface IMessageFavoritesRepository {

    fun favoritesFlow(): Flow<List<MessageItemFavorite>>

    fun countFlow(): Flow<Int>

    suspend fun getFavoriteById(favoriteId: Long): MessageItemFavorite?

    suspend fun getFavoriteByIds(messageId: Long, position: Int): MessageItemFavorite?

    suspend fun getFavoritesMarkedForRemove(): List<MessageItemFavorite>

    suspend fun insertFavorite(favorite: MessageItemFavorite): Long

    suspend fun deleteFavoriteByParentMessageId(messageId: Long, position: Int)

    suspend fun updateFavorite(favorite: MessageItemFavorite)

    /**
     * Uses the same message id and position pair as getFavoriteByIds and
     * deleteFavoriteByParentMessageId, so all three address one favorite by the same key.
     */
    suspend fun toggleMarkForRemove(messageId: Long, position: Int)

}
