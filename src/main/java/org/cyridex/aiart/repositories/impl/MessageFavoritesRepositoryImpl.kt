/*
 * Manages favorited chat message items through a local data source. Each favorite is found either
 * by its own id or by the pair of parent message id and position within that message. Removal has
 * two steps: toggleMarkForRemove flips a mark, and getFavoritesMarkedForRemove lists the marked
 * items.
 */
package org.cyridex.aiart.repositories.impl

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import org.cyridex.aiart.datasources.sources.local.messages.favorites.IMessageFavoritesLocalDataSource
import org.cyridex.aiart.models.chat.MessageItemFavorite
import org.cyridex.aiart.repositories.api.IMessageFavoritesRepository

class MessageFavoritesRepositoryImpl(
    private val messageFavoritesLocalDataSource: IMessageFavoritesLocalDataSource,
) : IMessageFavoritesRepository {

    override fun favoritesFlow(): Flow<List<MessageItemFavorite>> = messageFavoritesLocalDataSource.getFavoritesFlow()

    /**
     * The source counts as a Long, and toInt wraps values past Int.MAX_VALUE.
     */
    override fun countFlow(): Flow<Int> = messageFavoritesLocalDataSource.getCountFlow().map { it.toInt() }

    override suspend fun getFavoriteById(favoriteId: Long): MessageItemFavorite? =
        messageFavoritesLocalDataSource.getFavoriteById(favoriteId)

    override suspend fun getFavoriteByIds(messageId: Long, position: Int): MessageItemFavorite? =
        messageFavoritesLocalDataSource.getFavoriteByIds(messageId, position)

    override suspend fun getFavoritesMarkedForRemove(): List<MessageItemFavorite> =
        messageFavoritesLocalDataSource.getFavoritesMarkedForRemove()

    /**
     * Returns the Long id the source reports for the inserted favorite.
     */
    override suspend fun insertFavorite(favorite: MessageItemFavorite): Long =
        messageFavoritesLocalDataSource.insertFavorite(favorite)

    /**
     * Deletes by parent message id and position, not by favorite id.
     */
    override suspend fun deleteFavoriteByParentMessageId(messageId: Long, position: Int) {
        messageFavoritesLocalDataSource.deleteFavoriteByIds(messageId, position)
    }

    override suspend fun updateFavorite(favorite: MessageItemFavorite) {
        messageFavoritesLocalDataSource.updateFavorite(favorite)
    }

    /**
     * Toggles, so calling this twice for the same pair restores the original mark.
     */
    override suspend fun toggleMarkForRemove(messageId: Long, position: Int) {
        messageFavoritesLocalDataSource.toggleMarkForRemove(messageId, position)
    }
}
