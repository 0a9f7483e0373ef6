/*
 * Contract for removing the watermark from a favorite identified by id.
 */
package org.cyridex.aiart.usecases.cases.favorites

interface IRemoveWatermarkInFavoritesUseCase {
    suspend operator fun invoke(favoriteId: Long)
}
