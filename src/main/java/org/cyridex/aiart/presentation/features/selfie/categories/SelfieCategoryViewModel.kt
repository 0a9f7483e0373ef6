/*
 * Turns the interactor's category list into the state of one category and relays selfie clicks to
 * the fragment through a shared flow.
 */
package org.cyridex.aiart.presentation.features.selfie.categories

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import org.cyridex.aiart.interactors.interactors.selfie.ISelfiesDataInteractor
import org.cyridex.aiart.presentation.core.BaseViewModel
import org.cyridex.aiart.presentation.core.IImageLoaderProvider
import org.cyridex.aiart.presentation.features.selfie.SelfieUi
import org.cyridex.aiart.presentation.features.selfie.toUi

/** One selfie category; a clicked selfie goes on to the selfie flow of the fragment. */
class SelfieCategoryViewModel(
    categoryId: String,
    selfieDataInteractor: ISelfiesDataInteractor,
    imageLoaderProvider: IImageLoaderProvider,
) : BaseViewModel() {

    val imageLoader = imageLoaderProvider.getSelfieImageLoader()

    /**
     * Recomputed on every emission: the category whose id equals categoryId becomes Selfies, with
     * each selfie tagged with that id, and a missing id or an empty list gives Default. Eagerly
     * starts collecting at creation, so the state is current before the screen collects it.
     */
    val selfiesState: StateFlow<SelfieCategoriesStateUi> = selfieDataInteractor.selfies
        .map { categories ->
            categories.firstOrNull { it.id == categoryId }
                ?.let { category ->
                    SelfieCategoriesStateUi.Selfies(
                        title = category.title,
                        selfies = category.selfies.map { it.toUi(category.id) },
                    )
                }
                ?: SelfieCategoriesStateUi.Default
        }
        .stateIn(viewModelScope, SharingStarted.Eagerly, SelfieCategoriesStateUi.Default)

    /**
     * extraBufferCapacity 1 lets tryEmit succeed while the collector is still busy with one click;
     * a further click while that slot is full is dropped.
     */
    private val _selfieClicked = MutableSharedFlow<SelfieUi>(extraBufferCapacity = 1)
    val selfieClicked: SharedFlow<SelfieUi> = _selfieClicked

    fun navigateToGallery(selfieUi: SelfieUi) {
        _selfieClicked.tryEmit(selfieUi)
    }
}
