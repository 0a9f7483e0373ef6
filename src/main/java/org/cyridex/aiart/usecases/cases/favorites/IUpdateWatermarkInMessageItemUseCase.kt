/*
 * Contract for switching the watermark on a message item at a position.
 */
package org.cyridex.aiart.usecases.cases.favorites

interface IUpdateWatermarkInMessageItemUseCase {
    suspend operator fun invoke(messageId: Long, position: Int, isWatermarkOn: Boolean)
}
