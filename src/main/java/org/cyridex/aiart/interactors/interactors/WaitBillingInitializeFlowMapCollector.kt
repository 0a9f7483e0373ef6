/*
 * Emits true for every incoming value; the cast only checks that it is a PremiumState and throws
 * otherwise.
 */
package org.cyridex.aiart.interactors.interactors

import kotlinx.coroutines.flow.FlowCollector
import org.cyridex.aiart.models.billing.PremiumState

internal class WaitBillingInitializeFlowMapCollector(
  private val collector: FlowCollector<Any>
) : FlowCollector<Any> {
  override suspend fun emit(value: Any) {
    val state = value as PremiumState
    collector.emit(true)
  }
}
