/*
 * Turns the interactor's favorites stream into screen state and routes taps either to navigation
 * or to like toggling. Collection starts in init within viewModelScope, so each emission replaces
 * the whole state with a fresh Favorites list, and collection stops when the view model is
 * cleared. Liking does not touch the state directly; the new flag reaches the screen only when the
 * interactor emits again.
 */
package org.cyridex.aiart.presentation.features.favorites

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.cyridex.aiart.interactors.interactors.IMessageFavoritesInteractor
import org.cyridex.aiart.models.chat.MessageItemFavorite
import org.cyridex.aiart.presentation.core.BaseViewModel
import org.cyridex.aiart.presentation.core.global_args.GenerationFavoritesArgs
import org.cyridex.aiart.presentation.features.favorites.results.GenerationFavoriteResultArgs
import org.cyridex.aiart.presentation.features.generation_favorites.R
import org.cyridex.aiart.presentation.uikit.util.toImageUi

class GenerationFavoritesViewModel(
    private val args: GenerationFavoritesArgs,
    private val messageFavoritesInteractor: IMessageFavoritesInteractor,
) : BaseViewModel() {

    private val _screenStateUi = MutableStateFlow<ScreenStateUi>(ScreenStateUi.Default)
    internal val screenStateUi = _screenStateUi.asStateFlow()

    init {
        collectExampleImages()
    }

    private fun collectExampleImages() {
        viewModelScope.launch {
            messageFavoritesInteractor.favorites.collect {
                _screenStateUi.value = ScreenStateUi.Favorites(it.toModelUi())
            }
        }
    }

    /**
     * Entries whose result position lies outside the generation files list are dropped; for
     * example, position 3 with three files yields no item.
     */
    private fun List<MessageItemFavorite>.toModelUi() = mapNotNull {
        it.result.generationFiles
            .getOrNull(it.parentMessageResultPosition)
            ?.let { resultFile ->
                FavoriteItemUi(
                    parentMessageId = it.parentMessageId,
                    parentMessageResultPosition = it.parentMessageResultPosition,
                    image = resultFile.filePath.toImageUi(),
                    isFavorite = !it.isMarkForRemove,
                )
            }
    }

    internal fun onItemClick(parentMessageId: Long, parentMessagePosition: Int) {
        navigateTo(
            R.id.action_generationFavoritesFragment_to_GenerationFavoriteResultFragment,
            GenerationFavoriteResultArgs.buildArgs(
                parentMessageId,
                parentMessagePosition,
            ),
        )
    }

    /**
     * isFavorite is the inverse of the removal marker, so toggling the marker flips the like state
     * shown on the next emission.
     */
    internal fun onItemLikeClick(messageId: Long, messagePosition: Int) {
        messageFavoritesInteractor.doToggleMarkerForRemove(messageId, messagePosition)
    }
}
