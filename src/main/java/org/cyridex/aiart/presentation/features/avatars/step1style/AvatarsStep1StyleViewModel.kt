/*
 * Drives the style-picking step of avatar pack creation. At construction it merges the
 * interactor's load status and style list into one UI state flow. Clicks rewrite that state so
 * only the clicked style is flagged, and the chosen id is kept so later reloads preserve the
 * choice. Continue saves the style to the pack, then opens the composite-pose step or the photo
 * step depending on the style's pose flag. Back clears the pack's style before leaving.
 */
package org.cyridex.aiart.presentation.features.avatars.step1style

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import org.cyridex.aiart.interactors.interactors.IContentDataInteractor
import org.cyridex.aiart.interactors.interactors.avatars.IAvatarsStyleInteractor
import org.cyridex.aiart.models.avatar.AvatarStyleId
import org.cyridex.aiart.presentation.core.BaseViewModel
import org.cyridex.aiart.presentation.core.IImageLoaderProvider
import org.cyridex.aiart.presentation.features.avatars.R
import org.cyridex.aiart.presentation.features.avatars.step1styleComposite.AvatarsStep1StyleCompositeFragment
import org.cyridex.aiart.presentation.features.avatars.step2photos.AvatarsStep2Fragment
import org.cyridex.aiart.presentation.uikit.util.toImageRemoteUi
import org.cyridex.aiart.usecases.cases.avatars.IUpdatePackStyleUseCase

class AvatarsStep1StyleViewModel(
    private val args: AvatarsStep1StyleArgs,
    private val imageLoaderProvider: IImageLoaderProvider,
    private val avatarsStyleInteractor: IAvatarsStyleInteractor,
    private val updatePackStyleUseCase: IUpdatePackStyleUseCase,
) : BaseViewModel() {

    /**
     * A getter, so the provider is asked again on every read rather than caching one loader.
     */
    internal val imageLoader
        get() = imageLoaderProvider.getAvatarStylesImageLoader()

    private val _avatarStylesState = MutableStateFlow<AvatarStylesStateUi>(AvatarStylesStateUi.Default)
    internal val avatarStylesState: StateFlow<AvatarStylesStateUi> = _avatarStylesState.asStateFlow()

    /**
     * Null until the user clicks an item; toUi reads it so a reloaded list keeps the user's pick
     * instead of reverting to the first item.
     */
    private var selectedStyleId: String? = null

    init {
        collectStyles()
    }

    override fun onBackPressed() {
        viewModelScope.launch {
            // Passing null clears the pack's style; navigateBack runs right away without waiting
            // for this coroutine.
            updatePackStyleUseCase(args.packIdArg.avatarPackId, null)
        }

        navigateBack()
    }

    internal fun onBtnContinueClicked() {
        // Does nothing unless styles have loaded, e.g. while the Default or Error state is
        // showing.
        val currentStyles = avatarStylesState.value as? AvatarStylesStateUi.AvatarStyles ?: return
        // first throws if nothing is selected; toUi marks an item in every non-empty list and
        // onItemClicked marks the clicked one, so a loaded state normally has one.
        val currentStyle = currentStyles.styles.first { it.isSelected }

        viewModelScope.launch {
            updatePackStyleUseCase(
                id = args.packIdArg.avatarPackId,
                style = currentStyle.id,
            )

            // Missing style data is treated as not pose-controlled and goes to the photo step.
            val isControlledByPose = avatarsStyleInteractor.getAvatarStyleDataWithInfo(AvatarStyleId(currentStyle.id))
                ?.let { it.styleId.isPoseControlled }
                ?: false

            if (isControlledByPose) {
                navigateTo(
                    actionId = R.id.action_avatarsStep1StyleFragment_to_avatarsStep1StyleCompositeFragment,
                    args = AvatarsStep1StyleCompositeFragment.buildArgs(
                        packId = args.packIdArg.avatarPackId,
                    ),
                )
            } else {
                navigateTo(
                    actionId = R.id.action_avatarsStep1StyleFragment_to_continueGraphSteps,
                    args = AvatarsStep2Fragment.buildArgs(packId = args.packIdArg.avatarPackId),
                )
            }
        }
    }

    internal fun onItemClicked(style: AvatarStyleUi) {
        val currentStyles = avatarStylesState.value as? AvatarStylesStateUi.AvatarStyles ?: return

        // Every item is copied, so any earlier selection is cleared in the same pass.
        val newStyles = currentStyles.styles.map {
            it.copy(
                isSelected = it.id == style.id,
            )
        }

        _avatarStylesState.value = AvatarStylesStateUi.AvatarStyles(newStyles)
        selectedStyleId = style.id
    }

    internal fun onRetryClicked() {
        avatarsStyleInteractor.retryLoadContent()
    }

    private fun collectStyles() {
        viewModelScope.launch {
            // Loading states reset the screen; data wins over errors once styles are available
            combine(
                avatarsStyleInteractor.statusUpdateAvatarStyle,
                avatarsStyleInteractor.avatarStyles,
            ) { state, styles ->
                when {
                    // Branch order matters: a loading status shows Default even if cached styles
                    // exist, so a retry always resets the screen.
                    state == IContentDataInteractor.ContentUpdateState.NEED_LOAD ||
                        state == IContentDataInteractor.ContentUpdateState.LOADING -> {
                        _avatarStylesState.value = AvatarStylesStateUi.Default
                    }

                    // Reached only when not loading, so available styles are shown even if the
                    // status is an error.
                    styles.isNotEmpty() -> {
                        _avatarStylesState.value = AvatarStylesStateUi.AvatarStyles(styles.toUi())
                    }

                    // Error appears only with an empty list; any other status with no styles
                    // leaves the current state unchanged.
                    state == IContentDataInteractor.ContentUpdateState.ERROR ||
                        state == IContentDataInteractor.ContentUpdateState.COMMON_ERROR -> {
                        _avatarStylesState.value = AvatarStylesStateUi.Error
                    }
                }
            }.collect()
        }
    }

    private fun List<IAvatarsStyleInteractor.AvatarStyleData>.toUi(): List<AvatarStyleUi> {
        // A remembered id missing from the new list is dropped; e.g. if "b" was chosen and the
        // list holds only "a" and "c", selectedId is null and index 0 ("a") becomes selected.
        val selectedId = selectedStyleId?.takeIf { id -> any { it.styleId.value == id } }
        return mapIndexed { index, styleData ->
            AvatarStyleUi(
                id = styleData.styleId.value,
                name = styleData.name,
                desc = styleData.desc,
                cover = styleData.previewPath.toImageRemoteUi(),
                isSelected = selectedId?.let { it == styleData.styleId.value } ?: (index == DEFAULT_SELECTED_POSITION),
            )
        }
    }

    companion object {
        // Item selected when the user hasn't picked a style yet
        private const val DEFAULT_SELECTED_POSITION = 0
    }
}
