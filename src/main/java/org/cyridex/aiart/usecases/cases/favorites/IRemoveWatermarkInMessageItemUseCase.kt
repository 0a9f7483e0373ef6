/*
 * Contract for removing the watermark from a message item at a position.
 */
package org.cyridex.aiart.usecases.cases.favorites

interface IRemoveWatermarkInMessageItemUseCase {
    suspend operator fun invoke(messageId: Long, position: Int)
}
