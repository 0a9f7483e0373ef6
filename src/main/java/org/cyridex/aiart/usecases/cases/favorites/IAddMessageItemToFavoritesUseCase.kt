/*
 * Contract for adding the message item at a position to favorites.
 */
package org.cyridex.aiart.usecases.cases.favorites

interface IAddMessageItemToFavoritesUseCase {
    suspend operator fun invoke(messageId: Long, position: Int)
}
