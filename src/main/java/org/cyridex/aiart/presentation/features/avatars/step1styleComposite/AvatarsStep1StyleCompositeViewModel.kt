/*
 * Drives a screen where the user picks exactly ten small-size, pose-controlled styles for an
 * avatar pack, then saves them and moves on to the photo step. On start it loads the pack, may
 * preselect the pack's own style, then collects the interactor's style flow, filters it and maps
 * each style to a UI item. Clicks and every flow emission read and write one shared selection set,
 * so the marks on screen and the saved list always come from that set.
 */
package org.cyridex.aiart.presentation.features.avatars.step1styleComposite

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.cyridex.aiart.interactors.interactors.avatars.IAvatarsSmallPackStyleInteractor
import org.cyridex.aiart.models.avatar.toAvatarStyleId
import org.cyridex.aiart.presentation.core.BaseViewModel
import org.cyridex.aiart.presentation.core.IImageLoaderProvider
import org.cyridex.aiart.presentation.core.dialogs.model.AlertMessageUi
import org.cyridex.aiart.presentation.features.avatars.R
import org.cyridex.aiart.presentation.features.avatars.step2photos.AvatarsStep2Fragment
import org.cyridex.aiart.presentation.uikit.util.toImageRemoteUi
import org.cyridex.aiart.presentation.uikit.util.toTextUi
import org.cyridex.aiart.usecases.cases.avatars.IGetAvatarPackByIdUseCase
import org.cyridex.aiart.usecases.cases.avatars.IUpdatePackAdditionalStylesUseCase

class AvatarsStep1StyleCompositeViewModel(
    private val args: AvatarsStep1StyleCompositeArgs,
    private val imageLoaderProvider: IImageLoaderProvider,
    private val avatarsPackStyleInteractor: IAvatarsSmallPackStyleInteractor,
    private val getAvatarPackByIdUseCase: IGetAvatarPackByIdUseCase,
    private val updatePackAdditionalStylesUseCase: IUpdatePackAdditionalStylesUseCase,
) : BaseViewModel() {
    private val _screenState = MutableStateFlow<AvatarsStep1StylePoseControlledScreenStateUi>(AvatarsStep1StylePoseControlledScreenStateUi.Default)
    internal val screenState = _screenState.asStateFlow()

    private val _scrollPosition = MutableStateFlow(0)
    internal val scrollPosition = _scrollPosition.asStateFlow()

    /**
     * Style ids chosen so far. mutableSetOf keeps insertion order, so the saved additional styles
     * follow the order of selection.
     */
    private val selectedStyles = mutableSetOf<String>()

    init {
        collectStyles()
    }

    /**
     * Toggles a style. A chosen id is removed; a new id is added only while fewer than the fixed
     * count are held. For example, with 10 held, a new id leaves the set at 10 and shows the limit
     * alert, while a held id drops it to 9.
     */
    private fun addSelectedStyle(styleId: String) {
        when {
            selectedStyles.contains(styleId) -> {
                selectedStyles.remove(styleId)
            }

            selectedStyles.size < FIXED_COUNT_STYLES -> {
                selectedStyles.add(styleId)
            }

            else -> {
                showAlertMessageDialog(AlertMessageUi.AvatarPoseControlledLimitElementsMessage)
            }
        }
    }

    private fun collectStyles() {
        viewModelScope.launch {
            val avatarPack = getAvatarPackByIdUseCase(args.packIdArg.avatarPackId)
            avatarPack.style?.let {
                // the pack's own style is preselected unless it is pose-controlled
                if (!it.isPoseControlled) {
                    addSelectedStyle(it.value)
                }
            }

            avatarsPackStyleInteractor
                .avatarSmallPackStyles
                .map { items ->
                    items
                        .filter {
                            // A null isPoseControlled fails the true check, so such styles are
                            // left out.
                            it.isPoseControlled == true && it.isSmallSize
                        }
                }
                .collect { items ->
                    val state = items.map {
                        ItemStyleUi(
                            id = it.styleId.value,
                            name = it.name.toTextUi(),
                            image = it.previewPath.toImageRemoteUi(),
                            avatarsCount = it.avatarsCount.toString(),
                            isSelected = selectedStyles.contains(it.styleId.value),
                        )
                    }
                    // Each emission rebuilds the items from the current set, so selections survive
                    // later updates of the style list.
                    _screenState.value = AvatarsStep1StylePoseControlledScreenStateUi.Styles(state, selectedStyles.size == FIXED_COUNT_STYLES)
                }
        }
    }

    internal fun getImageLoader() = imageLoaderProvider.getAvatarStylesImageLoader()

    fun onBtnContinueClicked() {
        viewModelScope.launch {
            // The launch waits for this save to return before it navigates, so the next step opens
            // only after the pack's styles are updated.
            updatePackAdditionalStylesUseCase(
                id = args.packIdArg.avatarPackId,
                additionalStyles = selectedStyles.map { it.toAvatarStyleId() },
            )

            navigateTo(
                actionId = R.id.action_avatarsStep1StyleCompositeFragment_to_continueGraphSteps,
                args = AvatarsStep2Fragment.buildArgs(
                    packId = args.packIdArg.avatarPackId,
                ),
            )
        }
    }

    fun onItemClick(item: ItemStyleUi) {
        addSelectedStyle(item.id)

        // Needs a Styles state to have been emitted already, because the cast fails while the
        // state is still Default.
        val state = screenState.value as AvatarsStep1StylePoseControlledScreenStateUi.Styles
        _screenState.value = state.copy(
            styles = state.styles.map { it.copy(isSelected = selectedStyles.contains(it.id)) },
            isBtnEnabled = selectedStyles.size == FIXED_COUNT_STYLES,
        )
    }

    companion object {
        /**
         * An exact count, not just a limit: continue is enabled only when the set holds exactly
         * this many ids.
         */
        private const val FIXED_COUNT_STYLES = 10
    }
}
