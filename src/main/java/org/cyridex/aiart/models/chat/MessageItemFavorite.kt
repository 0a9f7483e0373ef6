/*
 * A favourited result, tied to its chat message and its position in that message; favoriteId
 * defaults to zero.
 */
package org.cyridex.aiart.models.chat

data class MessageItemFavorite(
    val favoriteId: Long = 0,
    val parentMessageId: Long,
    val parentMessageResultPosition: Int,
    val request: MessageItem.GenerationRequest,
    val result: MessageItem.GenerationResult,
    val isMarkForRemove: Boolean,
)
