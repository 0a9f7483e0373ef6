/*
 * Declares the contract for turning an image into a text prompt. Callers install options holding
 * an image source, then observe a state flow that can be default, loading, success or error.
 */
package org.cyridex.aiart.interactors.interactors

import kotlinx.coroutines.flow.StateFlow
import org.cyridex.aiart.models.ImageSource

interface IImageToTextInteractor {


    val state: StateFlow<State>


    fun installOptions(options: ImageToTextOptions)


    fun resetOptions()

    data class ImageToTextOptions(
        val image: ImageSource,
    )


    sealed interface ImageToTextResult {

        object Default: ImageToTextResult
        data class Prompt(
            val text: String,
        ): ImageToTextResult
    }


    sealed class State {
        object Default : State()
        object Loading : State()
        data class Success(val result: ImageToTextResult.Prompt) : State()
        /**
         * The throwable is nullable, so an error state can carry no cause.
         */
        data class Error(val throwable: Throwable?) : State()
    }
}
