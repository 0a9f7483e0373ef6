/*
 * Passes each app setup flag to the interactor, then cancels the stored setup-state collection job
 * if one exists.
 */
package org.cyridex.aiart.interactors.interactors

import kotlinx.coroutines.flow.FlowCollector

private class AppSetupCollector(
    private val interactor: MandatoryEventsInteractor,
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        interactor.doUpdateAppSetup(value)
        interactor.jobCollectAppSetupState?.cancel()
    }
}
