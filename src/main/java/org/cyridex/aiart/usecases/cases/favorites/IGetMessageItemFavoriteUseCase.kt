/*
 * Contract for looking up a favorite by id; the result may be null.
 */
package org.cyridex.aiart.usecases.cases.favorites

import org.cyridex.aiart.models.chat.MessageItemFavorite

interface IGetMessageItemFavoriteUseCase {
    suspend operator fun invoke(favoriteId: Long): MessageItemFavorite?
}
