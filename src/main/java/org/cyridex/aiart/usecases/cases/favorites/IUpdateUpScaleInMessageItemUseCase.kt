/*
 * Contract for setting a message item's upscaled-selected flag at a given position.
 */
package org.cyridex.aiart.usecases.cases.favorites

interface IUpdateUpScaleInMessageItemUseCase {
    suspend operator fun invoke(messageId: Long, position: Int, isUpScaledSelected: Boolean)
}
