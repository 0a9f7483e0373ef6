/*
 * Declares suspend operations that write chat messages. They insert text, rich-text, error and
 * generation-request messages, and turn existing messages into errors, text or generation results.
 * Most take a Calendar timestamp and return a Long message id. insertGenerationRequestMessage
 * returns a list of ids. Result files are addressed by a message id plus a String file id.
 * getLastStateMessageResult returns a bundle whose three fields match the first three parameters
 * of updateMessageResultFile.
 */
package org.cyridex.aiart.interactors.interactors.chat

import java.util.Calendar
import org.cyridex.aiart.models.GenerationFile
import org.cyridex.aiart.models.chat.MessageItem
import org.cyridex.aiart.models.generation.GenerationOptions
import org.cyridex.aiart.models.resources.TextRichRes

interface IMessageHelperInteractor {

    suspend fun insertTextRichMessage(
        textRich: TextRichRes,
        timestamp: Calendar,
    ): Long

    suspend fun insertTextMessage(
        text: String,
        timestamp: Calendar,
    ): Long

    suspend fun insertErrorMessage(
        text: String,
        timestamp: Calendar,
    ): Long

    /**
     * Unlike the other insert methods, this takes the id of an existing message and no timestamp.
     */
    suspend fun insertErrorMessageAfterResultRequest(
        text: String,
        messageId: Long,
    ): Long

    suspend fun updateMessageToError(
        messageId: Long,
        text: String,
        timestamp: Calendar,
    ): Long

    /**
     * Takes two ids: the message being changed and the request message it refers to.
     */
    suspend fun updateMessageToErrorWithAction(
        messageId: Long,
        messageRequestId: Long,
        text: String,
        timestamp: Calendar,
    ): Long

    suspend fun updateMessageToText(
        messageId: Long,
        text: String,
        timestamp: Calendar,
    ): Long

    /**
     * Returns a list of ids rather than a single id, so one request can yield several messages.
     */
    suspend fun insertGenerationRequestMessage(
        options: GenerationOptions,
        timestamp: Calendar,
    ): List<Long>

    /**
     * Unlike getLastStateMessageResult, the return type here is non-null.
     */
    suspend fun updateMessageResultToProgressAndReturnRequest(
        messageId: Long,
        fileId: String,
    ): MessageItem.GenerationRequest

    /**
     * numberOfGenerations is passed alongside the real files; messagePlaceholderId is replaced by
     * the result linked to messageRequestId.
     */
    suspend fun updateMessageToGenerationResult(
        messageRequestId: Long,
        messagePlaceholderId: Long,
        result: List<GenerationFile>,
        numberOfGenerations: Int,
        currentDateAndTime: Calendar,
    ): Long

    /**
     * A null updatedResult is allowed, unlike oldMessageResult.
     */
    suspend fun updateMessageResultFile(
        messageId: MessageItem,
        updatedMessageData: MessageItem.GenerationResult,
        oldMessageResult: MessageItem.GenerationResult.GenerationFile,
        updatedResult: MessageItem.GenerationResult.GenerationFile?,
    )

    /**
     * This overload and the next share a name and differ only in the third parameter: here a
     * String upscaled path, there a Boolean selection flag.
     */
    suspend fun updateMessageResultFileUpScale(
        messageId: Long,
        fileId: String,
        filePathUpScaled: String,
        timestamp: Calendar,
    )

    suspend fun updateMessageResultFileUpScale(
        messageId: Long,
        fileId: String,
        isUpScaledSelected: Boolean,
        timestamp: Calendar,
    )

    suspend fun getLastStateMessageResult(
        messageId: Long,
        fileId: String,
    ): LastStateMessageResult?

    suspend fun updateGenerationRequestMessageWthRecordId(
        updateMessageId: Long,
        recordId: String,
    )

    /**
     * This is the nullable return of getLastStateMessageResult. Its fields line up with the
     * parameters of updateMessageResultFile.
     */
    data class LastStateMessageResult(
        val message: MessageItem,
        val messageData: MessageItem.GenerationResult,
        val oldFile: MessageItem.GenerationResult.GenerationFile,
    )
}
