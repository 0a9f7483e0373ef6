/*
 * Three interfaces through which the chat's view models reach each other. The panel takes a past
 * request to reuse, either only filling itself or also generating at once. The generation side
 * runs validated params, and the message list takes message ids and scroll-down requests.
 */
package org.cyridex.aiart.presentation.features.generation_chat.chat.vm

import org.cyridex.aiart.analytics.trackers.special.IGenerationEventsTracker
import org.cyridex.aiart.models.IInferParams
import org.cyridex.aiart.models.chat.MessageItem

/** The chat's options panel as the other chat view models reach it. */
interface IPanel {
    fun onReceiveMessageRequestForReuse(request: MessageItem.GenerationRequest)

    fun onReceiveMessageRequestForReuseAndDoGeneration(request: MessageItem.GenerationRequest)
}

/** Runs a generation the panel has validated. */
interface IGeneration {
    fun doGeneration(params: IInferParams.Generation)

    /**
     * By default this just forwards the params to doGeneration.
     */
    fun generate(params: IInferParams.Generation, helpUsed: IGenerationEventsTracker.HelpUsed) = doGeneration(params)
}

/** The chat's message list as the panel and the screen's results reach it. */
interface IChatMessages {
    fun onReceiveMessageFavoriteId(favoriteMessageId: Long)

    fun onReceiveRequestMessageId(messageId: Long)

    fun doScrollToDown()
}
