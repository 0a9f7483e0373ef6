/*
 * Contract that suspends and then returns a Flow of the favorites count.
 */
package org.cyridex.aiart.usecases.cases.favorites

import kotlinx.coroutines.flow.Flow

interface IGetCountFavoritesUseCase {
    suspend operator fun invoke(): Flow<Int>
}
