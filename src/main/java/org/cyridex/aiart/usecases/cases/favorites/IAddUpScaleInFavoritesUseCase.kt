/*
 * Contract for attaching an upscaled file path to a favorite by id.
 */
package org.cyridex.aiart.usecases.cases.favorites

interface IAddUpScaleInFavoritesUseCase {
    suspend operator fun invoke(favoriteId: Long, filePathUpScaled: String)
}
