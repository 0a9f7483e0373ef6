package org.cyridex.aiart.datasources.sources.local.messages

import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import org.cyridex.aiart.database.model.MessageItemDb
import org.cyridex.aiart.database.model.MessageTypeDb
import org.cyridex.aiart.models.chat.MessageItem
import org.cyridex.aiart.models.chat.MessageType
import java.util.Calendar

/**
 * dateUpdate is set to the current time on every mapping, while date keeps its original value.
 */
fun MessageItem.toDb(
    mapper: Json,
): MessageItemDb {
    return MessageItemDb(
        messageId = messageId,
        messageType = messageType.toDb(),
        date = date,
        dateUpdate = Calendar.getInstance(),
        dataContent = dataContent.toData(mapper),
        isRead = isRead,
    )
}

/**
 * The type is mapped first because the content decoding needs it to choose the target class.
 */
fun MessageItemDb.toDomain(
    mapper: Json,
): MessageItem {
    val type = messageType.toDomain()
    return MessageItem(
        messageId = messageId,
        messageType = type,
        date = date,
        dateUpdate = dateUpdate,
        dataContent = dataContent.toDomain(
            mapper = mapper,
            contentTypeDomain = type,
        ),
        isRead = isRead,
    )
}

/**
 * The when has no else branch, so a new MessageType entry will not compile until it is mapped
 * here.
 */
fun MessageType.toDb(): MessageTypeDb {
    return when (this) {
        MessageType.TEXT -> MessageTypeDb.TEXT
        MessageType.TEXT_RICH -> MessageTypeDb.TEXT_RICH
        MessageType.ERROR -> MessageTypeDb.ERROR
        MessageType.ERROR_WITH_ACTION -> MessageTypeDb.ERROR_WITH_ACTION
        MessageType.GENERATION_REQUEST -> MessageTypeDb.GENERATION_REQUEST
        MessageType.GENERATION_PROGRESS -> MessageTypeDb.GENERATION_PROGRESS
        MessageType.GENERATION_RESULT -> MessageTypeDb.GENERATION_RESULT
        MessageType.GENERATION_RESULT_IN_PROGRESS -> MessageTypeDb.GENERATION_RESULT_IN_PROGRESS
    }
}

private fun MessageTypeDb.toDomain(): MessageType {
    return when (this) {
        MessageTypeDb.TEXT -> MessageType.TEXT
        MessageTypeDb.TEXT_RICH -> MessageType.TEXT_RICH
        MessageTypeDb.ERROR -> MessageType.ERROR
        MessageTypeDb.ERROR_WITH_ACTION -> MessageType.ERROR_WITH_ACTION
        MessageTypeDb.GENERATION_REQUEST -> MessageType.GENERATION_REQUEST
        MessageTypeDb.GENERATION_PROGRESS -> MessageType.GENERATION_PROGRESS
        MessageTypeDb.GENERATION_RESULT -> MessageType.GENERATION_RESULT
        MessageTypeDb.GENERATION_RESULT_IN_PROGRESS -> MessageType.GENERATION_RESULT_IN_PROGRESS
    }
}


/**
 * Each branch smart-casts to a concrete subtype, so the overload it calls serializes that class
 * directly.
 */
fun MessageItem.IPolymorphicContent.toData(mapper: Json): String {
    return when (this) {
        is MessageItem.Text -> toData(mapper)
        is MessageItem.TextRich -> toData(mapper)
        is MessageItem.Error -> toData(mapper)
        is MessageItem.ErrorWithAction -> toData(mapper)
        is MessageItem.GenerationRequest -> toData(mapper)
        is MessageItem.GenerationProgress -> toData(mapper)
        is MessageItem.GenerationResult -> toData(mapper)
    }
}

/**
 * encodeToString takes its serializer from the static receiver type, so each overload writes the
 * concrete class's fields with no polymorphic type tag.
 */
private fun MessageItem.Text.toData(mapper: Json): String = mapper.encodeToString(this)
private fun MessageItem.TextRich.toData(mapper: Json): String = mapper.encodeToString(this)
private fun MessageItem.Error.toData(mapper: Json): String = mapper.encodeToString(this)
private fun MessageItem.ErrorWithAction.toData(mapper: Json): String = mapper.encodeToString(this)
private fun MessageItem.GenerationRequest.toData(mapper: Json): String = mapper.encodeToString(this)
private fun MessageItem.GenerationProgress.toData(mapper: Json): String = mapper.encodeToString(this)
private fun MessageItem.GenerationResult.toData(mapper: Json): String = mapper.encodeToString(this)

/**
 * Throws from decodeFromString when the JSON does not fit the chosen class, for example content
 * saved under a different type.
 */
private fun String.toDomain(
    mapper: Json,
    contentTypeDomain: MessageType,
): MessageItem.IPolymorphicContent {
    return when (contentTypeDomain) {
        MessageType.TEXT -> mapper.decodeFromString<MessageItem.Text>(this)
        MessageType.TEXT_RICH -> mapper.decodeFromString<MessageItem.TextRich>(this)
        MessageType.ERROR -> mapper.decodeFromString<MessageItem.Error>(this)
        MessageType.ERROR_WITH_ACTION -> mapper.decodeFromString<MessageItem.ErrorWithAction>(this)
        MessageType.GENERATION_REQUEST -> mapper.decodeFromString<MessageItem.GenerationRequest>(this)
        MessageType.GENERATION_PROGRESS -> mapper.decodeFromString<MessageItem.GenerationProgress>(this)
        // Both result types decode as GenerationResult because no separate class exists for the
        // in-progress state; only the stored type tells them apart.
        MessageType.GENERATION_RESULT,
        MessageType.GENERATION_RESULT_IN_PROGRESS,
            -> mapper.decodeFromString<MessageItem.GenerationResult>(this)
    }
}
