/*
 * Contract for setting a favorite's upscaled-selected flag, addressed by favorite id.
 */
package org.cyridex.aiart.usecases.cases.favorites

interface IUpdateUpScaleInFavoritesUseCase {
    suspend operator fun invoke(favoriteId: Long, isUpScaledSelected: Boolean)
}
