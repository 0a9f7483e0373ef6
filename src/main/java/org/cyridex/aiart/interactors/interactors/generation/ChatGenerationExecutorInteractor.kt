/*
 * Runs image generations started from the chat and shows their outcome as chat messages and in a
 * shared state flow. launchGeneration picks a path by place. A Chat place becomes a concurrent
 * executor job, or an error message when too many such jobs are running. A Message place becomes
 * an enqueued job that rewrites one file of an existing result message. Both paths call the
 * generation interactor with callbackListener, which adjusts the repository's free and no-ads
 * generation counters. They then update messages, analytics and the state flow. On construction,
 * placeholders left in progress are rechecked by record id.
 */
package org.cyridex.aiart.interactors.interactors.generation

import java.time.LocalTime
import java.util.Calendar

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

import org.cyridex.aiart.analytics.trackers.special.IGenerationEventsTracker
import org.cyridex.aiart.interactors.interactors.analytics.IGenerationAnalyticsInteractor
import org.cyridex.aiart.interactors.interactors.chat.IMessageHelperInteractor
import org.cyridex.aiart.interactors.interactors.generation.executor.Executor
import org.cyridex.aiart.interactors.providers.IScopesInteractorsProvider
import org.cyridex.aiart.models.GenerationFile
import org.cyridex.aiart.models.chat.MessageItem
import org.cyridex.aiart.models.chat.MessageType
import org.cyridex.aiart.models.generation.GenerationOptions
import org.cyridex.aiart.models.resources.ResTextName
import org.cyridex.aiart.repositories.api.IDateRepository
import org.cyridex.aiart.repositories.api.IGenerationRepository
import org.cyridex.aiart.repositories.api.IMessageRepository
import org.cyridex.aiart.repositories.api.IPremiumRepository
import org.cyridex.aiart.repositories.api.IResourcesRepository

internal class ChatGenerationExecutorInteractor(
    private val scopesProvider: IScopesInteractorsProvider,
    private val generationInteractor: IGenerationInteractor,
    private val mesHelper: IMessageHelperInteractor,
    private val generationRepository: IGenerationRepository,
    private val messageRepository: IMessageRepository,
    private val dateRepository: IDateRepository,
    private val premiumRepository: IPremiumRepository,
    private val resourcesRepository: IResourcesRepository,
    private val trackerInteractor: IGenerationAnalyticsInteractor,
    private val tracker: IGenerationEventsTracker,
) : IChatGenerationExecutorInteractor {
    /**
     * Both generation paths use this executor, which is built on the io scope. launchGeneration
     * reads its concurrent-job count to decide whether a chat request may start.
     */
    private val executor = Executor(scopesProvider.io)

    /**
     * The texts are resolved once, when this interactor is constructed. Later changes in the
     * resources repository are not seen.
     */
    private val textResTemplates: TextResTemplates = TextResTemplates()

    /**
     * Assigned in init as a read-only view of _states, which starts as Default. Each run emits
     * Success or Error. StateFlow drops a value equal to the current one, so back-to-back
     * identical states reach collectors once.
     */
    override val state: StateFlow<IChatGenerationExecutorInteractor.State>
    private val _states: MutableStateFlow<IChatGenerationExecutorInteractor.State> = MutableStateFlow(IChatGenerationExecutorInteractor.State.Default)

    /**
     * These callbacks are handed to every generation call. A failed or blurred result grants one
     * no-ads generation as compensation. A successful result spends a free generation first, else
     * a no-ads one, else nothing.
     */
    private val callbackListener = object : IGenerationInteractor.IGenerationCallbacks {
        override suspend fun onFailedResult() {
            addNoAdsGeneration()
        }

        override suspend fun onHasResultBlur() {
            addNoAdsGeneration()
        }

        override suspend fun onSuccessResults() {
            if (generationRepository.hasFreeGeneration()) {
                generationRepository.reduceOneFreeGeneration()
            } else if (generationRepository.hasNoAdsGeneration()) {
                generationRepository.reduceNoAdsGeneration()
            }
        }

        // At most one no-ads generation is ever held. If a free one exists, or a no-ads one
        // already exists, the method returns. Only when both checks are false is one added.
        private suspend fun addNoAdsGeneration() {
            // нет, добавлять не нужно, ведь изначально оно пришло бесплатно
            if (generationRepository.hasFreeGeneration()) return

            // нет, добавлять не нужно, оно уже добавлено
            if (generationRepository.hasNoAdsGeneration()) return

            generationRepository.addNoAdsGeneration()
        }
    }

    companion object {
        /**
         * Only chat-place requests are checked against this limit. Message-place regenerations are
         * enqueued without it.
         */
        private const val MAX_COUNT_MESSAGE_IN_PARALLEL = 4
    }

    init {
        state = _states.asStateFlow()
        // Started from init, so leftover progress placeholders are rechecked as soon as the
        // interactor exists, without waiting for a new generation.
        doCheckMessageInProgressAndUpdateWithLatestStatus()
    }

    private fun doCheckMessageInProgressAndUpdateWithLatestStatus() {
        scopesProvider.io.launch {
            // Every message still of type GENERATION_PROGRESS is rechecked. Each one with a record
            // id gets its own coroutine, so the status checks do not wait on each other.
            val messageRequestWithProgress = messageRepository.getMessagesByType(MessageType.GENERATION_PROGRESS)
            if (messageRequestWithProgress.isNotEmpty()) {
                messageRequestWithProgress.forEach { message ->
                    val messageData = message.dataContent
                    if (messageData is MessageItem.GenerationProgress) {
                        val generationType = messageData.generationType
                        val recordId = messageData.recordId
                        // A placeholder without a record id is skipped and stays in its progress
                        // state.
                        if (recordId != null) {

                            scopesProvider.io.launch {
                                val result: Result<List<GenerationFile>>
                                val currentDateAndTime = dateRepository.getCurrentDateAndTime()

                                // Only TEXT_2_IMAGE and IMAGE_2_IMAGE can be rechecked. Any other
                                // type throws inside this coroutine, and that message is left
                                // unchanged.
                                result = when (generationType) {
                                    MessageItem.GenerationProgress.GenerationType.TEXT_2_IMAGE -> {
                                        generationRepository.checkText2ImageGenerationStatus(recordId)
                                    }

                                    MessageItem.GenerationProgress.GenerationType.IMAGE_2_IMAGE -> {
                                        generationRepository.checkImage2ImageGenerationStatus(recordId)
                                    }

                                    else -> throw IllegalArgumentException("Unknown generation type: $generationType")
                                }

                                // The success branch takes a fresh timestamp. The error branch
                                // uses the one captured before the status check. The generation
                                // count is fixed at 3 here, while the chat path takes it from
                                // options.numberOfResults.fakeResults.
                                if (result.isSuccess) {
                                    // успех, все результаты получены
                                    val generationResult = result.getOrThrow()

                                    mesHelper.updateMessageToGenerationResult(
                                        messageRequestId = messageData.messageRequestId,
                                        messagePlaceholderId = message.messageId,
                                        result = generationResult,
                                        numberOfGenerations = 3,
                                        currentDateAndTime = dateRepository.getCurrentDateAndTime()
                                    )
                                } else {
                                    mesHelper.updateMessageToError(
                                        messageId = message.messageId,
                                        text = textResTemplates.errorRequestsFailed,
                                        timestamp = currentDateAndTime,
                                    )
                                }

                            }
                        }
                    }
                }
            }
        }
    }

    private fun doGenerationByChat(
        generationOptions: GenerationOptions,
    ) {
        // The lambda's value is the generation Result, returned at the end. The early return on a
        // missing exception also returns it.
        executor.jobInConcurrent {
            // the request uses the repository's current cfg scale and steps
            val cfgScale = generationRepository.getCfgScale()
            val steps = generationRepository.getSteps()

            // The copied options replace the caller's cfgScale and steps. These copied options
            // drive the request message, the generation call, failure tracking and the result
            // count. Success and blur tracking use the caller's original generationOptions.
            val options = generationOptions.copy(cfgScale = cfgScale, steps = steps)

            val currentDateAndTime = dateRepository.getCurrentDateAndTime()

            // Two messages are inserted: the user's request and a progress placeholder. The
            // placeholder id goes to the generation call and is the message later replaced by the
            // result or the error.
            val (messageRequestId: Long, messageInProgressId: Long) =
                mesHelper.insertGenerationRequestMessage(options, currentDateAndTime)

            // The start time is taken after the messages are inserted, so the tracked duration
            // covers the generation call and not the message inserts.
            val now: LocalTime = dateRepository.getCurrentTime()

            // запрос
            val results = generationInteractor.generation(options, callbackListener, messageInProgressId)

            if (results.isSuccess) {
                val result = results.getOrThrow()
                // удачно, значит ок
                trackGenerationSuccess(now, generationOptions)

                // track blurred results in analytics
                if (result.any { it.isBlur }) {
                    tracker.trackNsfwResultBlurred(generationOptions.positivePrompt)
                }

                // The placeholder becomes the result message, linked back to the request message.
                mesHelper.updateMessageToGenerationResult(
                    messageRequestId = messageRequestId,
                    messagePlaceholderId = messageInProgressId,
                    result = result,
                    numberOfGenerations = options.numberOfResults.fakeResults,
                    currentDateAndTime = dateRepository.getCurrentDateAndTime()
                )

                _states.emit(IChatGenerationExecutorInteractor.State.Success)
            } else {
                val error = results.exceptionOrNull() ?: return@jobInConcurrent results
                // неудачно
                trackGenerationFailed(error, options)

                // With no negative tag pack this is false. The flag only changes the text chosen
                // for AllResultsBlurException in updateMessageToError.
                val isSfw = options.negativeTagPackId?.let { it.isSfw } ?: false

                updateMessageToError(
                    isUsedSfwTagPack = isSfw,
                    messageInProgressId = messageInProgressId,
                    throwable = error,
                    messageRequestId = messageRequestId,
                    timestamp = dateRepository.getCurrentDateAndTime(),
                )

                _states.emit(IChatGenerationExecutorInteractor.State.Error(error))
            }

            results
        }
    }

    /**
     * Regenerates into an existing message instead of starting a new exchange. No request or
     * placeholder message is inserted, and the job goes through the executor's enqueue path
     * without the parallel limit.
     */
    private fun doGenerationByMessage(
        generationOptions: GenerationOptions,
        place: IChatGenerationExecutorInteractor.Place.Message,
    ) {
        executor.jobInEnqueue {
            val now: LocalTime = dateRepository.getCurrentTime()

            // запрос
            val results = generationInteractor.generation(generationOptions, callbackListener, place.messageId)

            if (results.isSuccess) {
                val result = results.getOrThrow()
                // удачно, значит ок
                trackGenerationSuccess(now, generationOptions)

                // If the message's last state cannot be found, the job ends without touching
                // messages or emitting a state. Success has already been tracked by this point.
                val messageXResult: IMessageHelperInteractor.LastStateMessageResult = mesHelper.getLastStateMessageResult(place.messageId, place.fileId)
                    ?: return@jobInEnqueue

                // Only the first returned file is used. An empty result gives null, which writes
                // the same null file as the failure branch.
                val file = result.getOrNull(0)

                mesHelper.updateMessageResultFile(
                    messageId = messageXResult.message,
                    updatedMessageData = messageXResult.messageData,
                    oldMessageResult = messageXResult.oldFile,
                    updatedResult = file?.toMessageData(),
                )

                _states.emit(IChatGenerationExecutorInteractor.State.Success)
            } else {
                val error = results.exceptionOrNull() ?: return@jobInEnqueue
                // неудачно
                trackGenerationFailed(error, generationOptions)

                // The failure is tracked before the lookup, so analytics record it even when the
                // message is gone and nothing else happens.
                val messageXResult: IMessageHelperInteractor.LastStateMessageResult = mesHelper.getLastStateMessageResult(place.messageId, place.fileId)
                    ?: return@jobInEnqueue

                mesHelper.updateMessageResultFile(
                    messageId = messageXResult.message,
                    updatedMessageData = messageXResult.messageData,
                    oldMessageResult = messageXResult.oldFile,
                    updatedResult = null,
                )

                _states.emit(IChatGenerationExecutorInteractor.State.Error(error))
            }
        }
    }

    /**
     * Used when the chat limit is reached. A standalone error message is added, no generation
     * starts, and the state flow is not changed.
     */
    private fun insertMessageError4RequestInMoment() {
        scopesProvider.io.launch {
            val message: String = textResTemplates.error4RequestInMoment
            val curDate = dateRepository.getCurrentDateAndTime()
            mesHelper.insertErrorMessage(message, curDate)
        }
    }

    private suspend fun insertMessageErrorResultsHaveBlur(
        messageInProgressId: Long,
    ) {
        val isPremium = premiumRepository.isPremium()
        val message: String = if (isPremium) {
            textResTemplates.errorResultHaveBlurPrem
        } else {
            textResTemplates.errorResultHaveBlurFree
        }
        mesHelper.insertErrorMessageAfterResultRequest(message, messageInProgressId)
    }

    /**
     * Copies the six fields one-to-one into the message model, so a regenerated file can be stored
     * inside a result message.
     */
    private fun GenerationFile.toMessageData(): MessageItem.GenerationResult.GenerationFile {
        return MessageItem.GenerationResult.GenerationFile(
            id = id,
            name = name,
            isBlur = isBlur,
            filePath = filePath,
            filePathUpScaled = filePathUpScaled,
            isUpScaledSelected = isUpScaledSelected,
        )
    }

    /**
     * NsfwException goes to the dedicated events tracker with the prompt and style id. Every other
     * error goes to the analytics interactor as its toString text.
     */
    private fun trackGenerationFailed(error: Throwable, options: GenerationOptions) {
        if (error is IGenerationInteractor.NsfwException) {
            tracker.trackNsfwException(options.positivePrompt, options.styleId.value)
        } else {
            trackerInteractor.trackGenerationFailed(error.toString(), options)
        }
    }

    /**
     * The start's nano-of-day is subtracted from the current LocalTime, which wraps at midnight.
     * For example, a start of 23:59:50 and an end of 00:00:05 give 00:00:15. The value reported is
     * that time's seconds field, which lies between 0 and 59.
     */
    private suspend fun trackGenerationSuccess(now: LocalTime, options: GenerationOptions) {
        val duration: LocalTime = dateRepository.getCurrentTime().minusNanos(now.toNanoOfDay())
        val seconds: Int = duration.second
        trackerInteractor.trackGenerationSuccess(seconds, options)
    }

    /**
     * Picks the text for the placeholder from the exception type and returns the value from the
     * message helper. With AllResultsBlurException, a SFW tag pack gives a plain error. Without
     * one, an error with an action linked to messageRequestId is shown. Any unlisted exception
     * turns the placeholder into ordinary text, not an error message.
     */
    private suspend fun updateMessageToError(
        messageInProgressId: Long,
        messageRequestId: Long,
        throwable: Throwable,
        isUsedSfwTagPack: Boolean,
        timestamp: Calendar,
    ): Long {
        return when (throwable) {
            is IGenerationInteractor.NsfwException -> {
                mesHelper.updateMessageToError(
                    messageId = messageInProgressId,
                    text = textResTemplates.errorNsfwWord,
                    timestamp = timestamp,
                )
            }

            is IGenerationInteractor.AllResultsBlurException -> if (isUsedSfwTagPack) {
                mesHelper.updateMessageToError(
                    messageId = messageInProgressId,
                    text = textResTemplates.errorExplicitContent,
                    timestamp = timestamp,
                )
            } else {
                mesHelper.updateMessageToErrorWithAction(
                    messageId = messageInProgressId,
                    messageRequestId = messageRequestId,
                    text = textResTemplates.errorExplicitContentWithRetry,
                    timestamp = timestamp,
                )
            }

            is IGenerationInteractor.TooManyRequestsException -> {
                mesHelper.updateMessageToError(
                    messageId = messageInProgressId,
                    text = textResTemplates.errorTooManyRequests,
                    timestamp = timestamp,
                )
            }

            else -> {
                mesHelper.updateMessageToText(
                    messageId = messageInProgressId,
                    text = textResTemplates.oops,
                    timestamp = timestamp,
                )
            }
        }
    }

    /**
     * Public entry point. It only schedules work and returns at once; outcomes arrive through the
     * messages and the state flow.
     */
    override fun launchGeneration(options: IChatGenerationExecutorInteractor.Options) {
        when (val place = options.place) {
            is IChatGenerationExecutorInteractor.Place.Chat -> {
                // The count is read on the caller's thread before the job is submitted. With the
                // limit at 4, a fifth request while four jobs run gets the error message instead.
                if (executor.nowExecuteConcurrentJobCount < MAX_COUNT_MESSAGE_IN_PARALLEL) {
                    doGenerationByChat(options.generationOptions)
                } else {
                    insertMessageError4RequestInMoment()
                }
            }

            is IChatGenerationExecutorInteractor.Place.Message -> {
                doGenerationByMessage(options.generationOptions, place)
            }
        }
    }

    /**
     * An inner class, so its initializers can read the outer resourcesRepository. All nine texts
     * are fetched eagerly when the instance is created.
     */
    inner class TextResTemplates {
        val oops: String = resourcesRepository.getResourceText(ResTextName.CHAT_MESSAGE_OOPS)
        val errorNsfwWord: String = resourcesRepository.getResourceText(ResTextName.CHAT_MESSAGE_ERROR_NSFW_WORD)
        val errorExplicitContent: String = resourcesRepository.getResourceText(ResTextName.CHAT_MESSAGE_ERROR_EXPLICIT_CONTENT)
        val errorExplicitContentWithRetry: String = resourcesRepository.getResourceText(ResTextName.CHAT_MESSAGE_ERROR_EXPLICIT_CONTENT_WITH_RETRY)
        val errorTooManyRequests: String = resourcesRepository.getResourceText(ResTextName.CHAT_MESSAGE_ERROR_TOO_MANY_REQUESTS)
        val error4RequestInMoment: String = resourcesRepository.getResourceText(ResTextName.CHAT_MESSAGE_ERROR_4_REQUESTS_IN_MOMENT)
        val errorResultHaveBlurFree: String = resourcesRepository.getResourceText(ResTextName.CHAT_MESSAGE_ERROR_RESULTS_HAVE_BLUR_FREE)
        val errorResultHaveBlurPrem: String = resourcesRepository.getResourceText(ResTextName.CHAT_MESSAGE_ERROR_RESULTS_HAVE_BLUR_PREM)
        val errorRequestsFailed: String = resourcesRepository.getResourceText(ResTextName.CHAT_MESSAGE_ERROR_REQUESTS_FAILED)
    }
}
