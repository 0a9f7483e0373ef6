/*
 * Records that an interstitial ad was viewed and consumes the special-generation allowance.
 */
package org.cyridex.aiart.presentation.features.selfie.result

internal suspend fun SelfieResultViewModel.onAdHasBeenViewed() {
    adsInterstitialInteractor.doUpdateNextDeadLineTime()
    adsInterstitialInteractor.setAvailableOneSpecialGeneration(false)
}
