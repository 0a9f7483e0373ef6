/*
 * Holds native ad UI state for observers as a read-only StateFlow that starts at
 * NativeModelUi.Nothing.
 */
package org.cyridex.aiart.presentation.common_ads

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.cyridex.aiart.interactors.interactors.IPremiumInteractor
import org.cyridex.aiart.presentation.common_ads.ui.NativeModelUi
import org.cyridex.aiart.presentation.core.BaseViewModel

class AdsNativeViewModel(
    private val premiumInteractor: IPremiumInteractor
) : BaseViewModel(), IAdsNativeViewModel {

    /**
     * Private mutable backing field. Exposing it through asStateFlow keeps all writes inside this
     * view model.
     */
    private val _nativeAdState = MutableStateFlow<NativeModelUi>(NativeModelUi.Nothing)
    override val nativeAdState: StateFlow<NativeModelUi> = _nativeAdState.asStateFlow()

    init {
        viewModelScope.launch {
        }
    }
}
