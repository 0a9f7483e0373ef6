/*
 * Turns each GDPR SDK init state into an analytics call: Success reports consent collection
 * finished, and Error reports it skipped.
 */
package org.cyridex.aiart.interactors.interactors

import kotlinx.coroutines.flow.FlowCollector
import org.cyridex.aiart.interactors.interactors.IGdprInteractor.SdkInitState

internal class GdprInitStateCollector(
    private val interactor: MandatoryEventsInteractor,
) : FlowCollector<SdkInitState> {

    override suspend fun emit(value: SdkInitState) {
        when (value) {
            SdkInitState.Success -> interactor.analyticsInteractor.onConsentCollectionFinished()
            SdkInitState.Error -> interactor.analyticsInteractor.onConsentCollectionSkip()
            // Undefined is ignored, so no consent event fires before a definite outcome.
            SdkInitState.Undefined -> Unit
        }
    }
}
