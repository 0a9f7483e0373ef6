/*
 * Maps the billing interactor's product state to NavigateUi events and its product info to a
 * PriceUi label, and publishes promo groups built once at construction. Construction also tracks a
 * banner-shown event. A pay tap only starts the purchase through the interactor, and its result
 * arrives later through navigation. resetNavigation asks the interactor to reset that product
 * state.
 */
package org.cyridex.aiart.presentation.features.avatars.step3pay

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import org.cyridex.aiart.interactors.interactors.IResourcesInteractor
import org.cyridex.aiart.interactors.interactors.avatars.billing.IBillingAvatarsInteractor
import org.cyridex.aiart.models.resources.ResTextName
import org.cyridex.aiart.presentation.core.BaseViewModel
import org.cyridex.aiart.presentation.features.avatars.PromoGroupUi
import org.cyridex.aiart.presentation.features.avatars.R
import org.cyridex.aiart.presentation.features.avatars.buildPromoGroupsUi
import org.cyridex.aiart.presentation.features.avatars.step4upload.AvatarsStep4Fragment

class AvatarsStep3ViewModel(
    private val args: AvatarsStep3Args,
    private val avatarsBillingInteractor: IBillingAvatarsInteractor,
    resourcesInteractor: IResourcesInteractor,
) : BaseViewModel() {

    /**
     * Read once at construction, this is the format pattern that each price text is substituted
     * into.
     */
    private val template: String = resourcesInteractor.getResourceText(ResTextName.AVATAR_GET_FOR)

    /**
     * This is not a state flow, so each collector runs its own mapping over productStateFlow and
     * sees nothing until that emits.
     */
    val navigation: Flow<NavigateUi> = avatarsBillingInteractor.productStateFlow
        .map(::toModelUi)

    /**
     * Started eagerly in viewModelScope, so pricing is collected before the screen subscribes, and
     * PriceUi("") is shown until the first product info arrives.
     */
    val priceUpdates: StateFlow<PriceUi> = avatarsBillingInteractor.avatarProductInfo
        .map {
            toModelUi(it, template)
        }
        .stateIn(viewModelScope, SharingStarted.Eagerly, PriceUi(""))

    private val _promoGroupsUi: MutableStateFlow<List<PromoGroupUi>> = MutableStateFlow(emptyList())
    val promoGroupsUi: StateFlow<List<PromoGroupUi>> = _promoGroupsUi.asStateFlow()

    init {
        collectPromoGroups()
        avatarsBillingInteractor.trackBannerShown()
    }

    /**
     * Both variants share one template: Default supplies a ready price text, while Real takes the
     * price from the product details.
     */
    private fun toModelUi(
        info: IBillingAvatarsInteractor.AvatarProductInfo,
        template: String,
    ): PriceUi = when (info) {
        is IBillingAvatarsInteractor.AvatarProductInfo.Default -> {
            PriceUi(text = template.format(info.priceText))
        }

        is IBillingAvatarsInteractor.AvatarProductInfo.Real -> {
            PriceUi(text = template.format(info.productInfo.productDetails.price))
        }
    }

    /**
     * The when is exhaustive over the three product states, so an added state fails to compile
     * until it is mapped here.
     */
    private fun toModelUi(state: IBillingAvatarsInteractor.ProductState): NavigateUi = when (state) {
        IBillingAvatarsInteractor.ProductState.NOT_HAVE_PURCHASED_PRODUCT -> NavigateUi.Nothing
        IBillingAvatarsInteractor.ProductState.HAVE_PURCHASED_PRODUCT -> NavigateUi.NextStep
        IBillingAvatarsInteractor.ProductState.ERROR -> NavigateUi.Error
    }

    private fun collectPromoGroups() {
        viewModelScope.launch {
            _promoGroupsUi.emit(buildPromoGroupsUi())
        }
    }

    override fun onBackPressed() {
        avatarsBillingInteractor.trackBannerClosedByUser()
        navigateBack()
    }

    fun onBtnPayClicked() {
        avatarsBillingInteractor.launchPurchaseProduct()
    }

    /**
     * Passes on the pack id from this step's arguments so the upload step works on the same avatar
     * pack.
     */
    fun onNavigateToUploadStep() {
        navigateTo(
            R.id.action_avatarsStep3Fragment_to_avatarsUploadPhotosFragment,
            AvatarsStep4Fragment.buildArgs(args.packIdArg.avatarPackId),
        )
    }

    fun resetNavigation() {
        avatarsBillingInteractor.resetProductState()
    }
}
