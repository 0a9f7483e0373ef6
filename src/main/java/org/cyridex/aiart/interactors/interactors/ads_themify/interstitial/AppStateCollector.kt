/*
 * Reacts to every app state emission, whatever its value, by asking impl to release its
 * interstitial state stream.
 */
package org.cyridex.aiart.interactors.interactors.ads_themify.interstitial

import kotlinx.coroutines.flow.FlowCollector
import org.cyridex.aiart.models.AppState

internal class AppStateCollector(
    private val impl: AdsInterstitialImpl,
) : FlowCollector<AppState> {
    override suspend fun emit(value: AppState) {
        log("release native manager")
        impl.releaseInterstitialStateStream()
    }
}
