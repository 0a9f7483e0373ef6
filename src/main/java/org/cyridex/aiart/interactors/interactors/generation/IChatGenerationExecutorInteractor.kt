/*
 * Declares the contract for starting a chat generation and watching its progress through a
 * StateFlow of State. Options places the result in the chat by default, or on a given message and
 * file through Message.
 */
package org.cyridex.aiart.interactors.interactors.generation

import kotlinx.coroutines.flow.StateFlow

import org.cyridex.aiart.models.generation.GenerationOptions

interface IChatGenerationExecutorInteractor {

    sealed class State {
        data object Loading : State()
        data object Success : State()
        data object Default : State()
        /**
         * The throwable is nullable, so an Error state may carry no cause.
         */
        data class Error(val throwable: Throwable?) : State()
    }

    data class Options(
        val generationOptions: GenerationOptions,
        val place: Place = Place.Chat
    )

    val state: StateFlow<State>

    fun launchGeneration(options: Options)

    sealed interface Place {
        data object Chat : Place
        data class Message(val messageId: Long, val fileId: String) : Place
    }
}
