/*
 * Converts the interactor's premium state into the matching SelfieUi.PremState, so the UI code
 * uses only its own types.
 */
package org.cyridex.aiart.presentation.features.selfie

import org.cyridex.aiart.interactors.interactors.selfie.ISelfiesDataInteractor

public fun ISelfiesDataInteractor.SelfieData.PremState.toUi(): SelfieUi.PremState {
  val premState = this
  // The when has no else branch, so it compiles only while these three cases cover every
  // PremState, and any new one must be mapped here.
  return when (premState) {
    ISelfiesDataInteractor.SelfieData.PremState.PREM_AVAILABLE -> SelfieUi.PremState.Prem.Available
    ISelfiesDataInteractor.SelfieData.PremState.PREM_NOT_AVAILABLE -> SelfieUi.PremState.Prem.NotAvailable
    ISelfiesDataInteractor.SelfieData.PremState.NOT_PREM -> SelfieUi.PremState.NotPrem
  }

}
