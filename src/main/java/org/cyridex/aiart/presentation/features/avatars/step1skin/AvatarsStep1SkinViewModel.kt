/*
 * Holds the user's skin choice for an avatar pack and, on continue, saves it and routes to the
 * next step. The screen sends choices through updateSelected and observes selectedSkin.
 * onBtnContinueClicked reads that choice, writes it through the update use case and reloads the
 * pack. It then looks up both kinds of style data for the pack's style before picking a
 * destination or showing an error.
 */
package org.cyridex.aiart.presentation.features.avatars.step1skin

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.cyridex.aiart.interactors.interactors.avatars.IAvatarsSmallPackStyleInteractor
import org.cyridex.aiart.interactors.interactors.avatars.IAvatarsStyleInteractor
import org.cyridex.aiart.models.avatar.AvatarPack
import org.cyridex.aiart.presentation.core.BaseViewModel
import org.cyridex.aiart.presentation.core.dialogs.model.AlertMessageUi
import org.cyridex.aiart.presentation.features.avatars.R
import org.cyridex.aiart.presentation.features.avatars.step1style.AvatarsStep1StyleFragment
import org.cyridex.aiart.presentation.features.avatars.step1styleComposite.AvatarsStep1StyleCompositeFragment
import org.cyridex.aiart.presentation.features.avatars.step2photos.AvatarsStep2Fragment
import org.cyridex.aiart.usecases.cases.avatars.IGetAvatarPackByIdUseCase
import org.cyridex.aiart.usecases.cases.avatars.IUpdatePackSkinUseCase

class AvatarsStep1SkinViewModel(
    private val args: AvatarsStep1SkinArgs,
    private val updatePackSkinUseCase: IUpdatePackSkinUseCase,
    private val getAvatarPackByIdUseCase: IGetAvatarPackByIdUseCase,
    private val avatarsStyleInteractor: IAvatarsStyleInteractor,
    private val avatarsSmallPackStyleInteractor: IAvatarsSmallPackStyleInteractor,
) : BaseViewModel() {

    /**
     * Starts as null, meaning no skin is chosen yet; updateSelected can also set it back to null.
     */
    private val _selectedSkin = MutableStateFlow<SkinTypeUi?>(null)
    val selectedSkin: StateFlow<SkinTypeUi?> = _selectedSkin.asStateFlow()

    override fun onBackPressed() {
        navigateBack()
    }

    fun onBtnContinueClicked() {
        // Without a selection the click is ignored and no coroutine is launched.
        val skin = _selectedSkin.value ?: return
        viewModelScope.launch {
            // The update finishes before the pack is read, so these calls always run in this
            // order.
            updatePackSkinUseCase(args.packIdArg.avatarPackId, skin.toDomain())

            val pack = getAvatarPackByIdUseCase(args.packIdArg.avatarPackId)

            // Both lookups run on every click, even when the first branch below is taken without
            // using them.
            val avatarStyle = avatarsStyleInteractor.getAvatarStyleDataWithInfo(pack.style)
            val avatarSmallPackStyle = avatarsSmallPackStyleInteractor.getAvatarSmallPackStyleDataWithInfo(pack.style)
            // Branches are tried top to bottom and only the first match acts. For example, a pack
            // with no style whose isClassNamSupportedToUseStyle is true goes to the style picker,
            // whatever the lookups returned.
            when {
                pack.style == null && pack.isClassNamSupportedToUseStyle -> {
                    navigateTo(
                        actionId = R.id.action_avatarsStep1SkinFragment_to_avatarsStep1StyleFragment,
                        args = AvatarsStep1StyleFragment.buildArgs(args.packIdArg.avatarPackId),
                    )
                }

                // isPoseControlled is compared with true, so a null value fails this test, and
                // only small-size styles qualify.
                avatarSmallPackStyle != null && avatarSmallPackStyle.isPoseControlled == true && avatarSmallPackStyle.isSmallSize -> {
                    navigateTo(
                        actionId = R.id.action_avatarsStep1SkinFragment_to_avatarsStep1StylePoseControlledFragment,
                        args = AvatarsStep1StyleCompositeFragment.buildArgs(args.packIdArg.avatarPackId),
                    )
                }

                avatarStyle != null -> {
                    navigateTo(
                        actionId = R.id.action_avatarsStep1SkinFragment_to_continueGraphSteps,
                        args = AvatarsStep2Fragment.buildArgs(args.packIdArg.avatarPackId),
                    )
                }

                else -> {
                    // Reached when no style data was found for the pack's style and neither
                    // earlier case applied.
                    showAlertMessageDialog(AlertMessageUi.SomeError)
                }
            }
        }
    }

    fun updateSelected(skin: SkinTypeUi?) =
        _selectedSkin.update { skin }

    /**
     * Maps each UI skin one-to-one onto the domain enum; because the when is exhaustive, a new
     * SkinTypeUi value will not compile until it is mapped here.
     */
    private fun SkinTypeUi.toDomain() =
        when (this) {
            SkinTypeUi.YELLOW -> AvatarPack.Skin.YELLOW
            SkinTypeUi.WHITE -> AvatarPack.Skin.WHITE
            SkinTypeUi.CHOCOLATE -> AvatarPack.Skin.CHOCOLATE
            SkinTypeUi.BLACK -> AvatarPack.Skin.BLACK
        }
}
