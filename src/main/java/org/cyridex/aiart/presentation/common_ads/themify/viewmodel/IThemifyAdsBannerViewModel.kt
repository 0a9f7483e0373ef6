/*
 * The contract between a banner view and its view model: one observable banner model plus three
 * callbacks from the UI.
 */
package org.cyridex.aiart.presentation.common_ads.themify.viewmodel

import kotlinx.coroutines.flow.StateFlow
import org.cyridex.aiart.presentation.common_ads.ui.BannerModelUi

interface IThemifyAdsBannerViewModel {

    val bannerState: StateFlow<BannerModelUi>

    fun onCalledEventLifecycleStart()
    fun onCalledEventLifecycleStop()
    fun onBtnGetClicked()

}
