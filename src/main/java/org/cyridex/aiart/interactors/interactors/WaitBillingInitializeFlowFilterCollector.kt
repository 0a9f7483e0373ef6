/*
 * Forwards a value only when it is true; a non-Boolean value makes the cast throw.
 */
package org.cyridex.aiart.interactors.interactors

import kotlinx.coroutines.flow.FlowCollector

internal class WaitBillingInitializeFlowFilterCollector(
  private val collector: FlowCollector<Any>
) : FlowCollector<Any> {
  override suspend fun emit(value: Any) {
    if (value as Boolean) {
      collector.emit(value)
    }
  }
}
