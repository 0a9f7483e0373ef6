/*
 * Contract for switching a favorite's watermark on or off, by id.
 */
package org.cyridex.aiart.usecases.cases.favorites

interface IUpdateWatermarkInFavoritesUseCase {
    suspend operator fun invoke(favoriteId: Long, isWatermarkOn: Boolean)
}
