package org.cyridex.aiart.interactors.interactors

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOn
import org.cyridex.aiart.interactors.providers.IDispatchersInteractorsProvider
import org.cyridex.aiart.models.billing.PremiumState
import org.cyridex.aiart.repositories.api.IPremiumRepository

class PremiumInteractor(
  dispatchersProvider: IDispatchersInteractorsProvider,
  private val premiumRepository: IPremiumRepository,
) : IPremiumInteractor {

  /**
   * Shared as is, without a dispatcher change, unlike isPremiumFlow.
   */
  override val premiumState: StateFlow<PremiumState> = premiumRepository.premiumState

  override val isPremiumFlow: Flow<Boolean> = premiumRepository.isPremiumFlow.flowOn(dispatchersProvider.io)

  // Read once when the interactor is created
  override val isPremium: Boolean = premiumRepository.isPremium()

  override fun resetPremiumStateIfBillingUnavailable() {
    return premiumRepository.resetPremiumStateIfBillingUnavailable()
  }
}
