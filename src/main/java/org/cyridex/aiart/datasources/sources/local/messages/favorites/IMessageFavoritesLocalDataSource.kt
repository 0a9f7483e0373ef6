/*
 * Declares how favorited generation results are stored locally, found either by their own favorite
 * id or by the parent message id plus the result's position in that message. Reads come as
 * one-shot suspend calls or as Flows, and removal can be staged by toggling a mark flag.
 */
package org.cyridex.aiart.datasources.sources.local.messages.favorites

import kotlinx.coroutines.flow.Flow
import org.cyridex.aiart.models.chat.MessageItemFavorite

interface IMessageFavoritesLocalDataSource {
    suspend fun getFavoriteByIds(
        messageId: Long,
        position: Int,
    ): MessageItemFavorite?

    suspend fun getFavoriteById(favoriteId: Long): MessageItemFavorite?
    fun getFavoriteByIdFlow(favoriteId: Long): Flow<MessageItemFavorite?>
    suspend fun deleteFavoriteByIds(messageId: Long, position: Int)
    suspend fun insertFavorite(favorite: MessageItemFavorite): Long
    suspend fun insertFavorites(list: List<MessageItemFavorite>): List<Long>
    suspend fun updateFavorite(favorite: MessageItemFavorite)
    fun getFavoritesFlow(): Flow<List<MessageItemFavorite>>
    suspend fun getFavoritesMarkedForRemove(): List<MessageItemFavorite>
    suspend fun toggleMarkForRemove(messageId: Long, position: Int)
    fun getCountFlow(): Flow<Long>
}
