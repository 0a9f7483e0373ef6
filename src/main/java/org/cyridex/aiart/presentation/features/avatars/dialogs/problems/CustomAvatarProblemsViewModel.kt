/*
 * Keeps the dialog's screen state in a StateFlow seeded once, at construction, with the args'
 * image source wrapped as ImageUi.ImageComplex. The fragment collects this state to draw the
 * image.
 */
package org.cyridex.aiart.presentation.features.avatars.dialogs.problems

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.cyridex.aiart.interactors.interactors.IResourcesInteractor
import org.cyridex.aiart.presentation.uikit.util.ImageUi

class CustomAvatarProblemsViewModel(
    args: CustomAvatarsProblemsArgs,
    resourcesInteractor: IResourcesInteractor,
) : ViewModel() {

    /**
     * The mutable flow stays private, so state changes can come only from inside this class.
     */
    private val _screenState: MutableStateFlow<ScreenStateUi> =
        MutableStateFlow(
            ScreenStateUi(
                imageUi = ImageUi.ImageComplex(args.imageSource),
            ),
        )
    /**
     * asStateFlow exposes a read-only view, and collectors receive the current value immediately.
     */
    val screenState: StateFlow<ScreenStateUi> = _screenState.asStateFlow()

    init {
        collectImportStates()
    }

    //region private
    private fun collectImportStates() {
        viewModelScope.launch {
        }
    }

    //endregion
}
