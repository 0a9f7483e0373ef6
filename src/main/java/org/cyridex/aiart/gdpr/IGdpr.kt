/*
 * Declares the consent-handling contracts: an installer that publishes its initialisation state as
 * a StateFlow, the consent-form operations, and a source of the current Activity. ISdk combines
 * the installer and messaging-platform roles.
 */
package org.cyridex.aiart.gdpr

import android.app.Activity
import kotlinx.coroutines.flow.StateFlow

interface IGdpr {

    interface ISdkInstaller {
        val sdkInitState: StateFlow<SdkInitState>

        sealed interface SdkInitState {
            data object Undefined : SdkInitState
            data object Error : SdkInitState
            data object Success : SdkInitState
        }

        fun initSdk()
    }

    interface IUserMessagingPlatformSdk {
        val isPrivacyOptionsRequired: Boolean

        fun requestConsentInfoUpdate()
        fun showPrivacyOptionsForm()
    }

    interface IActivityProvider {
        /**
         * Returning null makes SdkImpl skip the requested operation.
         */
        fun provideActivity(): Activity?
    }

    interface ISdk :
        ISdkInstaller,
        IUserMessagingPlatformSdk
}
