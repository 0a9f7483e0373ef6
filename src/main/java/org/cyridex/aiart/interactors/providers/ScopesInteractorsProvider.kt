/*
 * Creates one long-lived coroutine scope per dispatcher for the interactors to launch work in.
 */
package org.cyridex.aiart.interactors.providers

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

class ScopesInteractorsProvider(
    dispatchersProvider: IDispatchersInteractorsProvider,
) : IScopesInteractorsProvider {
    /**
     * Each scope has its own SupervisorJob, so a failing child does not cancel its siblings or the
     * scope. Nothing here ever cancels these scopes.
     */
    override val io: CoroutineScope = CoroutineScope(SupervisorJob() + dispatchersProvider.io)
    override val main: CoroutineScope = CoroutineScope(SupervisorJob() + dispatchersProvider.main)
    override val default: CoroutineScope = CoroutineScope(SupervisorJob() + dispatchersProvider.default)
}
