package org.cyridex.aiart.presentation.features.avatars

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import org.cyridex.aiart.interactors.interactors.IContentDataInteractor.ContentUpdateState
import org.cyridex.aiart.interactors.interactors.avatars.IAvatarsExamplesInteractor
import org.cyridex.aiart.presentation.core.BaseViewModel
import org.cyridex.aiart.presentation.core.IImageLoaderProvider
import org.cyridex.aiart.presentation.features.avatars.args.toExampleIdArg
import org.cyridex.aiart.presentation.features.avatars.examples.AvatarsExampleImagesFragment
import org.cyridex.aiart.presentation.features.avatars.examples.toModelUi

/** The avatars screen and the main screen's avatars row: the user's packs and the avatar examples. */
class AvatarsViewModel(
    private val imageLoaderProvider: IImageLoaderProvider,
    private val avatarsExamplesInteractor: IAvatarsExamplesInteractor,
) : BaseViewModel() {

    private val _examplesStateUi = MutableStateFlow<AvatarExamplesState>(AvatarExamplesState.Default)
    val examplesStateUi: StateFlow<AvatarExamplesState> = _examplesStateUi.asStateFlow()

    val imageLoader get() = imageLoaderProvider.getAvatarExamplesImageLoader()

    init {
        collectExamples()
    }

    private fun collectExamples() {
        viewModelScope.launch {
            combine(
                avatarsExamplesInteractor.avatarExamples,
                avatarsExamplesInteractor.statusUpdateAvatarExamples,
            ) { categories, status ->
                // Stored examples show even when the last load failed; with none, a failure shows the error.
                _examplesStateUi.value = when {
                    categories.any { it.examples.isNotEmpty() } -> {
                        val categoriesUi = categories.filter { it.examples.isNotEmpty() }
                        AvatarExamplesState.Examples(
                            categories = categoriesUi.map { it.toModelUi() },
                            mainScreenCategory = (categoriesUi.firstOrNull { it.isFeatured } ?: categoriesUi.first()).toModelUi(),
                        )
                    }
                    status == ContentUpdateState.ERROR || status == ContentUpdateState.COMMON_ERROR -> AvatarExamplesState.Error
                    else -> AvatarExamplesState.Default
                }
            }.collect()
        }
    }

    fun retryLoadContent() {
        avatarsExamplesInteractor.retryLoadContent()
    }

    fun onItemExampleClickFromMainScreen(exampleId: String, actionId: Int) {
        navigateTo(
            actionId,
            AvatarsExampleImagesFragment.buildArgs(exampleIdArg = exampleId.toExampleIdArg(), fromMainScreen = true),
        )
    }
}
