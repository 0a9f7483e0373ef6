/*
 * Declares the suspend call that likes an image by id and reports the outcome as a Result.
 */
package org.cyridex.aiart.usecases.cases.generation

interface ILikeImageRemoteUseCase {

    /**
     * Sends the user's like of a generated image to the server.
     */
    suspend operator fun invoke(imageId: String): Result<Unit>
}
