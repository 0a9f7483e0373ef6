/*
 * Contract acting on one message item, addressed by message id and position.
 */
package org.cyridex.aiart.usecases.cases.favorites

interface IUpdateLikeOriginalMessageItemUseCase {
    suspend operator fun invoke(messageId: Long, position: Int)
}
