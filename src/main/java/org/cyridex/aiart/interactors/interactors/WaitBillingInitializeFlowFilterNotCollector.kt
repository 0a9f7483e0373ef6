/*
 * Forwards every premium state except Undefined to the wrapped collector; any value that is not a
 * PremiumState makes the cast throw.
 */
package org.cyridex.aiart.interactors.interactors

import kotlinx.coroutines.flow.FlowCollector
import org.cyridex.aiart.models.billing.PremiumState

internal class WaitBillingInitializeFlowFilterNotCollector(
  private val collector: FlowCollector<Any>
) : FlowCollector<Any> {
  override suspend fun emit(value: Any) {
    if (value as PremiumState !is PremiumState.Undefined) {
      collector.emit(value)
    }
  }
}
