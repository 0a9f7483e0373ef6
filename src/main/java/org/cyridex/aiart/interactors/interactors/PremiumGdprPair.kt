/*
 * Bundles premium and GDPR SDK states into the pair that AdsInitCollector destructures, with
 * premium first.
 */
package org.cyridex.aiart.interactors.interactors

import org.cyridex.aiart.interactors.interactors.IGdprInteractor.SdkInitState
import org.cyridex.aiart.models.billing.PremiumState

private fun premiumGdprPair(
    premiumState: PremiumState,
    sdkInitState: SdkInitState,
) = Pair(premiumState, sdkInitState)
