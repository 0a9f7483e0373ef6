/*
 * Wraps an upstream flow so each value passes through a collector that replaces it with true
 * downstream.
 */
package org.cyridex.aiart.interactors.interactors

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class WaitBillingInitializeFlowMap(
  private val upstream: Flow<Any>
) : Flow<Any> {

  override suspend fun collect(collector: FlowCollector<Any>) {
    upstream.collect(
      WaitBillingInitializeFlowMapCollector(collector)
    )
  }

}
