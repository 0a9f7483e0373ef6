/*
 * Connects the consent SDK to the app. The SDK's init state is mapped to the interactor's own enum
 * and kept as a hot StateFlow, privacy-option calls pass straight through, and the flag that the
 * consent screen was seen is saved in the background.
 */
package org.cyridex.aiart.interactors.interactors

import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import org.cyridex.aiart.gdpr.IGdpr
import org.cyridex.aiart.interactors.interactors.IGdprInteractor.SdkInitState
import org.cyridex.aiart.interactors.providers.IScopesInteractorsProvider
import org.cyridex.aiart.models.AppState
import org.cyridex.aiart.repositories.api.IAppStateRepository
import org.cyridex.aiart.repositories.api.IFirstLaunchRepository

class GdprInteractor(
    private val scopesProvider: IScopesInteractorsProvider,
    private val sdk: IGdpr.ISdk,
    private val firstLaunchRepository: IFirstLaunchRepository,
    private val appStateRepository: IAppStateRepository,
) : IGdprInteractor {

    /**
     * SharingStarted.Eagerly starts collecting when this object is built, so the value stays
     * current even with no subscribers. It reads Undefined until the SDK's first mapped value
     * arrives.
     */
    override val sdkInitState: StateFlow<SdkInitState> = sdk.sdkInitState
        .map { state ->
            when (state) {
                IGdpr.ISdkInstaller.SdkInitState.Undefined -> SdkInitState.Undefined
                IGdpr.ISdkInstaller.SdkInitState.Success -> SdkInitState.Success
                IGdpr.ISdkInstaller.SdkInitState.Error -> SdkInitState.Error
            }
        }
        .stateIn(scopesProvider.io, SharingStarted.Eagerly, SdkInitState.Undefined)

    override fun isPrivacyOptionsRequired(): Boolean = sdk.isPrivacyOptionsRequired

    override fun showGdprPolicySettings() {
        sdk.showPrivacyOptionsForm()
    }

    override fun setGdprScreenWasLooked() {
        // Launched on the IO scope, so the call returns before the flag is stored.
        scopesProvider.io.launch {
            firstLaunchRepository.setGdprScreenWasLooked(true)
        }
    }

    /** The consent request needs the app's resumed activity: it starts once the app comes to the foreground. */
    override fun init() {
        // Launched on the main scope, so initSdk is called on that scope's dispatcher.
        scopesProvider.main.launch {
            // first suspends until the app state reads FOREGROUND and then stops collecting, so
            // each init call starts the SDK at most once.
            appStateRepository.appStateUpdates.first { it == AppState.FOREGROUND }
            sdk.initSdk()
        }
    }
}
