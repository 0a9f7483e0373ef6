/*
 * Wraps consent handling: init starts it, sdkInitState reports Undefined, Success or Error, and
 * policy settings can be shown.
 */
package org.cyridex.aiart.interactors.interactors

import kotlinx.coroutines.flow.StateFlow

interface IGdprInteractor {

    sealed interface SdkInitState {
        data object Undefined : SdkInitState
        data object Success : SdkInitState
        data object Error : SdkInitState
    }

    val sdkInitState: StateFlow<SdkInitState>

    fun isPrivacyOptionsRequired(): Boolean

    fun showGdprPolicySettings()
    fun setGdprScreenWasLooked()

    fun init()
}
