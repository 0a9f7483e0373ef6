/*
 * Drives a screen that shows the example avatars for one category and a call-to-action button that
 * changes depending on whether the user already has avatar packs. On construction it launches two
 * coroutines in viewModelScope. One maps the category's examples stream into
 * categoryExamplesStateUi. The other combines pack data with billing product state into
 * screenStateUi. Both replace their StateFlow value on each emission, so observers only ever see
 * the latest state. Click handlers navigate through BaseViewModel, and the create-new path is
 * guarded by a service availability check.
 */
package org.cyridex.aiart.presentation.features.avatars.examples.category

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import org.cyridex.aiart.interactors.interactors.avatars.IAvatarsExamplesInteractor
import org.cyridex.aiart.interactors.interactors.avatars.IAvatarsPackInteractor
import org.cyridex.aiart.interactors.interactors.avatars.IAvatarsServiceAvailableInteractor
import org.cyridex.aiart.interactors.interactors.avatars.billing.IBillingAvatarsInteractor
import org.cyridex.aiart.presentation.core.BaseViewModel
import org.cyridex.aiart.presentation.core.IImageLoaderProvider
import org.cyridex.aiart.presentation.core.dialogs.model.AlertMessageUi
import org.cyridex.aiart.presentation.features.avatars.AvatarCategoryExampleUi
import org.cyridex.aiart.presentation.features.avatars.R as AvatarsResourceIds
import org.cyridex.aiart.presentation.features.avatars.BtnStateUi
import org.cyridex.aiart.presentation.features.avatars.ScreenStateUi
import org.cyridex.aiart.presentation.features.avatars.args.toExampleIdArg
import org.cyridex.aiart.presentation.features.avatars.examples.AvatarsExampleImagesFragment
import org.cyridex.aiart.presentation.features.avatars.examples.toModelUi
import org.cyridex.aiart.presentation.features.avatars.step1className.AvatarsStep1ClassNameFragment
import org.cyridex.aiart.presentation.features.avatars.toModelUi
import org.cyridex.aiart.presentation.uikit.util.toTextUi

class AvatarsCategoryExamplesViewModel(
    private val args: AvatarsCategoryExamplesArgs,
    private val imageLoaderProvider: IImageLoaderProvider,
    private val avatarsServiceAvailableInteractor: IAvatarsServiceAvailableInteractor,
    private val avatarsPackInteractor: IAvatarsPackInteractor,
    private val billingAvatarsInteractor: IBillingAvatarsInteractor,
    private val avatarsExamplesInteractor: IAvatarsExamplesInteractor,
) : BaseViewModel() {

    //region Avatars

    private val _screenStateUi = MutableStateFlow<ScreenStateUi>(ScreenStateUi.Default)
    /**
     * Stays Default until the combined flow first emits, which happens only after both pack data
     * and product state have produced a value.
     */
    internal val screenStateUi = _screenStateUi.asStateFlow()

    /**
     * Remains null until the category examples stream emits for the first time.
     */
    private val _categoryExamplesStateUi = MutableStateFlow<AvatarCategoryExampleUi?>(null)
    val categoryExamplesStateUi = _categoryExamplesStateUi.asStateFlow()

    //endregion

    init {
        collectExamples()
        collectScreenState()
    }

    //region Interactor data

    private fun collectExamples() {
        viewModelScope.launch {
            avatarsExamplesInteractor
                .categoryWithExamples(args.categoryIdArg.categoryId)
                .collect { categoryData ->
                    _categoryExamplesStateUi.value = categoryData.toModelUi()
                }
        }
    }

    private fun collectScreenState() {
        viewModelScope.launch {
            // combine is cold, so the trailing collect() with no action is what subscribes to it;
            // the transform writes screenStateUi as a side effect.
            combine(
                avatarsPackInteractor.packsData,
                billingAvatarsInteractor.productStateFlow,
            ) { packData, productState ->
                val freePackBadgeUi = if (productState == IBillingAvatarsInteractor.ProductState.HAVE_PURCHASED_PRODUCT) {
                    AvatarsResourceIds.string.avatar_btn_free_avatar.toTextUi()
                } else {
                    null
                }

                // For example, one or more packs produce Packs with a CreateNew button, and zero
                // packs produce Empty with DefaultTryNow; the same badge value goes into either
                // button.
                val newStateUi = if (packData.packs.isNotEmpty()) {
                    ScreenStateUi.Packs(
                        packsUi = packData.packs.toModelUi(),
                        btnStateUi = BtnStateUi.CreateNew(freePackBadgeUi),
                        isCreateNewAvatarAvailable = packData.isCreateNewAvatarAvailable,
                    )
                } else {
                    ScreenStateUi.Empty(BtnStateUi.DefaultTryNow(freePackBadgeUi))
                }

                _screenStateUi.value = newStateUi
            }.collect()
        }
    }

    //endregion

    val imageLoader get() = imageLoaderProvider.getAvatarExamplesImageLoader()

    //region UI listeners

    fun onBtnCreateNewClicked() {
        // Reads the current availability value synchronously instead of suspending; when it is
        // false, the alert is shown and no navigation happens.
        if (!avatarsServiceAvailableInteractor.isServiceAvailableState.value) {
            showAlertMessageDialog(AlertMessageUi.AvatarFeatureDisabled)
            return
        }

        navigateTo(
            actionId = AvatarsResourceIds.id.action_avatarsCategoryExamplesFragment_to_avatarsStep1ClassNameFragment,
            args = AvatarsStep1ClassNameFragment.buildArgs(),
        )
    }

    /**
     * Wraps the clicked id with toExampleIdArg and opens the example images screen; unlike
     * create-new, this path has no availability check.
     */
    fun onItemExampleClick(exampleId: String) {
        navigateTo(
            actionId = AvatarsResourceIds.id.action_avatarsCategoryExamplesFragment_to_avatarsExampleImagesFragment,
            args = AvatarsExampleImagesFragment.buildArgs(exampleId.toExampleIdArg()),
        )
    }

    //endregion
}
