/*
 * Reacts to the outcome of the limit banner on the selfie result screen. A purchase either runs
 * the generation again or switches the screen to showing results. A cancel either shows an
 * interstitial ad and may leave the screen, or does nothing. Each branch returns at once, so only
 * one reaction runs per result.
 */
package org.cyridex.aiart.presentation.features.selfie.result

import org.cyridex.aiart.interactors.interactors.generation.IGenerationResultScreenInteractor
import org.cyridex.aiart.models.LimitResult

suspend fun SelfieResultViewModel.applyBannerLimitResult(result: LimitResult) {
    when (result) {
        is LimitResult.SuccessPurchase -> {
            when (result) {
                is LimitResult.SuccessPurchase.NextStep -> {
                    this.doRunGenerationAgain()
                    return@applyBannerLimitResult
                }

                is LimitResult.SuccessPurchase.Simple -> {
                    this.selfieResultScreenInteractor.updateInterpretationTypeByLastGeneration(
                        IGenerationResultScreenInteractor.InterpretationType.RESULTS
                    )
                    return@applyBannerLimitResult
                }
            }
        }

        is LimitResult.Canceled -> {
            when (result) {
                is LimitResult.Canceled.NextStep -> {
                    adsInterstitialInteractor.doShowInterstitialAd()
                    // On the continuing cancel path, the special generation stops being available
                    // once the ad has been requested.
                    adsInterstitialInteractor.setAvailableOneSpecialGeneration(false)
                    // The screen is left only when no successful generation is there to show, so
                    // results already on screen keep the user here.
                    if (this.selfieResultScreenInteractor.getGenerationState().value !is IGenerationResultScreenInteractor.GenerationState.Success) {
                        this.navigateBackWithDelay()
                    }

                    return@applyBannerLimitResult
                }

                is LimitResult.Canceled.Simple -> {
                    return@applyBannerLimitResult
                }
            }
        }
    }
}
