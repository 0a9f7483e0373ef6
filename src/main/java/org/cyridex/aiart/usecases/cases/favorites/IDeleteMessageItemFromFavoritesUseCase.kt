/*
 * Contract implemented above: deletes a favorite's files and record by message id and position.
 */
package org.cyridex.aiart.usecases.cases.favorites

interface IDeleteMessageItemFromFavoritesUseCase {
    suspend operator fun invoke(messageId: Long, position: Int)
}
