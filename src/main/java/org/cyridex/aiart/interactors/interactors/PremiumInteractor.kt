/*
 * Passes premium state queries and the billing-unavailable reset through to the premium
 * repository, moving only the Boolean flow onto the io dispatcher.
 */
package org.cyridex.aiart.interactors.interactors

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOn
import org.cyridex.aiart.interactors.providers.IDispatchersInteractorsProvider
import org.cyridex.aiart.models.billing.PremiumState
import org.cyridex.aiart.repositories.api.IPremiumRepository

class PremiumInteractor(
  private val dispatchersProvider: IDispatchersInteractorsProvider,
  private val premiumRepository: IPremiumRepository,
) : IPremiumInteractor {

  /**
   * Returned as is, with no dispatcher change.
   */
  override fun getPremiumState(): StateFlow<PremiumState> = premiumRepository.getPremiumState()

  override fun isPremiumFlow(): Flow<Boolean> = premiumRepository.isPremiumFlow().flowOn(dispatchersProvider.io)

  /**
   * A synchronous call on the caller's thread, unlike the flow variant above.
   */
  override fun isPremium(): Boolean = premiumRepository.isPremium()

  override fun resetPremiumStateIfBillingUnavailable() {
    return premiumRepository.resetPremiumStateIfBillingUnavailable()
  }
}
