/*
 * Exposes only a read-only native ad model for the UI to observe and declares no callbacks.
 */
package org.cyridex.aiart.presentation.common_ads.themify.viewmodel

import kotlinx.coroutines.flow.StateFlow
import org.cyridex.aiart.presentation.common_ads.ui.NativeModelUi

interface IThemifyAdsNativeViewModel {

    val nativeAdState: StateFlow<NativeModelUi>

}
