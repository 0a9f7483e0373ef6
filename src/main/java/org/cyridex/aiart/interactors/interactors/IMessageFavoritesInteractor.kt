/*
 * Exposes favourite messages as a Flow of lists and toggles a removal marker by message id and
 * list position.
 */
package org.cyridex.aiart.interactors.interactors

import kotlinx.coroutines.flow.Flow
import org.cyridex.aiart.models.chat.MessageItemFavorite

interface IMessageFavoritesInteractor {

    fun doToggleMarkerForRemove(messageId: Long, position: Int)

    val favorites: Flow<List<MessageItemFavorite>>

}
