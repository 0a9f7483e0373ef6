/*
 * Converts between the database row for a favorite and its domain model, keeping the request and
 * result in the row as strings that the given Json mapper turns back into objects. Reading a row
 * throws if either stored string is null or cannot be decoded, so one bad row fails any call that
 * maps it.
 */
package org.cyridex.aiart.datasources.sources.local.messages.favorites

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import org.cyridex.aiart.database.model.MessageItemFavoriteDb
import org.cyridex.aiart.datasources.sources.local.messages.toData
import org.cyridex.aiart.models.chat.MessageItem
import org.cyridex.aiart.models.chat.MessageItemFavorite

internal fun MessageItemFavoriteDb.toDomain(mapper: Json): MessageItemFavorite {
    // A missing stored json is reported as a NullPointerException
    val request = runCatching {
        // getOrThrow rethrows whatever was caught unchanged, so decode errors from
        // kotlinx.serialization reach the caller just as the null case does.
        contentRequest?.let { mapper.decodeFromString<MessageItem.GenerationRequest>(it) }
            ?: throw NullPointerException("json is null")
    }.getOrThrow()
    val result = runCatching {
        contentResult?.let { mapper.decodeFromString<MessageItem.GenerationResult>(it) }
            ?: throw NullPointerException("json is null")
    }.getOrThrow()
    return MessageItemFavorite(
        favoriteId = favoriteId,
        parentMessageId = parentMessageId,
        parentMessageResultPosition = parentMessageResultPosition,
        request = request,
        result = result,
        isMarkForRemove = isMarkForRemove
    )
}

internal fun MessageItemFavorite.toDb(mapper: Json) = MessageItemFavoriteDb(
    favoriteId = favoriteId,
    parentMessageId = parentMessageId,
    contentResult = result.toData(mapper),
    contentRequest = request.toData(mapper),
    parentMessageResultPosition = parentMessageResultPosition,
    isMarkForRemove = isMarkForRemove
)
