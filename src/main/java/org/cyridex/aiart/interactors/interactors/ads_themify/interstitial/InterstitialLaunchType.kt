/*
 * Declares a closed private set of two launch outcomes, Continue and Skip.
 */
package org.cyridex.aiart.interactors.interactors.ads_themify.interstitial

private sealed interface InterstitialLaunchType {
    data object Continue : InterstitialLaunchType
    data object Skip : InterstitialLaunchType
}
