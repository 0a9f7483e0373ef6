/*
 * Contract for one generation run. Progress is reported through suspend callbacks, and the outcome
 * is a Result that holds either the generated files or one of the exception types declared here.
 */
package org.cyridex.aiart.interactors.interactors.generation

import org.cyridex.aiart.models.GenerationFile
import org.cyridex.aiart.models.generation.GenerationOptions

interface IGenerationInteractor {

    /**
     * Runs one generation; a failure carries one of the exceptions below.
     */
    suspend fun generation(
        options: GenerationOptions,
        listener: IGenerationCallbacks,
        messageToUpdateId: Long? = null,
    ): Result<List<GenerationFile>>

    /**
     * All three callbacks are suspend functions, so callers must invoke them from a coroutine.
     */
    interface IGenerationCallbacks {
        suspend fun onFailedResult()
        suspend fun onHasResultBlur()
        suspend fun onSuccessResults()
    }

    class TooManyRequestsException : Exception()

    class NsfwException : Exception()

    class NoFaceDetectedException : Exception()

    class InternetException : Exception()

    /**
     * The only one of these exceptions that carries a message; the message may be null.
     */
    class UnknownException(message: String?) : Exception(message)

    class AllResultsBlurException : Exception()
}
