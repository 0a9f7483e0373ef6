package org.cyridex.aiart.interactors.interactors

import Y9.H0_2

interface IGdprInteractor {

    /**
     * Undefined is the state before init has produced Success or Error.
     */
    sealed interface SdkInitState {
        data object Undefined : SdkInitState
        data object Success : SdkInitState
        data object Error : SdkInitState
    }

    /**
     * Read after init to learn the outcome; it holds Undefined until then.
     */
    val sdkInitState: H0_2<SdkInitState>

    fun isPrivacyOptionsRequired(): Boolean

    fun showGdprPolicySettings()
    fun setGdprScreenWasLooked()

    fun init()
}
