/*
 * Contract for banner ad view models: observable banner state, lifecycle start and stop hooks, and
 * the get-button handler.
 */
package org.cyridex.aiart.presentation.common_ads

import kotlinx.coroutines.flow.StateFlow
import org.cyridex.aiart.presentation.common_ads.ui.BannerModelUi

interface IAdsBannerViewModel {

    val bannerState: StateFlow<BannerModelUi>
    fun onCalledEventLifecycleStart()
    fun onCalledEventLifecycleStop()
    fun onBtnGetClicked()
}
