package org.cyridex.aiart.presentation.features.avatars.step1className

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.cyridex.aiart.models.avatar.AvatarPack
import org.cyridex.aiart.presentation.core.BaseViewModel
import org.cyridex.aiart.presentation.features.avatars.step1skin.AvatarsStep1SkinFragment
import org.cyridex.aiart.presentation.features.avatars.step2photos.AvatarsStep2Fragment
import org.cyridex.aiart.presentation.features.avatars.R
import org.cyridex.aiart.usecases.cases.avatars.ICreateNotProcessedFullPackUseCase
import org.cyridex.aiart.usecases.cases.avatars.IUpdatePackClassNameUseCase

/** One class name of the first step; id is the text shown. */
data class ClassNameUi(val id: String, val className: AvatarPack.ClassName)

/** Step 1: who the avatars are of. People go on to the skin step, pets straight to the photos. */
class AvatarsStep1ClassNameViewModel(
    private val args: AvatarsStep1ClassNameArgs?,
    private val createNotProcessedFullPackUseCase: ICreateNotProcessedFullPackUseCase,
    private val updatePackClassNameUseCase: IUpdatePackClassNameUseCase,
) : BaseViewModel() {

    val classNames: StateFlow<List<ClassNameUi>> = MutableStateFlow(
        AvatarPack.ClassName.entries.map { ClassNameUi(it.name.lowercase().replaceFirstChar(Char::uppercase), it) },
    ).asStateFlow()

    private val _selectedClassName = MutableStateFlow<ClassNameUi?>(null)
    val selectedClassName: StateFlow<ClassNameUi?> = _selectedClassName.asStateFlow()

    fun updateSelected(classNameUi: ClassNameUi) {
        _selectedClassName.value = classNameUi
    }

    fun onBtnContinueClicked() {
        val className = _selectedClassName.value?.className ?: return
        viewModelScope.launch {
            val packId = args?.packIdArg?.avatarPackId ?: createNotProcessedFullPackUseCase()
            updatePackClassNameUseCase(packId, className)
            when (className) {
                AvatarPack.ClassName.CAT, AvatarPack.ClassName.DOG ->
                    navigateTo(R.id.avatars_step_2_screen, AvatarsStep2Fragment.buildArgs(packId))
                else -> navigateTo(R.id.avatars_step_1_skin_screen, AvatarsStep1SkinFragment.buildArgs(packId))
            }
        }
    }
}
