/*
 * Contract for attaching an upscaled file path to a message item.
 */
package org.cyridex.aiart.usecases.cases.favorites

interface IAddUpScaleInMessageItemUseCase {
    suspend operator fun invoke(messageId: Long, position: Int, filePathUpScaled: String)
}
