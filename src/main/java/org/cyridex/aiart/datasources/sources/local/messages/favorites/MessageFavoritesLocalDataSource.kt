package org.cyridex.aiart.datasources.sources.local.messages.favorites

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.serialization.json.Json
import org.cyridex.aiart.database.AiArtDatabase
import org.cyridex.aiart.models.chat.MessageItemFavorite

internal class MessageFavoritesLocalDataSource(
    private val jsonMapper: Json,
    private val database: AiArtDatabase
) : IMessageFavoritesLocalDataSource {

    override suspend fun getFavoriteByIds(
        messageId: Long,
        position: Int,
    ): MessageItemFavorite? =
        database.messageFavoritesDao().getFavoriteByIds(
            messageId = messageId,
            position = position,
        )?.toDomain(jsonMapper)

    override suspend fun getFavoriteById(favoriteId: Long): MessageItemFavorite? =
        database.messageFavoritesDao().getFavoriteById(favoriteId = favoriteId)?.toDomain(jsonMapper)

    override fun getFavoriteByIdFlow(favoriteId: Long): Flow<MessageItemFavorite?> =
        database.messageFavoritesDao().getFavoriteByIdFlow(favoriteId = favoriteId)
            .map { it?.toDomain(jsonMapper) }

    /**
     * Removes by the message id and result position pair, not by favoriteId.
     */
    override suspend fun deleteFavoriteByIds(messageId: Long, position: Int) {
        database.messageFavoritesDao().deleteFavoriteById(messageId = messageId, position = position)
    }

    override suspend fun insertFavorite(favorite: MessageItemFavorite): Long =
        database.messageFavoritesDao().insertFavorite(favorite = favorite.toDb(jsonMapper))

    /**
     * Converts the whole list to rows before any insert and returns the ids the DAO reports.
     */
    override suspend fun insertFavorites(list: List<MessageItemFavorite>): List<Long> =
        database.messageFavoritesDao().insertFavorites(favorites = list.map { it.toDb(jsonMapper) })

    override suspend fun updateFavorite(favorite: MessageItemFavorite) {
        // Sends the single converted row to the DAO method named updateFavorites.
        database.messageFavoritesDao().updateFavorites(favorites = favorite.toDb(jsonMapper))
    }

    /**
     * Every emitted list is fully decoded, so one bad row fails the whole emission.
     */
    override fun getFavoritesFlow(): Flow<List<MessageItemFavorite>> =
        database.messageFavoritesDao().favoritesFlow()
            .map { it.map { favorite -> favorite.toDomain(jsonMapper) } }

    /**
     * Returns the flagged favorites once, already converted, rather than as a Flow.
     */
    override suspend fun getFavoritesMarkedForRemove(): List<MessageItemFavorite> =
        database.messageFavoritesDao().getFavoritesMarkedForRemove()
            .map { it.toDomain(jsonMapper) }

    override suspend fun toggleMarkForRemove(messageId: Long, position: Int) {
        database.messageFavoritesDao().toggleMarkForRemove(
            messageId = messageId,
            position = position,
        )
    }

    /**
     * Widens the DAO's count to Long, so a count of 3 is emitted as 3L.
     */
    override fun getCountFlow(): Flow<Long> =
        database.messageFavoritesDao().countFlow().map { it.toLong() }
}
