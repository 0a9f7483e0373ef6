/*
 * Contract that exposes only the native ad state flow to observers.
 */
package org.cyridex.aiart.presentation.common_ads

import kotlinx.coroutines.flow.StateFlow
import org.cyridex.aiart.presentation.common_ads.ui.NativeModelUi

interface IAdsNativeViewModel {

    val nativeAdState: StateFlow<NativeModelUi>
}
