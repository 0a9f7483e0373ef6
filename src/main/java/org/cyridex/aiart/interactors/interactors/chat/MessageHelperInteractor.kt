/*
 * Writes every kind of chat message to the message repository and rewrites single files inside
 * generation results. New messages go through insert, which uses one timestamp for both dates and
 * marks them unread. Changes of type go through update, which keeps the message's id, original
 * date and read flag. A generation starts as a request message plus a progress placeholder, and
 * the placeholder is later replaced by the result. A single result file can then be marked in
 * progress, given an upscaled path or reselected: getLastStateMessageResult locates it and
 * updateMessageResultFile swaps it.
 */
package org.cyridex.aiart.interactors.interactors.chat

import java.util.Calendar
import org.cyridex.aiart.models.GenerationFile
import org.cyridex.aiart.models.ImageSource
import org.cyridex.aiart.models.chat.MessageItem
import org.cyridex.aiart.models.chat.MessageType
import org.cyridex.aiart.models.generation.GenerationOptions
import org.cyridex.aiart.models.resources.TextRichRes
import org.cyridex.aiart.repositories.api.IMessageRepository

/** Writes the chat's messages: texts, errors, generation requests, their progress and results. */
internal class MessageHelperInteractor(
    private val messageRepository: IMessageRepository,
) : IMessageHelperInteractor {

    /**
     * Returns the id the repository gives the new message, and every insert method below returns
     * it unchanged.
     */
    private suspend fun insert(type: MessageType, content: MessageItem.IPolymorphicContent, timestamp: Calendar): Long =
        messageRepository.insertMessage(
            MessageItem(messageType = type, date = timestamp, dateUpdate = timestamp, dataContent = content, isRead = false)
        )

    /** The message keeps its id and date; its type and content are replaced. */
    private suspend fun update(messageId: Long, type: MessageType, content: MessageItem.IPolymorphicContent, timestamp: Calendar): Long {
        // If the message no longer exists, the date falls back to the new timestamp and the read
        // flag to false. updateMessage is still called with the given id.
        val message = messageRepository.messageById(messageId)
        messageRepository.updateMessage(
            MessageItem(
                messageId = messageId,
                messageType = type,
                date = message?.date ?: timestamp,
                dateUpdate = timestamp,
                dataContent = content,
                isRead = message?.isRead ?: false,
            )
        )
        // Returns the id it was given rather than one from the repository, whether or not the
        // message existed.
        return messageId
    }

    override suspend fun insertTextRichMessage(textRich: TextRichRes, timestamp: Calendar): Long =
        insert(MessageType.TEXT_RICH, MessageItem.TextRich(textRich.text, textRich.spans), timestamp)

    override suspend fun insertTextMessage(text: String, timestamp: Calendar): Long =
        insert(MessageType.TEXT, MessageItem.Text(text), timestamp)

    override suspend fun insertErrorMessage(text: String, timestamp: Calendar): Long =
        insert(MessageType.ERROR, MessageItem.Error(text), timestamp)

    /**
     * Links the new error to the request message it refers to and dates it now, as no timestamp is
     * passed in.
     */
    override suspend fun insertErrorMessageAfterResultRequest(text: String, messageId: Long): Long =
        insert(MessageType.ERROR_WITH_ACTION, MessageItem.ErrorWithAction(messageId, text), Calendar.getInstance())

    override suspend fun updateMessageToError(messageId: Long, text: String, timestamp: Calendar): Long =
        update(messageId, MessageType.ERROR, MessageItem.Error(text), timestamp)

    /**
     * messageId is the message being replaced; messageRequestId is the request the error's action
     * points to.
     */
    override suspend fun updateMessageToErrorWithAction(
        messageId: Long,
        messageRequestId: Long,
        text: String,
        timestamp: Calendar,
    ): Long = update(messageId, MessageType.ERROR_WITH_ACTION, MessageItem.ErrorWithAction(messageRequestId, text), timestamp)

    override suspend fun updateMessageToText(messageId: Long, text: String, timestamp: Calendar): Long =
        update(messageId, MessageType.TEXT, MessageItem.Text(text), timestamp)

    /** Inserts the request and its progress placeholder; returns their ids in that order. */
    override suspend fun insertGenerationRequestMessage(options: GenerationOptions, timestamp: Calendar): List<Long> {
        // Copies the options into a storable request: wrapped ids and values are stored as their
        // raw values. Only a local input image keeps its path; any other image source is stored as
        // no path.
        val request = MessageItem.GenerationRequest(
            positivePrompt = options.positivePrompt,
            negativePrompt = options.negativePrompt,
            positiveTagPackId = options.positiveTagPackId?.value,
            negativeTagPackId = options.negativeTagPackId?.value,
            isRisky = options.isRisky,
            styleId = options.styleId.value,
            aspectRatio = options.aspectRatio,
            cfgScale = options.cfgScale?.value,
            steps = options.steps?.value,
            imageInitPath = (options.inputImage as? ImageSource.Local)?.localPath,
            imageOptions = options.imageMaskOptions?.let {
                MessageItem.GenerationRequest.ImageOptions(it.imageWithMask.localPath, it.imageMask.localPath, it.shapes)
            },
            strength = options.strength,
        )
        // The request is inserted first so that its id can be written into the progress
        // placeholder.
        val requestId = insert(MessageType.GENERATION_REQUEST, request, timestamp)
        // Any input image, local or not, makes this image-to-image with LONG params; with no input
        // image it is text-to-image with SHORT params.
        val isImage2Image = options.inputImage != null
        val progress = MessageItem.GenerationProgress(
            messageRequestId = requestId,
            params = if (isImage2Image) MessageItem.GenerationProgress.Params.LONG else MessageItem.GenerationProgress.Params.SHORT,
            numberOfResults = options.numberOfResults.realResults,
            generationType = if (isImage2Image) {
                MessageItem.GenerationProgress.GenerationType.IMAGE_2_IMAGE
            } else {
                MessageItem.GenerationProgress.GenerationType.TEXT_2_IMAGE
            },
        )
        return listOf(requestId, insert(MessageType.GENERATION_PROGRESS, progress, timestamp))
    }

    override suspend fun updateMessageResultToProgressAndReturnRequest(
        messageId: Long,
        fileId: String,
    ): MessageItem.GenerationRequest {
        // Throws IllegalStateException when the message is missing, holds no result, or has no
        // file with that id; the message text carries both ids.
        val last = checkNotNull(getLastStateMessageResult(messageId, fileId)) { "no result $messageId/$fileId" }
        updateMessageResultFile(last.message, last.messageData, last.oldFile, last.oldFile.copy(inProgress = true))
        // The request is found through the result's messageRequestId, and a failed read is thrown
        // rather than returned as null.
        return messageRepository.getMessageGenerationRequest(last.messageData.messageRequestId).getOrThrow()
    }

    /** The real files first, then numberOfGenerations fake ones that stand for locked results. */
    override suspend fun updateMessageToGenerationResult(
        messageRequestId: Long,
        messagePlaceholderId: Long,
        result: List<GenerationFile>,
        numberOfGenerations: Int,
        currentDateAndTime: Calendar,
    ): Long {
        // Example: two result files with numberOfGenerations 3 and placeholder 42 give five
        // entries. The last three are fake_42_0 to fake_42_2, with empty name and path and isFake
        // true.
        val files = result.map {
            MessageItem.GenerationResult.GenerationFile(
                id = it.id,
                name = it.name,
                isBlur = it.isBlur,
                filePath = it.filePath,
                filePathUpScaled = it.filePathUpScaled,
                isUpScaledSelected = it.isUpScaledSelected,
                isWatermarkRemoved = it.isWatermarkRemoved,
                isWatermarkOn = it.isWatermarkOn,
                isLike = it.isLike,
            )
        } + List(numberOfGenerations) { index ->
            MessageItem.GenerationResult.GenerationFile(
                id = "fake_${messagePlaceholderId}_$index",
                name = "",
                isBlur = false,
                filePath = "",
                isFake = true,
            )
        }
        // The placeholder becomes the result message, keeping its id and original date.
        return update(
            messagePlaceholderId,
            MessageType.GENERATION_RESULT,
            MessageItem.GenerationResult(messageRequestId, files),
            currentDateAndTime,
        )
    }

    /** A null updatedResult puts the old file back out of progress. */
    override suspend fun updateMessageResultFile(
        messageId: MessageItem,
        updatedMessageData: MessageItem.GenerationResult,
        oldMessageResult: MessageItem.GenerationResult.GenerationFile,
        updatedResult: MessageItem.GenerationResult.GenerationFile?,
    ) {
        // Example: passing null writes a file that was inProgress true back with inProgress false,
        // otherwise unchanged.
        val newFile = updatedResult ?: oldMessageResult.copy(inProgress = false)
        // Only the entry with the old file's id is swapped. If that id is not in the list, every
        // file stays as it was, yet the message is still written with a new dateUpdate.
        val files = updatedMessageData.generationFiles.map { if (it.id == oldMessageResult.id) newFile else it }
        // messageId is the whole message here. Its other fields are kept by copy, while the
        // content comes from updatedMessageData, not from the message itself.
        messageRepository.updateMessage(
            messageId.copy(dataContent = updatedMessageData.copy(generationFiles = files), dateUpdate = Calendar.getInstance())
        )
    }

    override suspend fun updateMessageResultFileUpScale(
        messageId: Long,
        fileId: String,
        filePathUpScaled: String,
        timestamp: Calendar,
    ) {
        // A missing message, non-result content or unknown file id returns without writing,
        // whereas the redo path throws in the same cases.
        val last = getLastStateMessageResult(messageId, fileId) ?: return
        updateMessageResultFile(last.message, last.messageData, last.oldFile, last.oldFile.copy(filePathUpScaled = filePathUpScaled))
    }

    override suspend fun updateMessageResultFileUpScale(
        messageId: Long,
        fileId: String,
        isUpScaledSelected: Boolean,
        timestamp: Calendar,
    ) {
        // Same lookup and silent return as the upscaled-path update above; only isUpScaledSelected
        // changes.
        val last = getLastStateMessageResult(messageId, fileId) ?: return
        updateMessageResultFile(last.message, last.messageData, last.oldFile, last.oldFile.copy(isUpScaledSelected = isUpScaledSelected))
    }

    override suspend fun getLastStateMessageResult(
        messageId: Long,
        fileId: String,
    ): IMessageHelperInteractor.LastStateMessageResult? {
        // The message is read fresh from the repository each time, so callers work from its stored
        // state.
        val message = messageRepository.messageById(messageId) ?: return null
        val data = message.dataContent as? MessageItem.GenerationResult ?: return null
        val file = data.generationFiles.firstOrNull { it.id == fileId } ?: return null
        return IMessageHelperInteractor.LastStateMessageResult(message, data, file)
    }

    /**
     * Only a progress message takes the record id; any other message, or none, is left untouched.
     * The copy keeps dateUpdate as it was.
     */
    override suspend fun updateGenerationRequestMessageWthRecordId(updateMessageId: Long, recordId: String) {
        val message = messageRepository.messageById(updateMessageId) ?: return
        val progress = message.dataContent as? MessageItem.GenerationProgress ?: return
        messageRepository.updateMessage(message.copy(dataContent = progress.copy(recordId = recordId)))
    }
}
