/*
 * Lets the chat screens read messages, generation requests, results and errors from the message
 * repository, and redo or change one file of a generation result. Reads go straight to the
 * repository, and its failures come back as null. Writes are launched on the io scope. A redo
 * first has the message helper mark the file in progress and return the original request, then
 * launches a one-result generation for that message and file. Upscale changes are written through
 * the helper's file updates.
 */
package org.cyridex.aiart.interactors.interactors.chat

import java.util.Calendar
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import org.cyridex.aiart.interactors.interactors.generation.IChatGenerationExecutorInteractor
import org.cyridex.aiart.interactors.providers.IScopesInteractorsProvider
import org.cyridex.aiart.models.ImageSource
import org.cyridex.aiart.models.NumberOfResults
import org.cyridex.aiart.models.chat.MessageItem
import org.cyridex.aiart.models.dynamic.StyleServerId
import org.cyridex.aiart.models.dynamic.TagPackId
import org.cyridex.aiart.models.generation.CfgScale
import org.cyridex.aiart.models.generation.GenerationOptions
import org.cyridex.aiart.models.generation.ImageMaskOptions
import org.cyridex.aiart.models.generation.Steps
import org.cyridex.aiart.models.generation.Type
import org.cyridex.aiart.repositories.api.IMessageRepository

/** The chat's messages as the screens read them; a retried result file is generated again in its place. */
internal class ChatInteractor(
    private val scopesProvider: IScopesInteractorsProvider,
    private val messageRepository: IMessageRepository,
    private val mesHelper: IMessageHelperInteractor,
    private val executorInteractor: IChatGenerationExecutorInteractor,
) : IChatInteractor {

    override val messagesUpdate: Flow<List<MessageItem>> = messageRepository.messagesUpdates()

    /**
     * A failed repository result comes back as null, as with the request and error lookups below.
     */
    override suspend fun getMessageGenerationResult(messageId: Long): MessageItem.GenerationResult? =
        messageRepository.getMessageGenerationResult(messageId).getOrNull()

    override fun getMessageGenerationResultFlow(messageId: Long): Flow<MessageItem.GenerationResult?> =
        messageRepository.getMessageGenerationResultFlow(messageId)

    override suspend fun getMessageGenerationRequest(messageId: Long): MessageItem.GenerationRequest? =
        messageRepository.getMessageGenerationRequest(messageId).getOrNull()

    override suspend fun getMessageErrorWithAction(messageId: Long): MessageItem.ErrorWithAction? =
        messageRepository.getMessageErrorWithAction(messageId).getOrNull()

    /** Marks the file in progress and runs its request again for that one file. */
    override fun updateMessageGenerationResult(messageId: Long, fileId: String) {
        scopesProvider.io.launch {
            // This throws when the message, its result content, the file or the stored request
            // can't be found. The coroutine then ends before any generation is launched.
            val request = mesHelper.updateMessageResultToProgressAndReturnRequest(messageId, fileId)
            // Place.Message passes the ids of the message and file being regenerated to the
            // executor.
            executorInteractor.launchGeneration(
                IChatGenerationExecutorInteractor.Options(
                    generationOptions = request.toOptions(),
                    place = IChatGenerationExecutorInteractor.Place.Message(messageId, fileId),
                )
            )
        }
    }

    override fun updateMessageResultFileUpScaleSelected(messageId: Long, fileId: String, isUpScaledSelected: Boolean) {
        scopesProvider.io.launch {
            mesHelper.updateMessageResultFileUpScale(messageId, fileId, isUpScaledSelected, Calendar.getInstance())
        }
    }

    override fun updateMessageResultFileUpScale(messageId: Long, fileId: String, filePathUpScaled: String) {
        scopesProvider.io.launch {
            mesHelper.updateMessageResultFileUpScale(messageId, fileId, filePathUpScaled, Calendar.getInstance())
        }
    }

    /**
     * Rebuilds generation options from a stored request. It always asks for one real result and no
     * fake ones with type GENERATION, and isRisky is false when not stored. Each optional id or
     * value is wrapped only when present, and stored paths become ImageSource.Local.
     */
    private fun MessageItem.GenerationRequest.toOptions() = GenerationOptions(
        type = Type.GENERATION,
        numberOfResults = NumberOfResults(realResults = 1, fakeResults = 0),
        positivePrompt = positivePrompt,
        negativePrompt = negativePrompt,
        positiveTagPackId = positiveTagPackId?.let(::TagPackId),
        negativeTagPackId = negativeTagPackId?.let(::TagPackId),
        isRisky = isRisky ?: false,
        styleId = StyleServerId(styleId),
        aspectRatio = aspectRatio,
        cfgScale = cfgScale?.let(::CfgScale),
        steps = steps?.let(::Steps),
        inputImage = imageInitPath?.let { ImageSource.Local(it) },
        imageMaskOptions = imageOptions?.let {
            ImageMaskOptions(ImageSource.Local(it.imageWithMaskPath), ImageSource.Local(it.inputMaskPath), it.shapes)
        },
        strength = strength,
    )
}
