/*
 * Contract for deleting marked message items from favorites; it takes no arguments.
 */
package org.cyridex.aiart.usecases.cases.favorites

interface IDeleteMarkedMessageItemFromFavoritesUseCase {
    suspend operator fun invoke()
}
