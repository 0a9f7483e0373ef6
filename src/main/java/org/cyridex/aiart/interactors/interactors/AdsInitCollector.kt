/*
 * Receives paired premium and GDPR SDK states and, for users without premium, starts Applovin ads
 * through the interactor's ads helper, passing a consent flag derived from the SDK state.
 */
package org.cyridex.aiart.interactors.interactors

import ads.InitConfig
import kotlinx.coroutines.flow.FlowCollector
import org.cyridex.aiart.interactors.interactors.IGdprInteractor.SdkInitState
import org.cyridex.aiart.models.billing.PremiumState

internal class AdsInitCollector(
    private val interactor: MandatoryEventsInteractor,
) : FlowCollector<Pair<PremiumState, SdkInitState>> {

    override suspend fun emit(value: Pair<PremiumState, SdkInitState>) {
        val (premiumState, sdkInitState) = value
        // Ads are only initialized for non-premium users, with consent taken from the GDPR state
        if (premiumState == PremiumState.NoPremium) {
            // This runs on every emitted NoPremium pair, and nothing here skips a repeat call.
            interactor.adsThemifyInteractor.initApplovinAds(
                InitConfig(sdkInitState == SdkInitState.Success),
            )
        }
    }
}
